/*
 * Shows staff members in an expandable list, where each group is a title string and each child is
 * a member map with name, phone, department, user id, company id, admin flag and image file name.
 * getGroupView and getChildView recycle views through small holder classes kept as view tags. Each
 * child row also wires three action views: delete the member through DataController.deleteMember,
 * reset it through DataController.resetMember, or open an SMS composer with an invitation text
 * naming the company. A successful delete removes the map from its group, and both server
 * callbacks end with notifyDataSetChanged so the list redraws from the changed child lists.
 */
package com.sensetime.facesign.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.sensetime.facesign.R;
import com.sensetime.facesign.ui.AdminActivity;
import com.sensetime.facesign.util.DataController;
import com.sensetime.facesign.util.ToastUtil;

import java.util.List;
import java.util.Map;

public class StaffListAdapter extends BaseExpandableListAdapter {
    private LayoutInflater mInflater;
    /**
     * The invitation SMS is built from these three parts with the company name inserted twice in
     * quotes between them; see the send handler in getChildView.
     */
    private String default_sms_part1 = "欢迎加入";
    private String default_sms_part2 = "公司，您已被加入公司通讯录，请从 http://app-download.example/ " +
            "下载安装【小睛打卡】。凭公司名称";
    private String default_sms_part3 = "和当前手机号登录。谢谢！";

    /**
     * Indexed in step with mDataParent: mDataChild.get(i) holds the member maps shown under the
     * title mDataParent.get(i). The lists are shared with the caller, and the delete and reset
     * handlers remove from them in place.
     */
    private List<List<Map<String, Object>>> mDataChild;
    private List<String> mDataParent;
    private Context mContext;
    private View formerView;

