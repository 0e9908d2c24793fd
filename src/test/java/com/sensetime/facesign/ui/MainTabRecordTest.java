/*
 * Tests the main screen's record tab. By default the tab sums the logged-in member's signs from
 * the last seven days, and the two date pickers choose another range. logIn seeds five signs once
 * per JVM at fixed offsets from today, with at() building their Unix-second stamps, then logs in
 * on every run. pick drives the date picker library's dialog. tab, rows and texts flatten the
 * drawn list into one string, so expected rows can be written as text; MainTabContactsTest uses
 * them too.
 */
package com.sensetime.facesign.ui;

import static com.sensetime.facesign.TestServers.await;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sensetime.facesign.R;
import com.sensetime.facesign.TestServers;
import com.sensetime.facesign.util.Constants;
import com.sensetime.facesign.util.DataController;
import java.util.Calendar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTabRecordTest {
	static final String COMPANY = "MainTabRecordTest公司", PHONE = "13900000081";
	static boolean seeded;

	/** Seconds at hh:mm, days before today. */
	static String at(int daysAgo, int hour, int minute) {
		// For example, at(1, 9, 0) is yesterday at 09:00:00 local time. set() leaves the current
		// milliseconds in place, but the division by 1000 drops them.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -daysAgo);
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), hour, minute, 0);
		return c.getTimeInMillis() / 1000 + "";
	}

	static String day(int daysAgo) {
		// Any hour inside the day gives the same date; 10:00 is used.
		return Constants.getDate(Long.parseLong(at(daysAgo, 10, 0)) * 1000);
	}

	static void sign(String userID, String dateSign) {
		await(done -> DataController.onAddOnlineSignCallBack(userID, "sign.jpg", dateSign, "0", "31.2", "121.5",
				ok -> done.run()));
	}

	/** Registers the company and a member once per JVM, then logs in as the login screen does. */
	@Before
	public void logIn() throws Exception {
		TestServers.start();
		Context app = RuntimeEnvironment.getApplication();
		if (!seeded) {
			TestServers.registerCompany(COMPANY, "记录员", PHONE, "1");
			String userID = DataController.getAccount("userID", app);
			// Two signs today, 2.5 hours apart, make the 2 h 30 min total; a day with one sign
			// counts 0.
			sign(userID, at(0, 9, 0));
			sign(userID, at(0, 11, 30));
			sign(userID, at(3, 10, 0));
			sign(userID, at(7, 10, 0)); // before the seven days
			sign(userID, at(20, 10, 0));
			seeded = true;
		}
		await(done -> DataController.loginCheck(app, COMPANY, PHONE, ok -> done.run()));
		DataController.setCompanyName(app, COMPANY);
		DataController.saveIsLoginSuccessFlag(app, true);
	}

	/** Picks a day with the date picker the field opens, then its done button. */
	static void pick(FragmentActivity a, int field, int daysAgo) {
		a.findViewById(field).performClick();
		// Runs the pending main-looper tasks so the dialog fragment is attached before it is
		// looked up by its tag.
		ShadowLooper.idleMainLooper();
		DatePickerDialog dpd = (DatePickerDialog) a.getSupportFragmentManager().findFragmentByTag("DatePicker");
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -daysAgo);
		// Uses the same days-ago offset as at(), so picked days line up with the seeded signs.
		dpd.onDayOfMonthSelected(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dpd.getDialog().findViewById(com.fourmob.datetimepicker.R.id.done).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** A tab's view (tabs reuse some ids). */
	static View tab(FragmentActivity a, Class<?> type) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				// Returns the first attached fragment of that type, or null if none is attached.
				return f.getView();
			}
		}
		return null;
	}

	static String text(FragmentActivity a, int id) {
		return ((TextView) tab(a, MainTabRecord.class).findViewById(id)).getText().toString();
	}

	/** The list as shown: every group expanded, each row's visible texts ("a|b|"), rows joined by " / ". */
	static String rows(View tab) {
		ExpandableListView lv = (ExpandableListView) tab.findViewById(R.id.expandableListView);
		// Every group is expanded first so its children become rows, and the looper is idled so
		// the list redraws before it is read.
		for (int g = 0; g < lv.getExpandableListAdapter().getGroupCount(); g++) {
			lv.expandGroup(g);
		}
		ShadowLooper.idleMainLooper();
		StringBuilder sb = new StringBuilder();
		// Reads the list's child views in order.
		for (int i = 0; i < lv.getChildCount(); i++) {
			sb.append(i == 0 ? "" : " / ").append(texts(lv.getChildAt(i)));
		}
		return sb.toString();
	}

	static String texts(View v) {
		// Hidden views and their subtrees add nothing, so the string holds only what a user sees;
		// each TextView adds its text followed by "|".
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		} else if (v instanceof TextView) {
			return ((TextView) v).getText() + "|";
		}
		StringBuilder sb = new StringBuilder();
		// A view that is neither a TextView nor a ViewGroup adds "".
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			sb.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return sb.toString();
	}

	@Test
	public void lastSevenDaysThenPickedRange() {
		MainFragmentActivity a = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		a.findViewById(R.id.id_tab_record).performClick();
		// The default range covers today and three days ago; the signs from 7 and 20 days ago fall
		// outside it.
		TestServers.waitUntil(() -> text(a, R.id.number).equals("2"));
		// Today's 09:00 to 11:30 gives 2 h 30 min, and the single sign three days ago adds
		// nothing.
		assertEquals("2小时30分钟/", text(a, R.id.totalTime));
		assertEquals("2个地点", text(a, R.id.site));
		assertEquals(day(3) + "|0时0分| / 未知地点|10:00 • |0时0分| / " + day(0)
				+ "|2时30分| / 未知地点|09:00 • 11:30 • |2时30分|", rows(tab(a, MainTabRecord.class)));

		// The range from 21 to 19 days ago holds only the sign from 20 days ago.
		pick(a, R.id.startdate, 21);
		pick(a, R.id.enddate, 19);
		a.findViewById(R.id.search_record_btn).performClick();
		TestServers.waitUntil(() -> text(a, R.id.number).equals("1"));
		assertEquals("0小时0分钟/", text(a, R.id.totalTime));
		assertEquals(day(20) + "|0时0分| / 未知地点|10:00 • |0时0分|", rows(tab(a, MainTabRecord.class)));
	}

	@Test
	public void incompleteRangeRefusedEmptyRangeShowsNoRecord() {
		MainFragmentActivity a = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		a.findViewById(R.id.id_tab_record).performClick();
		TestServers.waitUntil(() -> text(a, R.id.number).equals("2"));
		pick(a, R.id.startdate, 40);
		a.findViewById(R.id.search_record_btn).performClick();
		// With only a start date picked, the search is refused with a toast.
		assertEquals("请输入完整的查询日期", ShadowToast.getTextOfLatestToast());

		pick(a, R.id.enddate, 30);
		a.findViewById(R.id.search_record_btn).performClick();
		View v = tab(a, MainTabRecord.class);
		// No sign falls between 40 and 30 days ago, so the empty-record background shows and the
		// totals hide.
		TestServers.waitUntil(() -> v.findViewById(R.id.bg_no_record).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, v.findViewById(R.id.totalLayout).getVisibility());
	}
}
