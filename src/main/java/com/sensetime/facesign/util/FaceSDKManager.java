/*
 * Creates one MultiFaceTracker for 640×480 frames when the class loads and hands that same
 * instance to every getTracker caller.
 */
package com.sensetime.facesign.util;

import com.selvito.androidapi.face.FaceTrackerBase;
import com.selvito.androidapi.face.MultiFaceTracker;

/**
 * 跟人脸识别功能相关的所有接口类
 */
public class FaceSDKManager {
	//640*480
	private static FaceTrackerBase tracker = new MultiFaceTracker(Constants.PREVIEW_WIDTH, Constants.PREVIEW_HEIGHT);

	public static FaceTrackerBase getTracker() {return tracker;}
}
