/*
 * Robolectric test of TakePhotoActivity in its TakePhotoOther mode. It registers a front camera
 * rotated 270 degrees, opens the camera through surfaceCreated and presses capture. It then feeds
 * preview frames by hand. A flat frame is dropped without a photo. A frame with a luma gradient is
 * accepted and reveals the confirm button. Confirming returns a JPEG rotated to portrait, 480 by
 * 640.
 */
package com.sensetime.facesign.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.View;
import com.sensetime.facesign.R;
import com.sensetime.facesign.TestServers;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TakePhotoActivityTest {

	@Test
	public void captureWaitsForTrackedFace() {
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		front.orientation = 270;
		ShadowCamera.addCameraInfo(0, front);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakePhotoActivity.class)
				.putExtra("TakePhotoType", "TakePhotoOther");
		TakePhotoActivity a = Robolectric.buildActivity(TakePhotoActivity.class, intent).setup().get();
		// Called directly because Robolectric creates no real surface; this is what opens the
		// camera stored in the activity's camera field.
		a.surfaceCreated(((SurfaceView) a.findViewById(R.id.surfaceView)).getHolder());
		ShadowCamera camera = shadowOf((Camera) ReflectionHelpers.getField(a, "camera"));
		a.findViewById(R.id.imageViewCamera).performClick();

		// 640 * 480 * 3 / 2 = 460800 bytes: 307200 luma bytes followed by half as many chroma
		// bytes, all mid-grey.
		byte[] frame = new byte[640 * 480 * 3 / 2];
		Arrays.fill(frame, (byte) 128);
		camera.invokePreviewCallback(frame); // flat: no face, no photo
		// The activity clears its frame field once it has processed the frame; null here means the
		// flat frame was dropped.
		TestServers.waitUntil(() -> ReflectionHelpers.getField(a, "frame") == null);
		byte[] face = frame.clone();
		// Each luma byte grows with the column divided by 3 and the row divided by 8. For example,
		// x = 300 and y = 240 give 100 + 30 = 130.
		for (int i = 0; i < 640 * 480; i++) {
			face[i] = (byte) (i % 640 / 3 + i / 640 / 8);
		}
		camera.invokePreviewCallback(face);
		View confirm = a.findViewById(R.id.textViewConfirm);
		TestServers.waitUntil(() -> confirm.getVisibility() == View.VISIBLE);
		confirm.performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		byte[] jpeg = shadowOf(a).getResultIntent().getByteArrayExtra("TakePhotoResultData");
		Bitmap photo = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		// The 640x480 preview comes back 480 wide and 640 high, turned by the camera's 270-degree
		// orientation.
		assertEquals(480, photo.getWidth());
		assertEquals(640, photo.getHeight());
		// Opposite corners differ, so the gradient survived into the JPEG.
		assertNotEquals(photo.getPixel(10, 10), photo.getPixel(470, 630));
	}
}
