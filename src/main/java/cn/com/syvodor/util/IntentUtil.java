/*
 * Builds an Intent aimed at a target class, reusing an existing Intent when present.
 */
package cn.com.syvodor.util;

import android.app.Activity;
import android.content.Intent;

public class IntentUtil {

	/** 复用当前Activity的Intent，并指向目标类 */
	public static Intent intentFor(Activity context, Class clazz) {
		return resolveIntent(context.getIntent(), context, clazz);
	}

	public static Intent resolveIntent(Intent intent, Activity context, Class clazz) {
		if (intent == null) {
			intent = new Intent(context, clazz);
		} else {
			// setClass changes and returns the same object, so the activity's own Intent is
			// retargeted.
			intent = intent.setClass(context, clazz);
		}
		return intent;
	}
}
