/*
 * Shows one row per department for moving a set of checked contacts into another department, and
 * lets a long press reveal a per-row delete button. Department names and IDs in listItems and
 * member lists in contactList are read by the same row position, so both lists must stay aligned
 * and are always shrunk together when a department is deleted. Tapping a row stamps its ID on
 * every checked contact, asks for confirmation, and then sends the contacts to DataController. A
 * successful transfer finishes the hosting TransferDeptActivity and opens AdminActivity.
 */
package com.sensetime.facesign.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sensetime.facesign.R;
import com.sensetime.facesign.entity.Contact;
import com.sensetime.facesign.ui.AdminActivity;
import com.sensetime.facesign.ui.TransferDeptActivity;
import com.sensetime.facesign.util.DataController;
import com.sensetime.facesign.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransferDepartmentAdapter extends BaseAdapter {
	private LayoutInflater listContainer;
	private List<HashMap<String, String>> listItems;// 存放转移部门名字和编号
	private Context context;
	private ArrayList<Contact> checkedlist;// 存放选择的联系人
	/**
	 * Set by transfer and read later in the asynchronous update callback, so it holds the
	 * department most recently chosen in the dialog.
	 */
	private String depID;// 要转移的部门编号
	/**
	 * Rebuilt on every confirmation with one map per checked contact; it is the request body
	 * passed to DataController.onUpdateMoreMembers.
	 */
	private List<HashMap<String, String>> list;
	private List<List<Map<String, Object>>> contactList;// 每个部门的成员

	/**
	 * The caller's lists are stored as given, not copied, so the deletions done here also remove
	 * entries from the caller's lists.
	 */
	public TransferDepartmentAdapter(Context context,
			List<HashMap<String, String>> listItems,
			ArrayList<Contact> checkedlist,
			List<List<Map<String, Object>>> contactList) {
		super();
		this.context = context;
		listContainer = LayoutInflater.from(context);
		this.listItems = listItems;
		this.checkedlist = checkedlist;
		this.contactList = contactList;
	}

	public final class ItemHolder {
		public TextView departmentName;// 部门名称
		public View itemDelete;// 长按后出现的删除按钮
		public TextView totalNum;// 每个部门里总人数
	}

	/** 获取Item的总数 */
	@Override
	public int getCount() {
		// Only listItems sets the row count; contactList needs at least as many entries, because
		// getView indexes it by the same position.
		return listItems.size();
	}

	/** 获取Item内容 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	/** 刷新列表 */
	public void toRefresh() {
		this.notifyDataSetChanged();
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public boolean isEnabled(int position) {
		// Rows are not clickable as list items; taps and long presses are handled by the listeners
		// getView puts on each row view.
		return false;
	}

	/** 设置Item视图 */
	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		final ItemHolder holder;
		// Inflates a row only when no recycled view is passed in; otherwise the holder saved in
		// the tag avoids repeated findViewById calls.
		if (view == null) {
			holder = new ItemHolder();
			view = listContainer.inflate(R.layout.department_list_item, null);
			holder.departmentName = (TextView) view
					.findViewById(R.id.deptNameItem);
			holder.itemDelete = view.findViewById(R.id.item_delete);
			holder.totalNum = (TextView) view.findViewById(R.id.totalNum);
			view.setTag(holder);
		} else {
			holder = (ItemHolder) view.getTag();
			// a recycled row does not keep the delete button another department showed
			holder.itemDelete.setVisibility(View.INVISIBLE);
		}
		if (listItems != null && listItems.size() != 0) {
			holder.departmentName.setText(listItems.get(position).get(
					"departmentName"));
			// The count is the size of that department's member list, e.g. a list of 3 members
			// shows "共3人".
			holder.totalNum.setText("共" + contactList.get(position).size()
					+ "人");
		} else {
			holder.departmentName.setText(" ");
		}

		// Listeners are set again on every bind, so each one captures the position this view
		// currently shows, not the one it was first inflated for.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EditText et = new EditText(context);
				String departmentName = listItems.get(position).get(
						"departmentName");
				String departmentID = listItems.get(position).get(
						"departmentID");
				et.setText(departmentName);
				// Checked contacts take the tapped department's ID right away, before the dialog
				// is answered; transfer reads these IDs back when it builds the request.
				for (int i = 0; i < checkedlist.size(); i++) {
					checkedlist.get(i).setDepartmentID(departmentID);
				}
				transfer(departmentID, departmentName);
			}
		});
		view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// 如果已经显示了Item的delete按钮,而再次长按Item则恢复状态
				if (v.findViewById(R.id.item_delete).getVisibility() == View.INVISIBLE) {
					v.findViewById(R.id.item_delete).setVisibility(View.VISIBLE);
				} else {
					v.findViewById(R.id.item_delete).setVisibility(View.INVISIBLE);
					return true;
				}
				return true;
			}
		});

		/** Item上的删除按钮处理 */
		view.findViewById(R.id.item_delete).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						String departmentID = listItems.get(position).get(
								"departmentID");
						DataController.onDeleteDepartment(departmentID, new DataController.DeleteDepartmentCallBack() {

							@Override
							public void onDeleteDepartment(boolean result) {
								// On success the entry at this position is removed from both
								// lists, keeping names and member lists aligned for the rows that
								// remain.
								if(result){
									v.findViewById(R.id.item_delete).setVisibility(
											View.INVISIBLE);
									listItems.remove(position);
									contactList.remove(position);
									notifyDataSetChanged();
									Toast.makeText(context, "删除成功!", Toast.LENGTH_SHORT)
											.show();
									// 刷新
									toRefresh();
								} else{
									Toast.makeText(context, "删除失败，请重试!",
											Toast.LENGTH_SHORT).show();
								}
							}
							
						});

					}
				});

		return view;
	}

	/**
	 * Only shows a confirmation dialog; nothing is sent until the positive button is pressed.
	 */
	protected void transfer(String departmentID, String departmentName) {
		depID = departmentID;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("温馨提示");
		builder.setMessage("确认要转移到" + departmentName + "吗？");
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						list = new ArrayList<HashMap<String, String>>();
						for (int i = 0; i < checkedlist.size(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("userID", checkedlist.get(i).getUserID());// 把userID放入
							map.put("departmentID", checkedlist.get(i)
									.getDepartmentID());
							map.put("fileName", checkedlist.get(i).getFileName());
							map.put("faceID", checkedlist.get(i).getFaceID());
							map.put("imageID", checkedlist.get(i).getImageID());
							list.add(map);
						}
						DataController.onUpdateMoreMembers(list, new DataController.UpdateMoreMembersCallBack() {
							
							@Override
							public void onUpdateMoreMembers(boolean result) {
								if (result) {
									notifyDataSetChanged();
									ToastUtil.showToast(context, "转移成功");
									((TransferDeptActivity) context).finish();
									Intent intent = new Intent(context,
											AdminActivity.class);
									context.startActivity(intent);
									// If the logged-in account's userID is among the moved
									// contacts, its stored department ID is replaced with depID so
									// local state follows the move.
									for (int i = 0; i < checkedlist.size(); i++) {
										if (DataController.getAccount("userID", context)
												.equals(checkedlist.get(i).getUserID())) {
											DataController.saveDepartmentID(
													context, depID);
										}
									}
								} else {
									ToastUtil.showToast(context, "转移失败");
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
}
