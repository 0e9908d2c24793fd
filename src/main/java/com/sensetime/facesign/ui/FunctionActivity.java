/*
 * A settings screen with a link to the sign-in reminder screen and a switch for automatic sign-in.
 * Each toggle of the switch is saved at once as the boolean "autosign" in accountInfo. In onResume
 * and onPause the switch is set again from the stored value, which defaults to false.
 */
package com.sensetime.facesign.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.Switch;
import com.sensetime.facesign.R;
import com.sensetime.facesign.util.Constants;

public class FunctionActivity extends Activity implements View.OnClickListener {
	private RelativeLayout mBtnSign;// 签到提醒
	private ImageView mImgArrow;// 返回图片按键
	private TextView mTexBack;// 返回文字按键
	private Switch autoSignSet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_function);
		
		mBtnSign = (RelativeLayout) findViewById(R.id.SignRemind);
		mBtnSign.setOnClickListener(this);
		autoSignSet=(Switch)findViewById(R.id.setAutoSign);
		// Saves on every toggle instead of on exit, so the stored value is already current when
		// onPause reads it back.
		autoSignSet.setOncheckListener(new Switch.OnCheckListener() {
			@Override
			public void onCheck(boolean ifCheck) {
				setAutoSign("autosign", ifCheck);
			}
		});
		mImgArrow = (ImageView) findViewById(R.id.arrow);
		mImgArrow.setOnClickListener(this);
		mTexBack = (TextView) findViewById(R.id.back);
		mTexBack.setOnClickListener(this);
	}

	// 存储是否自动签到标识符
	private void setAutoSign(String key, Boolean isSign) {
		// commit() writes synchronously, so the value is on disk before onPause or onResume calls
		// Constants.getAutoSignBoolean.
		SharedPreferences sharedPreferences = getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, isSign);
		editor.commit();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.arrow:
			finish();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.SignRemind:
			turnActivity(SignRemindActivity.class);
			break;

		default:
			break;
		}
	}

	/**
	 * Opens the given Activity class on top of this one, with no extras.
	 */
	private void turnActivity(Class c) {
		Intent intent = new Intent();
		intent.setClass(FunctionActivity.this, c);
		startActivity(intent);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Sets the switch from the stored value; after a toggle that value already matches, so the
		// switch stays as it was.
		autoSignSet.setChecked(Constants.getAutoSignBoolean(FunctionActivity.this, "autosign", false));
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reads the value again on each return, so a change saved on another screen shows here.
		autoSignSet.setChecked(Constants.getAutoSignBoolean(FunctionActivity.this, "autosign", false));
	}

}
