/*
 * Checks a protected file in the background and decides which screen should open it.
 * doInBackground validates the file with XCoder, attaches any security code from the launching
 * intent, and syncs the file's SmInfo with the server. Results go into the SmReaderActivity's
 * resultIntent, errorMessage, failed and smInfo fields, which showResult presents from
 * onPostExecute. The static openStage counter is shared with ApplyConfirmTask.
 */
package cn.com.syvodor.sm;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import cn.com.syvodor.account.ApiResponse;
import cn.com.syvodor.account.AuthState;
import cn.com.syvodor.account.PaymentClient;
import cn.com.syvodor.media.PlainAudioQuery;
import cn.com.syvodor.media.PlainImageQuery;
import cn.com.syvodor.media.PlainPdfQuery;
import cn.com.syvodor.media.PlainVideoQuery;
import cn.com.syvodor.info.SmInfo;
import cn.com.syvodor.reader.image.ImageReaderActivity;
import cn.com.syvodor.reader.music.MusicPlayerActivity;
import cn.com.syvodor.reader.video.VideoPlayerActivity;
import cn.com.syvodor.update.UpdateActivity;
import cn.com.syvodor.xcoder.CheckResult;
import cn.com.syvodor.xcoder.XCoder;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.talralin.util.support.DebugLog;

class OpenSmFileTask extends
		AsyncTask<String, Void, String> {

	final SmReaderActivity activity;

	OpenSmFileTask(SmReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {

		// Only the first parameter is used; execute must be given at least one path, or this index
		// throws.
		String path = params[0];
		CheckResult result = XCoder.check(path);
		if (result.isValid()) {

			SmInfo info = result.getSmInfo();
			// smInfo is set only at stage 0. A later stage flags the activity as failed, but
			// the sync below still runs.
			if (SmReaderActivity.openStage == 0) {
				activity.smInfo = info;
			}
			else {
				activity.failed = true;
			}

			Intent source = activity.getIntent();
			// The code and message id are read only when from_security is true. They are set on
			// the checked info, which is the same object stored in smInfo at stage 0.
			boolean hasCode = source.getBooleanExtra("from_security", false);
			if(hasCode){
				String code = activity.getIntent().getStringExtra("security_code");
				String msgId = activity.getIntent().getStringExtra("msg_id");
				info.setSecurityCode(code);
				info.setMsgId(msgId);
			}

			PaymentClient client = new PaymentClient(activity.getApplicationContext());
			ApiResponse response = client.sync(info, true, false);
			// A failed sync only records the server message; resultIntent keeps its previous
			// value.
			if(response.isSuccess()){
				activity.resultIntent = new Intent();
				activity.resultIntent.putExtra("from_sm", true);
				activity.resultIntent.putExtra("path", path);
				activity.resultIntent.putExtra("sm_info", info);
				DebugLog.log(getClass(), info.toString());

				// 判断下一步动作
				if (response.canOpenDirectly()) {
					// RESULT_OK is set with this intent before its target is chosen, so the
					// activity result keeps the intent even if the field is nulled below.
					activity.setResult(Activity.RESULT_OK, activity.resultIntent);
					// strip the 4-character sm suffix to get the plain file name
					if (PlainImageQuery.hasImageExtension(path.substring(0, path
							.length() - 4))) {
						// Example: a path of "/x/photo.jpg" plus a four-character suffix is cut to
						// "/x/photo.jpg", which picks the image reader. Checks run image, pdf,
						// video, then audio, and the first match wins.
						activity.resultIntent.setClass(activity, ImageReaderActivity.class);
					} else if (PlainPdfQuery
							.hasPdfExtension(path.substring(0, path.length()
									- 4))) {
						activity.resultIntent.setClass(activity, MuPDFActivity.class);
					} else if (PlainVideoQuery.hasVideoExtension(path.substring(0, path
							.length() - 4))) {
						activity.resultIntent.setClass(activity, VideoPlayerActivity.class);
					} else if (PlainAudioQuery.hasAudioExtension(path.substring(0, path
							.length() - 4))){
						activity.resultIntent.setClass(activity, MusicPlayerActivity.class);
					} else {
						// No reader type matches, so the field is cleared even though RESULT_OK
						// was already set with the intent.
						activity.resultIntent = null;
					}
				}else {
					AuthState state = response.getAuthState();
					// Each state sets the next screen as the target of the same resultIntent, so
					// the from_sm, path and sm_info extras reach it.
					switch (state){
						case DeviceChanged:
							activity.resultIntent.setClass(activity, DeviceChangedActivity.class);
							break;
						case WaitForActive:
							// Same stage rule as ApplyConfirmTask: auto-read raises openStage, and
							// only a value of exactly 1 goes back to the reader. For example, 1
							// with auto-read becomes 2 and goes to the success screen.
							if (response.isAutoRead()){
								SmReaderActivity.openStage ++;
							}

							if (SmReaderActivity.openStage == 1) {
								activity.resultIntent.setClass(activity,SmReaderActivity.class);
							}else {
								activity.resultIntent.setClass(activity, ApplySuccessActivity.class);
							}

							activity.resultIntent.putExtra("auto_read",response.isAutoRead());
							break;
						case NeedApply:
							activity.resultIntent.setClass(activity, ApplyRightsActivity.class);
							break;
						case NeedPhone:
							activity.resultIntent.setClass(activity, SecurityCodeActivity.class);
							break;
						case NeedVerify:
							activity.resultIntent.setClass(activity, VerifyOfflineActivity.class);
							break;

						case NeedUpdate:
							activity.resultIntent.setClass(activity, UpdateActivity.class);
							break;
						default:
							// Unlisted states clear resultIntent; the server message is still
							// recorded below.
							activity.resultIntent = null;
							break;
					}

					// Recorded for every state, including those that get a target screen.
					activity.errorMessage = response.getMessage();
				}

			}else{
				activity.errorMessage = response.getMessage();
			}
		} else {
			// An invalid file sets failed and keeps XCoder's message; no server call is made.
			activity.failed = true;
			activity.errorMessage = result.getMessage();
		}
		// Always null; results travel through the activity fields instead.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Runs on the UI thread after doInBackground, so showResult sees every field written
		// there.
		activity.showResult();
	}

}
