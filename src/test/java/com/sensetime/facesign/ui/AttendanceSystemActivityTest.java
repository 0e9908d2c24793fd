/*
 * Tests the attendance rule screen: start and end times, and the minimum-hours setting on its own
 * screen. login either registers a company with the contact as admin or adds the contact to the
 * company registered last, then waits for login to succeed. open reaches the screen through the
 * company system settings and waits for the rule to load. Time pickers are driven by calling their
 * callback directly. toasts waits on the cumulative toast count before reading the latest text.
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
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.sensetime.facesign.R;
import com.sensetime.facesign.TestServers;
import com.sensetime.facesign.util.DataController;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AttendanceSystemActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Admin "1": registers the company with this contact as RegistCompanyActivity does; else joins the last one. */
	private void login(String company, String phone, String admin) {
		// The slot is set from the login check's result. The wait below passes only once it is
		// true.
		boolean[] in = new boolean[1];
		// The registration result r is ignored. The member is added with the stored company and
		// department IDs, and login runs only after that.
		DataController.RegistCompanyCallBack join = r -> DataController.addMember("考勤", phone,
				DataController.getCompanyInfo(app, "companyID"), DataController.getCompanyInfo(app, "departmentID"), admin,
				ok -> DataController.loginCheck(app, company, phone, s -> in[0] = s));
		if (admin.equals("1")) {
			DataController.onRegistCompany(company, "考勤", phone, join);
		} else {
			// The join runs directly, so it uses whatever company info the last registration
			// stored.
			join.onRegistCompany(true);
		}
		TestServers.waitUntil(() -> in[0]);
	}

	private Intent started() {
		return shadowOf(app).getNextStartedActivity();
	}

	/** Settings' company system screen, then its attendance row; waits for the rule. */
	private ActivityController<AttendanceSystemActivity> open() {
		// This opens the screen the same way the app does, through the attendanceSystem row.
		Robolectric.buildActivity(CompanySystemActivity.class).setup().get().findViewById(R.id.attendanceSystem).performClick();
		ActivityController<AttendanceSystemActivity> c = Robolectric.buildActivity(AttendanceSystemActivity.class, started()).setup();
		// Hour fields read "00" until the rule arrives. A rule whose start hour is 00 would never
		// end this wait.
		TestServers.waitUntil(() -> !text(c.get(), R.id.hour_gotowork).equals("00"));
		return c;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String rule(Activity a) {
		return text(a, R.id.hour_gotowork) + ":" + text(a, R.id.minute_gotowork) + "-" + text(a, R.id.hour_gooffwork) + ":"
				+ text(a, R.id.minute_gooffwork) + " " + text(a, R.id.content3) + (a.findViewById(R.id.note2).getVisibility() == View.VISIBLE ? "小时" : "");
	}

	private static void pick(AttendanceSystemActivity a, int row, String tag, int hour, int minute) {
		a.findViewById(row).performClick();
		// The click commits the dialog fragment, so it must be executed before it can be found by
		// tag.
		a.getSupportFragmentManager().executePendingTransactions();
		TimePickerDialog d = (TimePickerDialog) a.getSupportFragmentManager().findFragmentByTag(tag);
		((TimePickerDialog.OnTimeSetListener) ReflectionHelpers.getField(d, "mCallback")).onTimeSet(null, hour, minute);
	}

	private static void toasts(int count, String text) {
		// Counts are cumulative within a test, so the count passed in is the total number of
		// toasts expected so far.
		TestServers.waitUntil(() -> ShadowToast.shownToastCount() >= count);
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void adminChangesTimesAndMinimumHours() throws Exception {
		TestServers.start();
		login("AttendanceSystemActivityTest", "13900001301", "1");
		AttendanceSystemActivity a = open().get();
		assertEquals("09:00-18:00 关闭", rule(a));
		assertEquals(View.VISIBLE, a.findViewById(R.id.note).getVisibility());

		pick(a, R.id.gotowork, "goToWork", 8, 30);
		toasts(1, "修改成功");
		pick(a, R.id.gooffwork, "goOffWork", 17, 5);
		toasts(2, "修改成功");
		a.findViewById(R.id.worktimelength).performClick();
		WorkTimeLenghtActivity w = Robolectric.buildActivity(WorkTimeLenghtActivity.class, started()).setup().get();
		EditText hours = (EditText) w.findViewById(R.id.tiemLength);
		// The hours field stays hidden until the toggle is switched on.
		assertEquals(View.INVISIBLE, hours.getVisibility());
		w.findViewById(R.id.togglebutton).performClick();
		assertEquals(View.VISIBLE, hours.getVisibility());
		hours.setText("8");
		w.findViewById(R.id.save).performClick();
		toasts(3, "修改成功");
		assertTrue(w.isFinishing());

		// A newly opened screen reads back the saved rule.
		assertEquals("08:30-17:05 8小时", rule(open().get()));
	}

	@Test
	public void onlyAdminEditsAndHoursAreCappedOrSwitchedOff() throws Exception {
		TestServers.start();
		login("AttendanceSystemActivityTest2", "13900001302", "1");
		// The second contact joins the company just registered as an ordinary member.
		login("AttendanceSystemActivityTest2", "13900001303", "0");
		AttendanceSystemActivity member = open().get();
		assertEquals("09:00-18:00 关闭", rule(member));
		// The note is hidden for a non-admin.
		assertEquals(View.GONE, member.findViewById(R.id.note).getVisibility());
		member.findViewById(R.id.gotowork).performClick();
		member.findViewById(R.id.worktimelength).performClick();
		member.getSupportFragmentManager().executePendingTransactions();
		// Neither tap had an effect: no picker fragment exists and no activity was started.
		assertNull(member.getSupportFragmentManager().findFragmentByTag("goToWork"));
		assertNull(started());

		// The admin logs back in through the admin path before editing.
		login("AttendanceSystemActivityTest2", "13900001302", "1");
		ActivityController<AttendanceSystemActivity> admin = open();
		admin.get().findViewById(R.id.worktimelength).performClick();
		WorkTimeLenghtActivity w = Robolectric.buildActivity(WorkTimeLenghtActivity.class, started()).setup().get();
		w.findViewById(R.id.togglebutton).performClick();
		EditText hours = (EditText) w.findViewById(R.id.tiemLength);
		// An entry above 168 is capped at once, with a toast, and 168 is then saved.
		hours.setText("200");
		toasts(1, "不能超过168");
		assertEquals("168", hours.getText().toString());
		w.findViewById(R.id.save).performClick();
		toasts(2, "修改成功");
		admin.pause().resume();
		TestServers.waitUntil(() -> rule(admin.get()).equals("09:00-18:00 168小时"));

		// switched off: not saved, yet the rule screen shows 关闭 from then on
		admin.get().findViewById(R.id.worktimelength).performClick();
		w = Robolectric.buildActivity(WorkTimeLenghtActivity.class, started()).setup().get();
		w.findViewById(R.id.togglebutton).performClick();
		// Switching the hours off disables save.
		assertFalse(w.findViewById(R.id.save).isEnabled());
		assertEquals("09:00-18:00 关闭", rule(open().get()));
	}
}
