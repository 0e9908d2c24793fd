/*
 * Tracks faces across NV21 frames whose size is fixed at construction, and returns a raw and a
 * processed box with landmark points for each face. Each trackNV21 call passes the frame, the
 * stored size and the angle to native code, then unpacks the flat int array it gets back. The
 * initialized flag makes finalize release native resources at most once.
 */
package com.selvito.androidapi.face;

import android.graphics.Point;
import android.util.Log;

public class MultiFaceTracker implements FaceTrackerBase {
    private long nativeHandle;

    private int width;
    private int height;
    private boolean initialized = false;

    private native boolean doInitResource();
    private native int[] doTrackNV21Frame(byte[] nv21, int width, int height, int angle);
    private native void doDestroy() ;
    public native NativeImageBuffer getPreprocessesBuffer();

    public MultiFaceTracker(int _width, int _height) {
        width = _width;
        height = _height;
        // The init result is not checked, and initialized becomes true either way.
        doInitResource();
        initialized = true;
    }

    @Override
    public FaceRect[] trackNV21(byte[] nv21, int angle) {
        FaceRect[] ret;

        int[] res = doTrackNV21Frame(nv21, width, height, angle);
        // A null native result is returned as null, not as an empty array.
        if (res == null) {
            ret = null;
        } else {
            // res[0] = face count, res[1] = points per face; each face block holds the raw box and points, then the processed ones
            int len = res[0];
            int pc = res[1];
            // Each face takes ft ints, split into two halves of offset = 2*pc+5 ints each: one
            // unread slot, four box values, then pc x,y pairs. With pc = 21, ft = 94 and offset =
            // 47.
            int ft = (2 * pc + 5) * 2;
            int offset = ft / 2;
            ret = new FaceRect[len];
            for (int i = 0; i < len; ++i) {
                ret[i] = new FaceRect();
                // Face i starts at i*ft+2, after the two header ints, so face 0's raw box is
                // res[3..6] and its raw points start at res[7].
                ret[i].raw_bound.left = res[i * ft + 2 + 1];
                ret[i].raw_bound.top = res[i * ft + 2 + 2];
                ret[i].raw_bound.right = res[i * ft + 2 + 3];
                ret[i].raw_bound.bottom = res[i * ft + 2 + 4];
                ret[i].raw_point = new Point[pc];
                for (int j = 0; j < pc; ++j) {
                    ret[i].raw_point[j] = new Point(res[i * ft + 7 + j * 2 + 0], res[i * ft + 7 + j * 2 + 1]);
                }
                // The processed half repeats this layout one offset later. For pc = 21, face 0's
                // box is res[50..53] and its points start at res[54].
                ret[i].bound.left = res[i * ft + 2 + offset + 1];
                ret[i].bound.top = res[i * ft + 2 + offset + 2];
                ret[i].bound.right = res[i * ft + 2 + offset + 3];
                ret[i].bound.bottom = res[i * ft + 2 + offset + 4];
                ret[i].point = new Point[pc];
                for (int j = 0; j < pc; ++j) {
                    ret[i].point[j] = new Point(res[i * ft + 7 + offset + j * 2 + 0], res[i * ft + 7 + offset + j * 2 + 1]);
                }
            }
        }
        return ret;
    }

    protected void finalize() {
        Log.d("MultiFaceTracker", "destory");
        if (initialized) {
            doDestroy();
            initialized = false;
        }
    }

    static {
        System.loadLibrary("facesdk");
        System.loadLibrary("face-jni");
    }
}
