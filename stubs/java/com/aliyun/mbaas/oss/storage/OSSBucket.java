// Stand-in for Aliyun's OSS SDK (com.aliyun.mbaas.oss.storage.OSSBucket): a bucket the app names and
// never uses, as nothing here uploads.
package com.aliyun.mbaas.oss.storage;

public class OSSBucket {

	public OSSBucket(String name) {
	}

	public void setBucketHostId(String hostId) {
	}
}
