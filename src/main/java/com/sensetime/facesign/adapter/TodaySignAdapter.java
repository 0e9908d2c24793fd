/*
 * Shows one day's sign records, grouped by location, in an expandable list. Each group is a map
 * with locationName, totalTime and fileName, and the child list at the same index holds that
 * location's records, each a map with fileName and dateSign. getGroupView shows the group image,
 * the record count, the total time as hours and minutes, and the location. getChildView shows each
 * record's image and time and draws a timeline connector between records. Tapping a record image
 * opens ZoomImageActivity with that record's file name.
 */
package com.sensetime.facesign.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.sensetime.facesign.R;
import com.sensetime.facesign.ui.ZoomImageActivity;
import com.sensetime.facesign.util.Constants;
import com.sensetime.facesign.util.DataController;

import java.util.HashMap;
import java.util.List;

public class TodaySignAdapter extends BaseExpandableListAdapter {

    private LayoutInflater mInflater;
    private Context context;
    /**
     * Runs parallel to mDataParent: the child list at index i holds the records of the location at
     * index i, in the order the timeline draws them.
     */
    private List<List<HashMap<String, String>>> mDataChild;
    List<HashMap<String, String>> mDataParent;
    private HashMap<String, String> data;

    public TodaySignAdapter(List<HashMap<String, String>> dataParent,
                            List<List<HashMap<String, String>>> dataChild,
                            Context context) {
        mDataChild = dataChild;
        mDataParent = dataParent;
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return mDataParent != null ? mDataParent.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Only a null outer list is guarded, so every group must have a non-null child list.
        return mDataChild != null ? mDataChild.get(groupPosition).size() : 0;
    }

    @Override
    public String getGroup(int groupPosition) {
        // The group object is the location name alone, not the whole map.
        return mDataParent != null ? mDataParent.get(groupPosition)
                .get("locationName") : null;
    }

    @Override
    public HashMap<String, String> getChild(int groupPosition, int childPosition) {
        return mDataChild != null ? mDataChild.get(groupPosition).get(childPosition) : null;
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
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ParentViewHolder holder;
        if (convertView == null) {
            holder = new ParentViewHolder();
            convertView = mInflater.inflate(R.layout.sign_list_group_today, parent,
                    false);
            holder.groupImage = (NetworkImageView) convertView
                    .findViewById(R.id.signGroupImg);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            holder.timelength = (TextView) convertView
                    .findViewById(R.id.timelength);
            holder.signLocationName = (TextView) convertView
                    .findViewById(R.id.signLocationName);
            convertView.setTag(holder);
        } else {
            holder = (ParentViewHolder) convertView.getTag();
        }

        // The count shown is the number of records under this group, turned into text by
        // concatenation.
        holder.number.setText(mDataChild.get(groupPosition).size() + "");
        // totalTime must be a decimal long string; it is parsed twice, and getHour and getMinite
        // derive the two parts, shown for example as "2时30分" when they return 2 and 30.
        holder.timelength.setText(Constants.getHour(Long.parseLong(mDataParent
                .get(groupPosition).get("totalTime")))
                + "时"
                + Constants.getMinite(Long.parseLong(mDataParent.get(groupPosition)
                .get("totalTime"))) + "分");
        holder.signLocationName.setText(mDataParent.get(groupPosition)
                .get("locationName"));
        setImageFromPath(mDataParent.get(groupPosition).get("fileName"),
                holder.groupImage);
        ImageView groupArrow = (ImageView) convertView.findViewById(R.id.groupArrow);
        if (isExpanded) {
            groupArrow.setImageResource(R.mipmap.arrow_o);
        } else {
            groupArrow.setImageResource(R.mipmap.arrow_n);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.sign_list_child_today,
                    parent, false);
            holder = new ChildViewHolder();
            holder.childImage = (NetworkImageView) convertView
                    .findViewById(R.id.signFileName);
            holder.signTime = (TextView) convertView
                    .findViewById(R.id.signTime);
            holder.todayRecordLineTop=convertView
                    .findViewById(R.id.todayRecordLineTop);
            holder.todayRecordLineBottom=convertView
                    .findViewById(R.id.todayRecordLineBottom);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        setImageFromPath(mDataChild.get(groupPosition).get(childPosition)
                .get("fileName"), holder.childImage);
        // dateSign must also parse as a long; Constants.getTime formats it for display.
        holder.signTime.setText(Constants.getTime(Long.parseLong(mDataChild
                .get(groupPosition).get(childPosition)
                .get("dateSign"))));
        // A new listener is attached on every bind with the current positions, so a recycled view
        // never opens the image of the row it showed before.
        holder.childImage.setOnClickListener(new ImageClickListener(
                groupPosition, childPosition));
        // hide the timeline connector above the first and below the last record; a recycled view
        // shows both again first
        holder.todayRecordLineTop.setVisibility(View.VISIBLE);
        holder.todayRecordLineBottom.setVisibility(View.VISIBLE);
        if(childPosition==0){
            holder.todayRecordLineTop.setVisibility(View.INVISIBLE);
            holder.todayRecordLineBottom.setVisibility(View.VISIBLE);
        }
        // This check does not exclude the one above. In a group with a single record both run,
        // which hides both lines.
        if(childPosition==(mDataChild.get(groupPosition).size()-1)){
            holder.todayRecordLineBottom.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class ParentViewHolder {
        public NetworkImageView groupImage;
        public TextView number;
        public TextView timelength;
        public TextView signLocationName;
    }

    private class ChildViewHolder {
        public NetworkImageView childImage;
        public TextView signTime;
        public View todayRecordLineTop;
        public View todayRecordLineBottom;
    }

    /**
     * A null or empty path still goes through setImage and then hides the view; INVISIBLE keeps
     * its space so rows stay aligned. Any other path makes the view visible before loading.
     */
    private void setImageFromPath(String filePath, NetworkImageView view) {
        if (filePath == null || filePath.equals("")) {
            DataController.setImage(context.getApplicationContext(), "", view, false);
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
            DataController.setImage(context.getApplicationContext(), filePath, view, false);
        }
    }

    /**
     * The positions are stored at bind time, and the file name is looked up only on click, from
     * the list as it stands then.
     */
    class ImageClickListener implements View.OnClickListener {
        private int groupPosition;
        private int childPosition;

        public ImageClickListener(int GroupPosition, int ChildPosition) {
            this.groupPosition = GroupPosition;
            this.childPosition = ChildPosition;
        }

        @Override
        public void onClick(View v) {
            // An explicit intent to ZoomImageActivity, with the record's file name carried in the
            // "fileName" extra.
            Intent intent = new Intent(context, ZoomImageActivity.class);
            intent.putExtra("fileName",
                    mDataChild.get(groupPosition).get(childPosition)
                            .get("fileName"));
            context.startActivity(intent);
        }
    }

}
