/*
 * Lists the company's departments, each with the names and phone numbers of its members, and adds
 * departments through a dialog. Each load asks the server for departments, then for users, caching
 * both in Constants before building the list. The add dialog checks the name against the cached
 * departments, sends it to the server, and on success reloads everything. The first load happens
 * in onResume, not onCreate.
 */
package com.sensetime.facesign.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.sensetime.facesign.R;
import com.sensetime.facesign.adapter.DepartmentAdapter;
import com.sensetime.facesign.util.Constants;
import com.sensetime.facesign.util.DataController;
import com.sensetime.facesign.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetDeptActivity extends Activity {

    private Context context;
    private ListView listView;
    private Button addDeptBtn;
    private DepartmentAdapter adapter;

    private String companyID = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dept_set);
        context = this;
        addDeptBtn = (Button) findViewById(R.id.addDept);
        listView = (ListView) findViewById(R.id.deptListView);
        // The company ID is read once here and passed to every server call on this screen.
        companyID = DataController.getAccount("companyID", getApplicationContext());
        addDeptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new EditText is made on each click, so the dialog always opens empty.
                final EditText et = new EditText(context);
                et.setText("");
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("请输入部门名称").setIcon(android.R.drawable.ic_dialog_info).setView(et)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String inputDept = et.getText().toString();
                                // Whitespace-only names are rejected. The duplicate check compares
                                // the trimmed text, but the untrimmed text is what gets sent to
                                // the server.
                                if (inputDept.trim().equals("")) {
                                    Toast.makeText(context, "部门名称不能为空！", Toast.LENGTH_SHORT).show();
                                } else if (contaninsDept(inputDept)) {
                                    Toast.makeText(context, "部门名称不能相同,请重新输入！", Toast.LENGTH_SHORT).show();
                                } else {
                                    DataController.onAddDepartment(companyID, inputDept, new DataController.AddDepartmentCallBack() {
                                        @Override
                                        public void onAddDepartment(boolean result) {
                                            if (result) {
                                                // refreshList fetches asynchronously and later
                                                // replaces the adapter, while toRefresh acts on the
                                                // current adapter right away.
                                                refreshList();
                                                adapter.toRefresh();
                                                ToastUtil.showToast(context, "部门添加成功!");
                                            } else {
                                                Toast.makeText(context, "部门添加失败，请重试！", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });
    }

    /**
     * Scans the cached department list and compares each departmentName exactly, case-sensitively,
     * with the trimmed input. For example, " Sales " matches "Sales", but "sales" does not.
     */
    private boolean contaninsDept(String input) {
        for (int i = 0; i < Constants.mDepartList.size(); i++) {
            if (Constants.mDepartList.get(i).get("departmentName").equals(input.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds one contact list per department, index-aligned with departList, so
     * dataContactNum.get(i) belongs to department i. With departments A (ID 1) and B (ID 2) and
     * contacts x(1), y(2), z(1), the result is [[x, z], [y]]. If either list is null, the view is
     * hidden and the adapter gets an empty outer list.
     */
    private void initList(List<HashMap<String, String>> departList,
                          List<HashMap<String, String>> contactList) {
        List<List<Map<String, Object>>> dataContactNum = new ArrayList<List<Map<String, Object>>>();
        if (departList != null && contactList != null) {
            listView.setVisibility(View.VISIBLE);
            for (int i = 0; i < departList.size(); i++) {
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                String departmentID = departList.get(i).get("departmentID");
                for (int j = 0; j < contactList.size(); j++) {
                    if (departmentID.equals(contactList.get(j).get("departmentID"))) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        // Name and phone are read from Constants.mContactList at index j.
                        // refreshList passes that same list as contactList, so the indexes line
                        // up.
                        map.put("name", Constants.mContactList.get(j).get("name"));
                        map.put("phoneNumber", Constants.mContactList.get(j).get("phoneNumber"));
                        list.add(map);
                    }
                }
                dataContactNum.add(list);
            }
        } else {
            listView.setVisibility(View.GONE);
        }
        adapter = new DepartmentAdapter(context, departList, dataContactNum);
        listView.setAdapter(adapter);
    }

    /**
     * Runs two calls in a chain: departments first, then users inside its callback. initList runs
     * only after both have arrived and been cached.
     */
    private void refreshList() {
        DataController.onListDepartment(companyID, new DataController.ListDepartmentCallBack() {
            @Override
            public void onListDepartment(List<HashMap<String, String>> departList) {
                Constants.mDepartList = departList;
                DataController.getUserList(companyID, new DataController.GetUserListCallBack() {
                    @Override
                    public void onGetUserList(List<HashMap<String, String>> userList) {
                        Constants.mContactList = userList;
                        initList(Constants.mDepartList, Constants.mContactList);
                    }
                });

            }
        });
    }

    @Override
    protected void onResume() {
        // Reloading on every resume also shows changes made on other screens when the user comes
        // back.
        refreshList();
        super.onResume();
    }
}
