/*
 * Finds landmark points for one face box by handing the bitmap, box and face position to native
 * code and turning the flat result into Points. The constructor only prints whether native setup
 * worked, and finalize frees the native resources.
 */
package com.selvito.androidapi.face;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;

public class Alignment {

    private long nativeHandle;

    private native boolean doInitResource();

    private native int[] doAlignment(Bitmap bitmap, int[] box, int pos);

    private native void doDestroy();

    public Alignment() {
        boolean ret = doInitResource();
        if (ret) {
            System.out.println("INIT ALIGNMENT SUCCESS");
        } else {
            System.out.println("ALIGNEMTN INIT FAILED!!!");
        }
    }


    public Point[] alignment(Bitmap src, FaceRect faceRect) {
        // The box is sent as left, top, right, bottom plus a trailing 0, and facePos goes as its
        // enum ordinal.
        int[] pos = {faceRect.bound.left, faceRect.bound.top, faceRect.bound.right, faceRect.bound.bottom, 0};
        int[] m_ptInt = doAlignment(src, pos, faceRect.facePos.ordinal());

        // The result holds x,y pairs, so 42 ints give 21 Points; an odd last int is dropped by the
        // integer division.
        Point[] pt = new Point[m_ptInt.length / 2];

        for (int i = 0; i < pt.length; i++) {
            pt[i] = new Point(m_ptInt[i * 2 + 0], m_ptInt[i * 2 + 1]);
        }
        return pt;
    }

    protected void finalize() {
        Log.d("Alignment", "destory");
        doDestroy();

    }

    static {
        System.loadLibrary("facesdk");
        System.loadLibrary("face-jni");
    }
}
