package com.sensetime.facesign.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.gc.materialdesign.views.Switch;
import com.sensetime.facesign.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FunctionActivityTest {

	private static Switch autoSign(ActivityController<FunctionActivity> c) {
		return (Switch) c.get().findViewById(R.id.setAutoSign);
	}

	@Test
	public void autoSignSwitchIsKeptAndRemindRowOpensReminders() {
		ActivityController<FunctionActivity> c = Robolectric.buildActivity(FunctionActivity.class).setup();
		assertFalse(autoSign(c).isCheck());
		autoSign(c).performClick();
		c.pause().stop().destroy();

		c = Robolectric.buildActivity(FunctionActivity.class).setup();
		assertTrue(autoSign(c).isCheck());
		autoSign(c).performClick();
		c.pause().resume();
		assertFalse(autoSign(c).isCheck());
		c.pause().stop().destroy();
		assertFalse(autoSign(Robolectric.buildActivity(FunctionActivity.class).setup()).isCheck());

		c = Robolectric.buildActivity(FunctionActivity.class).setup();
		c.get().findViewById(R.id.SignRemind).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SignRemindActivity.class.getName(), next.getComponent().getClassName());
		c.get().findViewById(R.id.back).performClick();
		assertTrue(c.get().isFinishing());
	}
}
