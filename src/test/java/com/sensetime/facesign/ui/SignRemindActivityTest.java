/*
 * Robolectric tests of SignRemindActivity, the four daily reminder slots (AM1, AM2, PM1, PM2).
 * Each slot's time and toggle are stored on the server and locally in the alarm_record preferences
 * as "H:m" strings and booleans. The first test logs in and checks the defaults, the repeating
 * alarm that drives PollingService and changes made through the time pickers and toggles. It then
 * checks that PollingService notifies only for an enabled reminder due this minute, and that a
 * reopened screen shows the server's values. The second test runs without an account: the screen
 * reports no data and nothing is saved remotely.
 */
package com.sensetime.facesign.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.sensetime.facesign.R;
import com.sensetime.facesign.TestServers;
import com.sensetime.facesign.util.DataController;
import com.sensetime.facesign.util.PollingService;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SignRemindActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The preference file the screen and PollingService share; the tests read it and also write it
	 * directly to steer the service.
	 */
	private final SharedPreferences alarms = app.getSharedPreferences("alarm_record", Context.MODE_PRIVATE);

	/** Registers a company with its contact as RegistCompanyActivity does, then logs in as them. */
	private void login(String phone) {
		String company = "SignRemindActivityTest" + phone;
		boolean[] in = new boolean[1];
		TestServers.registerCompany(company, "提醒", phone, "1");
		DataController.loginCheck(app, company, phone, s -> in[0] = s);
		TestServers.waitUntil(() -> in[0]);
	}

	/**
	 * Joins the eight hour and minute views. Odd positions get ":" and other positions after the
	 * first get a space, which gives for example "09:00 12:00 14:00 18:00".
	 */
	private static String times(SignRemindActivity a) {
		int[] ids = { R.id.hour_remindAM1, R.id.minute_remindAM1, R.id.hour_remindAM2, R.id.minute_remindAM2,
				R.id.hour_remindPM1, R.id.minute_remindPM1, R.id.hour_remindPM2, R.id.minute_remindPM2 };
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ids.length; i++) {
			sb.append(i == 0 ? "" : i % 2 == 1 ? ":" : " ").append(((TextView) a.findViewById(ids[i])).getText());
		}
		return sb.toString();
	}

	private static boolean on(SignRemindActivity a, int id) {
		return ((ToggleButton) a.findViewById(id)).isChecked();
	}

	/** Opens a slot's time picker and sets a time through the listener the screen gave it. */
	private static TimePickerDialog pick(SignRemindActivity a, int row, String tag, int hour, int minute) {
		a.findViewById(row).performClick();
		a.getSupportFragmentManager().executePendingTransactions();
		TimePickerDialog d = (TimePickerDialog) a.getSupportFragmentManager().findFragmentByTag(tag);
		if (hour >= 0) {
			((TimePickerDialog.OnTimeSetListener) ReflectionHelpers.getField(d, "mCallback")).onTimeSet(null, hour, minute);
		}
		return d;
	}

	/**
	 * Waits on the running total of toasts, since each accepted save adds one.
	 */
	private static void toasts(int count) {
		TestServers.waitUntil(() -> ShadowToast.shownToastCount() >= count);
	}

	@Test
	public void remindersSavedToServerAndShownOnReopen() throws Exception {
		TestServers.start();
		login("13900001201");
		SignRemindActivity a = Robolectric.buildActivity(SignRemindActivity.class).setup().get();
		TestServers.waitUntil(() -> times(a).equals("09:00 12:00 14:00 18:00"));
		assertEquals("上班打卡", ((TextView) a.findViewById(R.id.remindTitleAM1)).getText().toString());
		// a new member's reminders are on: each toggle turned on saves its reminder
		assertTrue(on(a, R.id.toggleBtn1) && on(a, R.id.toggleBtn2) && on(a, R.id.toggleBtn3) && on(a, R.id.toggleBtn4));
		// Four toasts come from the four toggles turning on and saving.
		toasts(4);
		assertTrue(alarms.getBoolean("remind_boolean_am1", false) && alarms.getBoolean("remind_boolean_pm2", false));
		// PollingUtils: PollingService every minute
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm();
		// A repeating alarm every 60000 ms, that is, once a minute, sends PollingService its
		// ACTION intent.
		assertEquals(60000, alarm.getIntervalMs());
		Intent service = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(PollingService.class.getName(), service.getComponent().getClassName());
		assertEquals(PollingService.ACTION, service.getAction());

		pick(a, R.id.AM1Layout, "remind_time_am1", 7, 5);
		// Each save adds exactly one toast: 5 after AM1, 6 after PM2 and 7 after switching AM2
		// off.
		toasts(5);
		pick(a, R.id.PM2Layout, "remind_time_pm2", 19, 30);
		toasts(6);
		a.findViewById(R.id.toggleBtn2).performClick();
		toasts(7);
		assertEquals("更改成功", ShadowToast.getTextOfLatestToast());
		// Stored unpadded, so 7 and 5 become "7:5" even though the screen shows 07:05.
		assertEquals("7:5", alarms.getString("remind_time_am1", null));
		assertEquals("19:30", alarms.getString("remind_time_pm2", null));
		assertFalse(alarms.getBoolean("remind_boolean_am2", true));

		// PollingService: nothing at the switched-off reminder's minute; one at an enabled one's
		Calendar now = Calendar.getInstance();
		Calendar next = (Calendar) now.clone();
		next.add(Calendar.MINUTE, 1);
		String minute = now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE);
		// Twelve hours away, so slots set to it are never due now. For example, 9:41 gives 21:41.
		String later = (now.get(Calendar.HOUR_OF_DAY) + 12) % 24 + ":" + now.get(Calendar.MINUTE);
		// Only AM2 matches the current minute, and it is switched off.
		alarms.edit().putString("remind_time_am1", later).putString("remind_time_am2", minute)
				.putString("remind_time_pm1", later).putString("remind_time_pm2", later).commit();
		// No notification is expected in 500 ms.
		assertEquals(0, TestServers.notified(500));
		alarms.edit().putString("remind_time_am1", minute)
				.putString("remind_time_pm1", next.get(Calendar.HOUR_OF_DAY) + ":" + next.get(Calendar.MINUTE)).commit();
		assertEquals(1, TestServers.notified(5000));

		// Emptying the local copy means the reopened screen can only show what the server kept.
		alarms.edit().clear().commit();
		SignRemindActivity b = Robolectric.buildActivity(SignRemindActivity.class).setup().get();
		TestServers.waitUntil(() -> times(b).equals("07:05 12:00 14:00 19:30"));
		assertFalse(on(b, R.id.toggleBtn2));
		assertTrue(on(b, R.id.toggleBtn1) && on(b, R.id.toggleBtn3) && on(b, R.id.toggleBtn4));
		// Passing -1 only opens the picker; its initial time must come from the kept 07:05.
		TimePickerDialog d = pick(b, R.id.AM1Layout, "remind_time_am1", -1, 0);
		assertEquals(7, (int) ReflectionHelpers.getField(d, "mInitialHourOfDay"));
		assertEquals(5, (int) ReflectionHelpers.getField(d, "mInitialMinute"));
	}

	@Test
	public void noRemindersOnServerNothingSaved() throws Exception {
		TestServers.start(); // no account stored: the server has no reminders for it
		SignRemindActivity a = Robolectric.buildActivity(SignRemindActivity.class).setup().get();
		toasts(1);
		assertEquals("数据为空", ShadowToast.getTextOfLatestToast());

		// Without an account no further toast appears. The shown time and the toggle change
		// locally, but the PM1 time is never written to the preferences.
		pick(a, R.id.PM1Layout, "remind_time_pm1", 15, 0);
		a.findViewById(R.id.toggleBtn3).performClick();
		// The select request is answered only after the earlier updates, so its callback marks the
		// point where they are done.
		boolean[] after = new boolean[1]; // requests go one by one: the updates have been answered before this
		DataController.onSelectRemind("", l -> after[0] = true);
		TestServers.waitUntil(() -> after[0]);
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("15:00", ((TextView) a.findViewById(R.id.hour_remindPM1)).getText() + ":"
				+ ((TextView) a.findViewById(R.id.minute_remindPM1)).getText());
		assertFalse(alarms.contains("remind_time_pm1"));
		assertTrue(alarms.getBoolean("remind_boolean_pm1", false));
	}
}
