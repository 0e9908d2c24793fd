/*
 * Tests the main screen's sign button. Without a face the button opens the camera to register one;
 * with a face it opens the camera to sign in and adds a record with the location. logIn registers
 * a one-member company on the test servers and stores the login state and image URL the way the
 * login screen does. photo() runs TakePhotoActivity on a fake front camera fed one synthetic
 * preview frame, and handBack passes that activity's result to its caller. serverMember and
 * records read back what the server kept. setUp gives each test a new phone from the static
 * counter, so each test has its own company.
 */
package com.sensetime.facesign.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import com.sensetime.facesign.R;
import com.sensetime.facesign.TestServers;
import com.sensetime.facesign.util.DataController;
import com.sensetime.facesign.util.InitApplication;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntBinaryOperator;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentActivityTest {
	/** Frame patterns: the same face twice scores high, the other one low. */
	static final IntBinaryOperator FACE = (x, y) -> x / 3 + y / 8, OTHER = (x, y) -> 255 - y / 2;
	/**
	 * Static, so it keeps counting across the tests in one JVM: the first phone ends in "00", the
	 * next in "01".
	 */
	static int phones;
	final Application app = RuntimeEnvironment.getApplication();

	/** A member of a new company of its own, logged in as the login screen stores it. */
	static void logIn(String phone) throws Exception {
		TestServers.start();
		Application app = RuntimeEnvironment.getApplication();
		String company = "公司" + phone;
		TestServers.registerCompany(company, "成员" + phone, phone, "0");
		// Waits for the login check's callback before storing the company name and login flag, in
		// the same order the login screen uses.
		TestServers.await(done -> DataController.loginCheck(app, company, phone, ok -> done.run()));
		DataController.setCompanyName(app, company);
		DataController.saveIsLoginSuccessFlag(app, true);
		// The file URL is fetched and saved before any test starts, and the method waits for the
		// callback.
		TestServers.await(done -> DataController.onGetFileURL((url, ok) -> {
			DataController.setImageURL(app, url);
			done.run();
		}));
	}

	/** The camera screen the intent opens takes a photo of a frame drawn by face(x, y); confirm is clicked. */
	static TakePhotoActivity photo(Intent intent, IntBinaryOperator face) {
		Camera.CameraInfo front = new Camera.CameraInfo();
		// A front camera at index 0 with orientation 270 is registered so TakePhotoActivity finds
		// one to open under ShadowCamera.
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		front.orientation = 270;
		ShadowCamera.addCameraInfo(0, front);
		TakePhotoActivity a = Robolectric.buildActivity(TakePhotoActivity.class, intent).setup().get();
		// Robolectric creates no real surface, so the surface callback is called by hand to let
		// the activity start its preview.
		a.surfaceCreated(((SurfaceView) a.findViewById(R.id.surfaceView)).getHolder());
		a.findViewById(R.id.imageViewCamera).performClick();
		// A YUV 4:2:0 sized frame: 640 × 480 = 307200 luma bytes, then half as many chroma bytes,
		// 460800 in all; the chroma stays at the neutral 128.
		byte[] frame = new byte[640 * 480 * 3 / 2];
		Arrays.fill(frame, (byte) 128);
		for (int i = 0; i < 640 * 480; i++) {
			// Pixels run row by row: i = 641 is x = 1, y = 1.
			frame[i] = (byte) face.applyAsInt(i % 640, i / 640);
		}
		// The activity's private camera field is read by reflection so the frame can go to the
		// preview callback set on it.
		shadowOf((Camera) ReflectionHelpers.getField(a, "camera")).invokePreviewCallback(frame);
		View confirm = a.findViewById(R.id.textViewConfirm);
		// The frame is processed asynchronously; the confirm view turning visible marks that a
		// photo is ready to confirm.
		TestServers.waitUntil(() -> confirm.getVisibility() == View.VISIBLE);
		confirm.performClick();
		return a;
	}

	/** A camera result holding a photo of one flat colour, in which no face is found. */
	static Intent flatPhoto() {
		Bitmap flat = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		flat.eraseColor(Color.GRAY);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		flat.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		// The JPEG bytes go under "TakePhotoResultData", the same extra a camera result hands to
		// the caller.
		return new Intent().putExtra("TakePhotoResultData", jpeg.toByteArray());
	}

	/** The camera screen's result handed back to the screen that started it. */
	static void handBack(Activity caller, Intent camera, TakePhotoActivity a) {
		// Robolectric doesn't route results between activities, so the code and intent the camera
		// activity set are copied over by hand.
		shadowOf(caller).receiveResult(camera, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
	}

	/** The logged-in member as the server lists it. */
	static Map<String, String> serverMember() {
		Application app = RuntimeEnvironment.getApplication();
		List<HashMap<String, String>> list = new java.util.ArrayList<>();
		// Lists every member of the stored company and returns the one whose userID matches the
		// stored account, or null if none does.
		TestServers.await(done -> DataController.getUserList(DataController.getAccount("companyID", app), l -> {
			list.addAll(l);
			done.run();
		}));
		for (HashMap<String, String> m : list) {
			if (m.get("userID").equals(DataController.getAccount("userID", app))) {
				return m;
			}
		}
		return null;
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Before
	public void setUp() throws Exception {
		logIn("139000005" + String.format("%02d", phones++));
	}

	MainFragmentActivity registered() {
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		// With no face stored, the sign button asks the camera for "TakePhotoOther". The FACE
		// photo handed back registers it, and the wait on the toast makes sure later steps see a
		// registered face.
		main.findViewById(R.id.toolbar_sign).performClick();
		Intent camera = shadowOf(app).getNextStartedActivity();
		assertEquals(TakePhotoActivity.class.getName(), camera.getComponent().getClassName());
		assertEquals("TakePhotoOther", camera.getStringExtra("TakePhotoType"));
		handBack(main, camera, photo(camera, FACE));
		TestServers.waitUntil(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
		return main;
	}

	/** The sign button without a face registers one. */
	@Test
	public void signButtonRegistersFace() {
		// Before registration a fresh main screen shows an empty sign label.
		assertEquals("", text(Robolectric.buildActivity(MainFragmentActivity.class).setup().get().getWindow().getDecorView(), R.id.toolbar_sign_text));
		MainFragmentActivity main = registered();

		assertEquals("打卡", text(main.getWindow().getDecorView(), R.id.toolbar_sign_text));
		assertEquals(View.GONE, main.findViewById(R.id.bg_no_regist).getVisibility());
		String faceID = DataController.getAccount("faceID", app);
		assertNotEquals("", faceID);
		Map<String, String> member = serverMember();
		assertEquals(faceID, member.get("faceID"));
		assertEquals(DataController.getAccount("imageID", app), member.get("imageID"));
		assertNotEquals("", member.get("fileName"));
		assertEquals(DataController.getAccount("fileName", app), member.get("fileName"));
	}

	/** A photo without a face, or one that can't be uploaded, registers nothing. */
	@Test
	public void registrationFailsWithoutFaceOrOffline() {
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		main.findViewById(R.id.toolbar_sign).performClick();
		Intent camera = shadowOf(app).getNextStartedActivity();
		// The flat photo holds no face, so registration fails. The toast is then reset so the
		// offline attempt's wait can't match the first toast.
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, flatPhoto());
		TestServers.waitUntil(() -> "注册失败".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
		// Offline, the FACE photo that registers elsewhere also fails, and the label stays empty.
		TestServers.online(false);
		handBack(main, camera, photo(camera, FACE));
		TestServers.waitUntil(() -> "注册失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(main.getWindow().getDecorView(), R.id.toolbar_sign_text));
	}

	/** With a face and a location fix the sign button signs in; the record shows on the sign tab. */
	@Test
	public void registeredFaceSignsIn() {
		MainFragmentActivity main = registered();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.2);
		fix.setLongitude(121.5);
		// The simulated GPS fix supplies the latitude the record later carries as "31.2".
		shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(fix);
		View tab = main.findViewById(R.id.firstsign);
		// Waiting for "0" makes sure the sign tab has loaded before signing, so the later "1"
		// shows the new record.
		TestServers.waitUntil(() -> text(tab, R.id.number).equals("0"));

		main.findViewById(R.id.toolbar_sign).performClick();
		Intent camera = shadowOf(app).getNextStartedActivity();
		assertEquals("TakePhotoSign", camera.getStringExtra("TakePhotoType"));
		TakePhotoActivity a = photo(camera, FACE);
		// The camera screen finishes by itself once the face matches; only then does it hold a
		// result to hand back.
		TestServers.waitUntil(a::isFinishing);
		handBack(main, camera, a);
		TestServers.waitUntil(() -> text(tab, R.id.number).equals("1"));

		List<HashMap<String, String>> records = records();
		assertEquals(1, records.size());
		assertEquals(shadowOf(a).getResultIntent().getStringExtra("TakePhotoResultFileName"), records.get(0).get("fileName"));
		// The record keeps the new sign photo's file name, not the registration photo's.
		assertNotEquals(DataController.getAccount("fileName", app), records.get(0).get("fileName"));
		assertEquals("31.2", records.get(0).get("latitude"));
	}

	/** Another face is refused on the camera screen; without a fix the dialog shows and nothing is signed. */
	@Test
	public void otherFaceRefusedNoFixNoSign() {
		MainFragmentActivity main = registered();
		// The first stored location entry is set to 0, 0; with that, a matching face leads to the
		// GPS failure dialog instead of a sign.
		InitApplication.getLocationData().get(0).put("latitude", "0");
		InitApplication.getLocationData().get(0).put("longitude", "0");

		main.findViewById(R.id.toolbar_sign).performClick();
		Intent camera = shadowOf(app).getNextStartedActivity();
		TakePhotoActivity other = photo(camera, OTHER);
		// A different face is refused on the camera screen itself, which stays open with the
		// shutter visible for another try.
		TestServers.waitUntil(() -> "好像不是本人哦！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(other.isFinishing());
		assertEquals(View.VISIBLE, other.findViewById(R.id.imageViewCamera).getVisibility());

		// The same intent opens the camera again, and the FACE frame matches the registered face.
		TakePhotoActivity same = photo(camera, FACE);
		TestServers.waitUntil(same::isFinishing);
		handBack(main, camera, same);
		assertEquals("定位失败,请打开GPS后重试", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// The record callback hands back null here, which the test reads as nothing signed today.
		assertNull(records());
	}

	/** Today's records of the logged-in member on the server. */
	static List<HashMap<String, String>> records() {
		// A one-element array lets the callback lambda set the result, which is then cast to the
		// list type.
		Object[] got = { null };
		TestServers.await(done -> DataController.SearchRecord(DataController.getAccount("userID",
				RuntimeEnvironment.getApplication()), DataController.getTodayBeginTime(), DataController.getTodayEndTime(), l -> {
					got[0] = l;
					done.run();
				}));
		@SuppressWarnings("unchecked")
		List<HashMap<String, String>> list = (List<HashMap<String, String>>) got[0];
		return list;
	}
}
