/*
 * Lets the user view and edit up to four sign-in reminders, in slots named AM1, AM2, PM1 and PM2,
 * each with a time, a title and an on/off toggle. Each time the activity resumes, it asks
 * DataController for the user's reminder list, fills the slots in list order and hides the rows it
 * has no entry for. Toggling a slot or picking a new time sends that slot's full record back
 * through DataController.onUpdateRemind. Only a successful reply commits the new time to the slot
 * fields and to the "alarm_record" preferences. onCreate must run before onResume because the
 * callbacks write into views and toggles found there.
 */
package com.sensetime.facesign.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sensetime.facesign.R;
import com.sensetime.facesign.util.Constants;
import com.sensetime.facesign.util.DataController;
import com.sensetime.facesign.util.PollingService;
import com.sensetime.facesign.util.PollingUtils;
import com.sensetime.facesign.util.ToastUtil;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Each slot's state is spread over parallel fields sharing the suffix AM1, AM2, PM1 or PM2. The
 * toggle listeners, the picker branches and the loading branches all hard-code which suffix they
 * touch, so a change to one slot must be repeated for the other three.
 */
public class SignRemindActivity extends FragmentActivity implements View.OnClickListener {

	Calendar calendar ;
	private TimePickerDialog dialog;
	private TextView hour_remindAM1,hour_remindAM2,hour_remindPM1,hour_remindPM2;
	private TextView minute_remindAM1,minute_remindAM2,minute_remindPM1,minute_remindPM2;
	private TextView mBackTextView,mTexRemindTitleAM1,mTexRemindTitleAM2,mTexRemindTitlePM1,mTexRemindTitlePM2;
	private ImageView arrow_left;
	private Switch remindSwitchBtn1;
	private LinearLayout mTwoLayout,mThreeLayout,mFourLayout,mFirstLayout,AM1Layout,AM2Layout,PM1Layout,PM2Layout;
	private ToggleButton mToggleBtn1,mToggleBtn2,mToggleBtn3,mToggleBtn4;

	/**
	 * The hour and minute fields hold each slot's committed time. They are set when reminders load
	 * and after a successful picker update, and the toggle listeners and the picker's starting
	 * position both read them. They start at 0 until a list entry fills them.
	 */
	private int hourAM1,hourAM2,hourPM1,hourPM2,minuteAM1,minuteAM2,minutePM1,minutePM2;

