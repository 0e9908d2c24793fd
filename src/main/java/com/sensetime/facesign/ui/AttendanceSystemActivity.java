/*
 * Shows the company's attendance rule, which is a start time, an end time and a minimum work
 * length, and lets an account whose stored "admin" value is "1" change the two times. onResume
 * loads the rule through DataController and fills both the hour and minute views and the
 * hour_on/minute_on/hour_off/minute_off fields. A time picked in showTimePicker is sent back with
 * DataController.onUpdateCompanyRule, together with the other time (read from its text views) and
 * the current minimum length. Times travel as strings of seconds past midnight, so 08:30 becomes
 * "30600". The minimum length is edited in WorkTimeLenghtActivity, and the reload in onResume is
 * what shows a change made there.
 */
package com.sensetime.facesign.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensetime.facesign.R;
import com.sensetime.facesign.util.Constants;
import com.sensetime.facesign.util.DataController;
import com.sensetime.facesign.util.ToastUtil;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 考勤规则的界面
 */
public class AttendanceSystemActivity extends FragmentActivity implements View.OnClickListener {

    private ImageView                      mImgArrow;

    private TextView                       mTexBack;
    /**
     * 上班的时间布局
     */
    private RelativeLayout                 mGoToWorkLayout;
    /**
     * 下班的时间布局
     */
    private RelativeLayout                 mGoOffWorkLayout;
    private RelativeLayout                 mWorkTimeLengthLayout;

