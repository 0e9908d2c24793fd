/*
 * Gets a native blink detection score for a grey bitmap and 21 face points. The constructor prints
 * whether native setup worked, blinkDetectGray checks the input and flattens the points, and
 * finalize frees the native resources.
 */
package com.selvito.androidapi.face;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;

public class BlinkDetector {

    private long nativeHandle;

    private native boolean doInitResource();

    private native float doBlinkDetect(Bitmap bitmap, int[] point);

    private native void doDestroy();

    public BlinkDetector() {
        boolean ret = doInitResource();
        if (ret) {
            System.out.println("INIT BLINKDETECTOR SUCCESS");
        } else {
            System.out.println("BLINKDETECTOR INIT FAILED!!!");

        }

    }

    /**
     * Returns null, after printing a message, unless the bitmap is ALPHA_8 and exactly 21 points
     * are given; otherwise the native score is boxed.
     */
    public Float blinkDetectGray(Bitmap src, Point[] points) {
        if (!(src.getConfig().equals(Bitmap.Config.ALPHA_8))) {
            System.out.println("Detector need grey Picture!");
            return null;
        } else if (points.length != 21) {
            System.out.println("Detector need 21 Points!");
            return null;
        } else {
            // Points are interleaved: point i goes to 2i and 2i+1, so 21 points fill 42 ints.
            int[] _points = new int[42];
            for (int i = 0; i < 21; i++) {
                _points[i * 2] = points[i].x;
                _points[i * 2 + 1] = points[i].y;
            }
            float ret = doBlinkDetect(src, _points);
            return ret;
        }


    }

    protected void finalize() {
        Log.d("BlinkDetector", "destory");
        doDestroy();

    }

    static {
        System.loadLibrary("facesdk");
        System.loadLibrary("face-jni");
    }

}
