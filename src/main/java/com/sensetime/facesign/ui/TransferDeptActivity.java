/*
 * Lists the company's departments so the contacts ticked in batch editing can be moved, rebuilding
 * the list on each resume. The ticked contacts arrive as a serialized ArrayList extra. onResume
 * fetches the departments, then all members inside the first callback, groups members by
 * departmentID and hands departments, ticked contacts and groups to TransferDepartmentAdapter.
 * Returning from the department settings screen triggers the same refetch, so a new department
 * appears.
 */
package com.sensetime.facesign.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.sensetime.facesign.R;
import com.sensetime.facesign.adapter.TransferDepartmentAdapter;
import com.sensetime.facesign.entity.Contact;
import com.sensetime.facesign.util.DataController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 把批量编辑中选中的成员转移到其他部门
 */
public class TransferDeptActivity extends Activity implements View.OnClickListener {

	private ListView listView;
	private ArrayList<Contact> checkedlist;// 批量编辑中选中的联系人
	private String companyID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transfer_to);
		checkedlist = (ArrayList<Contact>) getIntent().getSerializableExtra("checkedlist");
		companyID = DataController.getAccount("companyID", this);
		listView = (ListView) findViewById(R.id.deptListView);
		findViewById(R.id.arrow).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.addDept).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.arrow:
		case R.id.back:
			finish();
			break;
		// 新建部门在部门设置界面进行，返回后刷新列表
		case R.id.addDept:
			startActivity(new Intent(this, SetDeptActivity.class));
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		DataController.onListDepartment(companyID, new DataController.ListDepartmentCallBack() {
			@Override
			public void onListDepartment(final List<HashMap<String, String>> departList) {
				// The member request starts only once departments have arrived, so departList is
				// ready for grouping.
				DataController.getUserList(companyID, new DataController.GetUserListCallBack() {
					@Override
					public void onGetUserList(List<HashMap<String, String>> userList) {
						// 每个部门的成员，与部门列表一一对应
						List<List<Map<String, Object>>> members = new ArrayList<List<Map<String, Object>>>();
						for (HashMap<String, String> dept : departList) {
							List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
							for (HashMap<String, String> user : userList) {
								// Each matching member is copied into a new map; a member whose
								// departmentID matches no listed department ends up in no group.
								if (dept.get("departmentID").equals(user.get("departmentID"))) {
									list.add(new HashMap<String, Object>(user));
								}
							}
							members.add(list);
						}
						listView.setAdapter(new TransferDepartmentAdapter(TransferDeptActivity.this,
								departList, checkedlist, members));
					}
				});
			}
		});
	}
}
