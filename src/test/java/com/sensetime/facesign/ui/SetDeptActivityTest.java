/*
 * Robolectric tests of SetDeptActivity, the department list. Before each test, the fixture seeds a
 * company with two extra departments the first time it runs, logs in as the admin and waits for
 * the list rows. Helpers find a shown row by name, send a tap or a horizontal swipe to it, and
 * type a name into the open dialog. A tap opens the rename dialog; a left swipe reveals the row's
 * delete button. The tests check the added, renamed and deleted rows, their member counts and the
 * refusal toasts.
 */
package com.sensetime.facesign.ui;

import static com.sensetime.facesign.TestServers.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetDeptActivityTest {
	/**
	 * The company name includes the class name, which keeps it apart from companies other test
	 * classes register on the same servers.
	 */
	static final String COMPANY = "SetDeptActivityTest公司", PHONE = "13900001801";
	/**
	 * Kept static rather than per instance because JUnit creates a new test instance for each
	 * test; it stops the company being registered twice.
	 */
	static boolean seeded;
	private final Application app = RuntimeEnvironment.getApplication();
	private ListView list;

	/** The company's default department holds the admin; 空部门 is empty, 后勤部 has one member. */
	@Before
	public void logIn() throws Exception {
		TestServers.start();
		if (!seeded) {
			TestServers.registerCompany(COMPANY, "管理员", PHONE, "1");
			String companyID = DataController.getCompanyInfo(app, "companyID");
			await(done -> DataController.onAddDepartment(companyID, "空部门", ok -> done.run()));
			await(done -> DataController.onAddDepartment(companyID, "后勤部", ok -> done.run()));
			// Index 2 is taken to be 后勤部, the third department after the default one and 空部门,
			// which receives the only non-admin member.
			await(done -> DataController.onListDepartment(companyID, l -> DataController.addMember("后勤", "13900001802",
					companyID, l.get(2).get("departmentID"), "0", ok -> done.run())));
			seeded = true;
		}
		// Logs in before every test, seeded or not, so the stored account belongs to this company.
		await(done -> DataController.loginCheck(app, COMPANY, PHONE, ok -> done.run()));
		list = Robolectric.buildActivity(SetDeptActivity.class).setup().get().findViewById(R.id.deptListView);
		// Rows arrive asynchronously; the tests begin only once some are shown.
		TestServers.waitUntil(() -> list.getChildCount() > 0);
	}

	/** The shown row of a department, or null. */
	private View row(String name) {
		// Runs pending UI work first, so a rename or delete that just finished is reflected in the
		// attached child views scanned below.
		ShadowLooper.idleMainLooper();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (text(list.getChildAt(i), R.id.deptNameItem).equals(name)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** A finger down at x = from and up at x = to: a tap, or a swipe that shows the delete button. */
	private static void touch(View row, float from, float to) {
		// Both events use time 0 and y = 10. Going from 100 to 100 is a tap. Going from 300 to 60
		// moves 240 pixels left, which is the swipe.
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 10, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to, 10, 0));
		ShadowLooper.idleMainLooper();
	}

	/** Types a name into the dialog that is open now and confirms it. */
	private static void enter(String name) {
		// The dialog's custom view is the EditText the screen supplied, prefilled with the current
		// name when renaming.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText(name);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static void toast(String text) {
		TestServers.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void addRenameDelete() {
		list.getRootView().findViewById(R.id.addDept).performClick();
		enter("销售部");
		toast("部门添加成功!");
		TestServers.waitUntil(() -> row("销售部") != null);
		// A new department starts with no members.
		assertEquals("共0人", text(row("销售部"), R.id.totalNum));

		touch(row("销售部"), 100, 100);
		AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("修改部门名称", shadowOf(rename).getTitle());
		assertEquals("销售部", ((EditText) shadowOf(rename).getView()).getText().toString());
		enter("市场部");
		toast("更新成功！");
		assertTrue(row("销售部") == null && row("市场部") != null);

		View delete = row("市场部").findViewById(R.id.item_delete);
		// The delete view is looked up before the swipe, which only changes its visibility.
		touch(row("市场部"), 300, 60);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		toast("删除成功！");
		assertEquals(null, row("市场部"));
		// With 市场部 gone, the default department still holds only the admin.
		assertEquals("共1人", text(row("默认部门"), R.id.totalNum));
	}

	@Test
	public void refusalsAndCountsAfterDelete() {
		list.getRootView().findViewById(R.id.addDept).performClick();
		// A name of spaces only counts as empty, and a leading space does not make 后勤部 a new name.
		enter("  ");
		assertEquals("部门名称不能为空！", ShadowToast.getTextOfLatestToast());
		list.getRootView().findViewById(R.id.addDept).performClick();
		enter(" 后勤部");
		assertEquals("部门名称不能相同,请重新输入！", ShadowToast.getTextOfLatestToast());
		touch(row("后勤部"), 100, 100);
		enter("");
		assertEquals("部门名称不能为空！", ShadowToast.getTextOfLatestToast());

		// 后勤部 still has a member, so its delete is refused; the empty 空部门 is deleted.
		touch(row("后勤部"), 300, 60);
		row("后勤部").findViewById(R.id.item_delete).performClick();
		toast("请将该部门里的员工移除再删除!");
		touch(row("空部门"), 300, 60);
		row("空部门").findViewById(R.id.item_delete).performClick();
		toast("删除成功！");
		// Only 默认部门 and 后勤部 remain.
		assertEquals(2, list.getChildCount());
		assertEquals("共1人", text(row("后勤部"), R.id.totalNum));
	}
}
