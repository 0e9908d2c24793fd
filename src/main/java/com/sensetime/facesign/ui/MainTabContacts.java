/*
 * Shows the company's contacts grouped by department in an expandable list, in a browse mode or a
 * batch-editing mode chosen by the "flag" entry of the map given to newInstance. Each onResume
 * shows a loading dialog and requests departments and users through DataController, and the
 * callback that runs second dismisses the dialog and calls initList. initList places contacts
 * under departments by matching departmentID. In batch-editing mode a child click toggles that
 * contact and keeps checkedlist and checkedNumber in step, and the transfer button hands
 * checkedlist to TransferDeptActivity. Otherwise a child click opens ContactSomeoneActivity, and
 * the search field filters the adapter as its text changes.
 */
package com.sensetime.facesign.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensetime.facesign.R;
import com.sensetime.facesign.adapter.ContactsAdapter;
import com.sensetime.facesign.entity.Contact;
import com.sensetime.facesign.util.Constants;
import com.sensetime.facesign.util.DataController;
import com.sensetime.facesign.util.SerializableMap;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainTabContacts extends Fragment implements View.OnClickListener {

	private ExpandableListView listView;
	/**
	 * Number of contacts currently checked; saveCheckboxStateAndCheckedNumber keeps it equal to
	 * the size of checkedlist, and initList resets it to zero.
	 */
	private int checkedNumber = 0;
	private TextView mCheckedNumberTextView, setting, cancel, companyName, totalEmpNum;
	private String companyID;
	private Button transfer;
	private Dialog mDialog;
	private RelativeLayout companynameLayout, manageEmployeeLayout, transferLayout;
    private EditText mSearchText;
    private ImageView ivDeleteText, icSearchButton;
    private ContactsAdapter adapter;
    private ArrayList<Contact> checkedlist;
    /**
     * Map unpacked in onCreate; only its "flag" entry is read, and the value "batchediting"
     * selects batch-editing mode.
     */
    private Map<String, Object> maplist;
    /**
     * Each data callback sets its own flag to true, and whichever callback finds the other flag
     * already true builds the list, so initList waits for both responses.
     */
    private Boolean departmentFlag, contactsFlag;
    /**
     * Holds the last Contact built in initList; each matching user overwrites it before it is
     * added to a group.
     */
    private Contact contact;
    /**
     * A Bundle holds only serializable or parcelable values, so the map is wrapped in
     * SerializableMap under the key "map", which onCreate reads back.
     */
    static MainTabContacts newInstance(Map<String, Object> map) {
    	MainTabContacts newFragment = new MainTabContacts();
        SerializableMap myMap = new SerializableMap();
        myMap.setMap(map);

		Bundle bundle = new Bundle();
        bundle.putSerializable("map", myMap);


        newFragment.setArguments(bundle);
        return newFragment;

    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Relies on the fragment having been created through newInstance, which stores the map
		// under "map".
		SerializableMap serializableMap = (SerializableMap) getArguments().get("map");
		maplist = serializableMap.getMap();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.main_tab_contacts, container, false);
        mSearchText = (EditText) view.findViewById(R.id.mSearchText);
        ivDeleteText = (ImageView) view.findViewById(R.id.ivDeleteText);
        ivDeleteText.setOnClickListener(this);
        icSearchButton = (ImageView) view.findViewById(R.id.ic_search_button);
        mSearchText.setOnClickListener(this);

        checkedlist = new ArrayList<Contact>();
        companyName = (TextView) view.findViewById(R.id.companynametitle);
        companyName.setText("公司：" + DataController.getCompanyInfo(getActivity(), "companyName"));
        totalEmpNum = (TextView) view.findViewById(R.id.totalEmpNum);
        listView = (ExpandableListView) view
        		.findViewById(R.id.expandableListView);
        companyID = DataController.getAccount("companyID", getActivity());
        companynameLayout = (RelativeLayout) view.findViewById(R.id.companynameLayout);
        manageEmployeeLayout = (RelativeLayout)view.findViewById(R.id.manageEmployeeLayout);
        transferLayout = (RelativeLayout)view.findViewById(R.id.transferLayout);
        mCheckedNumberTextView = (TextView)view.findViewById(R.id.checkedNumber);
        transfer = (Button)view.findViewById(R.id.transfer);
        transfer.setOnClickListener(this);
        setting = (TextView)view.findViewById(R.id.setting);
        setting.setOnClickListener(this);
        cancel = (TextView)view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
    	
		// In batch-editing mode a tap toggles selection; in any other mode it opens the contact's
		// details.
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				if ("batchediting".equals(maplist.get("flag"))) {
					saveCheckboxStateAndCheckedNumber(groupPosition, childPosition);
				}else {
					jumpToPersonalInfo(groupPosition, childPosition);
				}

				return false;
			}
			
		});
        return view;
    }
	
	/**
	 * Called from onResume, so the list is rebuilt from the server each time the fragment becomes
	 * visible again.
	 */
	private void refreshList() {
		showRoundProcessDialog(getActivity(), R.layout.loading_process_dialog_anim);
		// Clearing both flags makes the list wait for fresh results from both requests rather than
		// reusing a flag set on an earlier resume.
		departmentFlag = contactsFlag = false;
        DataController.onListDepartment(companyID, new DataController.ListDepartmentCallBack() {

			@Override
			public void onListDepartment(List<HashMap<String, String>> departmentList) {
					synchronized (departmentFlag) {
						// The result is kept in the shared Constants field, so the other callback
						// can read it when it is the one that builds the list.
						Constants.mDepartList = departmentList;
						departmentFlag = true;
					}
					synchronized (contactsFlag) {
						if (contactsFlag) {
							if (mDialog != null) {
								mDialog.dismiss();
								mDialog = null;
							}
							initList(Constants.mDepartList,Constants.mContactList);
						}
					}

			}
		});
        DataController.getUserList(companyID, new DataController.GetUserListCallBack() {

            @Override
            public void onGetUserList(List<HashMap<String, String>> userList) {

            	synchronized (contactsFlag) {
	            	Constants.mContactList = userList;
	            	contactsFlag = true;
            	}
				synchronized (departmentFlag) {
					if (departmentFlag) {
						if (mDialog != null) {
							mDialog.dismiss();
							mDialog = null;
						}
						initList(Constants.mDepartList,Constants.mContactList);
					}
				}

            }
        });
	}
	/**
	 * Builds one group per department and, under it, the users whose departmentID matches. For
	 * example, departments A (id 1) and B (id 2) with users in departments 1, 2 and 1 give A two
	 * children and B one. If either list is null, the list view is hidden and the adapter is built
	 * from empty lists.
	 */
	private void initList(List<HashMap<String, String>> mDepartList, List<HashMap<String, String>> mContactList) {
		
        List<String> data = new ArrayList<String>();
        List<HashMap<String, String>> dataImp = new ArrayList<HashMap<String, String>>();
        List<List<Contact>> dataChild = new ArrayList<List<Contact>>();
        if (mContactList != null && mDepartList != null) {
        	listView.setVisibility(View.VISIBLE);
        	// The total counts every user, including any whose departmentID matches no department
        	// and so appears in no group.
        	totalEmpNum.setText("(" + mContactList.size() +"人)");
	        for (int i = 0; i < mDepartList.size(); i++) {
	            ArrayList<Contact> list = new ArrayList<Contact>();
	            data.add(mDepartList.get(i).get("departmentName"));
	            HashMap<String, String> deptMap = new HashMap<String, String>();
	            deptMap.put("departmentID", mDepartList.get(i).get("departmentID"));
	            deptMap.put("departmentName", mDepartList.get(i).get("departmentName"));
	            dataImp.add(deptMap);
	            String departmentID = mDepartList.get(i).get("departmentID");
	            for (int j = 0; j < mContactList.size(); j++) {
                    if (departmentID.equals(mContactList.get(j).get("departmentID"))) {
                        contact = new Contact(mContactList.get(j).get("name"), 
                        		mContactList.get(j).get("phoneNumber"), 
                        		mContactList.get(j).get("fileName"), 
                        		mContactList.get(j).get("admin"), 
                        		mContactList.get(j).get("status"), 
                                mContactList.get(j).get("userID"),
                                mDepartList.get(i).get("departmentName"),
                                mDepartList.get(i).get("departmentID"),
                                mContactList.get(j).get("companyID"),
                                mContactList.get(j).get("faceID"),
                                mContactList.get(j).get("imageID"),
                                false
                                );
                        list.add(contact);
                    }
	            }
	            dataChild.add(list);
	        }
        } else {
    		listView.setVisibility(View.GONE);
        }
        // An adapter is built even when the data is missing, so the search handlers still have an
        // adapter to filter.
        adapter = new ContactsAdapter(dataImp, dataChild, getActivity());
        listView.setAdapter(adapter);
        // The new contacts are unchecked, so the batch selection starts over.
        checkedlist.clear();
        checkedNumber = 0;
        mCheckedNumberTextView.setText(checkedNumber + "");
        
        // Batch mode expands every group so all contacts can be ticked without opening groups. It
        // also sets the shared Constants.checkboxVisible flag and swaps the company header for the
        // manage and transfer bars.
        if ("batchediting".equals(maplist.get("flag"))) {
        	for (int i = 0; i < adapter.getGroupCount(); i++) {
        		listView.expandGroup(i);
        	}
        	Constants.checkboxVisible = true;
        	companynameLayout.setVisibility(View.GONE);
        	manageEmployeeLayout.setVisibility(View.VISIBLE);
        	transferLayout.setVisibility(View.VISIBLE);        	
        } else {
        	Constants.checkboxVisible = false;
        	companynameLayout.setVisibility(View.VISIBLE);
        	manageEmployeeLayout.setVisibility(View.GONE);
        	transferLayout.setVisibility(View.GONE);        	
        }

	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// The clear icon empties the field and removes the filter so the full list shows again.
		case R.id.ivDeleteText:
            mSearchText.setText("");
            adapter.filter("");
			break;
		case R.id.mSearchText:
            // The text watcher is attached only when the search field is clicked, so typing
            // filters the list only after that click.
            mSearchText.addTextChangedListener(new TextWatcher() {

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // An empty field hides the clear icon and shows every contact again.
                public void afterTextChanged(Editable s) {
                    if (s.length() == 0) {
                        ivDeleteText.setVisibility(View.GONE);
                        adapter.filter("");
                    } else {
                        ivDeleteText.setVisibility(View.VISIBLE);
                        // The text is trimmed before filtering; for example, " Li " filters by
                        // "Li".
                        adapter.filter(mSearchText.getText().toString().trim());
                    }
                }
            });
			break;

		// Sends the checked contacts to the transfer screen and finishes the host activity; when
		// this screen opens again, onResume refreshes the list.
		case R.id.transfer:
			intent = new Intent(getActivity(), TransferDeptActivity.class);
			intent.putExtra("checkedlist", checkedlist);
			startActivity(intent);
			getActivity().finish();
			break;
		// Opens MainFragmentActivity with flag "adminActivity"; the host activity stays on the
		// back stack.
		case R.id.setting:
			intent = new Intent();
			intent.setClass(getActivity(), MainFragmentActivity.class);
			Bundle bundle02 = new Bundle();
            bundle02.putString("flag", "adminActivity");
            intent.putExtras(bundle02);
			startActivity(intent);
			break;
		// Leaves batch editing by starting AdminActivity and finishing the host activity.
		case R.id.cancel:
			intent = new Intent();
			intent.setClass(getActivity(), AdminActivity.class);
			startActivity(intent);
			getActivity().finish();
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume reloads and rebuilds the list, which also clears any batch selection through
		// initList.
		refreshList();
        MobclickAgent.onPageStart("MainTabContacts");
	};
	@Override
	public void onPause() {
		super.onPause();
        MobclickAgent.onPageEnd("MainTabContacts");
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Any earlier dialog is dismissed first, so repeated refreshes leave at most one loading
	 * dialog on screen.
	 */
	public void showRoundProcessDialog(Context mContext, int layout) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		mDialog = new AlertDialog.Builder(mContext).create();
		mDialog.show();
		// The custom layout is set after show() so it replaces the content that the alert dialog
		// creates when shown.
		mDialog.setContentView(layout);
	}
	/**
	 * Toggles the tapped contact and updates the selection to match. For example, with
	 * checkedNumber at 2, tapping an unchecked contact makes it checked, adds it to checkedlist
	 * and raises the count to 3; tapping it again removes it and returns the count to 2.
	 */
	public void saveCheckboxStateAndCheckedNumber(int groupPosition, int childPosition) {
		Contact mContact = adapter.getChild(groupPosition, childPosition);
			mContact.toggle();
			if (mContact.isChecked()) {
	        	mContact.setIsChecked(true);
				checkedNumber ++;
				checkedlist.add(mContact);
			} else {
				mContact.setIsChecked(false);
				checkedNumber --;
				checkedlist.remove(mContact);
			}
			// The adapter is notified so the row's checkbox redraws with the new state.
			adapter.notifyDataSetChanged();
			mCheckedNumberTextView.setText(checkedNumber + "");
	}
	/**
	 * Passes the tapped contact's fields as string extras, with flag "MainTabContacts" marking
	 * where the detail screen was opened from.
	 */
	public void jumpToPersonalInfo(int groupPosition, int childPosition) {
		Intent intent = new Intent(getActivity().getApplicationContext(), ContactSomeoneActivity.class);
		Contact mContact = adapter.getChild(groupPosition, childPosition);
		intent.putExtra("name", mContact.getName().toString());
		intent.putExtra("phoneNumber", mContact.getPhoneNumber().toString());
		intent.putExtra("head", mContact.getFileName().toString());
		intent.putExtra("userID", mContact.getUserID().toString());
		intent.putExtra("flag", "MainTabContacts");
		intent.putExtra("departmentName", mContact.getDepartmentName().toString());
		intent.putExtra("admin", mContact.getAdmin().toString());
		intent.putExtra("companyID", mContact.getCompanyID().toString());
		getActivity().startActivity(intent);
	}

}
