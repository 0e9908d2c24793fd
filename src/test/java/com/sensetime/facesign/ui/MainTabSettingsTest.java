/*
 * Walks from a real login to the settings tab. Built with the test servers running, the login
 * screen shows no dialog. Logging in with the registered phone yields the main-screen intent,
 * which builds MainFragmentActivity. On the settings tab the test checks the version, the name and
 * phone from registration, and the administrator row shown for an account registered with "1".
 * About opens AboutUsActivity, whose back button finishes it, and Advice starts
 * ConversationActivity.
 */
package com.sensetime.facesign.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.sensetime.facesign.R;
import com.sensetime.facesign.TestServers;
import com.umeng.fb.ConversationActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTabSettingsTest {

	@Test
	public void aboutFeedbackAndUpdateCheck() throws Exception {
		TestServers.start();
		Application app = RuntimeEnvironment.getApplication();
		TestServers.registerCompany("设置页公司", "设置", "13900000020", "1");

		// the login screen checks for an update: none, so no prompt
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertNull(ShadowDialog.getLatestDialog());
		((EditText) login.findViewById(R.id.companyname)).setText("设置页公司");
		((EditText) login.findViewById(R.id.phonenumber)).setText("13900000020");
		login.findViewById(R.id.login).performClick();
		// The login reply arrives asynchronously, so the started intent is polled for.
		TestServers.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent main = shadowOf(app).getNextStartedActivity();
		// The main screen is built from the login's own intent, so it gets whatever extras login
		// put in.
		Activity a = Robolectric.buildActivity(MainFragmentActivity.class, main).setup().get();

		a.findViewById(R.id.id_tab_setting).performClick();
		assertEquals("关于(v1.0)", ((TextView) a.findViewById(R.id.about_us_text)).getText().toString());
		assertEquals("设置", ((TextView) a.findViewById(R.id.name)).getText().toString());
		assertEquals("13900000020", ((TextView) a.findViewById(R.id.phoneNum)).getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.Administrator).getVisibility());

		a.findViewById(R.id.About).performClick();
		// Only the intent is checked here; the About screen is then built by hand from it.
		Intent about = shadowOf(app).getNextStartedActivity();
		assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
		Activity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
		aboutUs.findViewById(R.id.back).performClick();
		assertTrue(aboutUs.isFinishing());

		a.findViewById(R.id.Advice).performClick();
		Intent feedback = shadowOf(app).getNextStartedActivity();
		assertEquals(ConversationActivity.class.getName(), feedback.getComponent().getClassName());
	}
}
