package com.selvito.androidapi.face;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * One tracked face: the raw box and points, then the processed ones.
 */
public class FaceRect {
	public Rect raw_bound = new Rect();
	public Rect bound = new Rect();
	public Point[] raw_point;
	public Point[] point;
	public FacePos facePos = FacePos.FRONT;
}
