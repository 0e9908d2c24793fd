/*
 * Runs three starts in order that share one temporary preferences folder: a first launch with no
 * stored login, then one after the test account has logged in and the login flag is saved, and
 * last a splash started while the backend address is unreachable.
 */
package com.sensetime.facesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import com.sensetime.facesign.ui.AppStartActivity;
import com.sensetime.facesign.ui.LoginActivity;
import com.sensetime.facesign.ui.MainFragmentActivity;
import com.sensetime.facesign.util.DataController;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	@Test
	public void splashHandsOnToLoginThenTestAccountThenStoredLoginToMain() throws Exception {
		// With empty preferences, the splash hands on to LoginActivity, which shows the expected
		// text.
		assertTrue(StartApp.launch(data.getRoot()).contains("Screen: LoginActivity\n  人脸签到"));

		Application app = RuntimeEnvironment.getApplication();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The test-account button logs in through the backend, starts MainFragmentActivity and
		// stores companyID 5.
		login.findViewById(R.id.testAccount).performClick();
		TestServers.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(MainFragmentActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals("5", DataController.getAccount("companyID", app));

		DataController.saveIsLoginSuccessFlag(app, true);
		// With the saved login flag, the second launch must reach MainFragmentActivity, and
		// afterwards the account preferences file must have been copied back into the folder.
		assertTrue(StartApp.launch(data.getRoot()).contains("Screen: MainFragmentActivity"));
		assertTrue(new File(data.getRoot(), "accountInfo.xml").exists());

		// offline, the splash still hands on
		TestServers.online(false);
		// With online(false), the backend address points at a closed port, yet the splash must
		// still hand on to MainFragmentActivity.
		Robolectric.buildActivity(AppStartActivity.class).setup();
		TestServers.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(MainFragmentActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
