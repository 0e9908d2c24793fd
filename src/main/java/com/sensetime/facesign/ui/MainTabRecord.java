/*
 * Shows a user's attendance sign-in records as an expandable list grouped by date, with a duration
 * for each place and totals for the whole range. The user comes from the map given to newInstance.
 * Two paths send a query to DataController.SearchRecord: view creation and every resume ask for
 * the last seven days, and the search button asks for the range typed into two date fields through
 * DatePickerDialog. Each result goes to initLocList, which splits the records into days and passes
 * them through processs and processList, which split each day into runs at one place and summarise
 * each run. It then rebuilds dataGroup, dataChild2 and a new RecordAdapter and updates the totals.
 */
package com.sensetime.facesign.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sensetime.facesign.R;
import com.sensetime.facesign.adapter.RecordAdapter;
import com.sensetime.facesign.util.Constants;
import com.sensetime.facesign.util.DataController;
import com.sensetime.facesign.util.SerializableMap;
import com.sensetime.facesign.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainTabRecord extends Fragment implements View.OnClickListener,
		DatePickerDialog.OnDateSetListener {
	private TextView startDate;
	private TextView endDate;
	private RecordAdapter adapter;
	/**
	 * Id of the date field tapped last, set in onClick and read in onDateSet to decide which field
	 * gets the picked date.
	 */
	private int clickButton;
	private Button searchBtn;
	private ExpandableListView listView;
	/**
	 * One header map per date group, holding "date" and "timeDay"; it is matched by index with
	 * dataChild2 when handed to RecordAdapter.
	 */
	private List<Map<String, String>> dataGroup;
	private List<List<Map<String, String>>> dataChild;
	/**
	 * For each date, the place summaries built by processs, each with timeLength, timeDay, date,
	 * locationName and signTimeList.
	 */
	private List<List<HashMap<String, String>>> dataChild2;
	private final String ERROR_TYPE_INCOMPLETE = "请输入完整的查询日期";
	private RelativeLayout totalLayout;
	private TextView totalTimeAll, mTotalDay, someoneRecord;
	private long mTotalTime = 0;
	private ImageView bgNoRecord;
	private List<HashMap<String, String>> listResult = null;
	private TextView tvBack, siteCount;
	private Map<String, Object> maplist;
	private Context mContext;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Wraps the map in a SerializableMap under the key "map", because onCreate reads that argument
	 * back and would have no user data without it.
	 */
	static MainTabRecord newInstance(Map<String, Object> myMap) {
		MainTabRecord newFragment = new MainTabRecord();

		SerializableMap map = new SerializableMap();
		map.setMap(myMap);
		Bundle bundle = new Bundle();
		bundle.putSerializable("map", map);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SerializableMap serializableMap = (SerializableMap) getArguments().get(
				"map");
		// maplist must hold "name" and "userID" as strings, since setNameUseridValue casts them.
		maplist = serializableMap.getMap();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_tab_record, container, false);
		someoneRecord = (TextView) view.findViewById(R.id.someoneRecord);

		listView = (ExpandableListView) view
				.findViewById(R.id.expandableListView);
		totalLayout = (RelativeLayout) view.findViewById(R.id.totalLayout);
		totalTimeAll = (TextView) view.findViewById(R.id.totalTime);
		mTotalDay = (TextView) view.findViewById(R.id.number);
		bgNoRecord = (ImageView) view.findViewById(R.id.bg_no_record);
		siteCount = (TextView) view.findViewById(R.id.site);
		dataGroup = new ArrayList<Map<String, String>>();
		dataChild = new ArrayList<List<Map<String, String>>>();
		dataChild2 = new ArrayList<List<HashMap<String, String>>>();

		// The user id must be read before the default query, because the query sends strUserId.
		setNameUseridValue();
		showDefaultSevenDaysHistoryRecords();
		return view;
	}

	// 获取姓名userid的值
	private String strName = null;
	private String strUserId = null;

	public void setNameUseridValue() {
		strName = (String) maplist.get("name");
		strUserId = (String) maplist.get("userID");
	}
	// 默认查询显示最近7天的记录
	private long mTimeEnd;

	/**
	 * The window ends at 23:59:59 today and starts exactly 604800000 ms earlier (7*24*60*60*1000,
	 * which fits in an int), so it covers the last six full days plus today. If parsing fails,
	 * mTimeEnd keeps its earlier value, which is 0 on the first run.
	 */
	public void showDefaultSevenDaysHistoryRecords() {
		long currentTimeMillis = System.currentTimeMillis();
		String strTimeNext = Constants.getDate(currentTimeMillis);
		String end = strTimeNext + " 23:59:59";

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {

			mTimeEnd = sdf.parse(end).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// 往前推7天的总毫秒数
		long mStartTime = mTimeEnd - 7 * 24 * 60 * 60 * 1000;
		// Both bounds go to the server as whole seconds in decimal strings, for example
		// 1700000000999 ms becomes "1700000000".
		setDefaultData(strUserId, mStartTime / 1000 + "", mTimeEnd / 1000 + "");
	}

	/**
	 * The callback rebuilds the list and then calls toRefresh; initLocList always installs a fresh
	 * adapter first, so adapter is set when toRefresh runs.
	 */
	public void setDefaultData(String userid, String startTime, String endTime) {
		DataController.SearchRecord(userid, startTime, endTime,
				new DataController.SearchRecordCallBack() {
					@Override
					public void onSearchRecord(List<HashMap<String, String>> lr) {

						initLocList(lr);
						adapter.toRefresh();
					}
				});
	}

	@Override
	public void onStart() {
		super.onStart();

		FragmentActivity context = getActivity();

		// The two date fields are looked up in the host activity's view tree, while the search
		// button is looked up in this fragment's view.
		startDate = (TextView) context.findViewById(R.id.startdate);
		endDate = (TextView) context.findViewById(R.id.enddate);

		searchBtn = (Button) getView().findViewById(R.id.search_record_btn);
		startDate.setOnClickListener(this);
		endDate.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.startdate:
			clickButton = R.id.startdate;
			showDatePicker("DatePicker");
			break;
		case R.id.enddate:
			clickButton = R.id.enddate;
			showDatePicker("DatePicker");
			break;
		case R.id.search_record_btn:
			// The fields still show their placeholder text until a date has been picked, so a
			// query is only sent once both have been set.
			if (startDate.getText().equals("选择起始日期")
					|| endDate.getText().equals("选择结束日期")) {
				ToastUtil.showToast(getActivity(), ERROR_TYPE_INCOMPLETE);
			} else {
				long timeStart = 0;
				long timeEnd = 0;
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				// The start is taken from 00:00:00 and the end from 23:59:59 so that both days are
				// covered in full. Text such as "Y-3-5" still parses because SimpleDateFormat is
				// lenient by default. If parsing fails, the bound stays 0.
				String start = startDate.getText() + " 00:00:00";
				String end = endDate.getText() + " 23:59:59";
				try {
					timeStart = sdf.parse(start).getTime() / 1000;
					timeEnd = sdf.parse(end).getTime() / 1000;
				} catch (ParseException e) {
					e.printStackTrace();
				}
				DataController.SearchRecord(strUserId, timeStart + "", timeEnd
						+ "", new DataController.SearchRecordCallBack() {
					@Override
					public void onSearchRecord(List<HashMap<String, String>> lr) {
						initLocList(lr);
						adapter.toRefresh();
					}
				});

			}
			break;
		default:
			break;
		}

	}
	/**
	 * Splits the server records into days: the first record opens a group, a record whose sameDay
	 * is "1" joins the current group, and any other record closes it and opens a new one. For
	 * example, sameDay flags x,1,0,1 give two groups of two. Only eight keys are copied from each
	 * record.
	 */
	private void initLocList(List<HashMap<String, String>> listItems) {
		List<List<HashMap<String, String>>> locList = new ArrayList<List<HashMap<String, String>>>();

		dataGroup.clear();
		dataChild.clear();
		mTotalTime = 0;
		// Resets the day count, so a null or empty result ends with day 0 and shows the empty
		// state.
		day = 0;
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		if (listItems != null && listItems.size() > 0) {
			for (int i = 0; i < listItems.size(); i++) {
				if (i == 0) {
					HashMap<String, String> map02 = new HashMap<String, String>();
					map02.put("samePlace", listItems.get(i).get("samePlace"));
					map02.put("fileName", listItems.get(i).get("fileName"));
					map02.put("dateSign", listItems.get(i).get("dateSign"));
					map02.put("userID", listItems.get(i).get("userID"));
					map02.put("longitude", listItems.get(i).get("longitude"));
					map02.put("latitude", listItems.get(i).get("latitude"));
					map02.put("sameDay", listItems.get(i).get("sameDay"));
					map02.put("locationName",
							listItems.get(i).get("locationName"));
					list.add(map02);
				} else {
					if (listItems.get(i).get("sameDay").equals("1")) {
						HashMap<String, String> map02 = new HashMap<String, String>();
						map02.put("samePlace", listItems.get(i)
								.get("samePlace"));
						map02.put("fileName", listItems.get(i).get("fileName"));
						map02.put("dateSign", listItems.get(i).get("dateSign"));
						map02.put("userID", listItems.get(i).get("userID"));
						map02.put("longitude", listItems.get(i)
								.get("longitude"));
						map02.put("latitude", listItems.get(i).get("latitude"));
						map02.put("sameDay", listItems.get(i).get("sameDay"));
						map02.put("locationName",
								listItems.get(i).get("locationName"));
						list.add(map02);
					} else {
						locList.add(list);
						list = new ArrayList<HashMap<String, String>>();
						HashMap<String, String> map02 = new HashMap<String, String>();
						map02.put("samePlace", listItems.get(i)
								.get("samePlace"));
						map02.put("fileName", listItems.get(i).get("fileName"));
						map02.put("dateSign", listItems.get(i).get("dateSign"));
						map02.put("userID", listItems.get(i).get("userID"));
						map02.put("longitude", listItems.get(i)
								.get("longitude"));
						map02.put("latitude", listItems.get(i).get("latitude"));
						map02.put("sameDay", listItems.get(i).get("sameDay"));
						map02.put("locationName",
								listItems.get(i).get("locationName"));
						list.add(map02);
					}
				}
				// The last record's group has no later record to close it, so it is added here.
				if (i == listItems.size() - 1) {
					locList.add(list);
				}
			}
		}

		dataGroup.clear();
		dataChild2.clear();

		mTotalTime = 0;
		Long mTotalTime_day = 0L;
		Long mTotalTime_day_day = 0L;

		for (int i = 0; i < locList.size(); i++) {
			List<HashMap<String, String>> tmpList = new ArrayList<HashMap<String, String>>();
			tmpList = locList.get(i);
			if (tmpList == null || tmpList.size() == 0)
				continue;
			dataChild2.add(tmpList);
		}

		// Turns the day groups into date groups of place summaries; from here on dataChild2 holds
		// that result.
		dataChild2 = processs(dataChild2);

		day = dataChild2.size();
		for (int i = 0; i < dataChild2.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("date", dataChild2.get(i).get(0).get("date"));

			for (int j = 0; j < dataChild2.get(i).size(); j++) {

				// timeLength is the span in seconds between the first and last sign-in at one
				// place, set by processs; the spans for all places on a date are added up to give
				// that date's time.
				long timelength = Long.parseLong(dataChild2.get(i).get(j)
						.get("timeLength"));

				mTotalTime_day = mTotalTime_day + timelength;
			}
			mTotalTime_day_day = mTotalTime_day_day + mTotalTime_day;
			map.put("timeDay", Constants.getHour(mTotalTime_day) + "时"
					+ Constants.getMinite(mTotalTime_day) + "分");
			dataGroup.add(map);
			// The running sum is reset after each date so that every header shows only its own
			// date.
			mTotalTime_day = 0L;
		}
		int count = 0;
		if (dataChild2 != null && dataChild2.size() != 0) {
			for (int i = 0; i < dataChild2.size(); i++) {
				// count is the total number of place summaries over all dates and is shown as the
				// number of places.
				count = count + dataChild2.get(i).size();
			}
		}

		siteCount.setText(count + "个地点");
		// A new adapter is built on every query instead of updating the old one, so the list
		// always shows the latest dataGroup and dataChild2.
		adapter = new RecordAdapter(dataGroup, dataChild2, getActivity());
		listView.setAdapter(adapter);

		if (day == 0) {// 用以控制对应的布局在无考勤记录时不可见
			bgNoRecord.setVisibility(View.VISIBLE);
			totalLayout.setVisibility(View.GONE);
		} else {
			bgNoRecord.setVisibility(View.GONE);
			totalTimeAll.setText(Constants.getHour(mTotalTime_day_day) + "小时"
					+ Constants.getMinite(mTotalTime_day_day) + "分钟/");
			mTotalDay.setText(day + "");
			totalLayout.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MainTabRecord");
		// Runs the seven-day query on every resume; on first display onCreateView has already
		// started one as well.
		setNameUseridValue();
		showDefaultSevenDaysHistoryRecords();
	}

	private void showDatePicker(String tag) {
		Calendar calendar = Calendar.getInstance();
		// The picker opens on today's date; the last argument is passed to the picker library as
		// given.
		DatePickerDialog dpd = DatePickerDialog.newInstance(this,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), true);
		dpd.show(getActivity().getSupportFragmentManager(), tag);
	}

	@Override
	public void onDateSet(DatePickerDialog datePickerDialog, int year,
			int month, int day) {
		// The day parameter hides the field day. month is zero-based, so picking month index 2,
		// day 5 writes "year-3-5", with no zero padding.
		if (clickButton == R.id.startdate || clickButton == R.id.enddate) {
			if (clickButton == R.id.startdate) {
				startDate.setText(year + "-" + (month + 1) + "-" + day);
			} else if (clickButton == R.id.enddate) {
				endDate.setText(year + "-" + (month + 1) + "-" + day);
			}
		}
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainTabRecord");
	}

	/**
	 * Number of date groups after the last query; 0 selects the no-record background in
	 * initLocList.
	 */
	private int day = 0;

	
	/**
	 * For each day group, processList splits the records into runs at one place. Each run becomes
	 * one summary: its span is the last dateSign minus the first (1000, 1600, 4600 give 3600), a
	 * single-record run gets 0, its date comes from the first dateSign times 1000, and
	 * signTimeList joins every sign-in time, each followed by " • ". The summaries are then
	 * regrouped by their date string.
	 */
	public List<List<HashMap<String, String>>> processs(
			List<List<HashMap<String, String>>> listItems) {
		List<HashMap<String, String>> disList = new ArrayList<HashMap<String, String>>();
		int m, j, i;
		if (listItems != null && listItems.size() != 0) {
			for (i = 0; i < listItems.size(); i++) {

				List<List<HashMap<String, String>>> dayList = processList(listItems.get(i));
				for (int g = 0; g < dayList.size(); g++) {

					HashMap<String, String> map = new HashMap<String, String>();
					Long dayLoc = 0L;
					if (dayList.get(g).size() > 1) {
						dayLoc = Long.parseLong(dayList.get(g)
								.get(dayList.get(g).size() - 1).get("dateSign"))
								- Long.parseLong(dayList.get(g).get(0)
										.get("dateSign"));
					} else
						dayLoc = 0L;
					map.put("timeDay",
							Constants.getHour(dayLoc) + "时"
									+ Constants.getMinite(dayLoc) + "分");
					map.put("timeLength", dayLoc + "");
					map.put("date",
							Constants
									.getDate(Long.parseLong(dayList.get(g)
											.get(0).get("dateSign")) * 1000)
									+ "");

					// A run's place name is taken from its first record.
					if (dayList.get(g).get(0).get("locationName").length() > 0) {
						map.put("locationName", dayList.get(g).get(0)
								.get("locationName"));
					} else {
						map.put("locationName", "");
					}
					StringBuffer sb = new StringBuffer();
					for (m = 0; m < dayList.get(g).size(); m++) {
						sb.append(Constants.getTime(Long.parseLong(dayList
								.get(g).get(m).get("dateSign")))
								+ " • ");
					}

					map.put("signTimeList", sb.toString());
					disList.add(map);
				}

			}
		}

		List<List<HashMap<String, String>>> tempDataList = new ArrayList<List<HashMap<String, String>>>();
		i = 0;
		// Only neighbouring summaries with the same date merge, so dates A,A,B give [A,A] and [B].
		// The inner loop always takes at least the summary at i, so i moves forward and the loop
		// ends. Setting j to the size stops the scan at the first different date.
		while (i < disList.size()) {
			List<HashMap<String, String>> tempDayList = new ArrayList<HashMap<String, String>>();
			String tempDay = disList.get(i).get("date");
			for (j = i; j < disList.size(); j++) {
				String strNext = disList.get(j).get("date");
				if (strNext.equals(tempDay)) {
					tempDayList.add(disList.get(j));
					i++;
				} else {
					j = disList.size();
				}
			}
			tempDataList.add(tempDayList);
		}

		// 去除tempDataList中的null
		for (int a = 0; a < tempDataList.size(); a++) {
			if (tempDataList.get(a) == null
					|| "".equals(tempDataList.get(a).toString().trim())
					|| tempDataList.get(a).size() == 0) {
				tempDataList.remove(a);
			}
		}
		return tempDataList;
	}

	/**
	 * Same split as initLocList but on samePlace: a record whose samePlace is "1" joins the
	 * current run, and any other record starts a new one. The first record's flag is not checked.
	 * An empty input returns an empty list.
	 */
	public List<List<HashMap<String, String>>> processList(
			List<HashMap<String, String>> listItems) {
		List<List<HashMap<String, String>>> dataChild = new ArrayList<List<HashMap<String, String>>>();
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

		for (int i = 0; i < listItems.size(); i++) {
			if (i == 0) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("samePlace", listItems.get(i).get("samePlace"));
				map.put("fileName", listItems.get(i).get("fileName"));
				map.put("dateSign", listItems.get(i).get("dateSign"));
				map.put("userID", listItems.get(i).get("userID"));
				map.put("longitude", listItems.get(i).get("longitude"));
				map.put("latitude", listItems.get(i).get("latitude"));
				map.put("sameDay", listItems.get(i).get("sameDay"));
				map.put("locationName", listItems.get(i).get("locationName"));
				list.add(map);
			} else {
				if (listItems.get(i).get("samePlace").equals("1")) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("samePlace", listItems.get(i).get("samePlace"));
					map.put("fileName", listItems.get(i).get("fileName"));
					map.put("dateSign", listItems.get(i).get("dateSign"));
					map.put("userID", listItems.get(i).get("userID"));
					map.put("longitude", listItems.get(i).get("longitude"));
					map.put("latitude", listItems.get(i).get("latitude"));
					map.put("sameDay", listItems.get(i).get("sameDay"));
					map.put("locationName", listItems.get(i).get("locationName"));
					list.add(map);
				} else {
					dataChild.add(list);
					list = new ArrayList<HashMap<String, String>>();
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("samePlace", listItems.get(i).get("samePlace"));
					map.put("fileName", listItems.get(i).get("fileName"));
					map.put("dateSign", listItems.get(i).get("dateSign"));
					map.put("userID", listItems.get(i).get("userID"));
					map.put("longitude", listItems.get(i).get("longitude"));
					map.put("latitude", listItems.get(i).get("latitude"));
					map.put("sameDay", listItems.get(i).get("sameDay"));
					map.put("locationName", listItems.get(i).get("locationName"));
					list.add(map);
				}
			}
			if (i == listItems.size() - 1) {
				dataChild.add(list);
			}
		}
		// 去除dataChild中fileName为空的HashMap
		for (int a = 0; a < dataChild.size(); a++) {
			// Goes backwards so that removing an entry with an empty fileName does not skip the
			// next one.
			for (int x = dataChild.get(a).size() - 1; x >= 0; x--) {
				if (dataChild.get(a).get(x).get("fileName").length() == 0) {

					dataChild.get(a).remove(x);
				}
			}

		}
		// Runs that lost all their entries are dropped, so every run processs receives has a first
		// and last record.
		for (int y = dataChild.size() - 1; y >= 0; y--) {
			if (dataChild.get(y).size() == 0) {

				dataChild.remove(y);
			}
		}
		return dataChild;
	}
}
