/*
 * Runs a camera preview and, after the camera icon is tapped, keeps the first preview frame in
 * which the face tracker finds a face, turning it into an upright bitmap and JPEG. onPreviewFrame
 * stores frames only while waitFace is set; a background DetectThread takes each stored frame,
 * clears waitFace on a hit and posts takePhoto to the UI thread. Confirming returns at once for
 * the TAKE_PHOTO_OTHER type; other types upload the photo and compare it with the account's
 * registered face first. The result Intent carries the JPEG bytes and the uploaded file name.
 */
package com.sensetime.facesign.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.selvito.androidapi.face.FaceRect;
import com.sensetime.facesign.R;
import com.sensetime.facesign.util.Constants;
import com.sensetime.facesign.util.DataController;
import com.sensetime.facesign.util.DetectThread;
import com.sensetime.facesign.util.FaceSDKManager;
import com.sensetime.facesign.util.ToastUtil;
import com.sensetime.stapi.STFace;
import com.sensetime.stapi.STImage;

/**
 * 拍照页面：预览中检测到人脸后拍照，签到和验证时先与注册的人脸比对
 */
public class TakePhotoActivity extends Activity implements SurfaceHolder.Callback,
		Camera.PreviewCallback, View.OnClickListener {
	private Camera camera;
	/**
	 * Stays 0 when no front camera exists, and camera 0 is then opened.
	 */
	private int angle;// 预览帧需要顺时针旋转的角度
	private DetectThread detectThread;
	private volatile boolean waitFace;// 点击拍照后等待人脸
	/**
	 * Handoff slot from the camera callback to the detect thread, which reads and then nulls it so
	 * each array is tracked at most once.
	 */
	private volatile byte[] frame;
	private String type;
	private Bitmap photo;
	private byte[] jpeg;
	private AlertDialog mDialog;

	private View imageViewCamera;
	private TextView textViewRetry;
	private TextView textViewConfirm;
	private TextView textViewTakePhotoHint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_photo);
		type = getIntent().getStringExtra(Constants.TAKE_PHOTO_TYPE);
		((SurfaceView) findViewById(R.id.surfaceView)).getHolder().addCallback(this);
		imageViewCamera = findViewById(R.id.imageViewCamera);
		textViewRetry = (TextView) findViewById(R.id.textViewRetry);
		textViewConfirm = (TextView) findViewById(R.id.textViewConfirm);
		textViewTakePhotoHint = (TextView) findViewById(R.id.textViewTakePhotoHint);
		imageViewCamera.setOnClickListener(this);
		textViewRetry.setOnClickListener(this);
		textViewConfirm.setOnClickListener(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// 优先使用前置摄像头
		int id = 0;
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				id = i;
				angle = info.orientation;
				break;
			}
		}
		camera = Camera.open(id);
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(Constants.PREVIEW_WIDTH, Constants.PREVIEW_HEIGHT);
		camera.setParameters(parameters);
		// E.g. angle 270 gives 90, angle 90 gives 270, and angle 0 gives 0 rather than 360.
		camera.setDisplayOrientation((360 - angle) % 360);
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		camera.setPreviewCallback(this);
		camera.startPreview();

		detectThread = new DetectThread() {
			@Override
			public void run() {
				while (getFlag()) {
					byte[] data = frame;
					frame = null;
					if (data == null) {
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
						}
						continue;
					}
					FaceRect[] faces = FaceSDKManager.getTracker().trackNV21(data, angle);
					// Clearing waitFace here also stops onPreviewFrame from storing more frames,
					// so one tap takes one photo.
					if (waitFace && faces != null && faces.length > 0) {
						waitFace = false;
						final byte[] faceFrame = data;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								takePhoto(faceFrame);
							}
						});
					}
				}
			}
		};
		detectThread.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// interrupt cuts short the thread's 50 ms sleep so it sees the cleared flag sooner.
		detectThread.setFlag(false);
		detectThread.interrupt();
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.release();
		camera = null;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (waitFace) {
			frame = data;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageViewCamera:
			waitFace = true;
			textViewTakePhotoHint.setText("正在检测人脸，请正对屏幕");
			break;
		case R.id.textViewRetry:
			retry();
			break;
		case R.id.textViewConfirm:
			if (Constants.TAKE_PHOTO_OTHER.equals(type)) {
				finishWithResult(null);
				break;
			}
			// 签到和验证：与注册的人脸比对
			mDialog = new AlertDialog.Builder(this).create();
			mDialog.show();
			mDialog.setContentView(R.layout.loading_process_dialog_anim);
			// A failed upload or a photo with no detected face reports prob 0, which then goes
			// through the same threshold test.
			DataController.compareProb(this, photo, new DataController.CompareProbCallBack() {

				@Override
				public void onCompareProb(String fileName, float prob, STImage stImage, STFace stFace) {
					mDialog.dismiss();
					if (prob >= Constants.THRESHOLD_PROB_VALUE) {
						finishWithResult(fileName);
					} else {
						ToastUtil.showToast(TakePhotoActivity.this, Constants.ERROR_TYPE_WRONGPERSON);
						retry();
					}
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * 停止预览，把有人脸的预览帧转正后存为JPEG
	 */
	private void takePhoto(byte[] nv21) {
		// takePhoto is posted from the detect thread, so the surface may be gone by now; the
		// camera is null once released.
		if (camera == null) {
			return;
		}
		camera.stopPreview();
		int w = Constants.PREVIEW_WIDTH;
		int h = Constants.PREVIEW_HEIGHT;
		// At 90 or 270 degrees width and height swap: a 640x480 preview gives a photo 480 wide and
		// 640 tall.
		boolean turned = angle % 180 != 0;
		int outWidth = turned ? h : w;
		int[] argb = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int lum = nv21[y * w + x] & 0xff;
				// NV21 holds w*h luma bytes, then one V,U pair per 2x2 block; y / 2 picks the
				// chroma row and x & ~1 the pair. E.g. w = 4, h = 2, pixel (3, 1): uv = 8 + 0 + 2
				// = 10.
				int uv = w * h + y / 2 * w + (x & ~1);
				int v = (nv21[uv] & 0xff) - 128;
				int u = (nv21[uv + 1] & 0xff) - 128;
				// The factors 1.402, 0.344, 0.714 and 1.772 are applied as integers scaled by
				// 1000, and each channel is clamped to 0..255.
				int r = Math.max(0, Math.min(255, lum + v * 1402 / 1000));
				int g = Math.max(0, Math.min(255, lum - (u * 344 + v * 714) / 1000));
				int b = Math.max(0, Math.min(255, lum + u * 1772 / 1000));
				// Rotates clockwise by angle: at 90, pixel (x, y) moves to column h - 1 - y, row
				// x, so the top source row becomes the right output column.
				int outX = angle == 90 ? h - 1 - y : angle == 180 ? w - 1 - x : angle == 270 ? y : x;
				int outY = angle == 90 ? x : angle == 180 ? h - 1 - y : angle == 270 ? w - 1 - x : y;
				argb[outY * outWidth + outX] = 0xff000000 | r << 16 | g << 8 | b;
			}
		}
		photo = Bitmap.createBitmap(argb, outWidth, w * h / outWidth, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.JPEG, 85, out);
		jpeg = out.toByteArray();
		textViewTakePhotoHint.setText("");
		imageViewCamera.setVisibility(View.GONE);
		textViewRetry.setVisibility(View.VISIBLE);
		textViewConfirm.setVisibility(View.VISIBLE);
	}

	private void retry() {
		textViewRetry.setVisibility(View.GONE);
		textViewConfirm.setVisibility(View.GONE);
		imageViewCamera.setVisibility(View.VISIBLE);
		if (camera != null) {
			camera.startPreview();
		}
	}

	private void finishWithResult(String fileName) {
		Intent data = new Intent();
		data.putExtra(Constants.TAKE_PHOTO_RESULT_BITMAP, jpeg);
		data.putExtra(Constants.TAKE_PHOTO_RESULT_FILENAME, fileName);
		setResult(RESULT_OK, data);
		finish();
	}
}
