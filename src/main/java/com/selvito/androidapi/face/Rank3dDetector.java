/*
 * Sends any number of points to native code as flat x,y ints and returns the first value of the
 * float array it gets back. reset forwards to the native reset, which rank3dDetect never calls
 * itself, and finalize frees the native resources.
 */
package com.selvito.androidapi.face;

import android.graphics.Point;
import android.util.Log;

public class Rank3dDetector {

    private long nativeHandle;

    private native boolean doInitResource();

    private native float[] doRank3dDetect(int[] point);

    private native void doDestroy();
    private native void doReset();

    public Rank3dDetector() {
        boolean ret = doInitResource();
        if (ret) {
            System.out.println("INIT RANK3DDETECTOR SUCCESS");
        } else {
            System.out.println("RANK3DDETECTOR INIT FAILED!!!");
        }

    }

    public float rank3dDetect(Point[] points) {
        int[] _points = new int[points.length*2];
        int n=0;
        for (Point p:points) {
            _points[n++]=p.x;
            _points[n++]=p.y;
        }

        float[] ret = doRank3dDetect(_points);
        // Only element 0 of the native result is used; any further values are ignored.
        return ret[0];
    }

    protected void finalize() {
        Log.d("doRank3dDetector", "destory");
        doDestroy();

    }
    public void reset() {
        doReset();
    }

    static {
        System.loadLibrary("facesdk");
        System.loadLibrary("face-jni");
    }

}
