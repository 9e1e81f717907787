/*
 * Enum of the flows a key operation can start from; the static field current holds the one in
 * effect.
 */
package cn.com.syvodor.user.key;

public enum KeySource
{
	FromMainUser,
	FromMainCipher,
	FromMakeFree,
	FromMakePay;

	public static KeySource current;
}
