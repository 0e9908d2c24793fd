package com.selvito.androidapi.face;

/**
 * A face tracker working on camera preview frames.
 */
public interface FaceTrackerBase {
	/**
	 * Tracks the faces in one NV21 frame of the size the tracker was made for; angle is the frame's
	 * rotation in degrees. Null when tracking failed, an empty array when no face is in view.
	 */
	FaceRect[] trackNV21(byte[] nv21, int angle);
}
