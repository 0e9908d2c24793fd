// Stand-in for Aliyun's OSS SDK (com.aliyun.mbaas.oss.OSSClient): the global configuration calls.
// Nothing here uploads, so nothing is kept.
package com.aliyun.mbaas.oss;

import android.content.Context;

import com.aliyun.mbaas.oss.model.AccessControlList;
import com.aliyun.mbaas.oss.model.TokenGenerator;

public class OSSClient {

	public static void setGlobalDefaultTokenGenerator(TokenGenerator generator) {
	}

	public static void setGlobalDefaultACL(AccessControlList defaultAcl) {
	}

	public static void setGlobalDefaultHostId(String id) {
	}

	public static void setApplicationContext(Context appContext) {
	}
}