	/**
	 * These strings are copied from the server maps in onResume and sent back on every update.
	 * Only the availability value and the time change on the client. A slot with no list entry
	 * keeps null here, and that null is what gets sent.
	 */
	private String mStrRemindID_AM1, mStrRemindTitle_AM1;
	private String mStrRemindMessage_AM1, mStrRemindAvailable_AM1;
	private String mStrWeekendRemind_AM1;
	private String mStrRemindID_AM2, mStrRemindTitle_AM2;
	private String mStrRemindMessage_AM2, mStrRemindAvailable_AM2;
	private String mStrWeekendRemind_AM2;
	private String mStrRemindID_PM1, mStrRemindTitle_PM1;
	private String mStrRemindMessage_PM1, mStrRemindAvailable_PM1;
	private String mStrWeekendRemind_PM1;
	private String mStrRemindID_PM2, mStrRemindTitle_PM2;
	private String mStrRemindMessage_PM2, mStrRemindAvailable_PM2;
	private String mStrWeekendRemind_PM2;

	
	/**
	 * Finds every view and attaches the listeners, but loads no data; the first fill happens in
	 * onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_remind);
		mFirstLayout = (LinearLayout) findViewById(R.id.first);
		mTwoLayout = (LinearLayout) findViewById(R.id.two);
		mThreeLayout = (LinearLayout) findViewById(R.id.three);
		mFourLayout = (LinearLayout) findViewById(R.id.four);
		hour_remindAM1 = (TextView) findViewById(R.id.hour_remindAM1);
		minute_remindAM1 = (TextView) findViewById(R.id.minute_remindAM1);
    	mTexRemindTitleAM1 = (TextView) findViewById(R.id.remindTitleAM1);
    	AM1Layout = (LinearLayout) findViewById(R.id.AM1Layout);
		// Clicking a whole slot row, not just its digits, opens the time picker for that slot
		// through onClick.
		AM1Layout.setOnClickListener(this);
		hour_remindAM2 = (TextView) findViewById(R.id.hour_remindAM2);
		minute_remindAM2 = (TextView) findViewById(R.id.minute_remindAM2);
    	mTexRemindTitleAM2 = (TextView) findViewById(R.id.remindTitleAM2);
    	AM2Layout = (LinearLayout) findViewById(R.id.AM2Layout);
    	AM2Layout.setOnClickListener(this);
		hour_remindPM1 = (TextView) findViewById(R.id.hour_remindPM1);
		minute_remindPM1 = (TextView) findViewById(R.id.minute_remindPM1);
    	mTexRemindTitlePM1 = (TextView) findViewById(R.id.remindTitlePM1);
    	PM1Layout = (LinearLayout) findViewById(R.id.PM1Layout);
    	PM1Layout.setOnClickListener(this);

		hour_remindPM2 = (TextView) findViewById(R.id.hour_remindPM2);
		minute_remindPM2 = (TextView) findViewById(R.id.minute_remindPM2);
    	mTexRemindTitlePM2 = (TextView) findViewById(R.id.remindTitlePM2);
    	PM2Layout = (LinearLayout) findViewById(R.id.PM2Layout);
    	PM2Layout.setOnClickListener(this);

        mBackTextView = (TextView) findViewById(R.id.back);
        mBackTextView.setOnClickListener(this);
		arrow_left = (ImageView)findViewById(R.id.arrow);
		arrow_left.setOnClickListener(this);

		// The checked state of each toggle maps to the matching slot's availability field, "1"
		// when checked and "0" when not.
		mToggleBtn1 = (ToggleButton) findViewById(R.id.toggleBtn1);
		mToggleBtn2 = (ToggleButton) findViewById(R.id.toggleBtn2);
		mToggleBtn3 = (ToggleButton) findViewById(R.id.toggleBtn3);
		mToggleBtn4 = (ToggleButton) findViewById(R.id.toggleBtn4);

		// The boolean preference is written before the network call, so it follows the toggle even
		// if the server update fails. The server then receives the slot's current committed time
		// with the new availability.
		mToggleBtn1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				setRemindBoolean("remind_boolean_am1", isChecked);
				if (isChecked) {
					mStrRemindAvailable_AM1 = "1";
				}else{
					mStrRemindAvailable_AM1 = "0";
				}
				// remind time is sent as seconds since midnight
				long time = hourAM1 * 3600 + minuteAM1 * 60;
				// A worked case: a committed 8:30 sends "30600", since 8 * 3600 + 30 * 60 = 28800
				// + 1800. The other fields go back exactly as they were loaded.
				DataController.onUpdateRemind(mStrRemindID_AM1, time + "",
						mStrRemindTitle_AM1, mStrRemindMessage_AM1,
						mStrRemindAvailable_AM1, mStrWeekendRemind_AM1,
						new DataController.UpdateRemindCallBack() {

							@Override
							public void onUpdateRemind(boolean success) {
								if (success) {
									ToastUtil.showToast(SignRemindActivity.this, "更改成功");
									// The time is stored unpadded as hour + ":" + minute, so 8:05
									// is saved as "8:5". A failed update shows nothing and writes
									// no time.
									setRemindTime("remind_time_am1",hourAM1+":"+minuteAM1);
								}
							}
						});
			}
			
		});
		// This follows the same steps as the AM1 toggle, but for the AM2 fields and the
		// "remind_boolean_am2" and "remind_time_am2" keys.
		mToggleBtn2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				setRemindBoolean("remind_boolean_am2", isChecked);
				if (isChecked) {
					mStrRemindAvailable_AM2 = "1";
				}else{
					mStrRemindAvailable_AM2 = "0";
				}
				long time = hourAM2 * 3600 + minuteAM2 * 60;
				DataController.onUpdateRemind(mStrRemindID_AM2, time + "",
						mStrRemindTitle_AM2, mStrRemindMessage_AM2,
						mStrRemindAvailable_AM2, mStrWeekendRemind_AM2,
						new DataController.UpdateRemindCallBack() {

							@Override
							public void onUpdateRemind(boolean success) {
								if (success) {
									ToastUtil.showToast(SignRemindActivity.this, "更改成功");
									setRemindTime("remind_time_am2",hourAM2+":"+minuteAM2);
								}
							}
						});
			}
			
		});
		// This follows the same steps as the AM1 toggle, but for the PM1 fields and the "_pm1"
		// preference keys.
		mToggleBtn3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				setRemindBoolean("remind_boolean_pm1", isChecked);
				if (isChecked) {
					mStrRemindAvailable_PM1 = "1";
				}else{
					mStrRemindAvailable_PM1 = "0";
				}
				long time = hourPM1 * 3600 + minutePM1 * 60;
				DataController.onUpdateRemind(mStrRemindID_PM1, time + "",
						mStrRemindTitle_PM1, mStrRemindMessage_PM1,
						mStrRemindAvailable_PM1, mStrWeekendRemind_PM1,
						new DataController.UpdateRemindCallBack() {

							@Override
							public void onUpdateRemind(boolean success) {
								if (success) {
									ToastUtil.showToast(SignRemindActivity.this, "更改成功");
									setRemindTime("remind_time_pm1",hourPM1+":"+minutePM1);
								}
							}
						});
			}
			
		});
		// This follows the same steps as the AM1 toggle, but for the PM2 fields and the "_pm2"
		// preference keys.
		mToggleBtn4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				setRemindBoolean("remind_boolean_pm2", isChecked);
				if (isChecked) {
					mStrRemindAvailable_PM2 = "1";
				}else{
					mStrRemindAvailable_PM2 = "0";
				}
				long time = hourPM2 * 3600 + minutePM2 * 60;
				DataController.onUpdateRemind(mStrRemindID_PM2, time + "",
						mStrRemindTitle_PM2, mStrRemindMessage_PM2,
						mStrRemindAvailable_PM2, mStrWeekendRemind_PM2,
						new DataController.UpdateRemindCallBack() {

							@Override
							public void onUpdateRemind(boolean success) {
								if (success) {
									ToastUtil.showToast(SignRemindActivity.this, "更改成功");
									setRemindTime("remind_time_pm2",hourPM2+":"+minutePM2);
								}
							}
						});
			}
			
		});
		// The polling service starts each time the activity is created, with the value 60, the
		// PollingService class and its fully qualified name as the action string.
		PollingUtils.startPollingService(this, 60, PollingService.class, "com.sensetime.facesign.util.PollingService");
	}

	/**
	 * The arrow and the back text both close the screen. Each slot row opens the picker with its
	 * own hour view, minute view and flag, and showTimePicker uses that flag to choose which
	 * slot's fields to update.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.arrow:
			finish();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.AM1Layout:
			showTimePicker(hour_remindAM1,minute_remindAM1,"remind_time_am1");
			break;
		case R.id.AM2Layout:
			showTimePicker(hour_remindAM2,minute_remindAM2,"remind_time_am2");
			break;
		case R.id.PM1Layout:
			showTimePicker(hour_remindPM1,minute_remindPM1,"remind_time_pm1");
			break;
		case R.id.PM2Layout:
			showTimePicker(hour_remindPM2,minute_remindPM2,"remind_time_pm2");
			break;
		default:
			break;
		}
	}
	/**
	 * Starts the given activity class with an explicit intent and no extras.
	 */
	public void turnActivity(Class c){
		Intent i = new Intent();
		i.setClass(this, c);
		startActivity(i);
	}

