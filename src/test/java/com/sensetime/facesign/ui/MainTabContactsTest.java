/*
 * Tests the contacts tab and the admin route to a member's history, using one seeded company. The
 * static flag makes logIn seed it only once per JVM, each step waiting on its DataController
 * callback; on every run logIn then logs in as the manager. The tests read the drawn lists with
 * MainTabRecordTest's rows and tab helpers. clickChild opens a member row, and next builds
 * whatever activity the click started, so each screen is checked in turn.
 */
package com.sensetime.facesign.ui;

import static com.sensetime.facesign.TestServers.await;
import static com.sensetime.facesign.ui.MainTabRecordTest.rows;
import static com.sensetime.facesign.ui.MainTabRecordTest.tab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import com.sensetime.facesign.R;
import com.sensetime.facesign.TestServers;
import com.sensetime.facesign.util.DataController;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTabContactsTest {
	static final String COMPANY = "MainTabContactsTest公司", PHONE = "13900000091";
	static boolean seeded;

	static void member(String name, String phone, String companyID, String departmentID) {
		// Blocks until the server's callback for the added member runs.
		await(done -> DataController.addMember(name, phone, companyID, departmentID, "0", ok -> done.run()));
	}

	/** A company with two departments and three members, 李四 signed on two days; logs in as 张经理. */
	@Before
	public void logIn() throws Exception {
		TestServers.start();
		Context app = RuntimeEnvironment.getApplication();
		if (!seeded) {
			TestServers.registerCompany(COMPANY, "张经理", PHONE, "0");
			String companyID = DataController.getCompanyInfo(app, "companyID");
			await(done -> DataController.onAddDepartment(companyID, "研发部", ok -> done.run()));
			String[] dept = new String[1];
			await(done -> DataController.onListDepartment(companyID, l -> {
				// Index 1 is the department just added; index 0 is the default department, which
				// the list shows first.
				dept[0] = l.get(1).get("departmentID");
				done.run();
			}));
			member("李四", "13900000092", companyID, dept[0]);
			String userID = DataController.getAccount("userID", app);
			MainTabRecordTest.sign(userID, MainTabRecordTest.at(0, 9, 0));
			MainTabRecordTest.sign(userID, MainTabRecordTest.at(1, 9, 0));
			member("王五", "13900000093", companyID, dept[0]);
			seeded = true;
		}
		// Runs on every test, seeded or not, so each test starts logged in as the manager.
		await(done -> DataController.loginCheck(app, COMPANY, PHONE, ok -> done.run()));
		DataController.setCompanyName(app, COMPANY);
	}

	static void clickChild(ExpandableListView lv, int group, int child) {
		lv.expandGroup(group);
		// The flat position counts the expanded group rows above the child: with group 0 expanded,
		// child 0 sits at flat position 1.
		lv.performItemClick(null, lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
	}

	/** Counts the data changes the adapter signals from now on. */
	static int[] changes(ExpandableListAdapter adapter) {
		// An array so the anonymous observer can count; callers read n[0] after acting.
		int[] n = { 0 };
		adapter.registerDataSetObserver(new DataSetObserver() {
			public void onChanged() { n[0]++; }
		});
		return n;
	}

	static <T extends Activity> T next(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The activity is built from the started intent, so it gets the extras the click put in.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void departmentsSearchAndMemberPage() {
		MainFragmentActivity a = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		a.findViewById(R.id.id_tab_contact).performClick();
		View v = tab(a, MainTabContacts.class);
		TextView total = (TextView) v.findViewById(R.id.totalEmpNum);
		TestServers.waitUntil(() -> total.getText().toString().equals("(3人)"));
		assertEquals("公司：" + COMPANY, ((TextView) v.findViewById(R.id.companynametitle)).getText().toString());
		ExpandableListView lv = (ExpandableListView) v.findViewById(R.id.expandableListView);
		// Each group row shows a department and its head count, each child a name and phone: three
		// members in two departments.
		String all = "默认部门|(1人)| / 张经理|13900000091| / 研发部|(2人)| / 李四|13900000092| / 王五|13900000093|";
		int[] changes = changes(lv.getExpandableListAdapter());
		assertEquals(all, rows(v));
		// Nothing may be counted here, because rows() only expands groups and reads views.
		assertEquals(0, changes[0]); // drawing the rows changes no data

		EditText search = (EditText) v.findViewById(R.id.mSearchText);
		search.performClick();
		search.setText("无此人");
		// A search with no match leaves no rows at all, not even group headers.
		assertEquals("", rows(v));
		search.setText("");
		assertEquals(all, rows(v));
		search.setText("李");
		// A match keeps its department header, with the count recomputed to 1.
		assertEquals("研发部|(1人)| / 李四|13900000092|", rows(v));
		// Clicking the filtered child opens 李四's page, and clearing the search afterwards brings
		// back the full list.
		clickChild(lv, 0, 0);
		v.findViewById(R.id.ivDeleteText).performClick();
		assertEquals(all, rows(v));

		ContactSomeoneActivity c = next(ContactSomeoneActivity.class);
		assertEquals("李四 13900000092 研发部", ((TextView) c.findViewById(R.id.someoneName)).getText() + " "
				+ ((TextView) c.findViewById(R.id.someonePhone)).getText() + " " + ((TextView) c.findViewById(R.id.dep)).getText());
		// The history button is hidden on a page reached from the contacts tab.
		assertEquals(View.GONE, c.findViewById(R.id.queryRecord).getVisibility());
		c.findViewById(R.id.someoneCall).performClick();
		Intent call = shadowOf(c).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL + " tel:13900000092", call.getAction() + " " + call.getData());
		c.findViewById(R.id.someoneMsg).performClick();
		Intent sms = shadowOf(c).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO + " smsto:13900000092", sms.getAction() + " " + sms.getData());
	}

	@Test
	public void adminOpensMemberHistory() {
		AdminActivity admin = Robolectric.buildActivity(AdminActivity.class).setup().get();
		ExpandableListView lv = (ExpandableListView) admin.findViewById(R.id.expandableListView);
		TestServers.waitUntil(() -> lv.getExpandableListAdapter() != null);
		// In the admin list, child 1 of the first group is 李四.
		clickChild(lv, 0, 1); // 未注册: 张经理, 李四, 王五
		ContactSomeoneActivity c = next(ContactSomeoneActivity.class);
		c.findViewById(R.id.queryRecord).performClick();
		QueryOtherHistoryRecordActivity q = next(QueryOtherHistoryRecordActivity.class);
		TextView days = (TextView) tab(q, MainTabRecord.class).findViewById(R.id.number);
		// The count is of distinct days with signs: today and yesterday give 2.
		TestServers.waitUntil(() -> days.getText().toString().equals("2"));
		// rotated: the restored record tab is the only one
		assertEquals(1, Robolectric.buildActivity(QueryOtherHistoryRecordActivity.class, q.getIntent()).setup().recreate()
				.get().getSupportFragmentManager().getFragments().size());
	}
}
