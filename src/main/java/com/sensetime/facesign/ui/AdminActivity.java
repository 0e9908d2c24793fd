/*
 * Shows an administrator the company's members in an expandable list with two groups, split by
 * whether each member's faceID is empty or "null", and offers a popup menu for department
 * settings, batch editing and adding members. onCreate binds the views, builds the popup's menu
 * data, then the popup itself, and then calls reFreshFrinedList; onResume calls that method again.
 * reFreshFrinedList requests departments and users from DataController and stores them in static
 * fields on Constants. The user-list callback calls initList, which groups the users into child
 * maps and installs a new StaffListAdapter. Tapping a child opens ContactSomeoneActivity with that
 * member's fields as extras.
 */
package com.sensetime.facesign.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.sensetime.facesign.R;
import com.sensetime.facesign.adapter.StaffListAdapter;
import com.sensetime.facesign.util.Constants;
import com.sensetime.facesign.util.DataController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdminActivity extends Activity {
	private String companyID;
	private TextView itemEditBtn;
	private TextView mBackButton;
	private ImageView arrow_left;
	private PopupWindow popupWindow;
	private ListView lvPopupList;
	private ExpandableListView listView;
	private StaffListAdapter adapter;
	/**
	 * Per-group member counts; initList resets them to zero, recounts them and shows them in the
	 * group titles.
	 */
	int unRegistNum = 0;
	int registNum = 0;
	/**
	 * Static handle to the most recently created instance, assigned in onCreate.
	 */
	public static AdminActivity adminActivity;

	// popupWindow上listview显示标题
	List<Map<String, String>> moreList;

	/**
	 * Used as a multiplier for the popup height in initPopupWindow, not as a row limit on the
	 * list.
	 */
	private int NUM_OF_VISIBLE_LIST_ROWS = 3; // popupWindow最多可显示item的数目

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_admin);
				
		
		itemEditBtn = (TextView) findViewById(R.id.BtnItemEdit);
		mBackButton = (TextView) findViewById(R.id.backButton);
		arrow_left = (ImageView) findViewById(R.id.arrow);
		listView = (ExpandableListView) findViewById(R.id.expandableListView);

		adminActivity = AdminActivity.this;
		companyID = DataController.getAccount("companyID",
				getApplicationContext());
		
		// initPopupData must run first, because initPopupWindow builds its SimpleAdapter over
		// moreList.
		initPopupData();
		initPopupWindow();
		// Because onResume also refreshes, a fresh launch requests both lists twice, once from
		// here and once when the activity resumes.
		reFreshFrinedList();

		// 返回主界面
		mBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(AdminActivity.this,MainFragmentActivity.class);
				Bundle bundle = new Bundle();
				// Tags the return trip with flag "adminActivity", then finish() removes this
				// screen from the back stack.
				bundle.putString("flag", "adminActivity");
				intent.putExtras(bundle);
				
				startActivity(intent);
				finish();
			}
		});
		
		// The arrow icon repeats the back button's behaviour exactly.
		arrow_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(AdminActivity.this,MainFragmentActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("flag", "adminActivity");
				intent.putExtras(bundle);
				
				startActivity(intent);
				finish();
			}
		});

		// 操作悬浮窗
		itemEditBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					popupWindow.showAsDropDown(itemEditBtn);
				}
			}
		});
		
		//ExpandableListView的点击事件
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener(){

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				Intent intent = new Intent(AdminActivity.this,ContactSomeoneActivity.class);
				@SuppressWarnings("unchecked")
				Map<String,Object> contactInfo = (Map<String, Object>) adapter.getChild(groupPosition, childPosition);
				intent.putExtra("name", contactInfo.get("name").toString());
				intent.putExtra("phoneNumber", contactInfo.get("phoneNumber").toString());
				intent.putExtra("head", contactInfo.get("fileName").toString());
				intent.putExtra("userID", contactInfo.get("userID").toString());
				intent.putExtra("flag", "AdminActivity");
				intent.putExtra("departmentName", (String) contactInfo.get("departmentName"));
				intent.putExtra("admin", contactInfo.get("admin").toString());
				intent.putExtra("companyID", contactInfo.get("companyID").toString());
				intent.putExtra("faceID", contactInfo.get("faceID").toString());
				intent.putExtra("fileName", contactInfo.get("fileName").toString());
				intent.putExtra("imageID", contactInfo.get("imageID").toString());
				intent.putExtra("departmentID", contactInfo.get("departmentID").toString());
				
				startActivity(intent);
				// Returning false reports the click as not consumed.
				return false;
			}
			
		});
	}

	/**
	 * popupwindow初始化需要的数据
	 */
	private void initPopupData() {
		// The insertion order fixes the menu positions that the item-click switch relies on: 0
		// department settings, 1 batch editing, 2 add member.
		moreList = new ArrayList<Map<String, String>>();
		Map<String, String> item1 = new HashMap<String, String>();
		item1.put("item_key", getString(R.string.department_settings));
		moreList.add(item1);

		Map<String, String> item2 = new HashMap<String, String>();
		item2.put("item_key", getString(R.string.multiple_operate));
		moreList.add(item2);

		Map<String, String> item3 = new HashMap<String, String>();
		item3.put("item_key", getString(R.string.add_member));
		moreList.add(item3);
	}

	/**
	 * 初始化操作悬浮窗
	 */
	private void initPopupWindow() {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupWindow_view = layoutInflater.inflate(
				R.layout.popupwindow_layout, null);

		lvPopupList = (ListView) popupWindow_view.findViewById(R.id.lv_popup_list);
		popupWindow = new PopupWindow(popupWindow_view);
		popupWindow.setFocusable(true);
		SimpleAdapter listitemadapter = new SimpleAdapter(this, moreList,
				R.layout.list_item_popupwindow, new String[] { "item_key" },
				new int[] { R.id.tv_list_item });
		lvPopupList.setAdapter(listitemadapter);
		lvPopupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// pos is the index into moreList. Each branch starts its screen and then dismisses
				// the popup.
				switch (pos) {
				case 0:
					// 部门设置
					turnToActivity(SetDeptActivity.class);
					popupWindow.dismiss();
					break;
				case 1:
					// 批量操作
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(),
							BatchEditingActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("flag", "batchediting");
					intent.putExtras(bundle);
					startActivity(intent);
					popupWindow.dismiss();
					break;
				case 2:
					turnToActivity(AdminAddActivity.class);
					popupWindow.dismiss();
					break;
				}
			}
		});
		// measure(0, 0) passes UNSPECIFIED specs, giving the list's natural size before it is
		// shown. Height is (measured + 40) * NUM_OF_VISIBLE_LIST_ROWS; for example, a measured 60
		// px gives (60 + 40) * 3 = 300 px.
		lvPopupList.measure(0, 0);
		popupWindow.setWidth(lvPopupList.getMeasuredWidth() );
		popupWindow.setHeight((lvPopupList.getMeasuredHeight() + 40)
				* NUM_OF_VISIBLE_LIST_ROWS);

		// A background drawable combined with outside-touchable lets a touch outside the popup
		// dismiss it.
		Drawable drawable = getResources().getDrawable(
				R.drawable.bg_popupwindow);
		popupWindow.setBackgroundDrawable(drawable);
		popupWindow.setOutsideTouchable(true);
	}

	/**
	 * 刷新管理员界面列表
	 */
	private void reFreshFrinedList() {
		// 获取部门信息
		DataController.onListDepartment(companyID,
				new DataController.ListDepartmentCallBack() {

					@Override
					public void onListDepartment(
							List<HashMap<String, String>> departmentList) {
						// Stored statically, so initList and other screens read the same
						// department list.
						Constants.mDepartList = departmentList;
					}
				});

		DataController.getUserList(companyID,
				new DataController.GetUserListCallBack() {

					@Override
					public void onGetUserList(
							List<HashMap<String, String>> userList) {
						// 获取成员信息
						Constants.mContactList = userList;
						// The list is rebuilt only from this callback. Department names are looked
						// up in whatever Constants.mDepartList holds at that moment.
						initList();
					}
				});
	}

	/**
	 * 列表中按注册状态分组显示人员
	 */
	private void initList() {
		List<String> data = new ArrayList<String>();
		List<List<Map<String, Object>>> dataChild = new ArrayList<List<Map<String, Object>>>();

		dataChild.clear();
		data.clear();

		//对未注册人员列表和已注册人员列表进行初始化
		unRegistNum = 0;
		registNum = 0;
		//对未注册人员列表和已注册人员进行计数
		if(Constants.mContactList != null && Constants.mContactList.size() != 0){
			for(int i = 0 ; i < Constants.mContactList.size();i++){
				// A member counts as unregistered when faceID is the string "null" or empty. For
				// faceIDs "", "null" and "abc" this gives unRegistNum 2 and registNum 1.
				if(Constants.mContactList.get(i).get("faceID").equals("null") || (Constants.mContactList.get(i).get("faceID").equals(""))){
					unRegistNum++;
				}else{
					registNum++;
				}
			}
		}
		
		// Titles read, for example, "未注册(共2人)". Group 0 is unregistered and group 1 registered;
		// this order must match the order in which listN and listY are added to dataChild.
		String[] tab = { "未注册(共" + unRegistNum + "人)", "已注册(共" + registNum + "人)" };
		if (Constants.mContactList != null) {
			for (int i = 0; i < tab.length; i++) {
				data.add(tab[i]);
			}
			List<Map<String, Object>> listN = new ArrayList<Map<String, Object>>();
			List<Map<String, Object>> listY = new ArrayList<Map<String, Object>>();
			for (int j = 0; j < Constants.mContactList.size(); j++) {
				//未注册人员数据加入dataChild.get(0)数据列表，已注册人员数据加入dataChild.get(1)数据列表
				if(Constants.mContactList.get(j).get("faceID").equals("null") || (Constants.mContactList.get(j).get("faceID").equals(""))){
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("name", Constants.mContactList.get(j).get("name"));
					map.put("phoneNumber",
							Constants.mContactList.get(j).get("phoneNumber"));
					map.put("fileName",
							Constants.mContactList.get(j).get("fileName"));
					map.put("userID",
							Constants.mContactList.get(j).get("userID"));
					map.put("admin",
							Constants.mContactList.get(j).get("admin"));
					map.put("companyID",
							Constants.mContactList.get(j).get("companyID"));
					// Unregistered entries get faceID, fileName and imageID blanked. The second
					// fileName put overwrites the value copied just above.
					map.put("faceID",
							"");
					map.put("fileName",
							"");
					map.put("imageID",
							"");
					map.put("departmentID", Constants.mContactList.get(j).get("departmentID"));
					// Linear scan by departmentID. If several departments share an ID the last
					// match wins; with no match, departmentName is never put.
					for (int k = 0; k < Constants.mDepartList.size(); k++) {
						if (Constants.mContactList.get(j).get("departmentID")
								.equals(Constants.mDepartList.get(k).get("departmentID"))) {
							map.put("departmentName", Constants.mDepartList.get(k).get("departmentName"));
						}
					}
					
					listN.add(map);
				}else{
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("name", Constants.mContactList.get(j).get("name"));
					map.put("phoneNumber",
							Constants.mContactList.get(j).get("phoneNumber"));
					map.put("fileName",
							Constants.mContactList.get(j).get("fileName"));
					map.put("userID",
							Constants.mContactList.get(j).get("userID"));
					map.put("admin",
							Constants.mContactList.get(j).get("admin"));
					map.put("companyID",
							Constants.mContactList.get(j).get("companyID"));
					map.put("faceID",
							Constants.mContactList.get(j).get("faceID"));
					map.put("fileName",
							Constants.mContactList.get(j).get("fileName"));
					map.put("imageID",
							Constants.mContactList.get(j).get("imageID"));
					map.put("departmentID", Constants.mContactList.get(j).get("departmentID"));
					for (int k = 0; k < Constants.mDepartList.size(); k++) {
						if (Constants.mContactList.get(j).get("departmentID")
								.equals(Constants.mDepartList.get(k).get("departmentID"))) {
							// Same department lookup as for unregistered members.
							map.put("departmentName", Constants.mDepartList.get(k).get("departmentName"));
						}
					}

					listY.add(map);
				}
			}
			// Index 0 holds unregistered members and index 1 registered, matching the group
			// titles.
			dataChild.add(listN);
			dataChild.add(listY);
		} else {
			// 成员列表为空
			listView.setVisibility(View.GONE);
		}

		adapter = new StaffListAdapter(data, dataChild, this);
		listView.setAdapter(adapter);

		// Closes any dialog opened through showRoundProcessDialog once data is shown; nulling it
		// keeps a later refresh from dismissing it again.
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}

		// 设置二级列表默认展开
		for (int i = 0; i < tab.length; i++) {
			listView.expandGroup(i);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private Dialog mDialog;

	/**
	 * The dialog is shown before setContentView so the custom layout replaces its content. It is
	 * kept in mDialog so initList can dismiss it after loading.
	 */
	public void showRoundProcessDialog(Context mContext, int layout) {
		mDialog = new AlertDialog.Builder(mContext).create();
		mDialog.show();
		mDialog.setContentView(layout);
	}

	/**
	 * Starts the given activity with no extras, using the application context.
	 */
	public void turnToActivity(Class activityClass) {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), activityClass);
		startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the lists whenever this screen returns to the foreground, so changes made in the
		// screens opened from here show up.
		reFreshFrinedList();
	}
}
