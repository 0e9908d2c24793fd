// Stand-in for Aliyun's OSS SDK (com.aliyun.mbaas.oss.OSSClient): holds the global configuration.
package com.aliyun.mbaas.oss;

import android.content.Context;

import com.aliyun.mbaas.oss.model.AccessControlList;
import com.aliyun.mbaas.oss.model.TokenGenerator;

public class OSSClient {
	private static TokenGenerator tokenGenerator;
	private static AccessControlList acl;
	private static String hostId;
	private static Context context;

	public static void setGlobalDefaultTokenGenerator(TokenGenerator generator) {
		tokenGenerator = generator;
	}

	public static void setGlobalDefaultACL(AccessControlList defaultAcl) {
		acl = defaultAcl;
	}

	public static void setGlobalDefaultHostId(String id) {
		hostId = id;
	}

	public static void setApplicationContext(Context appContext) {
		context = appContext;
	}
}
