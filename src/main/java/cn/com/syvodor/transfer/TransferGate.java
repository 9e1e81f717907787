package cn.com.syvodor.transfer;

import android.content.Context;
import android.content.Intent;

import cn.com.syvodor.util.SearchHistory;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The LAN transfer switch: whether the transfer service runs, the one peer it talks to, and the
 * files waiting to be sent to that peer.
 */
public class TransferGate {

	/**
	 * Broadcast on every change of the switch; the main screen's receiver starts or stops the
	 * service.
	 */
	public static final String ACTION_TOGGLE = "cn.com.syvodor.TRANSFER_TOGGLE";

	static final Queue<String> pending = new ConcurrentLinkedQueue<String>();

	public static boolean isEnabled(Context context) {
		return (Boolean) SearchHistory.getPrefs(context).get("transfer_enabled", false);
	}

	public static String getClientAddress(Context context) {
		return (String) SearchHistory.getPrefs(context).get("transfer_client", "");
	}

	public static void setEnabled(Context context, boolean enabled, String clientAddress) {
		SearchHistory.getPrefs(context).put("transfer_client", clientAddress);
		SearchHistory.getPrefs(context).put("transfer_enabled", enabled);
		context.sendBroadcast(new Intent(ACTION_TOGGLE));
	}

	/**
	 * Each connection of the peer on the send port takes the next waiting file.
	 */
	public static void share(List<String> paths) {
		pending.addAll(paths);
	}
}
