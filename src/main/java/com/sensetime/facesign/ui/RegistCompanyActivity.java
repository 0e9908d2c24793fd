/*
 * Company registration form that takes a company name, a contact name and a phone number. Pressing
 * register shows a loading dialog and registers the company, then adds the contact as a member
 * using the companyID and departmentID that DataController stored for the company. On success it
 * saves the registration info, opens LoginActivity and closes this screen. A failed registration
 * is reported as a duplicate company name, and a failed member add as a network problem. Touching
 * a field scrolls the form down after a short delay.
 */
package com.sensetime.facesign.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import cn.smssdk.SMSSDK;

import com.sensetime.facesign.R;
import com.sensetime.facesign.util.DataController;
import com.sensetime.facesign.util.ToastUtil;

public class RegistCompanyActivity extends Activity implements View.OnTouchListener,View.OnClickListener{
	
	public String companyNameStr;
	public String phoneNumberStr;
	public String contactNameStr;
	private EditText registCompanyName;
	private EditText contactName;
	private EditText phone;
	private boolean ready = false;
	private Button registButton;
	private ScrollView scrollView;
	private Dialog mDialog;
	public String phString;
	private String countryCode = "86";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		registCompanyName = (EditText)findViewById(R.id.registcompanyname);
		contactName = (EditText)findViewById(R.id.contactname);
		phone = (EditText)findViewById(R.id.rcontactphone);
		registButton = (Button)findViewById(R.id.regist);
		
		// Each field listener returns false, so the EditText still takes the touch for focus and
		// cursor; the listener only schedules the scroll.
		registCompanyName.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				changeScrollView();
				return false;
			}
		});
		contactName.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				changeScrollView();
				return false;
			}
		});
		phone.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				changeScrollView();
				return false;
			}
		});
		registButton.setOnClickListener(this);
	}

	/**
	 * 注册点下键盘下去后滑动到合适的位置
	 */
	private void changeScrollView() {

		// The 300 ms delay lets the soft keyboard open before scrolling. ScrollView clamps
		// scrollTo, so passing its own height scrolls as far down as the content allows: a 600 px
		// view over 900 px of content stops at 300.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				scrollView.scrollTo(0, scrollView.getHeight());
			}
		}, 300);
	}

	@Override
	protected void onDestroy() {
		if (ready) {
			SMSSDK.unregisterAllEventHandler();
		}
		super.onDestroy();

	}
	
	/**
	 * Replaces mDialog on each call; the registration callback closes and clears it.
	 */
	public void showRoundProcessDialog(Context mContext,int layout){
		mDialog = new AlertDialog.Builder(mContext).create();
		mDialog.show();
		/*
		 * 注意此处要放在show之后刷新
		 * */
		mDialog.setContentView(layout);
	}

	/**
	 * Used to post the delayed scroll; its handleMessage ignores messages.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
		};
	};
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(registCompanyName.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(contactName.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(phone.getWindowToken(), 0);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.regist:
			// The dialog opens before the inputs are read and stays up until the registration
			// callback.
			showRoundProcessDialog(RegistCompanyActivity.this, R.layout.loading_process_dialog_anim);
			/* 获取输入数据 */             
			companyNameStr = registCompanyName.getText().toString().trim();
			// Inputs are trimmed, so leading and trailing spaces are not sent.
			contactNameStr = contactName.getText().toString().trim();
			phoneNumberStr = phone.getText().toString().trim();
			
			DataController.onRegistCompany(companyNameStr, contactNameStr, phoneNumberStr, new DataController.RegistCompanyCallBack() {
				
					@Override
					public void onRegistCompany(boolean result) {
						if(result){
							// companyID and departmentID come from what DataController stored for
							// the new company, so they are read only after a successful
							// registration.
							String companyID = DataController.getCompanyInfo(getApplicationContext(), "companyID");
							String departmentID = DataController.getCompanyInfo(getApplicationContext(), "departmentID");
							// The contact is added as a member of the new company; the
							// registration info is saved only if this call also succeeds.
							DataController.addMember(contactNameStr, phoneNumberStr, companyID, departmentID,"1", new DataController.AddMemberCallBack() {
								
								@Override
								public void onAddMember(boolean result) {
									if(result){
										ToastUtil.showToast(getApplicationContext(), "注册成功");
										DataController.saveRegistInfo(getApplicationContext(), companyNameStr, phoneNumberStr);
										
										Intent intent = new Intent();
										intent.setClass(getApplicationContext(), LoginActivity.class);
										startActivity(intent);
										
										// finish removes the form, so Back from the login screen
										// does not return to it.
										finish();
									}else{
										ToastUtil.showToast(getApplicationContext(), "网络连接不通，请稍后再试！");
									}
								}
							});
						}else{
							// A false result is reported as a duplicate company name.
							Toast.makeText(getApplicationContext(), "温馨提示: \n公司名重复，请重新注册", Toast.LENGTH_SHORT).show();
						}
						
						// Runs right after the registration result, so the dialog closes while the
						// member call may still be pending.
						if (mDialog != null) {
							mDialog.dismiss();
							mDialog = null;
						}
					}
				});
			break;
		}
	}
}
