/*
 * Thread with a volatile flag, true at start, that other threads can read and change.
 */
package com.sensetime.facesign.util;

public class DetectThread extends Thread {

	private volatile boolean flag = true;

	public boolean getFlag() {
		return flag;
	}

	public synchronized void setFlag(boolean flag) {
		this.flag = flag;
	}
}
