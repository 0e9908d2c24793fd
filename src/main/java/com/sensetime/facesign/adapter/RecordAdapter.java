/*
 * Shows attendance records in an expandable list: each group is a day with its "date" and
 * "timeDay" values, and its children are that day's records. The caller's group and child lists
 * are used directly, with index i in one matching index i in the other. Rows are display-only, and
 * toRefresh() redraws after the caller changes the lists.
 */
package com.sensetime.facesign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensetime.facesign.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordAdapter extends BaseExpandableListAdapter {

    private LayoutInflater mInflater;
    /**
     * One list of record maps per group, read for "locationName", "signTimeList" and "timeDay".
     */
    private List<List<HashMap<String, String>>> mDataChild;
    /**
     * Group maps in display order, each read for "date" and "timeDay".
     */
    private List<Map<String, String>> mDataParent;
    private long timeIn;
    private long timeOut;
    private String text;
    private Context mContext;

    public RecordAdapter(List<Map<String, String>> dataParent, List<List<HashMap<String, String>>> dataChild, Context context) {
        mDataChild = dataChild;
        mDataParent = dataParent;
        if(null!=context){
            mInflater = LayoutInflater.from(context);
        }
        mContext = context;
    }


    @Override
    public int getGroupCount() {
        return null != mDataParent ? mDataParent.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return null != mDataChild ? mDataChild.get(groupPosition).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null != mDataParent ? mDataParent.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // Returns null when the child list or the entry is null. A position outside the list still
        // throws.
        return null != mDataChild && mDataChild.get(groupPosition) != null && mDataChild.get(groupPosition).get(childPosition) != null ? mDataChild.get(groupPosition).get(childPosition) : null;
    }
    public void toRefresh() {
        notifyDataSetChanged();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so tapping a record does nothing beyond what the list
        // itself does.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder parentViewHolder;
        if (null == convertView) {
            parentViewHolder = new ParentViewHolder();
            convertView = mInflater.inflate(R.layout.expandable_list_group2, parent, false);

            parentViewHolder.date = (TextView) convertView.findViewById(R.id.textViewDate);
            parentViewHolder.time = (TextView) convertView.findViewById(R.id.textViewTime);
            convertView.setTag(parentViewHolder);
        } else {
            parentViewHolder = (ParentViewHolder) convertView.getTag();
        }
        // The group's map is read through getGroup, which returns the map from mDataParent at that
        // position.
        Map<String, String> data = ((Map<String, String>) getGroup(groupPosition));

        parentViewHolder.date.setText(data.get("date"));
        parentViewHolder.time.setText(data.get("timeDay"));
        // The arrow image is chosen by whether the group is expanded.
        ImageView  image=(ImageView) convertView.findViewById(R.id.arrow);
        if(isExpanded){
            image.setImageResource(R.mipmap.arrow_o);
        }else{
            image.setImageResource(R.mipmap.arrow_n);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.expandable_list_child_record, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.locationName = (TextView) convertView.findViewById(R.id.locationName);
            childViewHolder.totalTime = (TextView) convertView.findViewById(R.id.todayTotalTime);
            childViewHolder.dataSign=(TextView) convertView.findViewById(R.id.signTimeText);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Reads the entry directly. "locationName" must be present, because a
        // null value would throw on length().
        if(mDataChild.get(groupPosition).get(childPosition).get("locationName").length()>0) {

            childViewHolder.locationName.setText(mDataChild.get(groupPosition).get(childPosition).get("locationName"));
        }else {
            childViewHolder.locationName.setText("");
        }

        // The sign times and the day total are shown as given, with no formatting here.
        childViewHolder.dataSign.setText(mDataChild.get(groupPosition).get(childPosition).get("signTimeList"));
        childViewHolder.totalTime.setText(mDataChild.get(groupPosition).get(childPosition).get("timeDay"));

        return convertView;
    }

    private class ParentViewHolder {
        public TextView date;
        public TextView time;
    }

    private class ChildViewHolder {
        public TextView locationName;
        public TextView dataSign;
        private TextView totalTime;

    }


}
