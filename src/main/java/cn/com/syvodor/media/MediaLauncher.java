/*
 * Offers sharing of a list of paths through a dialog whose ok button hands the radio group, paths
 * and category to ShareChoiceListener. launch wraps one path for callers that hold a single file.
 * shareByBluetooth first requires an email, phone or QQ binding on the account; without any of
 * them it shows a dialog leading to user info and sends nothing. Otherwise it turns each path into
 * a file Uri and starts the Bluetooth app's multi-file send.
 */
package cn.com.syvodor.media;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import cn.com.syvodor.R;
import cn.com.syvodor.account.AccountManager;
import cn.com.syvodor.info.UserInfo;
import cn.com.syvodor.util.MediaCategory;

import java.io.File;
import java.util.ArrayList;

/**
 * Share dialog: sends files to another phone by the Wi-Fi transfer screen or by Bluetooth.
 */
public class MediaLauncher {

	public static void launch(Context context, String path) {
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(path);
		// the share does not depend on the file's category
		new MediaLauncher().showShareDialog(context, paths, null);
	}

	void showShareDialog(Context context, ArrayList paths, MediaCategory category) {
		Dialog dialog = new Dialog(context, R.style.no_frame_small);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_type, null);
		dialog.setContentView(view);
		RadioGroup group = (RadioGroup) view.findViewById(R.id.dst_rdg_type);
		view.findViewById(R.id.dst_btn_ok).setOnClickListener(
				new ShareChoiceListener(this, group, context, paths, category, dialog));
		// Cancel only closes the dialog, through CancelDialogListener.
		view.findViewById(R.id.dst_btn_cancel).setOnClickListener(new CancelDialogListener(this, dialog));
		dialog.show();
	}

	/**
	 * Encrypted files open only under their owner's account, so one with no bound account is sent
	 * to the user info screen first.
	 */
	void shareByBluetooth(Context context, ArrayList paths, MediaCategory category) {
		UserInfo info = AccountManager.getInstance(context).getUserInfo();
		// Any one of the three bindings is enough to go on.
		if (!info.isEmailBinded() && !info.isPhoneBinded() && !info.isQqBinded()) {
			Dialog dialog = new Dialog(context, R.style.no_frame_small);
			View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_userinfo, null);
			dialog.setContentView(view);
			view.findViewById(R.id.dsu_btn_goto).setOnClickListener(new UserInfoOpenListener(this, context, dialog));
			view.findViewById(R.id.dsu_btn_close).setOnClickListener(new DismissDialogListener(this, dialog));
			dialog.show();
			// Nothing is sent on this path, even after the user info screen is opened.
			return;
		}
		ArrayList<Uri> uris = new ArrayList<Uri>();
		for (Object path : paths) {
			// Each entry is a plain file path that becomes a file Uri.
			uris.add(Uri.fromFile(new File((String) path)));
		}
		Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		intent.setType("*/*");
		// setPackage sends the intent to the system Bluetooth app only, with no chooser.
		intent.setPackage("com.android.bluetooth");
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		// context need not be an activity, and starting an activity from any other context
		// requires NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
