/*
 * Posts a clock-in reminder notification when the current time matches one of four stored reminder
 * times. onCreate gets the NotificationManager and, on Android 8 or later, the "remind" channel;
 * each start then runs one PollingThread that checks the time once and exits. Times and on/off
 * flags come from the "alarm_record" preferences, with getCurrentTime and getRemindtime both
 * producing "H:mm" strings so they compare equal. Tapping the notification opens LoginActivity.
 */
package com.sensetime.facesign.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.sensetime.facesign.R;
import com.sensetime.facesign.ui.LoginActivity;

import java.util.Calendar;

public class PollingService extends Service {

    public static final String ACTION = "com.sensetime.facesign.util.PollingService";
    private NotificationManager nm;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        initNotifiManager();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Each start runs a single check on a new thread and does not repeat, so a reminder fires
        // only when the service is started during the matching minute.
        new PollingThread().start();
    }

    private void initNotifiManager() {
        nm = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // From Android 8 a notification is shown only on a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists has no further effect, so this can run on
            // every onCreate.
            nm.createNotificationChannel(new NotificationChannel("remind", "打卡提醒", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    private void showNotification() {
        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, "remind");
        notification.setSmallIcon(R.mipmap.ic_launcher);
        notification.setContentTitle("小睛打卡");
        notification.setContentText("打卡提醒");
        notification.setAutoCancel(true);

        notification.setDefaults(Notification.DEFAULT_ALL);

        Intent intent = new Intent(this, LoginActivity.class);
        // FLAG_IMMUTABLE is required for PendingIntents when targeting Android 12 or later.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK | PendingIntent.FLAG_IMMUTABLE);

        notification.setContentIntent(contentIntent);
        // The fixed ID 0 makes a new reminder replace any earlier one still shown.
        nm.notify(0, notification.build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    class PollingThread extends Thread {
        @Override
        public void run() {
            String time = getCurrentTime();
            // The else-if chain posts at most one notification per check; a slot whose time
            // matches but is switched off falls through to the next slot.
            if(time.equals(getRemindtime(Constants.REMIND_TIME_AM1,Constants.DEFAULT_REMIND_TIME_AM1)) && getRemindBoolean
                    (Constants.REMIND_BOOLEAN_AM1)) {
                showNotification();
            }
            else if(time.equals(getRemindtime(Constants.REMIND_TIME_AM2,Constants.DEFAULT_REMIND_TIME_AM2)) && getRemindBoolean
                    (Constants.REMIND_BOOLEAN_AM2)) {
                showNotification();
            }
            else if(time.equals(getRemindtime(Constants.REMIND_TIME_PM1,Constants.DEFAULT_REMIND_TIME_PM1)) && getRemindBoolean
                    (Constants.REMIND_BOOLEAN_PM1)) {
                showNotification();
            }
            else if(time.equals(getRemindtime(Constants.REMIND_TIME_PM2,Constants.DEFAULT_REMIND_TIME_PM2)) && getRemindBoolean
                    (Constants.REMIND_BOOLEAN_PM2)) {
                showNotification();
            }
        }
    }


    private String getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String currentTime;
        // Builds an H:mm string with the hour unpadded: 9:00 gives "9:00" (minute 0 plus "0"),
        // 9:05 gives "9:05", 14:30 gives "14:30".
        if (minute == 0) {
            currentTime = hour + ":" + minute + "0";
        }
        else if(minute < 10) {
            currentTime = hour + ":0" + minute;
        }
        else {
            currentTime = hour + ":" + minute;
        }
        return currentTime;
    }


    private String getRemindtime(String title, String defaultStr) {
        SharedPreferences sharedPreferences = getSharedPreferences(Constants
                .ALARM_RECORD_SHAREDPREFERENCES, MODE_PRIVATE);
        // The replace below pads a one-digit minute: "9:5" becomes "9:05", while "14:30" is left
        // as is because only a single trailing digit matches.
        String time = sharedPreferences.getString(title, defaultStr);
        // SignRemindActivity stores the minute unpadded ("9:5"); pad it like getCurrentTime.
        return time.replaceAll(":(\\d)$", ":0$1");
    }

    private Boolean getRemindBoolean(String title) {
        SharedPreferences sharedPreferences = getSharedPreferences(Constants
                .ALARM_RECORD_SHAREDPREFERENCES, MODE_PRIVATE);
        // A flag never stored counts as on, so each slot reminds at its default time until
        // switched off.
        boolean aBoolean = sharedPreferences.getBoolean(title ,true);
        return aBoolean;
    }
}
