/*
 * Shows one contact's name, phone, department and head image, all taken from the Intent extras.
 * The user can call or text that contact, and when the screen is opened from the admin screen, can
 * also view the contact's records or edit their details. onCreate binds the views first, then
 * reads the extras into fields and fills the views, then attaches the click handlers.
 * processExtraData writes into the views, so InitViews must run before it. The fields keep the
 * extras so that onClick can forward them to the next screen.
 */
package com.sensetime.facesign.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.sensetime.facesign.R;
import com.sensetime.facesign.util.DataController;

public class ContactSomeoneActivity extends Activity implements View.OnClickListener{

	private Button toCall;
	private Button toMsg;
	private Button toQueryRecord;
	private Button toModifyInfo;
	private TextView tvName, tvPhone,tvDep;
	private TextView tvBack;
	private ImageView arrow_left;
	private NetworkImageView mHead;
	/**
	 * flag names the screen that opened this one; processExtraData compares it with
	 * "MainTabContacts" and "AdminActivity" to pick the visible buttons and the back label.
	 */
	private String name, department,flag;
	private String phonenumber;
	/**
	 * admin, companyid, faceid, filename, imageid and departmentid are never displayed; they are
	 * held only so the modifyInfo click can pass them to AdminModifyInfoActivity.
	 */
	private String admin;
	private String userid;
	private String companyid;
	private String faceid;
	private String filename;
	private String imageid,departmentid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_someone);
		Log.i("Tag_20150504", "ContactSomeoneActivity.java/onCreate:   " );

		// This order is required: processExtraData sets text on views that InitViews looks up, and
		// setListeners needs the same views to be non-null.
		InitViews();
		processExtraData();
		setListeners();
	}

	public void setListeners(){
		toCall.setOnClickListener(this);
		toMsg.setOnClickListener(this);
		toQueryRecord.setOnClickListener(this);
		toModifyInfo.setOnClickListener(this);
		tvBack.setOnClickListener(this);
		arrow_left.setOnClickListener(this);
	}
	/**
	 * Each cast must match the widget type in contacts_someone, or findViewById's result throws
	 * ClassCastException here.
	 */
	public void InitViews(){
		mHead = (NetworkImageView)findViewById(R.id.someoneHead);
		tvPhone = (TextView)findViewById(R.id.someonePhone);
		tvName=(TextView)findViewById(R.id.someoneName);
		tvDep=(TextView) findViewById(R.id.dep);
		toCall = (Button)findViewById(R.id.someoneCall);
		toMsg = (Button)findViewById(R.id.someoneMsg);
		toQueryRecord = (Button)findViewById(R.id.queryRecord);
		toModifyInfo = (Button)findViewById(R.id.modifyInfo);
		tvBack = (TextView)findViewById(R.id.back);
		arrow_left = (ImageView)findViewById(R.id.arrow);
	}

	public void processExtraData(){
		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		phonenumber = intent.getStringExtra("phoneNumber");
		userid = intent.getStringExtra("userID");
		flag = intent.getStringExtra("flag");
		department = intent.getStringExtra("departmentName");
		admin = intent.getStringExtra("admin");
		companyid = intent.getStringExtra("companyID");
		faceid = intent.getStringExtra("faceID");
		filename = intent.getStringExtra("fileName");
		imageid = intent.getStringExtra("imageID");
		departmentid = intent.getStringExtra("departmentID");
		
		Log.i("Tag_20150504", "ContactSomeoneActivity.java/onCreate:   name == "+name+"   flag==  "+flag);
		
		tvName.setText(name);
		tvPhone.setText(phonenumber);
		tvDep.setText(department);
		// The head image comes straight from the "head" extra and is not kept in a field, so it is
		// not forwarded to later screens.
		DataController.setImage(getApplicationContext(),
				intent.getStringExtra("head"), mHead, false);
		// The "flag" extra must be present, since a null flag throws on equals; any other value
		// leaves both buttons and the back label as the layout defines them.
		if(flag.equals("MainTabContacts")){
			toQueryRecord.setVisibility(View.GONE);
			toModifyInfo.setVisibility(View.GONE);
			tvBack.setText("通讯录");
		}else if(flag.equals("AdminActivity")){
			toQueryRecord.setVisibility(View.VISIBLE);
			toModifyInfo.setVisibility(View.VISIBLE);
			tvBack.setText("管理员工");
		}
		
	}


	/**
	 * Passes only the name and userID, which are the keys QueryOtherHistoryRecordActivity reads
	 * from its extras.
	 */
	public void searchHistoryRecords(){
		Intent intent = new Intent();
		intent.setClass(this, QueryOtherHistoryRecordActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("name", name);//传递姓名
		bundle.putString("userID", userid);//传递userid
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.arrow:
			finish();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.someoneCall:
			// Dials the number shown in tvPhone, not the field. ACTION_CALL places the call
			// directly and needs the CALL_PHONE permission.
			Intent intentCall=new Intent("android.intent.action.CALL", Uri.parse("tel:"+tvPhone.getText()));
			startActivity(intentCall);
			break;
		case R.id.someoneMsg:
			// A smsto: URI with SENDTO opens a messaging app with this number already set as the
			// recipient.
			Intent intentMsg=new Intent("android.intent.action.SENDTO", Uri.parse("smsto:"+tvPhone.getText()));
			startActivity(intentMsg);
			break;
		case R.id.queryRecord:
			searchHistoryRecords();
			break;
		case R.id.modifyInfo:
			// Forwards every extra this screen received except flag and head. finish() removes
			// this screen, so going back from the edit screen does not return to details that may
			// no longer match.
			Intent intent=new Intent(ContactSomeoneActivity.this, AdminModifyInfoActivity.class);
			intent.putExtra("name", name);
			intent.putExtra("phoneNumber", phonenumber);
			intent.putExtra("departmentName", department);
			intent.putExtra("admin", admin);
			intent.putExtra("userID", userid);
			intent.putExtra("companyID", companyid);
			intent.putExtra("faceID", faceid);
			intent.putExtra("fileName", filename);
			intent.putExtra("imageID", imageid);
			intent.putExtra("departmentID", departmentid);
			
			startActivity(intent);
			finish();
			break;
		default:break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Clearing the drawable before handing the view to DataController means the view no longer
		// refers to the loaded image.
		mHead.setImageDrawable(null);
		DataController.releaseImageViewResouce(mHead);
	}

}
