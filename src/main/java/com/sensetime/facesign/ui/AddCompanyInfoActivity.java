/*
 * Collects a title and content for a company info entry and submits them with the stored company
 * ID through DataController. The screen closes on success and stays open on failure, keeping what
 * was typed so it can be sent again. The back text and the arrow image both close it without
 * saving.
 */
package com.sensetime.facesign.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensetime.facesign.R;
import com.sensetime.facesign.util.DataController;
import com.sensetime.facesign.util.ToastUtil;

public class AddCompanyInfoActivity extends Activity implements
		android.view.View.OnClickListener {
	private EditText mETTitle;
	private EditText mETContent;
	private String mStrCompanyID;
	private TextView mTexBack;
	private TextView mTexSave;
	private ImageView mImgArrow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_add_company_info);
		mImgArrow = (ImageView) findViewById(R.id.arrow);
		mImgArrow.setOnClickListener(this);
		mTexBack = (TextView) findViewById(R.id.back);
		mTexBack.setOnClickListener(this);
		mTexSave = (TextView) findViewById(R.id.save);
		mTexSave.setOnClickListener(this);
		mETTitle = (EditText) findViewById(R.id.title);
		mETContent = (EditText) findViewById(R.id.content);
		// The company ID is read once at creation, so every save on this screen uses the account
		// stored at that moment.
		mStrCompanyID = DataController.getAccount("companyID", this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.arrow:
			finish();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.save:
			// Both fields must be non-empty before a request is sent; text of only spaces is not
			// trimmed, so it counts as filled.
			if (!(mETTitle.getText().toString().equals(""))
					&& !(mETContent.getText().toString().equals(""))) {
				DataController.onAddCompanyInfo(mStrCompanyID, mETTitle
						.getText().toString(), mETContent.getText().toString(),
						new DataController.AddCompanyInfoCallBack() {

							@Override
							public void onAddCompanyInfo(boolean result) {
							 // Only a successful result closes the screen; on failure the input
							 // stays for another try.
							 if(result){
								 ToastUtil.showToast(AddCompanyInfoActivity.this, "添加成功");
								 finish();
							 } else{
								 ToastUtil.showToast(AddCompanyInfoActivity.this, "添加失败");
							 }
							}
						});

			} else {
				ToastUtil.showToast(AddCompanyInfoActivity.this, "内容不能为空");
			}
			break;
		default:
			break;
		}
	}
}
