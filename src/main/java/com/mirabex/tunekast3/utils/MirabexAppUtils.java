/*
 * Starts an activity for a result after pointing the given intent at that class.
 */
package com.mirabex.tunekast3.utils;

import android.app.Activity;
import android.content.Intent;

public class MirabexAppUtils {
	public static void openActivityForResult(Activity activity, Class<?> activityClass, Intent intent, int requestCode) {
		// setClass changes the caller's intent in place, and its extras are kept.
		activity.startActivityForResult(intent.setClass(activity, activityClass), requestCode);
	}
}
