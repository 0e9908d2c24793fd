/*
 * Binds a list of string maps to list rows, one row per map, each showing a start and end time,
 * two head images and an hour and a minute value. getView inflates the row layout once per
 * recycled view and keeps its children in an ItemHolder stored as the view's tag. It then refills
 * them from the map at the row's position. Images go through setImageFromPath, which passes
 * non-empty paths to DataController.setImage and hides the view otherwise.
 */
package com.sensetime.facesign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.sensetime.facesign.R;
import com.sensetime.facesign.util.DataController;

import java.util.HashMap;
import java.util.List;

public class SignAdapter extends BaseAdapter {

	private LayoutInflater listContainer;
	/**
	 * Each map is read by the keys START_TIME, START_HEAD, END_TIME, END_HEAD, HOUR and MINUTE; a
	 * missing key gives null for that cell.
	 */
	private List<HashMap<String, String>> listItems;
	private Context context;

	public SignAdapter(Context context, List<HashMap<String, String>> listItems) {
		this.context = context;
		listContainer = LayoutInflater.from(context);
		this.listItems = listItems;
	}

	public final class ItemHolder {
		public NetworkImageView startHead;
		public NetworkImageView endHead;
		public TextView startTime;
		public TextView endTime;
		public TextView mHour;
		public TextView mMinute;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int postion) {
		return null;
	}

	@Override
	public long getItemId(int postion) {
		return 0;
	}

	/**
	 * The adapter keeps the caller's list by reference, so after that list changes this must be
	 * called for the rows to redraw.
	 */
	public void toRefresh() {
		this.notifyDataSetChanged();
	}

	@Override
	public boolean isEnabled(int position) {
		// Every row reports itself disabled, so rows cannot be clicked or selected.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder itemHolder;
		if (convertView == null) {
			itemHolder = new ItemHolder();
			convertView = listContainer.inflate(R.layout.listview_child, null);
			itemHolder.startHead = (NetworkImageView) convertView
					.findViewById(R.id.startHead);
			itemHolder.endHead = (NetworkImageView) convertView
					.findViewById(R.id.endHead);
			itemHolder.startTime = (TextView) convertView
					.findViewById(R.id.startTime);
			itemHolder.endTime = (TextView) convertView
					.findViewById(R.id.endTime);
			itemHolder.mHour = (TextView) convertView.findViewById(R.id.hour);
			itemHolder.mMinute = (TextView) convertView.findViewById(R.id.minute);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) convertView.getTag();
		}
		// Drops the end image left over from the row this recycled view showed before, ahead of
		// loading the new one.
		itemHolder.endHead.setImageBitmap(null);
		itemHolder.startTime.setText(listItems.get(position).get("START_TIME"));
		setImageFromPath(listItems.get(position).get("START_HEAD"),
				itemHolder.startHead);
		itemHolder.endTime.setText(listItems.get(position).get("END_TIME"));
		setImageFromPath(listItems.get(position).get("END_HEAD"),
				itemHolder.endHead);
		itemHolder.mHour.setText(listItems.get(position).get("HOUR"));
		itemHolder.mMinute.setText(listItems.get(position).get("MINUTE"));
		return convertView;
	}

	private void setImageFromPath(String filePath, NetworkImageView view) {
		// A null or empty path hides the image; INVISIBLE keeps its space so the times stay
		// aligned across rows.
		if (filePath == null || filePath.equals("")) {
			DataController.setImage(context, "", view, false);
			view.setVisibility(View.INVISIBLE);
		} else {
			view.setVisibility(View.VISIBLE);
			DataController.setImage(context, filePath, view, false);
		}
	}
}
