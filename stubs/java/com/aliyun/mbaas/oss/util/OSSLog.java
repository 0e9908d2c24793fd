// Stand-in for Aliyun's OSS SDK (com.aliyun.mbaas.oss.util.OSSLog): the log switch; nothing logs.
package com.aliyun.mbaas.oss.util;

public class OSSLog {

	public static void enableLog(boolean enable) {
	}
}
