/*
 * Drives the function settings screen under Robolectric. clickAutoSign clicks the auto-sign switch
 * and reads back the stored "autosign" flag, so the test can check three things: the flag flips on
 * every click, and it outlives pause, resume and re-creation of the activity. The test also checks
 * that the remind row starts SignRemindActivity and that back finishes the screen.
 */
package com.sensetime.facesign.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.sensetime.facesign.R;
import com.sensetime.facesign.util.Constants;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FunctionActivityTest {

	/** Clicks the switch, which turns from what it shows; returns the flag the click stored. */
	private static boolean clickAutoSign(ActivityController<FunctionActivity> c) {
		c.get().findViewById(R.id.setAutoSign).performClick();
		return Constants.getAutoSignBoolean(c.get(), "autosign", false);
	}

	@Test
	public void autoSignSwitchIsKeptAndRemindRowOpensReminders() {
		ActivityController<FunctionActivity> c = Robolectric.buildActivity(FunctionActivity.class).setup();
		// The first click must store true, so the test relies on the flag starting unset or false.
		assertTrue(clickAutoSign(c));
		c.pause().stop().destroy();

		c = Robolectric.buildActivity(FunctionActivity.class).setup();
		// The click on a new activity only stores false if the switch showed the stored true.
		assertFalse(clickAutoSign(c));
		// Pause and resume must keep the switch as it is, so the next click turns false back to
		// true.
		c.pause().resume();
		assertTrue(clickAutoSign(c));
		c.pause().stop().destroy();
		assertFalse(clickAutoSign(Robolectric.buildActivity(FunctionActivity.class).setup()));

		c = Robolectric.buildActivity(FunctionActivity.class).setup();
		c.get().findViewById(R.id.SignRemind).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SignRemindActivity.class.getName(), next.getComponent().getClassName());
		c.get().findViewById(R.id.back).performClick();
		assertTrue(c.get().isFinishing());
	}
}
