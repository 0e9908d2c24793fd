/*
 * Form for adding a company member: name, mobile number, a department picked from a dialog, and an
 * admin switch. On OK, the name must be non-empty and the number must match the mobile pattern;
 * then DataController.addMember is called with the stored company ID. On success it broadcasts
 * "action.refreshFriend", queues a success toast and finishes. Validation errors and results are
 * sent as handler messages that map to toasts.
 */
package com.sensetime.facesign.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gc.materialdesign.views.Switch;
import com.sensetime.facesign.R;
import com.sensetime.facesign.util.DataController;
import com.sensetime.facesign.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class AdminAddActivity extends BaseActivity {
	private Context context;
	private TextView mBackButton;
	private TextView okButton;
	private EditText addName;
	private EditText addPhone;
	private EditText setComponent;
	private Switch setAdmin;
	private EditText addMoreContact;
	
	/**
	 * Message codes handled in handler; each maps to one toast.
	 */
	private final int MSGTYPE_SUCCESS = 0;
	private final int MSGTYPE_FAIL = 1;
	private final int MSGTYPE_NAMEINVALID = 3;
	private final int MSGTYPE_NUMINVALID = 4;

	private String TOAST_TYPE_ADDSUCCESS = "添加成员成功！";
	private String TOAST_TYPE_ADDFAIL = "添加成员失败！";

	/**
	 * "1" while the switch is on, "0" otherwise; sent as the admin flag.
	 */
	private String isAdmin = "0";
	/**
	 * Remains null until a department is picked in showDialog, in which case addMember receives
	 * null.
	 */
	private String departmentID = null;
	public List<HashMap<String, String>> mDepartmentList = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_admin_add);
		context = getApplicationContext();

		okButton = (TextView) findViewById(R.id.okButton);
		mBackButton = (TextView) findViewById(R.id.backButton);
		addName = (EditText) findViewById(R.id.AddName);
		addPhone = (EditText) findViewById(R.id.AddPhone);
		setComponent = (EditText) findViewById(R.id.setComponent);
		setAdmin = (Switch) findViewById(R.id.setAdmin);
		
		setAdmin.setOncheckListener(new Switch.OnCheckListener() {
			@Override
			public void onCheck(boolean b) {
				if (b) {
					isAdmin = "1";
				} else {
					isAdmin = "0";
				}

			}
		});
		
		addMoreContact = (EditText) findViewById(R.id.addMoreContact);
		
		addMoreContact.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(AdminAddActivity.this, PhoneContactActivity.class);
				startActivity(intent);
			}
			
		});

		setComponent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showDialog();
			}
		});

		/**
		 * 点击确定按钮触发
		 */
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Checks run in order; only the first failure is reported, and nothing is sent to
				// DataController.
				if (TextUtils.isEmpty(addName.getText().toString())) {
					handler.sendEmptyMessage(MSGTYPE_NAMEINVALID);
				} else if (!addPhone.getText().toString()
						.matches("^(13|15|17|18)\\d{9}$")) {
					handler.sendEmptyMessage(MSGTYPE_NUMINVALID);
				} else {

					DataController.addMember(addName.getText().toString(), // 传入姓名
							addPhone.getText().toString(), // 传入电话号码
							// 传入公司ID
							DataController.getAccount("companyID",
									context),
							// 传入部门ID
							departmentID,
							// 传入是否为管理员标志
							isAdmin, new DataController.AddMemberCallBack() {

								@Override
								public void onAddMember(boolean resultState) {
									if (resultState) {
										Intent intent = new Intent();
										// Broadcasts "action.refreshFriend" before finishing so
										// any receiver can refresh its member list.
										intent.setAction("action.refreshFriend");
										sendBroadcast(intent);

										// Toasts use the application context, so the success
										// message is not tied to this activity, which finishes
										// right after.
										handler.sendEmptyMessage(MSGTYPE_SUCCESS);
										AdminAddActivity.this.finish();
									} else {
										handler.sendEmptyMessage(MSGTYPE_FAIL);
									}
								}
							});
				}
			}
		});

		/**
		 * 点击返回按钮返回上一页面
		 */
		mBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AdminAddActivity.this.finish();
			}
		});
	}

	/**
	 * Created on the main thread, so each toast runs on the UI thread even when a message comes
	 * from the addMember callback.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSGTYPE_SUCCESS:
				ToastUtil.showToast(context, TOAST_TYPE_ADDSUCCESS);
				break;
			case MSGTYPE_FAIL:
				ToastUtil.showToast(context, TOAST_TYPE_ADDFAIL);
				break;
			case MSGTYPE_NAMEINVALID:
				ToastUtil.showToast(context, "成员姓名不合法");
				break;
			case MSGTYPE_NUMINVALID:
				ToastUtil.showToast(context, "成员手机不合法");
				break;
			}
		}
	};

	/**
	 * 所属部门选择对话框
	 */
	private void showDialog() {
		// Departments are fetched again each time the field is tapped, so the choices reflect the
		// current server list.
		DataController.onListDepartment(
				DataController.getAccount("companyID", context),
				new DataController.ListDepartmentCallBack() {

					@Override
					public void onListDepartment(
							List<HashMap<String, String>> departmentList) {
						mDepartmentList = departmentList;
						AlertDialog.Builder builder = new AlertDialog.Builder(
								AdminAddActivity.this);
						builder.setTitle("请选择部门");
						// Parallel arrays: the dialog row at index i maps to departmentIDIndex[i].
						// An empty department list gives a dialog with no rows.
						final String[] department = new String[mDepartmentList
								.size()];
						final String[] departmentIDIndex = new String[mDepartmentList
								.size()];
						for (int i = 0; i < mDepartmentList.size(); i++) {
							department[i] = mDepartmentList.get(i).get(
									"departmentName");
							departmentIDIndex[i] = mDepartmentList.get(i).get(
									"departmentID");
						}
						builder.setItems(department,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialogInterface,
											int i) {
										// Stores the chosen ID for addMember and shows the
										// department name in the field.
										departmentID = departmentIDIndex[i];
										setComponent.setText("部门:"
												+ department[i]);
									}
								});

						builder.show();
					}
				});
	}
}
