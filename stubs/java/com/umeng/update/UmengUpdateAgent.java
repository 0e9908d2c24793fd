// Stand-in for Umeng's update SDK (com.umeng.update.UmengUpdateAgent): there is no newer
// version to offer, so the check shows nothing.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void update(Context context) {
	}
}
