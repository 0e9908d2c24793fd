/*
 * Robolectric tests of RegistCompanyActivity against the test servers. The `regist` helper fills
 * the company, contact and phone fields and taps register without waiting. A successful
 * registration finishes the screen and opens LoginActivity prefilled with the company and phone;
 * logging in from there reaches the main screen as an admin. A second company with the same name
 * is refused with a toast.
 */
package com.sensetime.facesign.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import com.sensetime.facesign.R;
import com.sensetime.facesign.TestServers;
import com.sensetime.facesign.util.DataController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistCompanyActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Returns right after the tap; callers wait for the asynchronous answer themselves.
	 */
	private RegistCompanyActivity regist(String company, String contact, String phone) {
		RegistCompanyActivity a = Robolectric.buildActivity(RegistCompanyActivity.class).setup().get();
		((EditText) a.findViewById(R.id.registcompanyname)).setText(company);
		((EditText) a.findViewById(R.id.contactname)).setText(contact);
		((EditText) a.findViewById(R.id.rcontactphone)).setText(phone);
		a.findViewById(R.id.regist).performClick();
		return a;
	}

	@Test
	public void registeredCompanyLogsIn() throws Exception {
		TestServers.start();
		RegistCompanyActivity a = regist("注册测试公司", "张三", "13900000301");
		// Peeking leaves the intent queued, so getNextStartedActivity below still receives it.
		TestServers.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

		// the login screen shows the new company and phone; logging in enters the main screen
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		assertEquals("注册测试公司", ((EditText) login.findViewById(R.id.companyname)).getText().toString());
		assertEquals("13900000301", ((EditText) login.findViewById(R.id.phonenumber)).getText().toString());
		login.findViewById(R.id.login).performClick();
		TestServers.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(MainFragmentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// The contact given at registration becomes the logged-in member and is stored with admin
		// set to "1".
		assertEquals("张三", DataController.getAccount("name", app));
		assertEquals("1", DataController.getAccount("admin", app));
	}

	@Test
	public void duplicateNameIsRefused() throws Exception {
		TestServers.start();
		regist("重名测试公司", "李四", "13900000302");
		// Consumes the first registration's LoginActivity intent, so the assertNull at the end
		// sees only what the refused attempt started.
		TestServers.waitUntil(() -> shadowOf(app).getNextStartedActivity() != null);

		RegistCompanyActivity a = regist("重名测试公司", "王五", "13900000303");
		// The refusal is seen only as this toast; the screen must stay open and start nothing.
		TestServers.waitUntil(() -> "温馨提示: \n公司名重复，请重新注册".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
