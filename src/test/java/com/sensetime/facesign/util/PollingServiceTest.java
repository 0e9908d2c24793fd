/*
 * Robolectric test that PollingService posts a notification for a reminder that is due. It writes
 * two enabled reminder times into the alarm_record preferences, one for the current minute and one
 * for the next. It then expects exactly one notification, with the text 打卡提醒, posted to a
 * notification channel that exists.
 */
package com.sensetime.facesign.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.sensetime.facesign.TestServers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PollingServiceTest {

	@Test
	public void dueReminderPostsNotification() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Stored as SignRemindActivity stores them ("H:m"); this minute and the next, should it turn.
		Calendar now = Calendar.getInstance();
		Calendar next = (Calendar) now.clone();
		// The second reminder covers a minute that turns over before the service checks, so one of
		// the two is due either way.
		next.add(Calendar.MINUTE, 1);
		context.getSharedPreferences("alarm_record", Context.MODE_PRIVATE).edit()
				.putString("remind_time_am1", now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE))
				.putString("remind_time_am2", next.get(Calendar.HOUR_OF_DAY) + ":" + next.get(Calendar.MINUTE))
				.putBoolean("remind_boolean_am1", true).putBoolean("remind_boolean_am2", true).commit();

		// Exactly one notification is expected within 5000 ms, even though two reminders are
		// enabled.
		assertEquals(1, TestServers.notified(5000));
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("打卡提醒", shadowOf(notification).getContentText());
		// The channel must have been created, not just named in the notification.
		assertNotNull(nm.getNotificationChannel(notification.getChannelId()));
	}
}
