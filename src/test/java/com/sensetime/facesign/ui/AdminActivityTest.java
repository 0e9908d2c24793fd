/*
 * Exercises the admin member list and the add-member screen under Robolectric, against the servers
 * that TestServers starts. seed builds the data through DataController: a company, a member who is
 * given a photo, the admin, and a second department. A static flag keeps later tests on the
 * company that was seeded first, and @Before logs the admin in again before every test. group and
 * row read the list as it is drawn, so the assertions compare display strings. ok fills in and
 * submits the add form.
 */
package com.sensetime.facesign.ui;

import static com.sensetime.facesign.TestServers.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdminActivityTest {
	static final String COMPANY = "AdminActivityTest公司", PHONE = "13900001601";
	static boolean seeded;
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * A company with a member who has a face, then its admin without one, both in the default
	 * department, and a second department; returns that department's ID.
	 */
	static String seed(String company, String phone, String member, String memberPhone, String department) {
		Application app = RuntimeEnvironment.getApplication();
		// The registration result is ignored, and only its completion is waited for. The new
		// company's ID is then read back from local company info.
		await(done -> DataController.onRegistCompany(company, "管理", phone, ok -> done.run()));
		String companyID = DataController.getCompanyInfo(app, "companyID");
		// the new member's userID is kept (not the account's company), so updatePhoto goes to it
		await(done -> DataController.addMember(member, memberPhone, companyID, null, "0", ok -> done.run()));
		await(done -> DataController.updatePhoto("img", "face", "face.jpg", ok -> done.run()));
		// The admin is added only after updatePhoto has run, so the photo stays with the member.
		await(done -> DataController.addMember("管理员", phone, companyID, null, "1", ok -> done.run()));
		await(done -> DataController.onAddDepartment(companyID, department, ok -> done.run()));
		// The one-slot array carries the ID out of the callback, because a lambda can only capture
		// effectively final locals.
		String[] id = { null };
		await(done -> DataController.onListDepartment(companyID, l -> {
			// Index 0 is taken to be the default department, so index 1 is the one just added.
			// With a single department this get would throw.
			id[0] = l.get(1).get("departmentID");
			done.run();
		}));
		return id[0];
	}

	/** An admin without a face, a member with one, and a second department 研发部. */
	@Before
	public void logIn() throws Exception {
		TestServers.start();
		// Seeding happens once per class state. The company's name and phone are fixed, so a
		// second run would register the same company again.
		if (!seeded) {
			seed(COMPANY, PHONE, "有脸", "13900001602", "研发部");
			seeded = true;
		}
		await(done -> DataController.loginCheck(app, COMPANY, PHONE, ok -> done.run()));
	}

	static String group(ExpandableListView list, int g) {
		// This returns an empty string while no adapter is set. waitUntil conditions can then call
		// equals before the first load instead of throwing.
		return list.getExpandableListAdapter() == null ? "" : (String) list.getExpandableListAdapter().getGroup(g);
	}

	/** A member's row as the list draws it: name, phone, department and the admin badge. */
	static String row(ExpandableListView list, int g, int c) {
		// A null convertView inflates a fresh row on every call, so the text always reflects the
		// adapter's current data.
		View v = list.getExpandableListAdapter().getChildView(g, c, false, null, list);
		// For the admin this yields, for example, "管理员 13900001601 默认部门 管理员". The trailing badge
		// word appears only when imageViewManager is VISIBLE.
		return text(v, R.id.textViewName) + " " + text(v, R.id.textViewPhone) + " " + text(v, R.id.belongtoDP)
				+ (v.findViewById(R.id.imageViewManager).getVisibility() == View.VISIBLE ? " 管理员" : "");
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static void ok(AdminAddActivity a, String name, String phone) {
		((EditText) a.findViewById(R.id.AddName)).setText(name);
		((EditText) a.findViewById(R.id.AddPhone)).setText(phone);
		a.findViewById(R.id.okButton).performClick();
		// Idling the main looper runs any work the click posted, so a validation toast or finish
		// is visible to the next assertion.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void groupsByFaceAndAddsMember() {
		ActivityController<AdminActivity> c = Robolectric.buildActivity(AdminActivity.class).setup();
		ExpandableListView list = c.get().findViewById(R.id.expandableListView);
		// The list loads asynchronously, so the test waits for group 1. Group 0 holds the faceless
		// admin and group 1 holds the member who was given a photo.
		TestServers.waitUntil(() -> group(list, 1).equals("已注册(共1人)"));
		assertEquals("未注册(共1人)", group(list, 0));
		assertEquals("管理员 13900001601 默认部门 管理员", row(list, 0, 0));
		assertEquals("有脸 13900001602 默认部门", row(list, 1, 0));

		c.get().findViewById(R.id.BtnItemEdit).performClick();
		// The edit button opens a popup menu. Its list is the latest popup window shadowed for the
		// application.
		ListView menu = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popup_list);
		// Menu position 2 is expected to start AdminAddActivity, which the next two lines check.
		menu.performItemClick(null, 2, 0);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(AdminAddActivity.class.getName(), next.getComponent().getClassName());
		AdminAddActivity add = Robolectric.buildActivity(AdminAddActivity.class, next).setup().get();
		add.findViewById(R.id.setComponent).performClick();
		// The department choices arrive asynchronously, so the dialog appears only after a wait.
		TestServers.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog departments = ShadowAlertDialog.getLatestAlertDialog();
		assertArrayEquals(new String[] { "默认部门", "研发部" }, shadowOf(departments).getItems());
		// Item 1 is 研发部, matching the order asserted just above.
		shadowOf(departments).clickOnItem(1);
		assertEquals("部门:研发部", ((EditText) add.findViewById(R.id.setComponent)).getText().toString());
		// This sets the admin flag, which shows later as the 管理员 badge on the new row.
		add.findViewById(R.id.setAdmin).performClick();
		ok(add, "新成员", "13900001603");
		TestServers.waitUntil(() -> "添加成员成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(add.isFinishing());

		// Pausing and resuming makes the list reload, so the new member appears in the
		// unregistered group. That group grows from 1 to 2.
		c.pause().resume();
		TestServers.waitUntil(() -> group(list, 0).equals("未注册(共2人)"));
		// The new member is child 1 because the admin stays at child 0.
		assertEquals("新成员 13900001603 研发部 管理员", row(list, 0, 1));
	}

	@Test
	public void nameAndPhoneErrors() {
		AdminAddActivity a = Robolectric.buildActivity(AdminAddActivity.class).setup().get();
		// An empty name is rejected before the phone is checked.
		ok(a, "", "13900001604");
		assertEquals("成员姓名不合法", ShadowToast.getTextOfLatestToast());
		// The ten-digit phone is rejected. After both errors the screen stays open.
		ok(a, "某人", "1390000160");
		assertEquals("成员手机不合法", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}
}
