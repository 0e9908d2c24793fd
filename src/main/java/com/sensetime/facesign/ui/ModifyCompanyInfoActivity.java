/*
 * Edits one company info entry: the infoKey, infoValue and infoID extras fill a title and a
 * content field. Save sends the edited title and content, along with the unchanged ID, to
 * DataController.onUpdateCompanyInfo. The screen closes only when the callback reports success; on
 * failure it shows a toast and stays open. The arrow and back views close the screen without
 * saving.
 */
package com.sensetime.facesign.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensetime.facesign.R;
import com.sensetime.facesign.util.DataController;
import com.sensetime.facesign.util.ToastUtil;

public class ModifyCompanyInfoActivity extends Activity implements View.OnClickListener {
	private TextView mTexSave, mTexBack;
	private ImageView mImgArrow;
	private String mStrInfoKey, mStrInfoValue, mStrInfoID;
	private EditText mETTitle, mETContent;
	private String mStrModifiedInfoKey, mStrModifiedInfoValue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_company_info);
		Intent intent = getIntent();
		// The starting intent is expected to carry extras; any missing key yields a null string.
		mStrInfoKey = intent.getExtras().getString("infoKey");
		mStrInfoValue = intent.getExtras().getString("infoValue");
		mStrInfoID = intent.getExtras().getString("infoID");
		
		mETTitle = (EditText) findViewById(R.id.title);
		mETContent = (EditText) findViewById(R.id.content);
		mETTitle.setText(mStrInfoKey);
		mETContent.setText(mStrInfoValue);
		
		mImgArrow = (ImageView) findViewById(R.id.arrow);
		mTexBack = (TextView) findViewById(R.id.back);
		mImgArrow.setOnClickListener(this);
		mTexBack.setOnClickListener(this);
		
		mTexSave = (TextView) findViewById(R.id.save);
		mTexSave.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.arrow: // 返回（返回键）
			finish();
			break;
		
		case R.id.back: // 返回（上一步）
			finish();
			break;
		
		case R.id.save: // 保存
			mStrModifiedInfoKey = mETTitle.getText().toString();
			mStrModifiedInfoValue = mETContent.getText().toString();
			// The ID comes from the intent rather than the fields, so the same entry is targeted
			// even when its title is edited. Each tap sends a new request.
			DataController.onUpdateCompanyInfo(mStrInfoID, mStrModifiedInfoKey, mStrModifiedInfoValue, new DataController.UpdateCompanyInfoCallBack() {
				@Override
				public void onUpdateCompanyInfo(boolean isUpdated) {
					if (isUpdated) {
						ToastUtil.showToast(ModifyCompanyInfoActivity.this, "修改成功");
						finish();
					} else {
						ToastUtil.showToast(ModifyCompanyInfoActivity.this, "修改失败");
					}
				}
			});
			break;
		
		default:
			break;
		}
	}
	
}
