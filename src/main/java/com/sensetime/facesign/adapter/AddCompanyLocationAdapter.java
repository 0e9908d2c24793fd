/*
 * Binds a list of string maps to list rows, filling a place-name, city and district text from each
 * map. The public constructor uses the location-suggestion row layout and reads the name under
 * "name". The package-level constructor lets a subclass pick another layout and name key and still
 * reuse getView. setData swaps in a whole new list and redraws the list.
 */
package com.sensetime.facesign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sensetime.facesign.R;

import java.util.HashMap;
import java.util.List;

/**
 * 搜索到的地点建议列表：名称、城市、区县
 */
public class AddCompanyLocationAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<HashMap<String, String>> mListData;
	private int mLayout;
	private String mNameKey;// 名称在每项中的键

	public AddCompanyLocationAdapter(Context context, List<HashMap<String, String>> data) {
		this(context, data, R.layout.activity_company_add_location, "name");
	}

	/**
	 * Any layout passed here must contain views with the ids locationName, city and district,
	 * because getView looks up all three in every row.
	 */
	AddCompanyLocationAdapter(Context context, List<HashMap<String, String>> data, int layout, String nameKey) {
		mInflater = LayoutInflater.from(context);
		mListData = data;
		mLayout = layout;
		mNameKey = nameKey;
	}

	/** 换成新的搜索结果并刷新 */
	public void setData(List<HashMap<String, String>> data) {
		mListData = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row from the list is reused and only inflated on first use; a map without the
		// city or district key gives null from get.
		if (convertView == null) {
			convertView = mInflater.inflate(mLayout, parent, false);
		}
		HashMap<String, String> map = mListData.get(position);
		((TextView) convertView.findViewById(R.id.locationName)).setText(map.get(mNameKey));
		((TextView) convertView.findViewById(R.id.city)).setText(map.get("city"));
		((TextView) convertView.findViewById(R.id.district)).setText(map.get("district"));
		return convertView;
	}
}