    /**
     * These views also serve as the source of the other time whenever one time is saved, so they
     * must hold plain numbers; padded ("08") or unpadded ("8") both parse.
     */
    private TextView                       mTexHourGoToWork, mTexMinuteGoToWork, mTexHourGoOffWork,
            mTexMinuteGoOffWork;
    /**
     * 打卡的有效时间
     */
    private TextView                       mTexWorkLengthTime;
    /**
     * 公司的ID
     */
    private String                         mStrCompanyID;
    /**
     * 时间的选择控件
     */
    private TimePickerDialog               dialog;
    private Calendar                       calendar;
    private SimpleDateFormat               formatter;
    /**
     * 上班时间和下班的时间的那个小时那分钟
     */
    private int hour_on, minute_on, hour_off, minute_off;
    /**
     * 公司规则的说明
     */
    private TextView                       mTexNote, mTexNote2;
    /**
     * 上班的时间和下班的时间存进数据库的值
     */
    private long                           time_gotowork, time_gooffwork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_system);

        mImgArrow = (ImageView) findViewById(R.id.arrow);
        mImgArrow.setOnClickListener(this);

        mTexBack = (TextView) findViewById(R.id.back);
        mTexBack.setOnClickListener(this);

        mTexHourGoToWork = (TextView) findViewById(R.id.hour_gotowork);
        mTexMinuteGoToWork = (TextView) findViewById(R.id.minute_gotowork);
        mTexHourGoOffWork = (TextView) findViewById(R.id.hour_gooffwork);
        mTexMinuteGoOffWork = (TextView) findViewById(R.id.minute_gooffwork);
        mTexWorkLengthTime = (TextView) findViewById(R.id.content3);

        mTexNote = (TextView) findViewById(R.id.note);
        mTexNote2 = (TextView) findViewById(R.id.note2);

        // The company ID is read once here, and every load and update on this screen is keyed by
        // it.
        mStrCompanyID = DataController.getAccount("companyID", this);

        mGoToWorkLayout = (RelativeLayout) findViewById(R.id.gotowork);
        mGoOffWorkLayout = (RelativeLayout) findViewById(R.id.gooffwork);
        mWorkTimeLengthLayout = (RelativeLayout) findViewById(R.id.worktimelength);
        // Only an account whose stored "admin" value equals "1" gets the note and clickable rows.
        // For anyone else the three rows are made unclickable, so the rule is read-only.
        if ((DataController.getAccount("admin", this)).equals("1")) {
            mTexNote.setVisibility(View.VISIBLE);
            mGoToWorkLayout.setOnClickListener(this);
            mGoOffWorkLayout.setOnClickListener(this);
            mWorkTimeLengthLayout.setOnClickListener(this);
        } else {
            mGoToWorkLayout.setClickable(false);
            mGoOffWorkLayout.setClickable(false);
            mWorkTimeLengthLayout.setClickable(false);
        }
        formatter = new SimpleDateFormat("HH:mm");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回键
            case R.id.arrow:
            case R.id.back:
                finish();
                break;
            // 开始上班
            case R.id.gotowork:

                // Each row passes its own pair of text views and a flag. The flag alone decides
                // which branch of showTimePicker runs and which time is replaced.
                showTimePicker(mTexHourGoToWork, mTexMinuteGoToWork, "goToWork");
                break;
            // 下班
            case R.id.gooffwork:
                showTimePicker(mTexHourGoOffWork, mTexMinuteGoOffWork, "goOffWork");
                break;
            // 时间的有效长度
            case R.id.worktimelength:
                // The work-length screen gets the displayed minimum length (possibly 关闭) and both
                // times in seconds from the last loaded or confirmed fields; for example, 18:00
                // gives "64800". The fields stay 0 until the load in onResume has returned.
                Intent intent = new Intent();
                intent.putExtra("minimumHours", mTexWorkLengthTime.getText().toString());
                intent.putExtra("goToWork", (hour_on * 3600 + minute_on * 60) + "");
                intent.putExtra("goOffWork", (hour_off * 3600 + minute_off * 60) + "");
                intent.setClass(AttendanceSystemActivity.this, WorkTimeLenghtActivity.class);
                startActivity(intent);
                break;

        }
    }

    /**
     * 显示时间选择控件
     */
    private void showTimePicker(final TextView hourView, final TextView minuteView, final String flag) {
        // The two branches differ only in which time is replaced, which fields are updated on
        // success and the tag used to show the dialog.
        if (flag.equals("goToWork")) {
            TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
                    // The chosen hour and minute are kept in finals so the callback below can copy
                    // them into hour_on and minute_on only after the update reports success. A
                    // failed save leaves the fields, and therefore the picker's next starting
                    // time, unchanged.
                    final int mHour=hourOfDay;
                    final int mMintute=minute;
                    String tempminute;
                    // The minute is zero-padded to two digits: 0 gives "00", 7 gives "07" and 45
                    // gives "45". The hour is shown unpadded here, unlike in onResume, which pads
                    // it.
                    if (minute == 0) {
                        tempminute = "00";
                    } else if (minute < 10) {
                        tempminute = "0" + minute;
                    } else {
                        tempminute = minute + "";
                    }
                    // The views change before the update returns, so a later save of the other
                    // time reads this value back from them.
                    hourView.setText(hourOfDay + "");
                    minuteView.setText(tempminute);

                    if (flag.equals("goToWork")) {
                        // For 9:15 this gives 9*3600 + 15*60 = 33300. The end time is rebuilt from
                        // its text views, and a padded "08" parses the same as "8".
                        time_gotowork = hourOfDay * 3600 + minute * 60;
                        time_gooffwork = Integer.parseInt(mTexHourGoOffWork.getText().toString())
                                * 3600
                                + Integer.parseInt(mTexMinuteGoOffWork.getText().toString()) * 60;
                        // Sends both times together with the current minimum length ("0" while it
                        // shows 关闭), so every save rewrites the whole rule.
                        DataController
                                .onUpdateCompanyRule(
                                        mStrCompanyID,
                                        time_gotowork + "",
                                        time_gooffwork + "",
                                        minimumHoursToSend(),
                                        new DataController.UpdateCompanyRuleCallBack() {

                                            @Override
                                            public void onUpdateCompanyRule(boolean success) {
                                                if (success) {
                                                    ToastUtil.showToast(AttendanceSystemActivity.this,
                                                            "修改成功");
                                                    hour_on = mHour;
                                                    minute_on = mMintute;
                                                } else {
                                                    ToastUtil.showToast(AttendanceSystemActivity.this,
                                                            "修改失败");
                                                }
                                            }
                                        });
                    }
                }
            }, hour_on, minute_on, false, false);
            // The picker opened above starts at hour_on and minute_on, the last loaded or
            // confirmed start time. The tag names the dialog fragment in the support fragment
            // manager.
            timePickerDialog.show(getSupportFragmentManager(), "goToWork");
        } else if (flag.equals("goOffWork")) {
            // This mirrors the start-time branch: it replaces the end time, reads the start time
            // back from its text views and updates hour_off and minute_off on success.
            TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
                    final int mHour=hourOfDay;
                    final int mMintute=minute;
                    String tempminute;
                    if (minute == 0) {
                        tempminute = "00";
                    } else if (minute < 10) {
                        tempminute = "0" + minute;
                    } else {
                        tempminute = minute + "";
                    }
                    hourView.setText(hourOfDay + "");
                    minuteView.setText(tempminute);
                    if (flag.equals("goOffWork")) {
                        // For 18:30 this gives 18*3600 + 30*60 = 66600.
                        time_gooffwork = hourOfDay * 3600 + minute * 60;
                        time_gotowork = Integer.parseInt(mTexHourGoToWork.getText().toString())
                                * 3600 + Integer.parseInt(mTexMinuteGoToWork.getText().toString()) * 60;
                        DataController
                                .onUpdateCompanyRule(
                                        mStrCompanyID,
                                        time_gotowork + "",
                                        time_gooffwork + "",
                                        minimumHoursToSend(),
                                        new DataController.UpdateCompanyRuleCallBack() {

                                            @Override
                                            public void onUpdateCompanyRule(boolean success) {
                                                if (success) {
                                                    ToastUtil.showToast(AttendanceSystemActivity.this,
                                                            "修改成功");
                                                    hour_off=mHour;
                                                    minute_off=mMintute;
                                                } else {
                                                    ToastUtil.showToast(AttendanceSystemActivity.this,
                                                            "修改失败");
                                                }
                                            }
                                        });
                    }
                }
            }, hour_off, minute_off, false, false);
            timePickerDialog.show(getSupportFragmentManager(), "goOffWork");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so a change saved in
        // WorkTimeLenghtActivity is picked up on returning. Only the first entry of ruleList is
        // read.
        DataController.onSelectCompanyRule(mStrCompanyID,
                new DataController.SelectCompanyRuleCallBack() {
                    @Override
                    public void onSelectCompanyRule(List<HashMap<String, String>> ruleList) {
                        // The stored goToWork string is parsed as a long and split by
                        // Constants.getHour and Constants.getMinite into text, which is then
                        // parsed back to ints. These fields feed the pickers and the work-length
                        // intent.
                        hour_on = Integer.parseInt(Constants.getHour(Long.parseLong(ruleList.get(0)
                                .get("goToWork"))));
                        minute_on = Integer.parseInt(Constants.getMinite(Long.parseLong(ruleList.get(
                                0).get("goToWork"))));
                        // 判断该时间是否小于10
                        mTexHourGoToWork.setText((hour_on < 10) ? ("0" + String.valueOf(hour_on))
                                : String.valueOf(hour_on));
                        mTexMinuteGoToWork.setText((minute_on < 10) ? ("0" + String
                                .valueOf(minute_on)) : String.valueOf(minute_on));

                        hour_off = Integer.parseInt(Constants.getHour(Long.parseLong(ruleList
                                .get(0).get("goOffWork"))));
                        minute_off = Integer.parseInt(Constants.getMinite(Long.parseLong(ruleList
                                .get(0).get("goOffWork"))));
                        // 判断该时间是否小于10
                        mTexHourGoOffWork.setText((hour_off < 10) ? ("0" + String.valueOf(hour_off))
                                : String.valueOf(hour_off));
                        mTexMinuteGoOffWork.setText((minute_off < 10) ? ("0" + String
                                .valueOf(minute_off)) : String.valueOf(minute_off));
                        // 打卡的时间长度
                        String mStrToogleButtonState = Constants.getToogleButtonState(AttendanceSystemActivity.this, "tooglebuttonstate", "true");
                        // A toggle state other than "true" forces 关闭 whatever the rule holds; the
                        // state defaults to "true" when none is stored. Otherwise a stored
                        // minimumHours of "0" shows 关闭, any other value is shown as it is, and the
                        // second note is visible only in that last case.
                        if ("true".equals(mStrToogleButtonState)) {
                            if ("0".equals(ruleList.get(0).get("minimumHours"))) {
                                mTexWorkLengthTime.setText("关闭");
                                mTexNote2.setVisibility(View.GONE);
                            } else {
                                mTexWorkLengthTime.setText(ruleList.get(0).get("minimumHours"));
                                mTexNote2.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mTexWorkLengthTime.setText("关闭");
                            mTexNote2.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /** The minimum length as the rule takes it: "0" while it shows 关闭. */
    private String minimumHoursToSend() {
        // For example, "2" is sent as "2", while 关闭 becomes "0", which matches how onResume maps
        // "0" to 关闭.
        String text = mTexWorkLengthTime.getText().toString();
        return "关闭".equals(text) ? "0" : text;
    }
}
