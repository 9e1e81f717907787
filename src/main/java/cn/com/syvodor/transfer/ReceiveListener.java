/*
 * Callback telling a receiver that a file arrived and whether its length matched.
 */
package cn.com.syvodor.transfer;

interface ReceiveListener {
	void onFileReceived(String path, boolean lengthOk);
}
