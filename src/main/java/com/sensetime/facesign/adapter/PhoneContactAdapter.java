/*
 * Shows phone contacts as name and number rows, each with a button that adds that person as a
 * company member through DataController. The list of maps passed in is the live data. A successful
 * add marks the contact's map and redraws the list, so the button's label, colour and clickability
 * follow the data.
 */
package com.sensetime.facesign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.sensetime.facesign.R;
import com.sensetime.facesign.util.DataController;

import java.util.HashMap;
import java.util.List;

public class PhoneContactAdapter extends BaseAdapter
{
    private LayoutInflater    mInflater;
    private List<HashMap<String, String>> mListData;
    private Context mContext;

    public PhoneContactAdapter(Context context, List<HashMap<String, String>> data) {
        this.mContext=context;
        this.mListData = data;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return mListData != null ? mListData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private final class ViewHolder {
        public TextView name;
        public TextView phoneNumber;
        public TextView addContact;

    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_phone_contact_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.phoneNumber =(TextView) convertView.findViewById(R.id.phoneNumber);
            holder.addContact =(TextView) convertView.findViewById(R.id.addMoreContact);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(mListData.get(position).get("name"));
        holder.phoneNumber.setText(mListData.get(position).get("phoneNumber"));
        // The button is found on each bind rather than kept in the holder.
        final TextView addContact=(TextView) convertView.findViewById(R.id.addContact);
        // A contact added once is marked "added" in its row's map, and every bind shows that.
        final boolean added = mListData.get(position).containsKey("added");
        addContact.setText(added ? "已添加" : "添加");
        addContact.setTextColor(mContext.getResources().getColor(added ? R.color.lightgray : R.color.lightGreen));
        addContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Sends the contact's name and number with the account's companyID and the fixed
                // values "1" and "0". The result arrives through the callback.
                DataController.addMember(mListData.get(position).get("name"), mListData.get(position).get("phoneNumber"), DataController.getAccount("companyID", mContext), "1", "0", new DataController.AddMemberCallBack() {

                    @Override
                    public void onAddMember(boolean success) {
                        if (success) {
                            Toast.makeText(mContext, "添加成功!", Toast.LENGTH_SHORT).show();

                            // The added state is kept in the row's map. This view may show another
                            // contact by now, so the list is bound again from the data.
                            mListData.get(position).put("added", "1");
                            addContact.setText("已添加");
                            // The view's own button state is updated at once, and
                            // notifyDataSetChanged then rebinds every row from the maps.
                            addContact.setClickable(false);
                            addContact.setTextColor(mContext.getResources().getColor(R.color.lightgray));
                            notifyDataSetChanged();

                        } else {
                            Toast.makeText(mContext, "添加失败,请重试!", Toast.LENGTH_SHORT).show();
                        }


                    }


                });

            }
        });
        // Clickability is set on every bind, so a recycled row whose contact is not yet added
        // becomes clickable again.
        addContact.setClickable(!added);
        return convertView;
    }

}