	/**
	 * The flag chooses one of four nearly identical branches, one per slot. A flag that matches
	 * none of them shows no dialog. The hour and minute views are passed in, while the slot's data
	 * fields are named directly inside each branch.
	 */
	private void showTimePicker(final TextView hourView,final TextView minuteView,final String flag){
		if ("remind_time_am1".equals(flag)) {
			// The picker opens at the slot's committed time, which is 0:00 if nothing has loaded
			// for that slot.
			TimePickerDialog dialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {

						@Override
						public void onTimeSet(RadialPickerLayout view, int hour, int minute) {
							final int mHour = hour;
							final int mMintute = minute;
							String tempminute;
							// Minutes and hours are padded to two digits for display, so minute 7
							// shows "07" and hour 0 shows "00"; values of 10 and up are shown as
							// they are.
							if(minute==0){
								tempminute = "00";
							}else if(minute<10){
								tempminute = "0"+minute;
							}else{
								tempminute =  ""+minute;
							}
							String temphour;
							if(hour==0){
								temphour = "00";
							}else if(hour<10){
								temphour = "0"+hour;
							}else{
								temphour =  ""+hour;
							}
							// The views change before the server answers. After a failed update
							// they show the picked time, while hourAM1, minuteAM1 and the stored
							// preference still hold the old one.
							hourView.setText(temphour);
							minuteView.setText(tempminute);
							
							// A worked case: picking 14:05 sends "50700", since 14 * 3600 + 5 * 60
							// = 50400 + 300.
							long time = hour * 3600 + minute * 60;
							// This branch is only reached with the "remind_time_am1" flag, so this
							// check always passes here.
							if("remind_time_am1".equals(flag)){
								DataController.onUpdateRemind(mStrRemindID_AM1, time + "",
										mStrRemindTitle_AM1, mStrRemindMessage_AM1,
										mStrRemindAvailable_AM1, mStrWeekendRemind_AM1,
										new DataController.UpdateRemindCallBack() {

											@Override
											public void onUpdateRemind(boolean success) {
												// Only on success are the picked values copied into
												// the slot fields and saved. Later toggle updates
												// then send the new time.
												if (success) {
													ToastUtil.showToast(SignRemindActivity.this, "更改成功");
													hourAM1 = mHour;
													minuteAM1 = mMintute;
													setRemindTime("remind_time_am1",hourAM1+":"+minuteAM1);
												}
											}
										});
							}
						}
					}, hourAM1, minuteAM1, false, false);
			// The dialog is shown through the support fragment manager, tagged with the slot's
			// flag.
			dialog.show(getSupportFragmentManager(), "remind_time_am1");
		}else if ("remind_time_am2".equals(flag)) {
			// The AM2 branch repeats the AM1 steps with the AM2 fields and the "remind_time_am2"
			// key.
			TimePickerDialog dialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {

						@Override
						public void onTimeSet(RadialPickerLayout view, int hour, int minute) {
							final int mHour = hour;
							final int mMintute = minute;
							String tempminute;
							if(minute==0){
								tempminute = "00";
							}else if(minute<10){
								tempminute = "0"+minute;
							}else{
								tempminute =  ""+minute;
							}
							String temphour;
							if(hour==0){
								temphour = "00";
							}else if(hour<10){
								temphour = "0"+hour;
							}else{
								temphour =  ""+hour;
							}
							hourView.setText(temphour);
							minuteView.setText(tempminute);
							
							long time = hour * 3600 + minute * 60;
							if("remind_time_am2".equals(flag)){
								DataController.onUpdateRemind(mStrRemindID_AM2, time + "",
										mStrRemindTitle_AM2, mStrRemindMessage_AM2,
										mStrRemindAvailable_AM2, mStrWeekendRemind_AM2,
										new DataController.UpdateRemindCallBack() {

											@Override
											public void onUpdateRemind(boolean success) {
												if (success) {
													ToastUtil.showToast(SignRemindActivity.this, "更改成功");
													hourAM2 = mHour;
													minuteAM2 = mMintute;
													setRemindTime("remind_time_am2",hourAM2+":"+minuteAM2);
												}
											}
										});
							}
						}
					}, hourAM2, minuteAM2, false, false);
			dialog.show(getSupportFragmentManager(), "remind_time_am2");
		}else if ("remind_time_pm1".equals(flag)) {
			// The PM1 branch repeats the AM1 steps with the PM1 fields and the "remind_time_pm1"
			// key.
			TimePickerDialog dialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {

						@Override
						public void onTimeSet(RadialPickerLayout view, int hour, int minute) {
							final int mHour = hour;
							final int mMintute = minute;
							String tempminute;
							if(minute==0){
								tempminute = "00";
							}else if(minute<10){
								tempminute = "0"+minute;
							}else{
								tempminute =  ""+minute;
							}
							String temphour;
							if(hour==0){
								temphour = "00";
							}else if(hour<10){
								temphour = "0"+hour;
							}else{
								temphour =  ""+hour;
							}
							hourView.setText(temphour);
							minuteView.setText(tempminute);
							
							long time = hour * 3600 + minute * 60;
							if("remind_time_pm1".equals(flag)){
								DataController.onUpdateRemind(mStrRemindID_PM1, time + "",
										mStrRemindTitle_PM1, mStrRemindMessage_PM1,
										mStrRemindAvailable_PM1, mStrWeekendRemind_PM1,
										new DataController.UpdateRemindCallBack() {

											@Override
											public void onUpdateRemind(boolean success) {
												if (success) {
													ToastUtil.showToast(SignRemindActivity.this, "更改成功");
													hourPM1 = mHour;
													minutePM1 = mMintute;
													setRemindTime("remind_time_pm1",hourPM1+":"+minutePM1);
												}
											}
										});
							}
						}
					}, hourPM1, minutePM1, false, false);
			dialog.show(getSupportFragmentManager(), "remind_time_pm1");
		}else if ("remind_time_pm2".equals(flag)) {
			// The PM2 branch repeats the AM1 steps with the PM2 fields and the "remind_time_pm2"
			// key.
			TimePickerDialog dialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {

						@Override
						public void onTimeSet(RadialPickerLayout view, int hour, int minute) {
							final int mHour = hour;
							final int mMintute = minute;
							String tempminute;
							if(minute==0){
								tempminute = "00";
							}else if(minute<10){
								tempminute = "0"+minute;
							}else{
								tempminute =  ""+minute;
							}
							String temphour;
							if(hour==0){
								temphour = "00";
							}else if(hour<10){
								temphour = "0"+hour;
							}else{
								temphour =  ""+hour;
							}
							hourView.setText(temphour);
							minuteView.setText(tempminute);
							
							long time = hour * 3600 + minute * 60;
							if("remind_time_pm2".equals(flag)){
								DataController.onUpdateRemind(mStrRemindID_PM2, time + "",
										mStrRemindTitle_PM2, mStrRemindMessage_PM2,
										mStrRemindAvailable_PM2, mStrWeekendRemind_PM2,
										new DataController.UpdateRemindCallBack() {

											@Override
											public void onUpdateRemind(boolean success) {
												if (success) {
													ToastUtil.showToast(SignRemindActivity.this, "更改成功");
													hourPM2 = mHour;
													minutePM2 = mMintute;
													setRemindTime("remind_time_pm2",hourPM2+":"+minutePM2);
												}
											}
										});
							}
						}
					}, hourPM2, minutePM2, false, false);
			dialog.show(getSupportFragmentManager(), "remind_time_pm2");
		}
	}
	
	/**
	 * Writes one string into the private "alarm_record" preferences. commit() writes synchronously
	 * on the calling thread, and its boolean result is ignored.
	 */
	private void setRemindTime(String key,String value){
		SharedPreferences sharedPreferences = getSharedPreferences("alarm_record",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	/**
	 * Writes one boolean into the same "alarm_record" file used for the times, keyed
	 * "remind_boolean_" plus the slot suffix. It also uses a synchronous commit().
	 */
	private void setRemindBoolean(String key,Boolean value){
		SharedPreferences sharedPreferences = getSharedPreferences("alarm_record",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}		
	
	/**
	 * Reads a boolean from "alarm_record" and returns the given default when the key is absent.
	 */
	private boolean getRemindBoolean(String key,boolean defaultVaule){
		SharedPreferences sharedPreferences = getSharedPreferences("alarm_record",
				MODE_PRIVATE);
		boolean s = sharedPreferences.getBoolean(key, defaultVaule);
		return s;
	}

	/**
	 * Only calls through to the framework; there is no cleanup of the polling service or of
	 * pending callbacks here.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Only calls through to the framework.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Reloads reminders on every resume, so returning to this screen replaces the slot fields and
	 * views with server data.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The user ID comes from DataController's stored account under "userID" and is passed on
		// to the reminder query unchanged.
		String mStrUserID = DataController.getAccount("userID", this);
		DataController.onSelectRemind(mStrUserID, new DataController.SelectRemindCallBack() {

			@Override
			public void onSelectRemind(
					List<HashMap<String, String>> remindList) {
				// List entries fill the slots in order: index 0 is AM1, 1 is AM2, 2 is PM1 and 3
				// is PM2. An empty list only shows a toast. A list with more than four entries
				// matches no branch, so the fields keep their earlier values.
				if (remindList.size() == 0) {
					ToastUtil.showToast(SignRemindActivity.this,"数据为空");
				} else if (remindList.size() == 1) {
					mStrRemindID_AM1 = remindList.get(0).get("remindID");
					mStrRemindTitle_AM1 = remindList.get(0).get("remindTitle");
					mStrRemindMessage_AM1 = remindList.get(0).get("remindMessage");
					mStrRemindAvailable_AM1 = remindList.get(0).get("remindAvailable");
					mStrWeekendRemind_AM1 = remindList.get(0).get("weekendRemind");
					// remindTime is parsed as a long before Constants turns it into hour and
					// minute strings. A missing or non-numeric value makes Long.parseLong or
					// Integer.parseInt throw NumberFormatException inside this callback.
					hourAM1 = Integer.parseInt(Constants.getHour(Long
									.parseLong(remindList.get(0).get("remindTime"))));
					minuteAM1 = Integer.parseInt(Constants.getMinite(Long
							.parseLong(remindList.get(0).get("remindTime"))));
					// Hour and minute are padded to two digits here as in the picker, so 9 shows
					// "09".
					hour_remindAM1.setText(hourAM1 < 10 ? "0"+String.valueOf(hourAM1) : String.valueOf(hourAM1));
					minute_remindAM1.setText(minuteAM1 < 10 ? "0"+String.valueOf(minuteAM1) : String.valueOf(minuteAM1));
					mTexRemindTitleAM1.setText(remindList.get(0).get("remindTitle"));
					// With one entry, the rows for slots two to four are hidden. Visibility is
					// only ever set to GONE in this code, so a row hidden by a shorter list stays
					// hidden for the life of this activity.
					mTwoLayout.setVisibility(View.GONE);
					mThreeLayout.setVisibility(View.GONE);
					mFourLayout.setVisibility(View.GONE);
				} else if (remindList.size() == 2) {
					mStrRemindID_AM1 = remindList.get(0).get("remindID");
					mStrRemindTitle_AM1 = remindList.get(0).get("remindTitle");
					mStrRemindMessage_AM1 = remindList.get(0).get("remindMessage");
					mStrRemindAvailable_AM1 = remindList.get(0).get("remindAvailable");
					mStrWeekendRemind_AM1 = remindList.get(0).get("weekendRemind");
					hourAM1 = Integer.parseInt(Constants.getHour(Long
							.parseLong(remindList.get(0).get("remindTime"))));
					minuteAM1 = Integer.parseInt(Constants.getMinite(Long
							.parseLong(remindList.get(0).get("remindTime"))));
					hour_remindAM1.setText(hourAM1 < 10 ? "0"+String.valueOf(hourAM1) : String.valueOf(hourAM1));
					minute_remindAM1.setText(minuteAM1 < 10 ? "0"+String.valueOf(minuteAM1) : String.valueOf(minuteAM1));
					mTexRemindTitleAM1.setText(remindList.get(0).get("remindTitle"));

					mStrRemindID_AM2 = remindList.get(1).get("remindID");
					mStrRemindTitle_AM2 = remindList.get(1).get("remindTitle");
					mStrRemindMessage_AM2 = remindList.get(1).get("remindMessage");
					mStrRemindAvailable_AM2 = remindList.get(1).get("remindAvailable");
					mStrWeekendRemind_AM2 = remindList.get(1).get("weekendRemind");
					hourAM2 = Integer.parseInt(Constants.getHour(Long
							.parseLong(remindList.get(1).get("remindTime"))));
					minuteAM2 = Integer.parseInt(Constants.getMinite(Long
							.parseLong(remindList.get(1).get("remindTime"))));
					hour_remindAM2.setText(hourAM2 < 10 ? "0"+String.valueOf(hourAM2) : String.valueOf(hourAM2));
					minute_remindAM2.setText(minuteAM2 < 10 ? "0"+String.valueOf(minuteAM2) : String.valueOf(minuteAM2));
					mTexRemindTitleAM2.setText(remindList.get(1).get("remindTitle"));
					mThreeLayout.setVisibility(View.GONE);
					mFourLayout.setVisibility(View.GONE);
				}else if (remindList.size() == 3) {
					mStrRemindID_AM1 = remindList.get(0).get("remindID");
					mStrRemindTitle_AM1 = remindList.get(0).get("remindTitle");
					mStrRemindMessage_AM1 = remindList.get(0).get("remindMessage");
					mStrRemindAvailable_AM1 = remindList.get(0).get("remindAvailable");
					mStrWeekendRemind_AM1 = remindList.get(0).get("weekendRemind");
					hourAM1 = Integer.parseInt(Constants.getHour(Long
							.parseLong(remindList.get(0).get("remindTime"))));
					minuteAM1 = Integer.parseInt(Constants.getMinite(Long
							.parseLong(remindList.get(0).get("remindTime"))));
					hour_remindAM1.setText(hourAM1 < 10 ? "0"+String.valueOf(hourAM1) : String.valueOf(hourAM1));
					minute_remindAM1.setText(minuteAM1 < 10 ? "0"+String.valueOf(minuteAM1) : String.valueOf(minuteAM1));
					mTexRemindTitleAM1.setText(remindList.get(0).get("remindTitle"));

					mStrRemindID_AM2 = remindList.get(1).get("remindID");
					mStrRemindTitle_AM2 = remindList.get(1).get("remindTitle");
					mStrRemindMessage_AM2 = remindList.get(1).get("remindMessage");
					mStrRemindAvailable_AM2 = remindList.get(1).get("remindAvailable");
					mStrWeekendRemind_AM2 = remindList.get(1).get("weekendRemind");
					hourAM2 = Integer.parseInt(Constants.getHour(Long
							.parseLong(remindList.get(1).get("remindTime"))));
					minuteAM2 = Integer.parseInt(Constants.getMinite(Long
							.parseLong(remindList.get(1).get("remindTime"))));
					hour_remindAM2.setText(hourAM2 < 10 ? "0"+String.valueOf(hourAM2) : String.valueOf(hourAM2));
					minute_remindAM2.setText(minuteAM2 < 10 ? "0"+String.valueOf(minuteAM2) : String.valueOf(minuteAM2));
					mTexRemindTitleAM2.setText(remindList.get(1).get("remindTitle"));

					mStrRemindID_PM1 = remindList.get(2).get("remindID");
					mStrRemindTitle_PM1 = remindList.get(2).get("remindTitle");
					mStrRemindMessage_PM1 = remindList.get(2).get("remindMessage");
					mStrRemindAvailable_PM1 = remindList.get(2).get("remindAvailable");
					mStrWeekendRemind_PM1 = remindList.get(2).get("weekendRemind");
					hourPM1 = Integer.parseInt(Constants.getHour(Long
							.parseLong(remindList.get(2).get("remindTime"))));
					minutePM1 = Integer.parseInt(Constants.getMinite(Long
							.parseLong(remindList.get(2).get("remindTime"))));
					hour_remindPM1.setText(hourPM1 < 10 ? "0"+String.valueOf(hourPM1) : String.valueOf(hourPM1));
					minute_remindPM1.setText(minutePM1 < 10 ? "0"+String.valueOf(minutePM1) : String.valueOf(minutePM1));
					mTexRemindTitlePM1.setText(remindList.get(2).get("remindTitle"));

					mFourLayout.setVisibility(View.GONE);
				}else if (remindList.size() == 4) {
					mStrRemindID_AM1 = remindList.get(0).get("remindID");
					mStrRemindTitle_AM1 = remindList.get(0).get("remindTitle");
					mStrRemindMessage_AM1 = remindList.get(0).get("remindMessage");
					mStrRemindAvailable_AM1 = remindList.get(0).get("remindAvailable");
					mStrWeekendRemind_AM1 = remindList.get(0).get("weekendRemind");
					hourAM1 = Integer.parseInt(Constants.getHour(Long
							.parseLong(remindList.get(0).get("remindTime"))));
					minuteAM1 = Integer.parseInt(Constants.getMinite(Long
							.parseLong(remindList.get(0).get("remindTime"))));
					hour_remindAM1.setText(hourAM1 < 10 ? "0"+String.valueOf(hourAM1) : String.valueOf(hourAM1));
					minute_remindAM1.setText(minuteAM1 < 10 ? "0"+String.valueOf(minuteAM1) : String.valueOf(minuteAM1));
					mTexRemindTitleAM1.setText(remindList.get(0).get("remindTitle"));

					mStrRemindID_AM2 = remindList.get(1).get("remindID");
					mStrRemindTitle_AM2 = remindList.get(1).get("remindTitle");
					mStrRemindMessage_AM2 = remindList.get(1).get("remindMessage");
					mStrRemindAvailable_AM2 = remindList.get(1).get("remindAvailable");
					mStrWeekendRemind_AM2 = remindList.get(1).get("weekendRemind");
					hourAM2 = Integer.parseInt(Constants.getHour(Long
							.parseLong(remindList.get(1).get("remindTime"))));
					minuteAM2 = Integer.parseInt(Constants.getMinite(Long
							.parseLong(remindList.get(1).get("remindTime"))));
					hour_remindAM2.setText(hourAM2 < 10 ? "0"+String.valueOf(hourAM2) : String.valueOf(hourAM2));
					minute_remindAM2.setText(minuteAM2 < 10 ? "0"+String.valueOf(minuteAM2) : String.valueOf(minuteAM2));
					mTexRemindTitleAM2.setText(remindList.get(1).get("remindTitle"));

					mStrRemindID_PM1 = remindList.get(2).get("remindID");
					mStrRemindTitle_PM1 = remindList.get(2).get("remindTitle");
					mStrRemindMessage_PM1 = remindList.get(2).get("remindMessage");
					mStrRemindAvailable_PM1 = remindList.get(2).get("remindAvailable");
					mStrWeekendRemind_PM1 = remindList.get(2).get("weekendRemind");
					hourPM1 = Integer.parseInt(Constants.getHour(Long
							.parseLong(remindList.get(2).get("remindTime"))));
					minutePM1 = Integer.parseInt(Constants.getMinite(Long
							.parseLong(remindList.get(2).get("remindTime"))));
					hour_remindPM1.setText(hourPM1 < 10 ? "0"+String.valueOf(hourPM1) : String.valueOf(hourPM1));
					minute_remindPM1.setText(minutePM1 < 10 ? "0"+String.valueOf(minutePM1) : String.valueOf(minutePM1));
					mTexRemindTitlePM1.setText(remindList.get(2).get("remindTitle"));

					mStrRemindID_PM2 = remindList.get(3).get("remindID");
					mStrRemindTitle_PM2 = remindList.get(3).get("remindTitle");
					mStrRemindMessage_PM2 = remindList.get(3).get("remindMessage");
					mStrRemindAvailable_PM2 = remindList.get(3).get("remindAvailable");
					mStrWeekendRemind_PM2 = remindList.get(3).get("weekendRemind");
					hourPM2 = Integer.parseInt(Constants.getHour(Long
							.parseLong(remindList.get(3).get("remindTime"))));
					minutePM2 = Integer.parseInt(Constants.getMinite(Long
							.parseLong(remindList.get(3).get("remindTime"))));
					hour_remindPM2.setText(hourPM2 < 10 ? "0"+String.valueOf(hourPM2) : String.valueOf(hourPM2));
					minute_remindPM2.setText(minutePM2 < 10 ? "0"+String.valueOf(minutePM2) : String.valueOf(minutePM2));
					mTexRemindTitlePM2.setText(remindList.get(3).get("remindTitle"));

				}

				// setChecked runs the listener from onCreate whenever the state actually changes.
				// A loaded value that differs from the toggle's current state therefore rewrites
				// the preference and sends an update back to the server. A slot with no loaded
				// availability has null here, which counts as unchecked.
				if ("1".equals(mStrRemindAvailable_AM1)) {
					mToggleBtn1.setChecked(true);
				}else{
					mToggleBtn1.setChecked(false);
				}

				// This syncs the AM2 toggle from the loaded AM2 availability, with the same
				// listener side effect.
				if ("1".equals(mStrRemindAvailable_AM2)) {
					mToggleBtn2.setChecked(true);
				}else{
					mToggleBtn2.setChecked(false);
				}

				// This syncs the PM1 toggle from the loaded PM1 availability, with the same
				// listener side effect.
				if ("1".equals(mStrRemindAvailable_PM1)) {
					mToggleBtn3.setChecked(true);
				}else{
					mToggleBtn3.setChecked(false);
				}

				// This syncs the PM2 toggle from the loaded PM2 availability, with the same
				// listener side effect.
				if ("1".equals(mStrRemindAvailable_PM2)) {
					mToggleBtn4.setChecked(true);
				}else{
					mToggleBtn4.setChecked(false);
				}
			
			}
		});
	}
	
}
