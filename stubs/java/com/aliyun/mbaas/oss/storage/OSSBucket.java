// Stand-in for Aliyun's OSS SDK (com.aliyun.mbaas.oss.storage.OSSBucket): a named bucket and its host.
package com.aliyun.mbaas.oss.storage;

public class OSSBucket {
	private String name;
	private String hostId;

	public OSSBucket(String name) {
		this.name = name;
	}

	public void setBucketHostId(String hostId) {
		this.hostId = hostId;
	}
}
