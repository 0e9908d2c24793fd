/*
 * An admin screen for editing one employee, whose details arrive as Intent extras and fill the
 * name, phone and department labels. The admin toggle sends the employee's admin flag through
 * DataController, and the department row opens a chooser built from the company's departments. The
 * chosen department is then sent as a one-entry list to a bulk member update. Resetting the
 * portrait and deleting the employee both ask for confirmation first, and both are refused when
 * the employee is the signed-in account. The chooser's choice is held in departmentID and
 * selectedDept, which the confirm callback reads.
 */
package com.sensetime.facesign.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.sensetime.facesign.R;
import com.sensetime.facesign.entity.Employee;
import com.sensetime.facesign.util.DataController;
import com.sensetime.facesign.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdminModifyInfoActivity extends Activity implements View.OnClickListener {
	
	private TextView mBackTextView;
	private RelativeLayout rlDepartmentLayout;
	private RelativeLayout rlDeleteEmployeeLayout;
	private RelativeLayout rlResetPortraitLayout;
	private TextView mName;
	private TextView mPhone;
	private TextView mDepartment;
	private TextView mAdmin;
	private ToggleButton mToggleButton;

	private String userid;
	private String faceid;
	private String filename;
	private String imageid;
	private String departmentid;
	private String name;
	private String phonenumber;
	private String department;
	private String admin;
	private String companyid;
	/**
	 * Department ID picked in the chooser, kept apart from departmentid, which came from the
	 * Intent. The chooser sets it, and the confirm step sends it; if the employee is the signed-in
	 * user, it is also saved.
	 */
	private String departmentID = null;
	
	/**
	 * Name of the picked department; it replaces the label only after the update succeeds.
	 */
	private String selectedDept;

	/**
	 * Receives one Employee built from the Intent extras in onCreate.
	 */
	private ArrayList<Employee> checkedlist;
	/**
	 * Payload for onUpdateMoreMembers; it is cleared before each confirm, so every request carries
	 * exactly one map.
	 */
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_admin_modify_info);

		checkedlist = new ArrayList<Employee>();

		// If there is no Intent, every detail field stays null.
		Intent intent = getIntent();
		if (intent != null) {
			name = intent.getStringExtra("name");
			phonenumber = intent.getStringExtra("phoneNumber");
			department = intent.getStringExtra("departmentName");
			admin = intent.getStringExtra("admin");
			userid = intent.getStringExtra("userID");
			companyid = intent.getStringExtra("companyID");
			faceid = intent.getStringExtra("faceID");
			filename = intent.getStringExtra("fileName");
			imageid = intent.getStringExtra("imageID");
			departmentid = intent.getStringExtra("departmentID");
			Employee employee = new Employee(userid, faceid, filename, imageid, departmentid);
			checkedlist.add(employee);
		}
		
		rlDepartmentLayout = (RelativeLayout) findViewById(R.id.rlDepartment);
		rlDepartmentLayout.setOnClickListener(this);
		rlDeleteEmployeeLayout = (RelativeLayout) findViewById(R.id.rlDeleteEmployee);
		rlDeleteEmployeeLayout.setOnClickListener(this);
		mBackTextView = (TextView) findViewById(R.id.back);
		mBackTextView.setOnClickListener(this);
		rlResetPortraitLayout = (RelativeLayout) findViewById(R.id.rlResetPortrait);
		rlResetPortraitLayout.setOnClickListener(this);
		mName = (TextView) findViewById(R.id.MyName);
		mName.setText(name);
		mPhone = (TextView) findViewById(R.id.MyPhone);
		mPhone.setText(phonenumber);
		mDepartment = (TextView) findViewById(R.id.myDepartment);
		mDepartment.setText(department);
		mToggleButton = (ToggleButton) findViewById(R.id.togglebutton);
		// The toggle starts checked only when admin is "1", and any other value leaves it
		// unchecked. It is set before the listener is attached, so this first change sends no
		// update.
		if (admin.equals("1")) {
			mToggleButton.setChecked(true);
		}
		mToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(final CompoundButton buttonView, boolean checked) {
				// The admin flag goes out as the string "1" when checked and "0" when unchecked.
				// The name and phone sent along are the values this screen received. A failed
				// update turns the toggle back without sending again.
				final CompoundButton.OnCheckedChangeListener listener = this;
				if (checked) {
					DataController.onUpdateMemberInfo(userid, name,
							phonenumber, companyid, "1",
							new DataController.UpdateMemberInfoCallBack() {

								@Override
								public void onUpdateMemberInfo(boolean isSuccess) {
									if (isSuccess) {
										ToastUtil.showToast(AdminModifyInfoActivity.this, "设置成功");
									} else {
										ToastUtil.showToast(AdminModifyInfoActivity.this, "设置失败");
										turnBack(buttonView, false, listener);
									}
								}
							});
				} else {
					DataController.onUpdateMemberInfo(userid, name,
							phonenumber, companyid, "0",
							new DataController.UpdateMemberInfoCallBack() {

								@Override
								public void onUpdateMemberInfo(boolean isSuccess) {
									if (isSuccess) {
										ToastUtil.showToast(AdminModifyInfoActivity.this, "设置成功");
									} else {
										ToastUtil.showToast(AdminModifyInfoActivity.this, "设置失败");
										turnBack(buttonView, true, listener);
									}
								}
							});
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rlDepartment:
			// Departments are listed for the company ID stored with the signed-in account, not for
			// the companyid extra.
			DataController.onListDepartment(DataController.getAccount("companyID",
					getApplicationContext()), new DataController.ListDepartmentCallBack() {

				@Override
				public void onListDepartment(
						List<HashMap<String, String>> departmentslist) {
						AlertDialog.Builder builder = new AlertDialog.Builder(AdminModifyInfoActivity.this);
						builder.setTitle("请选择部门");
						
						// A null or empty department list shows no chooser at all.
						if (departmentslist != null && departmentslist.size() > 0) {
							// Parallel arrays: index i names and identifies the same department,
							// so the dialog's position maps a name to its ID.
							final String[] department = new String[departmentslist.size()];
							final String[] departmentIDIndex = new String[departmentslist.size()];
							
							for (int i = 0; i < departmentslist.size(); i++) {
								department[i] = departmentslist.get(i).get("departmentName");
								departmentIDIndex[i] = departmentslist.get(i).get("departmentID");	
							}
							// the first item is shown as checked, so it is the selection until the user picks another
							departmentID = departmentIDIndex[0];
							selectedDept = department[0];
							builder.setSingleChoiceItems(department, 0, new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
										// Picking the third entry gives which = 2, so
										// departmentIDIndex[2] and department[2] become the
										// selection.
										departmentID = departmentIDIndex[which];
										selectedDept = department[which];
								}
							});
							builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									
									if (list != null) {
										list.clear();
									}

									// The map carries the employee's IDs from the Intent, with the
									// newly chosen departmentID in place of the old one.
									HashMap<String, String> modifymap = new HashMap<String, String>();
									modifymap.put("userID", userid);
									modifymap.put("faceID", faceid);
									modifymap.put("fileName", filename);
									modifymap.put("imageID", imageid);
									modifymap.put("departmentID", departmentID);
									list.add(modifymap);
									
									DataController.onUpdateMoreMembers(list, new DataController.UpdateMoreMembersCallBack() {
										
										@Override
										public void onUpdateMoreMembers(boolean issuccess) {
											if (issuccess) {
												mDepartment.setText(selectedDept);
												Toast.makeText(getApplicationContext(), "更新成功！", Toast.LENGTH_SHORT).show();
												// When the edited employee is the signed-in account,
												// the locally stored department ID follows the
												// change.
												if (userid.equals(DataController.getAccount("userID", getApplicationContext()))) {
													DataController.saveDepartmentID(getApplicationContext(), 
															departmentID);
												}
											}else{
												Toast.makeText(getApplicationContext(), "更新失败，请重试！", Toast.LENGTH_SHORT).show();
											}
										}
									});
								}
							});
							
							// Cancel leaves the label and server unchanged; the next opening of
							// the chooser resets the selection to the first entry.
							builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							});
						    builder.show();
							}
						}
			});
			break;
		case R.id.rlResetPortrait:
			// The employee's userID is compared with the stored account userID, and a match only
			// shows an explanatory dialog.
			if (userid.equals(DataController.getAccount("userID", AdminModifyInfoActivity.this))) {
				cannotResetOwnPortrait();
			} else {
				resetPortrait();
			}
			break;
		case R.id.rlDeleteEmployee:
			if (userid.equals(DataController.getAccount("userID", AdminModifyInfoActivity.this))) {
				cannotDeleteOwnAccount();
			} else {
				deleteEmployee();
			}
			break;		
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_modify_info_admin, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed with no action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Asks for confirmation, then deletes the employee by userid. On success it shows a toast and
	 * closes this screen; on failure nothing is shown.
	 */
	protected void deleteEmployee() {
		AlertDialog.Builder builder = new AlertDialog.Builder(AdminModifyInfoActivity.this);
		builder.setTitle("温馨提示");
		builder.setMessage("确认要删除该员工吗？");
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						DataController.deleteMember(userid,
								new DataController.DeleteMemberCallBack() {

									@Override
									public void onDeleteMember(boolean isSuccess) {
										if (isSuccess) {
											ToastUtil.showToast(AdminModifyInfoActivity.this,
													"删除成功");
											finish();
										}
									}
								});
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	
	/**
	 * Asks for confirmation, then resets the employee's portrait by userid and shows a toast for
	 * success or failure.
	 */
	protected void resetPortrait() {
		AlertDialog.Builder builder = new AlertDialog.Builder(AdminModifyInfoActivity.this);
		builder.setTitle("温馨提示");
		builder.setMessage("确认要重置吗？");
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						DataController.resetMember(userid, new DataController.ResetMemberCallBack() {

							@Override
							public void onResetMember(boolean isSuccess) {
								if (isSuccess) {
									ToastUtil.showToast(AdminModifyInfoActivity.this,
											"重置成功");
								} else {
									ToastUtil.showToast(AdminModifyInfoActivity.this,
									"重置失败");
								}
							}
						});
					}
				});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	/**
	 * Only informs: its single button dismisses the dialog and nothing is sent.
	 */
	protected void cannotResetOwnPortrait() {
		AlertDialog.Builder builder = new AlertDialog.Builder(AdminModifyInfoActivity.this);
		builder.setTitle("温馨提示");
		builder.setMessage("如需更改自己的头像，请到个人资料中操作");
		builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	/**
	 * Both buttons only dismiss; nothing is sent.
	 */
	protected void cannotDeleteOwnAccount() {
		AlertDialog.Builder builder = new AlertDialog.Builder(AdminModifyInfoActivity.this);
		builder.setTitle("温馨提示");
		builder.setMessage("不能删除自己");
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/** Sets the toggle back after a failed update, without telling its listener. */
	private void turnBack(CompoundButton toggle, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
		// Without removing the listener, setChecked would call onCheckedChanged and send the
		// opposite flag to the server, so the revert itself would start another update.
		toggle.setOnCheckedChangeListener(null);
		toggle.setChecked(checked);
		toggle.setOnCheckedChangeListener(listener);
	}
}
