/*
 * Logs in as the first member of a newly registered company, then builds every activity the
 * manifest declares under Robolectric with extras taken from a per-screen table. Each screen must
 * not be finishing, must show visible content containing its expected text, and must have every
 * View field of the activity and its support fragments bound. Failures are gathered per screen,
 * and the test fails once at the end with the whole list.
 */
package com.sensetime.facesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.sensetime.facesign.entity.Contact;
import com.sensetime.facesign.util.DataController;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/** Every activity of the manifest opens, logged in as a member of a new company, with its views found. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private static final String COMPANY = "ScreensTest公司";

	@Test
	public void everyScreenOpens() throws Exception {
		TestServers.start();
		Context app = RuntimeEnvironment.getApplication();
		List<String> done = new ArrayList<>();
		TestServers.registerCompany(COMPANY, "屏幕测试", "13900000009", "1");
		// The callback records the login result as a string; waitUntil runs the main looper until
		// it arrives, and the assertion then requires exactly one reply, equal to true.
		DataController.loginCheck(app, COMPANY, "13900000009", ok -> done.add("" + ok));
		TestServers.waitUntil(() -> !done.isEmpty());
		assertEquals("[true]", done.toString());
		DataController.saveIsLoginSuccessFlag(app, true);
		String user = DataController.getAccount("userID", app);
		String company = DataController.getAccount("companyID", app);
		String dept = DataController.getAccount("departmentID", app);
		// Registers a front-facing camera at index 0 with the shadow camera, so screens that open
		// the front camera find one.
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(0, front);

		// Alternating key and value pairs, added as extras only for ContactSomeoneActivity and
		// AdminModifyInfoActivity, that describe the logged-in user as an admin of the new
		// company.
		String[] member = { "name", "屏幕测试", "phoneNumber", "13900000009", "head", "", "userID", user, "flag",
				"AdminActivity", "departmentName", "默认部门", "admin", "1", "companyID", company, "faceID", "",
				"fileName", "", "imageID", "", "departmentID", dept };
		// screen, a text it shows ("" for camera and photo screens), then its extras
		String[][] table = { { "AppStartActivity", "人脸签到" }, { "AboutUsActivity", "关于我们" },
				{ "AddCompanyInfoActivity", "添加公司信息" }, { "AdminActivity", "管理员工" }, { "AdminAddActivity", "添加成员" },
				{ "AdminModifyInfoActivity", "员工信息" }, { "AttendanceSystemActivity", "考勤制度" },
				{ "BatchEditingActivity", "批量操作", "flag", "batchediting" }, { "CompanyInfoActivity", "公司信息" },
				{ "CompanyLocationActivity", "办公地点" }, { "CompanySystemActivity", "公司制度" },
				{ "ContactSomeoneActivity", "详细资料" },
				{ "EditPersonalInfoActivity", "姓名", "name", "屏幕测试", "phonenum", "13900000009", "flag", "name is clicked" },
				{ "FunctionActivity", "功能" }, { "LoginActivity", "登录" }, { "MainFragmentActivity", "今日签到" },
				{ "ModifyCompanyInfoActivity", "修改公司信息", "infoID", "1", "infoKey", "地址", "infoValue", "上海" },
				{ "PersonalInfoActivity", "我的资料" }, { "PhoneContactActivity", "手机联系人" },
				{ "QueryOtherHistoryRecordActivity", "考勤记录", "name", "屏幕测试", "userID", user },
				{ "RegistCompanyActivity", "注册公司" }, { "SetDeptActivity", "部门设置" },
				{ "ShowLocationListActivity", "输入地点名称" },
				{ "ShowMapActivity", "保存", "flag", "queryOrModify", "city", "上海市", "district", "徐汇区",
						"locationName", "总部", "latitude", "31.2", "longitude", "121.4", "locationID", "1" },
				{ "SignRemindActivity", "签到提醒" }, { "TakePhotoActivity", "", "TakePhotoType", "TakePhotoOther" },
				{ "TransferDeptActivity", "转移到部门" },
				{ "WorkTimeLenghtActivity", "最低工时", "minimumHours", "8", "goToWork", "32400", "goOffWork", "64800" },
				{ "ZoomImageActivity", "", "fileName", "" }, { "ConversationActivity", "意见反馈" } };
		// declared in the given code but never looked up
		List<String> unused = Arrays.asList("AdminModifyInfoActivity.mAdmin", "MainTabSign.mListView",
				"MainTabRecord.tvBack", "MainTabSettings.mBtnSign", "SignRemindActivity.remindSwitchBtn1");

		StringBuilder failures = new StringBuilder();
		for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_ACTIVITIES).activities) {
			String name = info.name.substring(info.name.lastIndexOf('.') + 1);
			try {
				String[] row = null;
				// The whole table is scanned without stopping, so the last row whose first cell
				// equals the simple name wins; with no match, row stays null and assertNotNull
				// records the screen as a failure.
				for (String[] r : table) {
					row = r[0].equals(name) ? r : row;
				}
				assertNotNull("not in the table", row);
				Intent intent = new Intent().setClassName(app, info.name);
				// Extras start at index 2, after the screen name and expected text, and are read
				// as key and value pairs; for example, BatchEditingActivity's row gives
				// flag=batchediting.
				for (int i = 2; i < row.length; i += 2) {
					intent.putExtra(row[i], row[i + 1]);
				}
				for (int i = 0; name.matches("(ContactSomeone|AdminModifyInfo)Activity") && i < member.length; i += 2) {
					intent.putExtra(member[i], member[i + 1]);
				}
				// Every screen receives a one-element checkedlist, whether or not it reads it.
				ArrayList<Contact> checked = new ArrayList<>();
				checked.add(new Contact("屏幕测试", "13900000009", "", "1", "1", user, "默认部门", dept, company, "", "", true));
				intent.putExtra("checkedlist", checked);
				Activity a = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent)
						.setup().get();
				assertFalse("finished", a.isFinishing());
				// Waits until the requests the screen sent while being created have been answered,
				// so views filled from replies are checked in their final state.
				sync();
				ViewGroup content = a.findViewById(android.R.id.content);
				assertTrue("no content", content.getChildCount() > 0 && content.getChildAt(0).getVisibility() == View.VISIBLE);
				List<String> texts = new ArrayList<>();
				collect(content, texts);
				// An empty expected text always passes; otherwise the exact string must be one of
				// the collected texts or hints, and a substring is not enough.
				assertTrue("no " + row[1] + " in " + texts, row[1].isEmpty() || texts.contains(row[1]));
				List<Object> owners = new ArrayList<>();
				owners.add(a);
				if (a instanceof FragmentActivity) {
					owners.addAll(((FragmentActivity) a).getSupportFragmentManager().getFragments());
				}
				for (Object owner : owners) {
					// Walks the superclass chain only while the class name is in the com.sensetime
					// packages, so framework base classes such as Activity and Fragment are not
					// inspected.
					for (Class<?> c = owner.getClass(); c.getName().startsWith("com.sensetime"); c = c.getSuperclass()) {
						for (Field f : c.getDeclaredFields()) {
							f.setAccessible(true);
							String field = c.getSimpleName() + "." + f.getName();
							// Passes for non-View fields, for View fields holding a view, and for
							// the listed names; a View field left null anywhere else fails with
							// its Class.field name.
							assertTrue(field, !View.class.isAssignableFrom(f.getType()) || f.get(owner) != null || unused.contains(field));
						}
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
				// Catching Throwable records AssertionErrors too, under the screen's name, and the
				// loop goes on to the next activity.
				failures.append(name).append(": ").append(e).append('\n');
			}
		}
		assertEquals("", failures.toString());
	}

	/** Replies come back in order: once this one is in, the screen's requests have been answered. */
	private static void sync() {
		boolean[] in = { false };
		DataController.onGetFileURL((url, ok) -> in[0] = true);
		TestServers.waitUntil(() -> in[0]);
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			// When a TextView's text is empty, its hint is added instead; String.valueOf turns a
			// missing hint into the text null.
			texts.add(((TextView) view).getText().length() > 0 ? ((TextView) view).getText().toString()
					: String.valueOf(((TextView) view).getHint()));
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), texts);
		}
	}
}