    public StaffListAdapter(List<String> sParents, List<List<Map<String, Object>>> sChildren,
            Context context) {
        mDataChild = sChildren;
        mDataParent = sParents;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getGroupCount() {
        return mDataParent != null ? mDataParent.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null outer list, an empty outer list or a null entry for the group all give zero
        // children; for example, with three titles and an empty child list, every group shows no
        // rows.
        if (mDataChild == null || mDataChild.size() == 0 || mDataChild.get(groupPosition) == null) {
            return 0;
        } else {
            return mDataChild.get(groupPosition).size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDataParent != null ? mDataParent.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Only a null outer list is guarded here, so each group index the list asks for must have
        // a child list holding that position.
        return mDataChild != null ? mDataChild.get(groupPosition).get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions and hasStableIds is false, so row identity is not kept across
        // data changes.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        ParentViewHolder holder;
        if (convertView == null) {
            holder = new ParentViewHolder();
            // Inflated against the parent without attaching, so the group layout gets the list's
            // layout parameters while the list adds the view itself.
            convertView = mInflater.inflate(R.layout.expandable_list_group, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.textViewTitle);
            convertView.setTag(holder);
        } else {
            holder = (ParentViewHolder) convertView.getTag();
        }

        holder.title.setText(mDataParent.get(groupPosition));
        // The arrow is looked up on every bind instead of being cached in the holder; it shows the
        // open image when the group is expanded and the closed one otherwise.
        ImageView arrow = (ImageView) convertView.findViewById(R.id.arrow);
        if (isExpanded) {
            arrow.setImageResource(R.mipmap.arrow_o);
        } else {
            arrow.setImageResource(R.mipmap.arrow_n);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.staff_list_child, parent, false);
            holder = new ChildViewHolder();
            holder.logo = (NetworkImageView) convertView.findViewById(R.id.imageViewLogo);
            holder.name = (TextView) convertView.findViewById(R.id.textViewName);
            holder.phone = (TextView) convertView.findViewById(R.id.textViewPhone);
            holder.mBelongToDepartment = (TextView) convertView.findViewById(R.id.belongtoDP);
            holder.userid = (TextView) convertView.findViewById(R.id.userID);
            holder.manager = (ImageView) convertView.findViewById(R.id.imageViewManager);
            holder.companyid = (TextView) convertView.findViewById(R.id.companyID);
            holder.faceID = (TextView) convertView.findViewById(R.id.faceID);
            holder.fileName = (TextView) convertView.findViewById(R.id.fileName);
            holder.imageID = (TextView) convertView.findViewById(R.id.imageID);
            holder.departmentID = (TextView) convertView.findViewById(R.id.departmentID);
           convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The child is a member map, and its values are cast to String, so each field read below
        // must hold a String.
        final Map<String, Object> data = (Map<String, Object>) getChild(groupPosition, childPosition);
        holder.name.setText((String) data.get("name"));
        DataController.setImage(mContext, (String) data.get("fileName"), holder.logo, false);
        holder.phone.setText((String) data.get("phoneNumber"));
        holder.mBelongToDepartment.setText((String) data.get("departmentName"));
        holder.userid.setText((String) data.get("userID"));
       // An admin value of "0" hides the manager badge, and any other value shows it; the value
       // must be present, because equals is called on it.
       if((((String) data.get("admin")).equals("0"))){
            holder.manager.setVisibility(View.INVISIBLE);
        } else
        holder.manager.setVisibility(View.VISIBLE);
        holder.companyid.setText((String) data.get("companyID"));
        // Each of the three action views is made invisible on every bind, so a recycled row starts
        // with them hidden. Their listeners are replaced on each bind and capture this bind's data
        // map, so they act on the member now shown.
        convertView.findViewById(R.id.item_right).setVisibility(View.INVISIBLE);
        convertView.findViewById(R.id.item_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG",data.get("userID").toString());
                DataController.deleteMember(data.get("userID").toString(),
                        new DataController.DeleteMemberCallBack() {
                            @Override
                            public void onDeleteMember(boolean success) {
                                if (success) {
                                    ToastUtil.showToast(mContext, "删除成功!");
                                    // Removes the map by equality from the list of the group this
                                    // row had when it was bound, then redraws.
                                    mDataChild.get(groupPosition).remove(data);
                                    notifyDataSetChanged();
                                } else {
                                    ToastUtil.showToast(mContext, "删除失败，请检查网络");
                                }

                            }
                        });
            }
        });
        convertView.findViewById(R.id.item_send_sms).setVisibility(View.INVISIBLE);
        convertView.findViewById(R.id.item_send_sms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The company name comes from DataController's stored company info. Example: with
                // the name Acme, the body is part1 + "Acme" in quotes + part2 + "Acme" in quotes +
                // part3.
                String companyName = DataController.getCompanyInfo(mContext, "companyName");
                String default_sms = default_sms_part1 + "\"" + companyName + "\""
                        + default_sms_part2 + "\"" + companyName + "\"" + default_sms_part3;
                String phone = (String) data.get("phoneNumber");
                // ACTION_SENDTO with an smsto: URI opens an SMS app addressed to the member's
                // phone, and the sms_body extra fills in the text.
                Intent it = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
                it.putExtra("sms_body", default_sms);
                // Started through the static AdminActivity.adminActivity rather than mContext, so
                // that field must be set whenever this button can be tapped.
                AdminActivity.adminActivity.startActivity(it);
            }
        });
        convertView.findViewById(R.id.item_left).setVisibility(View.INVISIBLE);
        convertView.findViewById(R.id.item_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataController.resetMember(data.get("userID").toString(),
                        new DataController.ResetMemberCallBack() {
                            @Override
                            public void onResetMember(boolean success) {
                                if (success) {
                                    ToastUtil.showToast(mContext, "重置成功!");
                                    // only the second group drops a member once it is reset
                                    if (groupPosition == 1) {
                                        mDataChild.get(groupPosition).remove(data);
                                    }
                                    // Redraws after every successful reset, whether or not a map
                                    // was removed.
                                    notifyDataSetChanged();
                                } else {
                                    ToastUtil.showToast(mContext, "重置失败，请检查网络!");
                                }

                            }
                        });
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report themselves selectable, so the list delivers child clicks.
        return true;
    }

    private class ParentViewHolder {
        public TextView title;
    }

    private class ChildViewHolder {
        public NetworkImageView logo;
        public TextView name;
        public TextView phone;
        public TextView mBelongToDepartment;
        public TextView userid;
        public TextView companyid;
        public ImageView manager;
        public TextView fileName;
        public TextView departmentID;
        public TextView imageID;
        public TextView faceID;
    }
}
