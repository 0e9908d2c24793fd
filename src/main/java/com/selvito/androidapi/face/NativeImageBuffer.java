package com.selvito.androidapi.face;

/**
 * The tracker's preprocessed frame, built by native code.
 */
public class NativeImageBuffer {
}
