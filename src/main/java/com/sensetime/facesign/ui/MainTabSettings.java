/*
 * Settings tab that shows the signed-in account's name, phone number and head image and opens
 * other screens from its rows. Views are bound in onCreateView, but the name, phone and image are
 * read again from DataController's stored account on every onResume. The admin row is made visible
 * only when the stored "admin" value is "1". The feedback row opens the Umeng feedback screen, and
 * the other rows start activities through turnActivity. onResume and onPause pair MobclickAgent
 * page start and end calls, and onDestroy releases the head image.
 */
package com.sensetime.facesign.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.sensetime.facesign.R;
import com.sensetime.facesign.util.Constants;
import com.sensetime.facesign.util.DataController;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

public class MainTabSettings extends Fragment implements View.OnClickListener {

	private RelativeLayout mBtnData, mBtnSign, mBtnAbout, mBtnAdvice,
			mBtnAdm, mCompanySystem, mFunction;
	private TextView mNameTextView, phoneNumTextView, aboutText;
	private NetworkImageView mHead;
	
	private FeedbackAgent agent;
	private String myPhoneNumber ="";
	private String versionName = "";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.main_tab_settings, container, false);
		mBtnData = (RelativeLayout) view.findViewById(R.id.MyData);
		mNameTextView = (TextView) view.findViewById(R.id.name);
		phoneNumTextView = (TextView) view.findViewById(R.id.phoneNum);
		
		mBtnData.setOnClickListener(this);

		//匹配功能和公司制度两个view
		mFunction=(RelativeLayout)view.findViewById(R.id.function);
		mFunction.setOnClickListener(this);
		
		mCompanySystem=(RelativeLayout)view.findViewById(R.id.companySystem);
		mCompanySystem.setOnClickListener(this);		
		
		mBtnAdm = (RelativeLayout) view.findViewById(R.id.Administrator);
		mBtnAdm.setOnClickListener(this);
		// Only turns the row visible; if the flag is anything other than "1", the row keeps the
		// visibility set in the layout.
		if (DataController.getAccount("admin", getActivity()).equals("1")) {
			mBtnAdm.setVisibility(View.VISIBLE);
		}
		mBtnAdvice = (RelativeLayout) view.findViewById(R.id.Advice);
		mBtnAdvice.setOnClickListener(this);

		aboutText = (TextView) view.findViewById(R.id.about_us_text);
		versionName = Constants.getVersionName(getActivity());
		// The label shows the version name returned by Constants.getVersionName next to the about
		// text.
		aboutText.setText("关于(v"+versionName+")");
		
		mBtnAbout = (RelativeLayout) view.findViewById(R.id.About);
		mBtnAbout.setOnClickListener(this);

		mHead = (NetworkImageView) view.findViewById(R.id.MyHead);

		return view;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.MyData:
			turnActivity(PersonalInfoActivity.class);
			break;
			
		case R.id.function:
			turnActivity(FunctionActivity.class);
			break;
		
		case R.id.companySystem:
			turnActivity(CompanySystemActivity.class);
			break;
			
			
		case R.id.Advice:
			// A new FeedbackAgent is created on each tap, using the fragment's current activity.
			agent = new FeedbackAgent(getActivity());
			agent.startFeedbackActivity();
			break;
		case R.id.About:
			turnActivity(AboutUsActivity.class);
			break;
		case R.id.Administrator:
			turnActivity(AdminActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds an explicit intent from the hosting activity to the given activity class.
	 */
	private void turnActivity(Class c) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), c);
		startActivity(intent);
	}

	public void onStop() {
		super.onStop();
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainTabSettings");

	}

	public void onResume() {
		super.onResume();
		// The values are re-read on each resume instead of only once in onCreateView, so what is
		// shown follows the stored account each time the tab returns to the front.
		DataController.setImage(getActivity().getApplicationContext(),
				DataController.getAccount("fileName", getActivity()), mHead,
				false);
		MobclickAgent.onPageStart("MainTabSettings");

		mNameTextView.setText(DataController.getAccount("name",
				getActivity().getApplicationContext()));
		myPhoneNumber = DataController.getAccount("phoneNumber", getActivity().getApplicationContext());
		phoneNumTextView.setText(myPhoneNumber);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Clears the drawable before asking DataController to release the view's image resources.
		mHead.setImageDrawable(null);
		DataController.releaseImageViewResouce(mHead);
	}

}
