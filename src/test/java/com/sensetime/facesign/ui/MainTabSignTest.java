/*
 * Robolectric tests of the main screen's first tab, which shows today's sign records. Each test
 * logs in, seeds the test servers through DataController and then builds MainFragmentActivity. The
 * `sign` and `place` helpers block until the server answers, so the records exist before the
 * activity loads them. Because the tab fills itself asynchronously, each test waits for one shown
 * value before asserting the rest. The first test also follows a record's photo into
 * ZoomImageActivity and checks that it is the uploaded bitmap.
 */
package com.sensetime.facesign.ui;

import static com.sensetime.facesign.ui.MainFragmentActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import com.sensetime.facesign.R;
import com.sensetime.facesign.TestServers;
import com.sensetime.facesign.util.DataController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTabSignTest {
	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Adds a sign record for the stored userID at the given time and coordinates, then blocks
	 * until the callback runs, whatever its result.
	 */
	void sign(String fileName, String dateSign, String lat, String lng) {
		TestServers.await(done -> DataController.onAddOnlineSignCallBack(DataController.getAccount("userID", app),
				fileName, dateSign, "0", lat, lng, ok -> done.run()));
	}

	/**
	 * Registers a named location of the stored company at the given coordinates; records signed
	 * near it are grouped under its name on the tab.
	 */
	void place(String name, String lat, String lng) {
		TestServers.await(done -> DataController.onAddCompanyLocation(DataController.getAccount("companyID", app),
				"上海市", "徐汇区", name, lat, lng, (id, ok) -> done.run()));
	}

	/** Today's records by place, their count and time; a record's photo opens zoomed. */
	@Test
	public void todaysRecordsByPlaceAndPhotoZoomed() throws Exception {
		MainFragmentActivityTest.logIn("13900000701");
		place("甲大厦", "31.2", "121.5");
		place("乙广场", "31.3", "121.6");
		// The 30x40 size makes the photo recognizable later: the zoom screen is expected to show a
		// bitmap of exactly this width and height.
		Bitmap photo = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
		// A one-element array lets the upload callback hand back the server's file name, which
		// every record below then refers to.
		String[] file = { null };
		TestServers.await(done -> DataController.onUploadFileToServer(app, photo, (url, name, ok) -> {
			file[0] = name;
			done.run();
		}));
		// Four records fall into two groups, and the fifth, at(1, 23, 0), is expected to be left
		// out of today's count. 甲大厦 runs from 00:10 to 01:10, which gives 1时0分. 乙广场 runs from
		// 01:20 to 02:50, which gives 1时30分. Together they total 2时30分. The points 31.31 and 31.29
		// are not the location's exact 31.3, yet they are still counted at 乙广场.
		sign(file[0], MainTabRecordTest.at(0, 0, 10), "31.2", "121.5");
		sign(file[0], MainTabRecordTest.at(0, 1, 10), "31.2", "121.5");
		sign(file[0], MainTabRecordTest.at(0, 1, 20), "31.31", "121.6");
		sign(file[0], MainTabRecordTest.at(0, 2, 50), "31.29", "121.6");
		sign(file[0], MainTabRecordTest.at(1, 23, 0), "31.2", "121.5");

		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		View tab = main.findViewById(R.id.firstsign);
		// The count is the last value waited for; once it reads 4, the totals and the list are
		// asserted as already filled.
		TestServers.waitUntil(() -> text(tab, R.id.number).equals("4"));
		assertEquals("2时30分", text(tab, R.id.totalworktime));
		assertEquals(View.GONE, main.findViewById(R.id.bg_no_record).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.bg_no_regist).getVisibility());
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.todaySignRecord);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(2, adapter.getGroupCount());
		// Group 0 is 甲大厦 and group 1 is 乙广场, in the order the locations were added.
		View place = adapter.getGroupView(0, false, null, list);
		assertEquals("甲大厦 2 1时0分", text(place, R.id.signLocationName) + " " + text(place, R.id.number) + " "
				+ text(place, R.id.timelength));
		place = adapter.getGroupView(1, true, null, list);
		assertEquals("乙广场 2 1时30分", text(place, R.id.signLocationName) + " " + text(place, R.id.number) + " "
				+ text(place, R.id.timelength));
		// Counts the adapter's data-change notifications from here on, so binding the children
		// below can be checked for side effects.
		int[] changes = MainTabContactsTest.changes(adapter);
		adapter.getChildView(1, 0, false, null, list);
		// Child 1 of group 1 is the later 乙广场 record, whose time is shown as 02:50.
		View record = adapter.getChildView(1, 1, true, null, list);
		assertEquals("02:50", text(record, R.id.signTime));
		assertEquals(0, changes[0]); // binding the first and the last record changes no data

		// Tapping the photo name only starts ZoomImageActivity; the test then builds that activity
		// from the captured intent itself.
		record.findViewById(R.id.signFileName).performClick();
		Intent zoom = shadowOf(app).getNextStartedActivity();
		assertEquals(ZoomImageActivity.class.getName(), zoom.getComponent().getClassName());
		ImageView image = (ImageView) Robolectric.buildActivity(ZoomImageActivity.class, zoom).setup().get()
				.findViewById(R.id.zoomImage);
		// The image loads asynchronously. Width 30 and height 40 show it is the uploaded bitmap,
		// not a placeholder.
		TestServers.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 30);
		assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
	}

	/** With a face and nothing signed today (yesterday aside): 0 times, no time, the no-record picture. */
	@Test
	public void nothingSignedToday() throws Exception {
		MainFragmentActivityTest.logIn("13900000702");
		// A record at(1, 10, 0), which the test comment treats as yesterday's, must not count for
		// today.
		sign("old.jpg", MainTabRecordTest.at(1, 10, 0), "31.2", "121.5");
		// A stored face file name is what lets bg_no_regist stay hidden, as asserted at the end.
		DataController.updateAccount(app, "img", "face", "head.jpg");

		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		View tab = main.findViewById(R.id.firstsign);
		// Waits on the total, since the empty tab fills in asynchronously like the full one.
		TestServers.waitUntil(() -> text(tab, R.id.totalworktime).equals("0时0分"));
		assertEquals("0", text(tab, R.id.number));
		assertEquals(0, ((ExpandableListView) main.findViewById(R.id.todaySignRecord)).getExpandableListAdapter().getGroupCount());
		assertEquals(View.VISIBLE, main.findViewById(R.id.bg_no_record).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.bg_no_regist).getVisibility());
	}
}
