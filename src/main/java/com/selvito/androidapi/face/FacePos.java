package com.selvito.androidapi.face;

/**
 * The pose of a face; its ordinal goes to native code.
 */
public enum FacePos {
	FRONT
}
