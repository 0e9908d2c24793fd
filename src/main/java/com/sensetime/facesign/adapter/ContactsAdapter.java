/*
 * Shows company contacts grouped by department in an expandable list, and narrows that list by a
 * name search. The constructor keeps the caller's group and contact lists as the live data and
 * also takes a snapshot of both. The list view reads the live lists through the count and get
 * methods and draws rows through the two view methods. filter() clears the live lists and refills
 * them from the snapshot, then tells the list to redraw.
 */
package com.sensetime.facesign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.sensetime.facesign.R;
import com.sensetime.facesign.entity.Contact;
import com.sensetime.facesign.util.Constants;
import com.sensetime.facesign.util.DataController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactsAdapter  extends BaseExpandableListAdapter {

    private LayoutInflater mInflater;
    private List<List<Contact>> mDataChild;
    /**
     * Holds the contact bound by the latest getChildView call. It is overwritten on every child
     * bind.
     */
    private Contact data;
    /**
     * Snapshot of the groups' contact lists, used as the source for filter(). Only the outer list
     * is new; each inner list is the same object that the caller passed in.
     */
    List<List<Contact>>  mDataChildTemp=new ArrayList<List<Contact>>();
    private Context mContext;
    /**
     * Snapshot of the department maps, kept in the same order as mDataChildTemp so that index i is
     * one department in both.
     */
    List<HashMap<String, String>>  mDataParentTemp=new ArrayList<HashMap<String, String>>();
    List<HashMap<String, String>> mDataParent;


    /**
     * mDataChild and mDataParent are the caller's own lists, so filter() changes them for the
     * caller as well. dataChild must hold one contact list per entry of dataParent, in the same
     * order. If context is null, mInflater stays unset and no row view can be inflated.
     */
    public ContactsAdapter(List<HashMap<String, String>> dataParent, List<List<Contact>> dataChild, Context context) {
        mDataChild = dataChild;
        mDataParent = dataParent;
        mDataChildTemp.addAll(dataChild);
        mDataParentTemp.addAll(dataParent);
        if(null!=context){
            mInflater = LayoutInflater.from(context);
            mContext=context;
        }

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
    public String getGroup(int groupPosition) {
        // A group is returned as its department's "departmentName" value, not as the whole map.
        return null != mDataParent ? mDataParent.get(groupPosition).get("departmentName") : null;
    }

    @Override
    public Contact getChild(int groupPosition, int childPosition) {
        return null != mDataChild ? mDataChild.get(groupPosition).get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are just their positions, which is why hasStableIds() reports false.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder parentViewHolder;
        if (null == convertView) {
            parentViewHolder = new ParentViewHolder();
            // The layout is inflated with the parent for its layout params but not attached,
            // because the list view adds the row itself.
            convertView = mInflater.inflate(R.layout.expandable_list_group, parent, false);
            parentViewHolder.title = (TextView) convertView.findViewById(R.id.textViewTitle);
            parentViewHolder.childCount = (TextView) convertView.findViewById(R.id.childCount);
            convertView.setTag(parentViewHolder);
        } else {
            parentViewHolder = (ParentViewHolder) convertView.getTag();
        }
        parentViewHolder.title.setText(mDataParent.get(groupPosition).get("departmentName"));
        // Shows the group's contact count. For example, a department with 3 contacts shows "(3人)".
        parentViewHolder.childCount.setText("("+(String.valueOf(mDataChild.get(groupPosition).size())+"人)"));
        // The arrow view is looked up on every bind because the holder does not keep it. The image
        // depends on whether the group is open.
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
            convertView = mInflater.inflate(R.layout.expandable_list_child, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.logo = (NetworkImageView) convertView.findViewById(R.id.imageViewLogo);
            childViewHolder.name = (TextView) convertView.findViewById(R.id.textViewName);
            childViewHolder.phone =(TextView) convertView.findViewById(R.id.textViewPhone);
            childViewHolder.admin=(ImageView) convertView.findViewById(R.id.imageViewManager);
            childViewHolder.signed=(ImageView) convertView.findViewById(R.id.signin);
            childViewHolder.userid=(TextView) convertView.findViewById(R.id.userid);
            childViewHolder.departmentName=(TextView) convertView.findViewById(R.id.departmentName);
            childViewHolder.companyid=(TextView) convertView.findViewById(R.id.companyid);
            childViewHolder.faceid=(TextView) convertView.findViewById(R.id.faceid);
            childViewHolder.filename=(TextView) convertView.findViewById(R.id.filename);
            childViewHolder.imageid=(TextView) convertView.findViewById(R.id.imageid);
            childViewHolder.checkbox=(CheckBox) convertView.findViewById(R.id.checkBox);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // The child position indexes this group's current list, which filter() may have replaced.
        data = getChild(groupPosition, childPosition);

        childViewHolder.name.setText(data.getName());
        // The admin icon is hidden for "0" and shown for any other value. INVISIBLE keeps its
        // space, so rows stay aligned.
        if (data.getAdmin().equals("0")) {
            childViewHolder.admin.setVisibility(View.INVISIBLE);
        }else{
            childViewHolder.admin.setVisibility(View.VISIBLE);
        }
        // Status "0" hides the signed icon, and "1" or "2" show it. Any other status leaves the
        // icon as the recycled view last had it.
        if(data.getStatus().equals("0")){
            childViewHolder.signed.setVisibility(View.INVISIBLE);

        }else if(data.getStatus().equals("1")){
            childViewHolder.signed.setVisibility(View.VISIBLE);

        }else if (data.getStatus().equals("2")){
            childViewHolder.signed.setVisibility(View.VISIBLE);
        }
        DataController.setImage(mContext,data.getFileName(),childViewHolder.logo,false);
        childViewHolder.phone.setText(data.getPhoneNumber());
        childViewHolder.userid.setText(data.getUserID());
        childViewHolder.departmentName.setText(data.getDepartmentName());
        childViewHolder.companyid.setText(data.getCompanyID());
        childViewHolder.filename.setText(data.getFileName());
        childViewHolder.faceid.setText(data.getFaceID());
        childViewHolder.imageid.setText(data.getImageID());
        // Checked state comes from the contact on every bind, so a recycled row never keeps the
        // previous contact's tick.
        childViewHolder.checkbox.setChecked(data.isChecked());
        // One global flag decides for all rows whether the checkbox is shown. When it is hidden,
        // GONE removes its space.
        if (Constants.checkboxVisible){
            childViewHolder.checkbox.setVisibility(View.VISIBLE);
        }else {
            childViewHolder.checkbox.setVisibility(View.GONE);

        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    /**
     * Rebuilds the visible groups from the snapshots. Each department keeps only the contacts
     * whose name contains charText, and departments with no such contact are dropped. For example,
     * with departments A{Li, Wang} and B{Zhao} and the search "Li", only group A remains, holding
     * Li alone.
     */
    public void filter(String charText) {
        List<Contact> list = new ArrayList<>();
        List<HashMap<String, String>> mDataParentSearch = new ArrayList<HashMap<String, String>>();
        mDataChild.clear();
        mDataParent.clear();
        // An empty query restores every group and contact from the snapshot.
        if (charText.length() == 0) {
            mDataChild.addAll(mDataChildTemp);
            mDataParent.addAll(mDataParentTemp);
        } else {
            // i indexes both snapshots, which relies on them being the same length and order.
            for	(int i=0;i<mDataParentTemp.size();i++){
                for(int j=0;j<mDataChildTemp.get(i).size();j++){
                    // The match is a case-sensitive substring test on the name.
                    if (mDataChildTemp.get(i).get(j).getName().contains(charText)) {
                        list.add(mDataChildTemp.get(i).get(j));
                    }
                }
            }

            // Finds each matched contact's department by departmentID. The contains check keeps
            // each department to one entry even when several of its contacts match.
            for (int k=0;k<list.size();k++){
                for(int m=0;m<mDataParentTemp.size();m++){
                    if(list.get(k).getDepartmentID().equals(mDataParentTemp.get(m).get("departmentID"))){
                        if(!mDataParentSearch.contains(mDataParentTemp.get(m))){
                            mDataParentSearch.add(mDataParentTemp.get(m));
                        }
                    }
                }
            }
           List<HashMap<String, String>> mDataParentSearchTemp=new ArrayList<HashMap<String, String>>();
            // Groups the matched contacts under each found department, in the order that
            // departments first matched.
            for(int i=0;i<mDataParentSearch.size();i++){
                List<Contact> listTemp = new ArrayList<>();
                String departmentID= mDataParentSearch.get(i).get("departmentID");

                for(int k=0;k<list.size();k++) {

                    if (departmentID.equals(list.get(k).getDepartmentID())){
                        listTemp.add(list.get(k));
                        if(!mDataParentSearchTemp.contains(mDataParentSearch.get(i))){
                            mDataParentSearchTemp.add(mDataParentSearch.get(i));
                        }
                        }
                }

        // Every department in mDataParentSearch has at least one match, so the i-th entry of
        // mDataParentSearchTemp is the same department as mDataParentSearch.get(i).
        mDataParent.add(mDataParentSearchTemp.get(i));
                mDataChild.add(listTemp);
            }


        }
        // Redraws the list from the refilled live lists.
        notifyDataSetChanged();
    }
    private class ParentViewHolder {
        public TextView title;
        public TextView childCount;
    }
    private class ChildViewHolder {
        public NetworkImageView logo;
        public TextView name;
        public TextView phone;
        public ImageView admin;
        public ImageView signed;
        public TextView userid;
        public TextView departmentName;
        public TextView companyid;
        public TextView faceid;
        public TextView filename;
        public TextView imageid;
        public CheckBox checkbox;


    }


}
