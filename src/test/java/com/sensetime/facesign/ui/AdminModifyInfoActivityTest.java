/*
 * Tests the admin's edit page for a single member: moving departments, toggling admin, resetting
 * the portrait and deleting, plus the limits on the admin's own entry. Both tests share one
 * company, seeded on first use by AdminActivityTest.seed. The 市场部 ID is kept in a static field
 * that also serves as the seeded flag. open walks from a fresh admin list through the member's
 * page to the edit screen. confirm and toast read back dialogs and toasts.
 */
package com.sensetime.facesign.ui;

import static com.sensetime.facesign.ui.AdminActivityTest.group;
import static com.sensetime.facesign.ui.AdminActivityTest.row;
import static com.sensetime.facesign.TestServers.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.sensetime.facesign.R;
import com.sensetime.facesign.TestServers;
import com.sensetime.facesign.util.DataController;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdminModifyInfoActivityTest {
	static final String COMPANY = "AdminModifyInfoActivityTest公司", PHONE = "13900001701";
	/**
	 * This stays null until the first test seeds, then holds the 市场部 department ID.
	 */
	static String market;
	private final Application app = RuntimeEnvironment.getApplication();

	/** A member with a face, then the admin, both in the default department; a second one, 市场部. */
	@Before
	public void logIn() throws Exception {
		TestServers.start();
		if (market == null) {
			market = AdminActivityTest.seed(COMPANY, PHONE, "员工", "13900001702", "市场部");
		}
		await(done -> DataController.loginCheck(app, COMPANY, PHONE, ok -> done.run()));
	}

	private ExpandableListView adminList() {
		// A new AdminActivity is built on each call, so the list reflects the current server data.
		AdminActivity a = Robolectric.buildActivity(AdminActivity.class).setup().get();
		ExpandableListView list = a.findViewById(R.id.expandableListView);
		TestServers.waitUntil(() -> list.getExpandableListAdapter() != null);
		return list;
	}

	/** The member's row in the admin list, then 修改信息 on their page. */
	private AdminModifyInfoActivity open(String name) {
		ExpandableListView list = adminList();
		ExpandableListAdapter ad = list.getExpandableListAdapter();
		// flat counts the rows above group g: one header per group plus the children of earlier
		// groups. With 2 children in group 0, group 1's header is at flat 3 and its first child at
		// 3+0+1=4.
		for (int g = 0, flat = 0; g < 2; g++, flat++) {
			for (int c = 0; c < ad.getChildrenCount(g); c++) {
				// Children are maps, matched on their "name" value.
				if (((Map<?, ?>) ad.getChild(g, c)).get("name").equals(name)) {
					list.performItemClick(null, flat + c + 1, 0);
				}
			}
			flat += ad.getChildrenCount(g);
		}
		Intent page = shadowOf(app).getNextStartedActivity();
		// The member's page is built from the started intent, and its modifyInfo button starts the
		// edit screen.
		Robolectric.buildActivity(ContactSomeoneActivity.class, page).setup().get().findViewById(R.id.modifyInfo).performClick();
		return Robolectric.buildActivity(AdminModifyInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
	}

	private static String text(AdminModifyInfoActivity m) {
		return ((TextView) m.findViewById(R.id.MyName)).getText() + " " + ((TextView) m.findViewById(R.id.MyPhone)).getText()
				+ " " + ((TextView) m.findViewById(R.id.myDepartment)).getText();
	}

	/** Picks 市场部 in the department dialog and confirms it. */
	private static void moveToMarket(AdminModifyInfoActivity m) {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		m.findViewById(R.id.rlDepartment).performClick();
		// The department list loads asynchronously, so the test waits until a different dialog is
		// the latest.
		TestServers.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 is 市场部, the second department.
		shadowOf(d).clickOnItem(1);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		toast("更新成功！");
	}

	/** The dialog open now: its message, after which its positive button is pressed. */
	private static String confirm() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the click's posted work before the message is read and returned.
		ShadowLooper.idleMainLooper();
		return shadowOf(d).getMessage().toString();
	}

	private static void toast(String text) {
		TestServers.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void moveMakeAdminResetDelete() {
		AdminModifyInfoActivity m = open("员工");
		assertEquals("员工 13900001702 默认部门", text(m));
		assertFalse(((ToggleButton) m.findViewById(R.id.togglebutton)).isChecked());
		moveToMarket(m);
		assertEquals("员工 13900001702 市场部", text(m));
		m.findViewById(R.id.togglebutton).performClick();
		toast("设置成功");
		// With the servers offline, turning admin off fails. The toggle must then show checked
		// again.
		TestServers.online(false);
		m.findViewById(R.id.togglebutton).performClick();
		toast("设置失败");
		assertTrue(((ToggleButton) m.findViewById(R.id.togglebutton)).isChecked());
		TestServers.online(true);
		m.findViewById(R.id.rlResetPortrait).performClick();
		// Resetting asks for confirmation, and the member then counts as unregistered.
		assertEquals("确认要重置吗？", confirm());
		toast("重置成功");

		ExpandableListView list = adminList();
		TestServers.waitUntil(() -> group(list, 0).equals("未注册(共2人)"));
		// The member appears first in the unregistered group, moved to 市场部 and still shown as
		// admin.
		assertEquals("员工 13900001702 市场部 管理员", row(list, 0, 0));

		m.findViewById(R.id.rlDeleteEmployee).performClick();
		assertEquals("确认要删除该员工吗？", confirm());
		toast("删除成功");
		assertTrue(m.isFinishing());
		ExpandableListView after = adminList();
		// After the delete, only the admin remains: 1 unregistered and 0 registered.
		assertEquals("未注册(共1人)", group(after, 0));
		assertEquals("已注册(共0人)", group(after, 1));
	}

	@Test
	public void ownEntryIsNotResetNorDeletedAndMovesTheAccount() {
		AdminModifyInfoActivity m = open("管理员");
		assertTrue(((ToggleButton) m.findViewById(R.id.togglebutton)).isChecked());
		m.findViewById(R.id.rlResetPortrait).performClick();
		// For the admin's own entry, reset and delete show only a message and do nothing else.
		assertEquals("如需更改自己的头像，请到个人资料中操作", confirm());
		m.findViewById(R.id.rlDeleteEmployee).performClick();
		assertEquals("不能删除自己", confirm());
		assertFalse(m.isFinishing());

		moveToMarket(m);
		// Moving the admin's own entry also updates the departmentID in the local account.
		assertEquals(market, DataController.getAccount("departmentID", app));
		assertEquals("管理员 " + PHONE + " 市场部 管理员", row(adminList(), 0, 0));
	}
}
