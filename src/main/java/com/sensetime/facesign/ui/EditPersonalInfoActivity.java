/*
 * Edits either the current user's name or phone number, depending on the "flag" extra. Both values
 * go to the server through DataController.onUpdateMemberInfo. On success the new values are
 * written to the accountInfo preferences and returned to the caller with result code 20; on
 * failure only a toast is shown. The company ID, user ID and admin rights are read from the stored
 * account, not from the intent. Both fields are always sent, so the one that is hidden carries its
 * old text unchanged.
 */
package com.sensetime.facesign.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sensetime.facesign.R;
import com.sensetime.facesign.util.DataController;
import com.sensetime.facesign.util.ToastUtil;

public class EditPersonalInfoActivity extends BaseActivity {

	private TextView mCancelTextView = null;
	private TextView mSaveTextView = null;

	private TextView mTitle = null;

	private EditText mNameEdit = null;
	private EditText mPhoneNumEdit = null;
	// 公司ID
	private String companyID = null;
	// 员工ID
	private String userID = null;
	// 管理员权限
	private String admin = null;

	/**
	 * oldName and oldPhoneNum only fill the edit fields at start; they are not compared with the
	 * new values.
	 */
	private String oldName = null;
	private String oldPhoneNum = null;
	/**
	 * Set when Save is tapped and read again inside the update callback to store and return the
	 * saved values.
	 */
	private String newName = null;
	private String newPhoneNum = null;

	private String flag = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_personalinfo);
		// 获取点击项的名字和电话号码
		Intent intent = getIntent();
		oldName = intent.getStringExtra("name");
		oldPhoneNum = intent.getStringExtra("phonenum");
		flag = intent.getStringExtra("flag");
		mNameEdit = (EditText) findViewById(R.id.name);
		mPhoneNumEdit = (EditText) findViewById(R.id.phonenum);
		mCancelTextView = (TextView) findViewById(R.id.cancel);
		mSaveTextView = (TextView) findViewById(R.id.save);
		mTitle = (TextView) findViewById(R.id.title);

		// Any flag other than "name is clicked" selects phone editing. The phone field is hidden
		// with INVISIBLE, which keeps its space, while the name field is hidden with GONE, which
		// removes it from the layout.
		if (flag.equals("name is clicked")) {
			mPhoneNumEdit.setVisibility(View.INVISIBLE);
			mTitle.setText("姓名");
		} else {
			mNameEdit.setVisibility(View.GONE);
			mTitle.setText("电话");
		}
		mNameEdit.setText(oldName);
		mPhoneNumEdit.setText(oldPhoneNum);

		// These identify whose record is updated: the logged-in account, whatever name or number
		// the caller passed in.
		companyID = DataController.getAccount("companyID", EditPersonalInfoActivity.this);
		userID = DataController.getAccount("userID", EditPersonalInfoActivity.this);
		admin = DataController.getAccount("admin", EditPersonalInfoActivity.this);

		mCancelTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mSaveTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				newName = mNameEdit.getText().toString();
				newPhoneNum = mPhoneNumEdit.getText().toString();
				// The reply arrives through the callback, so the screen stays open until it comes;
				// a failure keeps the screen open so the user can try again.
				DataController.onUpdateMemberInfo(userID, newName, newPhoneNum,
						companyID, admin, new DataController.UpdateMemberInfoCallBack() {
							@Override
							public void onUpdateMemberInfo(boolean success) {
								if(success){
									modifyLocalValue(newName, newPhoneNum);
									ToastUtil.showToast(EditPersonalInfoActivity.this, "修改成功");
									Intent in=new Intent();
									in.putExtra("result_name", newName);
									in.putExtra("result_phonenum", newPhoneNum);
									// The caller must test for result code 20, not RESULT_OK, and
									// read the extras "result_name" and "result_phonenum".
									setResult(20, in);
									EditPersonalInfoActivity.this.finish();
								}else{
									ToastUtil.showToast(EditPersonalInfoActivity.this, "修改失败");
								}
							}
						});
			}
		});
	}

	/**
	 * Writes under "name" and "phoneNumber" in accountInfo, the same keys that LoginActivity's
	 * setTestAccount fills. commit() blocks until the write finishes.
	 */
	public void modifyLocalValue(String newName, String newPhoneNum) {
		SharedPreferences sharedPreferences = getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("name", newName);
		editor.putString("phoneNumber", newPhoneNum);
		editor.commit();
	}

}
