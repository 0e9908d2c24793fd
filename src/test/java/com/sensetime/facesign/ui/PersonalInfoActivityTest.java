/*
 * Robolectric tests of PersonalInfoActivity, the screen showing the logged-in member's name,
 * phone, company and portrait. The edit helper drives EditPersonalInfoActivity and passes its
 * result back only when that screen finished. The portrait helper hands a generated photo back
 * from the camera screen. Each test checks three places: the screen, the stored account through
 * DataController, and the server's member record through serverMember. Reopening the screen
 * confirms that a change was kept or refused.
 */
package com.sensetime.facesign.ui;

import static com.sensetime.facesign.ui.MainFragmentActivityTest.FACE;
import static com.sensetime.facesign.ui.MainFragmentActivityTest.OTHER;
import static com.sensetime.facesign.ui.MainFragmentActivityTest.serverMember;
import static com.sensetime.facesign.ui.MainFragmentActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import com.sensetime.facesign.R;
import com.sensetime.facesign.TestServers;
import com.sensetime.facesign.util.Constants;
import com.sensetime.facesign.util.DataController;
import java.util.function.IntBinaryOperator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {
	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The department label is the last thing filled from the server, so once it reads 默认部门 the
	 * rest of the screen is treated as loaded.
	 */
	PersonalInfoActivity open() {
		PersonalInfoActivity a = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		TestServers.waitUntil(() -> text(v(a), R.id.department).equals("默认部门"));
		return a;
	}

	/**
	 * Uses the decor view so that text() searches the whole window.
	 */
	static View v(PersonalInfoActivity a) {
		return a.getWindow().getDecorView();
	}

	/** Edits the field the row opens (name or phone) and saves; returns the edit screen. */
	EditPersonalInfoActivity edit(PersonalInfoActivity a, int row, int field, String value, String toast) {
		// Resetting first makes sure the awaited toast comes from this save, not from an earlier
		// one.
		ShadowToast.reset();
		a.findViewById(row).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		EditPersonalInfoActivity e = Robolectric.buildActivity(EditPersonalInfoActivity.class, intent).setup().get();
		((EditText) e.findViewById(field)).setText(value);
		e.findViewById(R.id.save).performClick();
		TestServers.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
		// A refused save leaves the edit screen open. Only a finished screen has a result to pass
		// back, imitating onActivityResult on the info screen.
		if (e.isFinishing()) {
			shadowOf(a).receiveResult(intent, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
		}
		return e;
	}

	/** A photo through the camera screen the portrait row opens, handed back; waits for the toast. */
	void portrait(PersonalInfoActivity a, IntBinaryOperator face, String toast) {
		ShadowToast.reset();
		a.findViewById(R.id.ChangeHead).performClick();
		Intent camera = shadowOf(app).getNextStartedActivity();
		// The portrait row opens the camera in its TakePhotoOther mode.
		assertEquals("TakePhotoOther", camera.getStringExtra("TakePhotoType"));
		// Builds a photo drawn by the face operator and returns it to the info screen as the
		// camera's result.
		MainFragmentActivityTest.handBack(a, camera, MainFragmentActivityTest.photo(camera, face));
		TestServers.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** My data shown; name and phone edited there and on the server. */
	@Test
	public void showAndEditNameAndPhone() throws Exception {
		MainFragmentActivityTest.logIn("13900001001");
		PersonalInfoActivity a = open();
		// These values are the defaults that logIn creates for the phone: 成员 plus the phone
		// number, the phone itself, and 公司 plus the phone number.
		assertEquals("成员13900001001 13900001001 公司13900001001", text(v(a), R.id.MyName) + " "
				+ text(v(a), R.id.MyPhone) + " " + text(v(a), R.id.myCompany));

		edit(a, R.id.rlName, R.id.name, "新名字", "修改成功");
		edit(a, R.id.rlPhoneNum, R.id.phonenum, "13900001011", "修改成功");
		assertEquals("新名字 13900001011", text(v(a), R.id.MyName) + " " + text(v(a), R.id.MyPhone));
		assertEquals("新名字 13900001011", serverMember().get("name") + " " + serverMember().get("phoneNumber"));
		// A fresh screen reloads everything, so this shows the edits were kept, not just
		// displayed.
		PersonalInfoActivity again = open();
		assertEquals("新名字 13900001011", text(v(again), R.id.MyName) + " " + text(v(again), R.id.MyPhone));
	}

	/** A phone the server refuses (a colleague's) is kept neither there nor here. */
	@Test
	public void refusedPhoneNotKept() throws Exception {
		MainFragmentActivityTest.logIn("13900001002");
		// A colleague already holds 13900001012, so the server is expected to refuse that phone
		// for this member.
		TestServers.await(done -> DataController.addMember("同事", "13900001012", DataController.getAccount("companyID",
				app), DataController.getAccount("departmentID", app), "0", ok -> done.run()));
		PersonalInfoActivity a = open();
		// The edit screen stays open after a refusal, so no result reaches the info screen.
		assertFalse(edit(a, R.id.rlPhoneNum, R.id.phonenum, "13900001012", "修改失败").isFinishing());

		assertEquals("13900001002", serverMember().get("phoneNumber"));
		assertEquals("13900001002", text(v(open()), R.id.MyPhone));
	}

	/**
	 * The first portrait is registered as the face (not one that can't be uploaded or shows
	 * none); a later one must be the same face.
	 */
	@Test
	public void changePortrait() throws Exception {
		MainFragmentActivityTest.logIn("13900001003");
		PersonalInfoActivity a = open();
		// With the servers offline, even a real face cannot be uploaded.
		TestServers.online(false);
		portrait(a, FACE, "更换头像失败");
		TestServers.online(true);
		ShadowToast.reset();
		a.findViewById(R.id.ChangeHead).performClick();
		// A flat photo holding no face is handed back directly, without the camera helper, and
		// must also fail.
		shadowOf(a).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, MainFragmentActivityTest.flatPhoto());
		TestServers.waitUntil(() -> "更换头像失败".equals(ShadowToast.getTextOfLatestToast()));
		portrait(a, FACE, "更换头像成功");
		// Only this first successful portrait registers a face, so faceID must now be non-empty
		// and must match the server's copy.
		String faceID = DataController.getAccount("faceID", app), fileName = DataController.getAccount("fileName", app);
		assertNotEquals("", faceID);
		assertEquals(faceID, serverMember().get("faceID"));
		assertTrue(((ImageView) a.findViewById(R.id.MyHead)).getDrawable() instanceof BitmapDrawable);

		// A second photo of the same face replaces the stored file name but is expected to keep it
		// matched to the server.
		portrait(a, FACE, "更换头像成功");
		assertNotEquals(fileName, DataController.getAccount("fileName", app));
		assertEquals(DataController.getAccount("fileName", app), serverMember().get("fileName"));
		faceID = DataController.getAccount("faceID", app);
		fileName = DataController.getAccount("fileName", app);

		// A different face is refused; faceID and fileName must be unchanged both locally and on
		// the server.
		portrait(a, OTHER, "好像不是本人哦！");
		assertEquals(faceID + fileName, DataController.getAccount("faceID", app) + DataController.getAccount("fileName", app));
		assertEquals(faceID + fileName, serverMember().get("faceID") + serverMember().get("fileName"));
	}

	/** Logging out clears the account and starts over at the splash. */
	@Test
	public void logOut() throws Exception {
		MainFragmentActivityTest.logIn("13900001004");
		PersonalInfoActivity a = open();
		a.findViewById(R.id.SignOut).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the work posted by the dialog's positive button run before the started activity is
		// checked.
		ShadowLooper.idleMainLooper();

		Intent start = shadowOf(app).getNextStartedActivity();
		assertEquals(AppStartActivity.class.getName(), start.getComponent().getClassName());
		// NEW_TASK together with CLEAR_TASK starts the splash on an emptied back stack.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, start.getFlags());
		assertTrue(a.isFinishing());
		assertFalse(DataController.getIsLoginSuccessFlag(Constants.ISLOGINSUCCESS, app));
		// The concatenation is empty only if both userID and faceID were cleared.
		assertEquals("", DataController.getAccount("userID", app) + DataController.getAccount("faceID", app));
	}
}
