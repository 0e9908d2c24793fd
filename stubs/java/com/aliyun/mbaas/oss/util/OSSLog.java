// Stand-in for Aliyun's OSS SDK (com.aliyun.mbaas.oss.util.OSSLog): the log switch.
package com.aliyun.mbaas.oss.util;

public class OSSLog {
	private static boolean enabled;

	public static void enableLog(boolean enable) {
		enabled = enable;
	}
}
