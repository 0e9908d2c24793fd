/*
 * Covers four admin screens under Robolectric: batch transfer between departments, company info
 * entries, adding a member from the phone's address book, and company map locations. Each test
 * registers its own company through logIn and then checks results both on screen and through
 * DataController queries. Screens are chained by hand. next pops the intent that the previous
 * screen started, and that intent builds the following activity. Lists are reloaded by pause and
 * resume, and asynchronous changes are observed with TestServers.waitUntil or by waiting for a
 * toast.
 */
package com.sensetime.facesign.ui;

import static com.sensetime.facesign.TestServers.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.sensetime.facesign.R;
import com.sensetime.facesign.TestServers;
import com.sensetime.facesign.entity.Contact;
import com.sensetime.facesign.util.DataController;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Admin screens with lists: transfer, company info, phone contacts, company locations. */
@RunWith(RobolectricTestRunner.class)
public class AdminListsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * This is set by logIn from local company info after registration. Later DataController
	 * queries in the same test use it.
	 */
	private String companyID;

	/** A new company whose admin is logged in. */
	private void logIn(String company, String phone) throws Exception {
		TestServers.start();
		// The "1" flag registers the contact as the company's admin.
		TestServers.registerCompany(company, "管理员", phone, "1");
		companyID = DataController.getCompanyInfo(app, "companyID");
		await(done -> DataController.loginCheck(app, company, phone, ok -> done.run()));
	}

	private List<HashMap<String, String>> users() {
		// The holder array carries the callback's list out. The cast on return is unchecked.
		Object[] users = { null };
		await(done -> DataController.getUserList(companyID, l -> { users[0] = l; done.run(); }));
		return (List<HashMap<String, String>>) users[0];
	}

	private Intent next(Class<?> screen) {
		// getNextStartedActivity removes the intent it returns, so each call consumes one started
		// activity. The assertion fails if the wrong screen was started.
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static View row(ListView list, int position) {
		// Passing a null convertView makes the adapter build a new row each time.
		return list.getAdapter().getView(position, null, list);
	}

	private static void confirm() {
		// This presses the positive button of the most recent dialog. It throws if no dialog has
		// been shown.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void batchEditingMovesMembersToAnotherDepartment() throws Exception {
		logIn("转移测试公司", "13900000501");
		// Right after login, the departmentID in company info is the default department, which
		// both members join.
		String first = DataController.getCompanyInfo(app, "departmentID");
		await(done -> DataController.onAddDepartment(companyID, "销售部", ok -> done.run()));
		await(done -> DataController.onAddDepartment(companyID, "空部门", ok -> done.run()));
		await(done -> DataController.addMember("甲", "13900000502", companyID, first, "0", ok -> done.run()));
		await(done -> DataController.addMember("乙", "13900000503", companyID, first, "0", ok -> done.run()));

		// The "flag" extra is set to "batchediting" for this screen.
		Intent batch = new Intent(app, BatchEditingActivity.class).putExtra("flag", "batchediting");
		ActivityController<BatchEditingActivity> bc = Robolectric.buildActivity(BatchEditingActivity.class, batch).setup();
		Activity b = bc.get();
		ExpandableListView contacts = (ExpandableListView) b.findViewById(R.id.expandableListView);
		TestServers.waitUntil(() -> contacts.getExpandableListAdapter() != null);
		// a check made before the list reloads on resume is dropped with it
		contacts.performItemClick(null, 1, 0);
		ExpandableListAdapter before = contacts.getExpandableListAdapter();
		bc.pause().resume();
		// The test waits for a different adapter instance, not just a non-null one, so the checks
		// below land on the reloaded list.
		TestServers.waitUntil(() -> contacts.getExpandableListAdapter() != before);
		// This checks every child of group 0 except the admin. Only 甲 and 乙 are picked, so a count
		// of 2 shows that the earlier check did not carry over.
		for (int c = 0; c < contacts.getExpandableListAdapter().getChildrenCount(0); c++) {
			if (!((Contact) contacts.getExpandableListAdapter().getChild(0, c)).getName().equals("管理员")) {
				contacts.performItemClick(null,
						contacts.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, c)), 0);
			}
		}
		assertEquals("2", text(b.getWindow().getDecorView(), R.id.checkedNumber));
		b.findViewById(R.id.transfer).performClick();

		TransferDeptActivity t = Robolectric.buildActivity(TransferDeptActivity.class, next(TransferDeptActivity.class))
				.setup().get();
		ListView depts = (ListView) t.findViewById(R.id.deptListView);
		// Three drawn rows are expected: the default department, 销售部 and 空部门.
		TestServers.waitUntil(() -> depts.getChildCount() == 3);
		// a long press on 空部门 shows its delete button and opens no transfer; deleted, it leaves the list
		View empty = depts.getChildAt(2);
		// The latest dialog is remembered so the later equality check proves the long press opened
		// no transfer confirmation.
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		// The touch goes down at time 0 and the looper is advanced one second. The touch then
		// comes up at 1000 ms, which holds the press long enough to count as a long press.
		empty.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		empty.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, empty.findViewById(R.id.item_delete).getVisibility());
		assertEquals(shown, ShadowAlertDialog.getLatestAlertDialog());
		empty.findViewById(R.id.item_delete).performClick();
		TestServers.waitUntil(() -> "删除成功!".equals(ShadowToast.getTextOfLatestToast()));
		// Only two departments remain once 空部门 is deleted.
		assertEquals(2, depts.getAdapter().getCount());
		View sales = row(depts, 1);
		assertEquals("销售部", text(sales, R.id.deptNameItem));
		assertEquals("共0人", text(sales, R.id.totalNum));
		// The default department counts three people: the admin, 甲 and 乙.
		assertEquals("共3人", text(row(depts, 0), R.id.totalNum));
		sales.performClick();
		// Tapping 销售部 asks for confirmation. Accepting it runs the transfer, after which the
		// screen finishes.
		confirm();
		TestServers.waitUntil(t::isFinishing);
		assertEquals("转移成功", ShadowToast.getTextOfLatestToast());
		// A finished transfer starts AdminActivity, and next asserts exactly that.
		next(AdminActivity.class);
		String[] salesID = { null };
		// With 空部门 gone, index 1 of the department list is taken as 销售部.
		await(done -> DataController.onListDepartment(companyID, l -> { salesID[0] = l.get(1).get("departmentID"); done.run(); }));
		for (Map<String, String> u : users()) {
			// The user's name is the failure message. The admin stays in the first department and
			// everyone else must be in 销售部.
			assertEquals(u.get("name"), u.get("name").equals("管理员") ? first : salesID[0], u.get("departmentID"));
		}
	}

	@Test
	public void companyInfoIsListedAddedAndModified() throws Exception {
		logIn("信息测试公司", "13900000511");
		ActivityController<CompanyInfoActivity> c = Robolectric.buildActivity(CompanyInfoActivity.class).setup();
		ListView list = (ListView) c.get().findViewById(R.id.listview);
		TestServers.waitUntil(() -> list.getAdapter() != null);
		// A new company starts with no info entries.
		assertEquals(0, list.getAdapter().getCount());

		c.get().findViewById(R.id.add).performClick();
		Activity add = Robolectric.buildActivity(AddCompanyInfoActivity.class, next(AddCompanyInfoActivity.class))
				.setup().get();
		((EditText) add.findViewById(R.id.title)).setText("地址");
		((EditText) add.findViewById(R.id.content)).setText("上海市徐汇区");
		add.findViewById(R.id.save).performClick();
		TestServers.waitUntil(add::isFinishing);
		// Resuming reloads the list so the saved entry shows up.
		c.pause().resume();
		TestServers.waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("地址", text(row(list, 0), R.id.title));
		assertEquals("上海市徐汇区", text(row(list, 0), R.id.content));

		// Tapping an entry opens the modify screen, which is prefilled with that entry's title.
		list.performItemClick(row(list, 0), 0, 0);
		Activity modify = Robolectric.buildActivity(ModifyCompanyInfoActivity.class,
				next(ModifyCompanyInfoActivity.class)).setup().get();
		assertEquals("地址", text(modify.getWindow().getDecorView(), R.id.title));
		((EditText) modify.findViewById(R.id.content)).setText("上海市静安区");
		modify.findViewById(R.id.save).performClick();
		TestServers.waitUntil(modify::isFinishing);
		c.pause().resume();
		TestServers.waitUntil(() -> text(row(list, 0), R.id.content).equals("上海市静安区"));
	}

	/** The phone's address book: one person. */
	public static class Contacts extends ContentProvider {
		/**
		 * Returning true marks the provider as loaded.
		 */
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] columns, String s, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(columns);
			c.addRow(new Object[] { "赵六", "139 0000 0519" });
			return c;
		}
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String s, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String s, String[] args) { return 0; }
	}

	@Test
	public void phoneContactIsAddedAsMember() throws Exception {
		logIn("通讯录测试公司", "13900000521");
		// Registering under ContactsContract.AUTHORITY routes the screen's contact queries to this
		// provider.
		Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
		Activity admin = Robolectric.buildActivity(AdminAddActivity.class).setup().get();
		admin.findViewById(R.id.addMoreContact).performClick();
		Activity a = Robolectric.buildActivity(PhoneContactActivity.class, next(PhoneContactActivity.class))
				.setup().get();
		ListView list = (ListView) a.findViewById(R.id.contactListView);
		assertEquals(1, list.getAdapter().getCount());
		View row = row(list, 0);
		assertEquals("赵六", text(row, R.id.name));
		row.findViewById(R.id.addContact).performClick();
		// The button text changes once the server has added the contact.
		TestServers.waitUntil(() -> text(row, R.id.addContact).equals("已添加"));
		assertEquals("添加成功!", ShadowToast.getTextOfLatestToast());
		// Rebinding the same row must keep the added state and leave the button unclickable.
		list.getAdapter().getView(0, row, list); // the view bound again, as after a scroll
		assertEquals("已添加", text(row, R.id.addContact));
		assertFalse(row.findViewById(R.id.addContact).isClickable());
		boolean added = false;
		for (Map<String, String> u : users()) {
			// Spaces must be gone from the stored phone: "139 0000 0519" is expected as
			// 13900000519. The |= accumulates a match over all users.
			added |= u.get("name").equals("赵六") && u.get("phoneNumber").equals("13900000519");
		}
		assertTrue(added);
	}

	@Test
	public void companyLocationIsAddedAndDeleted() throws Exception {
		logIn("地点测试公司", "13900000531");
		ActivityController<CompanyLocationActivity> c = Robolectric.buildActivity(CompanyLocationActivity.class).setup();
		ListView list = (ListView) c.get().findViewById(R.id.listview);
		TestServers.waitUntil(() -> list.getAdapter() != null);
		assertEquals(0, list.getAdapter().getCount());

		c.get().findViewById(R.id.add).performClick();
		Activity search = Robolectric.buildActivity(ShowLocationListActivity.class,
				next(ShowLocationListActivity.class)).setup().get();
		((EditText) search.findViewById(R.id.searchkey)).setText("人民广场");
		ListView places = (ListView) search.findViewById(R.id.listView);
		// Results come from an asynchronous search, so the test waits for the adapter before
		// reading the first row.
		TestServers.waitUntil(() -> places.getAdapter() != null);
		View place = row(places, 0);
		assertEquals("人民广场", text(place, R.id.locationName));
		assertEquals("上海市", text(place, R.id.city));
		places.performItemClick(place, 0, 0);
		Activity map = Robolectric.buildActivity(ShowMapActivity.class, next(ShowMapActivity.class)).setup().get();
		// The marker becomes visible once the map has placed the chosen location.
		TestServers.waitUntil(() -> map.findViewById(R.id.textMarker).getVisibility() == View.VISIBLE);
		map.findViewById(R.id.save).performClick();
		TestServers.waitUntil(map::isFinishing);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

		c.pause().resume();
		TestServers.waitUntil(() -> list.getAdapter().getCount() == 1);
		// contains is used for the name, while the city must match exactly.
		assertTrue(text(row(list, 0), R.id.locationName).contains("人民广场"));
		assertEquals("上海市", text(row(list, 0), R.id.city));
		// moved on the map: saved at the new centre
		list.performItemClick(row(list, 0), 0, 0);
		Activity edit = Robolectric.buildActivity(ShowMapActivity.class, next(ShowMapActivity.class)).setup().get();
		TestServers.waitUntil(() -> edit.findViewById(R.id.textMarker).getVisibility() == View.VISIBLE);
		((MapView) edit.findViewById(R.id.mapView)).getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(31.5, 121.5)));
		// The search box shows the centre with six decimals, for example 31.5 becomes "31.500000".
		TestServers.waitUntil(() -> text(edit.getWindow().getDecorView(), R.id.searchkey).equals("31.500000,121.500000"));
		edit.findViewById(R.id.save).performClick();
		TestServers.waitUntil(edit::isFinishing);
		await(done -> DataController.onSelectCompanyLocation(companyID, (l, ok) -> {
			// The stored location is read back and must hold the moved centre, not the searched
			// place.
			assertEquals("31.500000 121.500000", l.get(0).get("latitude") + " " + l.get(0).get("longitude"));
			done.run();
		}));
		// The long-click listener is called directly with row 0 to start deletion.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
		confirm();
		TestServers.waitUntil(() -> list.getAdapter().getCount() == 0);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// The server must hold no locations after the delete, not just the list.
		await(done -> DataController.onSelectCompanyLocation(companyID, (l, ok) -> {
			assertEquals(0, l.size());
			done.run();
		}));
	}
}
