/*
 * Shows the company's key/value information entries in a list and lets admins add or open them.
 * onCreate reads the admin flag and company ID from the stored account. onResume fetches the
 * entries through DataController and sets a fresh adapter. A tap passes the tapped entry's ID, key
 * and value to the edit screen. Because the fetch repeats on every resume, entries added or
 * changed on the other screens show up on return.
 */
package com.sensetime.facesign.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.sensetime.facesign.R;
import com.sensetime.facesign.util.DataController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 公司信息的列表界面
 */
public class CompanyInfoActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ListView mListView;

	/**
	 * 添加公司信息的控件
	 */
	private View mTexAdd;

	private List<HashMap<String, String>> infoList = new ArrayList<HashMap<String, String>>();

	/**
	 * 公司的ID
	 */
	private String mStrCompanyID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_info);

		findViewById(R.id.arrow).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);

		mListView = (ListView) findViewById(R.id.listview);

		mTexAdd = findViewById(R.id.add);
		// 与公司地点界面相同：只有管理员可以添加和修改
		if ((DataController.getAccount("admin", this)).equals("1")) {
			mTexAdd.setVisibility(View.VISIBLE);
			mTexAdd.setOnClickListener(this);
		} else {
			mListView.setEnabled(false);
		}

		mStrCompanyID = DataController.getAccount("companyID", this);

		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.arrow:
		case R.id.back:
			finish();
			break;
		case R.id.add:
			startActivity(new Intent(this, AddCompanyInfoActivity.class));
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 每次返回都重新加载，显示添加或修改后的信息
		DataController.onSelectCompanyInfo(mStrCompanyID, new DataController.SelectCompanyInfoCallBack() {
			@Override
			public void onSelectCompanyInfo(List<HashMap<String, String>> list, boolean success) {
				if (success) {
					// infoList is kept so onItemClick reads the same rows the adapter shows; on
					// failure the old list and adapter stay in place.
					infoList = list;
					mListView.setAdapter(new SimpleAdapter(CompanyInfoActivity.this, infoList,
							R.layout.activity_company_info_item, new String[] { "infoKey", "infoValue" },
							new int[] { R.id.title, R.id.content }));
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		/**
		 * 查看和修改公司信息
		 */
		Intent intent = new Intent(this, ModifyCompanyInfoActivity.class);
		intent.putExtra("infoID", infoList.get(position).get("infoID"));
		intent.putExtra("infoKey", infoList.get(position).get("infoKey"));
		intent.putExtra("infoValue", infoList.get(position).get("infoValue"));
		startActivity(intent);
	}
}
