/*
 * Tests the login screen against TestServers. Each test starts the servers and registers a
 * company, and login() fills the company and phone on a freshly set-up activity and clicks login.
 * A known phone with no face goes straight to MainFragmentActivity and stores the account. A phone
 * with a registered face first opens TakePhotoActivity in verify mode and moves on only after a
 * RESULT_OK. Bad input gives toasts and stores no login.
 */
package com.sensetime.facesign.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import com.sensetime.facesign.R;
import com.sensetime.facesign.TestServers;
import com.sensetime.facesign.util.Constants;
import com.sensetime.facesign.util.DataController;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private LoginActivity login(String company, String phone) {
		// setup() runs the lifecycle first, so the views exist before their texts are set; callers
		// wait for any server reply themselves.
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.companyname)).setText(company);
		((EditText) a.findViewById(R.id.phonenumber)).setText(phone);
		a.findViewById(R.id.login).performClick();
		return a;
	}

	@Test
	public void knownPhoneEntersMainScreen() throws Exception {
		TestServers.start();
		TestServers.registerCompany("登录测试公司", "联系人", "13900000201", "1");

		// The spaces around the company name check that the screen trims it, since the stored
		// companyName at the end has none.
		LoginActivity a = login(" 登录测试公司 ", "13900000201");
		// The login reply arrives off the main thread, so the test polls for a started activity
		// instead of checking right after the click.
		TestServers.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

		assertEquals(MainFragmentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
		assertTrue(DataController.getIsLoginSuccessFlag(Constants.ISLOGINSUCCESS, app));
		assertEquals("登录测试公司", DataController.getAccount("companyName", app));
		assertEquals("13900000201", DataController.getAccount("phoneNumber", app));
		assertEquals("1", DataController.getAccount("admin", app));
	}

	@Test
	public void registeredFaceIsVerifiedFirst() throws Exception {
		TestServers.start();
		TestServers.registerCompany("人脸登录公司", "联系人", "13900000202", "1");
		AtomicBoolean updated = new AtomicBoolean();
		// A face is stored on the server first, and the test waits for the callback's flag so that
		// login finds it.
		DataController.updatePhoto("img1", "face1", "photo1.jpg", updated::set);
		TestServers.waitUntil(updated::get);

		LoginActivity a = login("人脸登录公司", "13900000202");
		TestServers.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

		Intent camera = shadowOf(app).getNextStartedActivity();
		assertEquals(TakePhotoActivity.class.getName(), camera.getComponent().getClassName());
		assertEquals("TakePhotoVerify", camera.getStringExtra("TakePhotoType"));
		// While verification is pending the login screen stays open.
		assertFalse(a.isFinishing());
		// The camera's successful result is delivered by hand; only then does the screen start the
		// main screen with flag "Login" and finish.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
		Intent main = shadowOf(app).getNextStartedActivity();
		assertEquals(MainFragmentActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("Login", main.getStringExtra("flag"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void inputErrors() throws Exception {
		TestServers.start();
		TestServers.registerCompany("登录错误公司", "联系人", "13900000203", "1");

		login("登录错误公司", "  ");
		assertEquals("公司名称或手机号为空", ShadowToast.getTextOfLatestToast());
		// a phone keypad's '-' is no digit
		login("登录错误公司", "15-12345678");
		assertEquals("手机号格式不正确，请重新输入", ShadowToast.getTextOfLatestToast());
		login("登录错误公司", "13900000204");
		// An unknown number is refused only after the server answers, so the toast is polled for.
		TestServers.waitUntil(() -> "你输入的手机号不存在，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
		// None of the three attempts started an activity or stored a login.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(DataController.getIsLoginSuccessFlag(Constants.ISLOGINSUCCESS, app));
	}
}
