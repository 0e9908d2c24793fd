/*
 * Shows saved company locations with the suggestion adapter's row binding, using its own row
 * layout and reading the place name under locationName rather than name.
 */
package com.sensetime.facesign.adapter;

import android.content.Context;

import com.sensetime.facesign.R;

import java.util.HashMap;
import java.util.List;

/**
 * 公司上下班地点列表：名称（locationName）、城市、区县
 */
public class CompanyLocationInfoAdapter extends AddCompanyLocationAdapter {

	public CompanyLocationInfoAdapter(Context context, List<HashMap<String, String>> data) {
		super(context, data, R.layout.activity_company_location_info_item, "locationName");
	}
}
