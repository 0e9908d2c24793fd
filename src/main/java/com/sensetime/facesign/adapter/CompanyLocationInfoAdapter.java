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
 * 公司上下班地点列表：名称、城市、区县
 */
public class CompanyLocationInfoAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<HashMap<String, String>> mListData;

	public CompanyLocationInfoAdapter(Context context, List<HashMap<String, String>> data) {
		mInflater = LayoutInflater.from(context);
		mListData = data;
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
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_company_location_info_item, parent, false);
		}
		HashMap<String, String> map = mListData.get(position);
		((TextView) convertView.findViewById(R.id.locationName)).setText(map.get("locationName"));
		((TextView) convertView.findViewById(R.id.city)).setText(map.get("city"));
		((TextView) convertView.findViewById(R.id.district)).setText(map.get("district"));
		return convertView;
	}
}
