package com.sensetime.facesign.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast. Every caller runs on the main thread (worker callbacks go through a Handler).
 */
public class ToastUtil {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
