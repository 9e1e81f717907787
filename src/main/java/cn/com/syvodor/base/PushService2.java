/*
 * Runs in the background once started, registering three broadcast receivers and a call-state
 * listener in onCreate and undoing each of them in onDestroy. On start it also posts message 1001,
 * carrying the device's unique id, to aliasHandler, unless the stored set_alias_success flag is
 * already true. The alias handler and aliasCallback are both built with this service as their
 * owner.
 */
package cn.com.syvodor.base;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cn.com.syvodor.crash.AppUtils;
import cn.com.syvodor.util.SearchHistory;
import cn.jpush.android.api.TagAliasCallback;

/**
 * Background service of the app: sets this device's push alias once, and turns the Home key,
 * screen lock, phone call, SD card and push message broadcasts into the app's events.
 */
public class PushService2 extends Service {

	final TagAliasCallback aliasCallback = new AliasSetCallback(this);
	final Handler aliasHandler = new AliasHandler(this);
	private final HomeKeyReceiver homeKeyReceiver = new HomeKeyReceiver(this);
	private final SdCardReceiver sdCardReceiver = new SdCardReceiver(this);
	private final MessageReceiver messageReceiver = new MessageReceiver(this);
	private PhoneStateListener phoneListener;

	/**
	 * The service is started, not bound, so it returns null and refuses binding.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		homeFilter.addAction(Intent.ACTION_SCREEN_OFF);
		homeFilter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(homeKeyReceiver, homeFilter);
		IntentFilter sdFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
		sdFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		sdFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
		sdFilter.addAction(Intent.ACTION_MEDIA_EJECT);
		// Media broadcasts carry a file: URI, so the filter needs this data scheme to match any of
		// them.
		sdFilter.addDataScheme("file");
		registerReceiver(sdCardReceiver, sdFilter);
		// RECEIVER_NOT_EXPORTED limits this app-specific action to broadcasts sent from within the
		// app.
		registerReceiver(messageReceiver, new IntentFilter("cn.com.syvodor.MESSAGE_RECEIVED_ACTION"),
				Context.RECEIVER_NOT_EXPORTED);
		// Kept in a field because onDestroy must pass this same listener with LISTEN_NONE to stop
		// call-state updates.
		phoneListener = new PhoneCallListener(this);
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener,
				PhoneStateListener.LISTEN_CALL_STATE);
		// the alias is this device's id; once the push service took it, it is not sent again
		if (!SearchHistory.getPrefs(this).getValue("set_alias_success", false)) {
			aliasHandler.sendMessage(aliasHandler.obtainMessage(1001, AppUtils.getUniqueId()));
		}
	}

	@Override
	public void onDestroy() {
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener,
				PhoneStateListener.LISTEN_NONE);
		unregisterReceiver(homeKeyReceiver);
		unregisterReceiver(sdCardReceiver);
		unregisterReceiver(messageReceiver);
		// Drops any alias message still queued, so the handler does not run it after the service
		// has gone.
		aliasHandler.removeMessages(1001);
		super.onDestroy();
	}
}
