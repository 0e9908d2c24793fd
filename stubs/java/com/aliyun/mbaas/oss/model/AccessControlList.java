// Stand-in for Aliyun's OSS SDK (com.aliyun.mbaas.oss.model.AccessControlList): object access rights.
package com.aliyun.mbaas.oss.model;

public enum AccessControlList {
	PUBLIC_READ
}
