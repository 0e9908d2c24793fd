/*
 * Shows today's sign-in records for the current account as a tab: a header with date, name, record
 * count, total time and portrait, an expandable list grouped by location, and two hint images
 * (bgNoRegister, bgNoSign). Each onResume calls refreshSignList, which opens a loading dialog and
 * asks DataController.SearchRecord for records between today's begin and end times. Its callback
 * stores the result in listItems, and initLocList rebuilds the groups, child lists, totals and
 * adapter. The views are looked up in onCreateView, which the fragment lifecycle runs before
 * onResume, so the callback and updateNoteMessage can write to them.
 */
package com.sensetime.facesign.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.sensetime.facesign.R;
import com.sensetime.facesign.adapter.TodaySignAdapter;
import com.sensetime.facesign.util.Constants;
import com.sensetime.facesign.util.DataController;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainTabSign extends Fragment {

	private View firstSign;

	private ExpandableListView expandableListView;

	private TodaySignAdapter todaySignAdapter;

	private ListView mListView;

	private NetworkImageView mypic;
	private TextView workDate;
	private TextView userName;
	private TextView number;
	private TextView totalWorkTime;
	private long totalTime;
	private ImageView bgNoRegister;
	private ImageView bgNoSign;

	private Dialog mDialog;

	private List<HashMap<String, String>> listItems;

	public void updatePortrait() {
		DataController.setImage(getActivity().getApplicationContext(),
				DataController.getAccount("fileName", getActivity()), mypic, false);
	}

	/**
	 * The register hint takes priority and shows when the stored faceID is the text "null" or
	 * empty; bgNoSign is left unchanged in that case. Otherwise the no-record hint shows only when
	 * listItems is null or empty.
	 */
	public void updateNoteMessage() {
		if (DataController.getAccount("faceID", getActivity().getApplicationContext()).equals("null")
				|| DataController.getAccount("faceID", getActivity().getApplicationContext()).equals("")) {
			bgNoRegister.setVisibility(View.VISIBLE);
		} else if (listItems == null || listItems.size() == 0) {
			bgNoRegister.setVisibility(View.GONE);
			bgNoSign.setVisibility(View.VISIBLE);
		} else {
			bgNoRegister.setVisibility(View.GONE);
			bgNoSign.setVisibility(View.GONE);
		}
	}

	public void removeDefaultRegistBackground() {
		bgNoRegister.setVisibility(View.GONE);
	}

	public void setDefaultSignBackground() {
		bgNoSign.setVisibility(View.VISIBLE);
	}

	public void removeDefaultSignBackground() {
		bgNoSign.setVisibility(View.GONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.main_tab_sign, container, false);
		firstSign = v.findViewById(R.id.firstsign);

		totalTime = 0;

		workDate = (TextView) firstSign.findViewById(R.id.workdate);
		workDate.setText(Constants.getTodayDate());

		userName = (TextView) firstSign.findViewById(R.id.username);
		userName.setText(DataController.getAccount("name", getActivity()).toString());

		number = (TextView) firstSign.findViewById(R.id.number);

		totalWorkTime = (TextView) firstSign.findViewById(R.id.totalworktime);

		mypic = (NetworkImageView) firstSign.findViewById(R.id.mypic);
		updatePortrait();
		// Tapping the portrait opens ZoomImageActivity and passes the stored fileName under the
		// extra "fileName".
		mypic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ZoomImageActivity.class);
				intent.putExtra(
						"fileName",
						DataController.getAccount("fileName", getActivity()));
				startActivity(intent);
			}
		});

		bgNoSign = (ImageView) v.findViewById(R.id.bg_no_record);
		bgNoRegister = (ImageView) v.findViewById(R.id.bg_no_regist);
		updateNoteMessage();

		expandableListView = (ExpandableListView) v.findViewById(R.id.todaySignRecord);
		// listItems is a field, so it outlives a recreated view; it is only replaced here when it
		// is null or empty.
		if (listItems == null || listItems.size() == 0) {
			listItems = new ArrayList<HashMap<String, String>>();
		}
		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshSignList();
		MobclickAgent.onPageStart("MainTabSign");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainTabSign");
	}

	/**
	 * 刷新一次列表数据，页面闪烁（视觉上）
	 */
	public void refreshSignList() {
		// The dialog is stored in mDialog, and the callback and the block below both dismiss it
		// and null the field. Whichever runs first closes it, and the other skips it.
		showRoundProcessDialog(getActivity(), R.layout.loading_process_dialog_anim);
		DataController.SearchRecord(DataController.getAccount("userID", getActivity()),
				DataController.getTodayBeginTime(), DataController.getTodayEndTime(),
				new DataController.SearchRecordCallBack() {
					@Override
					public void onSearchRecord(List<HashMap<String, String>> recordList) {
						if (recordList != null) {
							if (listItems != null) {
								listItems.clear();
							}

							// A non-null result replaces listItems and hides both hints, even when
							// the list is empty.
							listItems = recordList;
							bgNoRegister.setVisibility(View.GONE);
							bgNoSign.setVisibility(View.GONE);
							initLocList();
							if (mDialog != null) {
								mDialog.dismiss();
								mDialog = null;
							}
						} else {
							// A null result counts as no records: initLocList still runs, so the
							// count and total time are reset to 0 on screen.
							listItems = new ArrayList<HashMap<String, String>>();
							initLocList();
							if (mDialog != null) {
								mDialog.dismiss();
								mDialog = null;
							}
						}
					}
				});

		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	/**
	 * Builds groupData (one map per location with locationName, fileName and later totalTime) and
	 * childData (one record list per group, at the same index). Records with samePlace "1" join
	 * the current group and "0" starts a new one.
	 */
	private void initLocList() {
		totalTime = 0;
		List<HashMap<String, String>> groupData = new ArrayList<HashMap<String, String>>();
		List<List<HashMap<String, String>>> childData = new ArrayList<List<HashMap<String, String>>>();
		List<HashMap<String, String>> temLocList = new ArrayList<HashMap<String, String>>();
		if (listItems != null && listItems.size() > 0) {
			Log.i("Test", "show the listItems : " + listItems);
			int i = 0;

			int temp = 0;
			HashMap<String, String> hasm1 = new HashMap<>();
			// 找到匹配的数据往group中添加正确的数据位置
			for (i = 0; i < listItems.size(); i++) {
				if (listItems.get(i).get("fileName").length() > 1) {
					temp = i;

					break;
				}
			}
			hasm1.put("locationName", listItems.get(temp).get("locationName"));
			hasm1.put("fileName", listItems.get(temp).get("fileName"));
			groupData.add(hasm1);
			temLocList.add(listItems.get(temp));
			childData.add(temLocList);
			boolean isfirst = false;
			boolean flag = false;
			// 在组中增加数据

			for (i = temp + 1; i < listItems.size(); i++) {
				if (listItems.get(i).get("samePlace").equals("1")) {
					temLocList.add(listItems.get(i));
					isfirst = true;

				} else if (listItems.get(i).get("samePlace").equals("0")) {
					flag = true;
					temLocList = new ArrayList<HashMap<String, String>>();
					hasm1 = new HashMap<>();
					hasm1.put("locationName", listItems.get(i).get("locationName"));
					hasm1.put("fileName", listItems.get(i).get("fileName"));

					groupData.add(hasm1);
					temLocList.add(listItems.get(i));
				}
				if (isfirst && !flag && childData.size() > 0) {
					childData.remove(0);
					childData.add(temLocList);
				}
				// The current list is appended on every pass, so childData holds repeated entries
				// of the same list. Example: samePlace 1,1,0,1 after the start gives
				// [L0,L0,L0,L1,L1], which the loop below cuts to [L0,L1].
				childData.add(temLocList);
			}
			if (childData != null && childData.size() > 0) {
				for (int j = 0; j < childData.size(); j++) {
					// Scans from the end and removes later entries equal to an earlier one, so the
					// first occurrence of each list stays and lines up with its group.
					for (int k = childData.size() - 1; k > j; k--) {
						if (childData.get(j).equals(childData.get(k))) {
							childData.remove(k);
						}
					}
				}

				if (groupData != null && groupData.size() > 0) {
					for (int m = 0; m < groupData.size(); m++) {

						if (childData.get(m) != null && childData.get(m).size() > 0) {
							for (int n = 0; n < childData.get(m).size(); n++) {
								// Drops children whose fileName is null, empty or one character
								// long; n-- rechecks the index the next element shifted into.
								if (childData.get(m).get(n).get("fileName") == null
										|| childData.get(m).get(n).get("fileName").equals("")
										|| childData.get(m).get(n).get("fileName").length() < 2) {
									childData.get(m).remove(n);
									n--;
								}
							}
						}
					}

				}
			}

			if (childData != null && childData.size() > 0 && groupData != null && groupData.size() > 0) {
				for (int k = 0; k < childData.size(); k++) {
					for (int m = 0; m < childData.get(k).size(); m++) {
						if (childData.get(k).get(m).get("fileName").length() < 2) {
							childData.get(k).remove(m);
							m--;
						}
					}
					// A group left with no children is removed together with its child list, which
					// keeps both lists aligned; k-- revisits the shifted index.
					if (childData.get(k) == null || childData.get(k).size() == 0) {
						childData.remove(k);
						groupData.remove(k);
						k--;
					}
				}
				for (int m = 0; m < groupData.size(); m++) {
					// A header without a usable fileName takes the fileName of its first remaining
					// child.
					if (childData.get(m) != null && childData.get(m).size() > 0 && groupData.get(m).get("fileName").length() < 2) {
						groupData.get(m).put("fileName", childData.get(m).get(0).get("fileName"));
					}

				}

			}
			if (groupData != null && groupData.size() > 0 && childData != null && childData.size() > 0) {
				long time = 0;
				String temp_s;
				for (int j = 0; j < groupData.size(); j++) {
					for (int k = 0; k < childData.get(j).size(); k++) {
						// totalTime is the last child's dateSign minus the first child's, e.g.
						// 4600 − 1000 = 3600; a group with one record gets 0. The inner loop
						// writes the same value on each pass.
						if (childData.get(j).size() > 1) {
							time = Long.parseLong(childData.get(j).get(childData.get(j).size() - 1)
									.get("dateSign"))
									- Long.parseLong(childData.get(j).get(0).get("dateSign"));
						} else {
							time = 0;
						}
						temp_s = Long.valueOf(time).toString();
						groupData.get(j).put("totalTime", temp_s);
					}
				}
			}
		}

		Long templongtime = (long) 0;
		int total = 0;
		// Sums every group's totalTime into templongtime and every group's child count into total,
		// which is the number shown in the header.
		if (groupData != null && groupData.size() > 0 && childData != null && childData.size() > 0) {
			for (int d = 0; d < groupData.size(); d++) {
				if (groupData.get(d).get("totalTime") != null) {
					templongtime = templongtime + Long.parseLong(groupData.get(d).get("totalTime"));
				} else {
					groupData.get(d).put("totalTime", "0");
					templongtime = (long) 0;
				}
				total = total + childData.get(d).size();
			}
		}
		number.setText(total + "");
		// The summed time is split by Constants.getHour and getMinite and shown as hours "时" and
		// minutes "分".
		totalWorkTime.setText(Constants.getHour(templongtime) + "时" + Constants.getMinite(templongtime) + "分");
		todaySignAdapter = new TodaySignAdapter(groupData, childData, getActivity());
		expandableListView.setAdapter(todaySignAdapter);
		// 控制一开始打开页面，打开最新一条的签到信息
		if (groupData.size() > 0) {
			expandableListView.expandGroup(groupData.size() - 1);
		}
	}

	/**
	 * 显示等待圈
	 */
	public void showRoundProcessDialog(Context mContext, int layout) {
		// show() runs before setContentView, so the layout replaces the dialog's content once it
		// is on screen. Each call overwrites mDialog.
		mDialog = new AlertDialog.Builder(mContext).create();
		mDialog.show();
		mDialog.setContentView(layout);
	}

	@Override
	public void onDestroy() {
		try {
			// mDialog is often already null here because the refresh dismisses and clears it; the
			// catch absorbs that.
			mDialog.dismiss();
		} catch (Exception ee) {
			System.out.println("Exception！");
		}
		super.onDestroy();
		bgNoRegister.setImageDrawable(null);
		bgNoSign.setImageDrawable(null);
		mypic.setImageDrawable(null);

		releaseImageViewResouce(mypic);
		releaseImageViewResouce(bgNoRegister);
		releaseImageViewResouce(bgNoSign);

	}

	/**
	 * 清理ImageView以释放内存
	 */
	public static void releaseImageViewResouce(ImageView imageView) {
		// Recycles only a BitmapDrawable's bitmap that is not yet recycled; a null view or any
		// other drawable is left alone. A recycled bitmap can no longer be drawn, so this only
		// suits views that will not show it again.
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if (drawable != null && drawable instanceof BitmapDrawable) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
				Bitmap bitmap = bitmapDrawable.getBitmap();
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
	}
}
