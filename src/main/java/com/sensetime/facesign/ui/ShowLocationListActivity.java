/*
 * Lets the user search for a place by typing. Each text change requests suggestions through
 * DataController and shows them in a list. Tapping a suggestion opens ShowMapActivity in "add"
 * mode with that place's details and closes this screen. The arrow and cancel views simply close
 * it.
 */
package com.sensetime.facesign.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.sensetime.facesign.R;
import com.sensetime.facesign.adapter.AddCompanyLocationAdapter;
import com.sensetime.facesign.util.DataController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShowLocationListActivity extends Activity implements View.OnClickListener{
	
	private AutoCompleteTextView keyWorldsView;
	private ArrayAdapter<String> sugAdapter = null;
	private SuggestionSearch mSuggestionSearch = null;
	private TextView mTexCancel;
	private ImageView mImgArrow;
	private AddCompanyLocationAdapter adapter;
	private ListView listView;
	
	/**
	 * Holds the last successful, non-empty suggestion list. It is in the same order as the list
	 * rows, so a clicked position indexes into it.
	 */
	private List<HashMap<String, String>> locationInfoList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_location_list);
		
		mImgArrow = (ImageView) findViewById(R.id.arrow);
		mImgArrow.setOnClickListener(this);
		
		mTexCancel = (TextView) findViewById(R.id.cancel);
		mTexCancel.setOnClickListener(this);
		
		keyWorldsView = (AutoCompleteTextView) findViewById(R.id.searchkey);
		
		locationInfoList = new ArrayList<HashMap<String, String>>();
		
		listView = (ListView) findViewById(R.id.listView);
		
		keyWorldsView.setAdapter(sugAdapter);
		keyWorldsView.addTextChangedListener(new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// A request is sent on every change, even when the box becomes empty. Hiding the
				// list only affects the view.
				if (s.length() >= 0) {
					if (s.length() == 0) {
						listView.setVisibility(View.INVISIBLE);
					}
					else if (s.length() > 0) {
						listView.setVisibility(View.VISIBLE);
					}
					
					DataController.onGetSuggestPlaces(s.toString(), new DataController.GetSuggestPlacesCallBack() {
						@Override
						public void onGetSuggestPlaces(List<HashMap<String, String>> dataList, boolean state) {
							// A failed or empty result leaves the previous list and adapter in
							// place. The adapter is created once and then given new data.
							if (state && dataList.size() > 0) {
								locationInfoList = dataList;
								
								if (adapter == null) {
									adapter = new AddCompanyLocationAdapter(ShowLocationListActivity.this, dataList);
								}
								else {
									adapter.setData(dataList);
								}
								listView.setAdapter(adapter);
							}
						}
					});
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
			
		});
			
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// Ignores taps until suggestions have arrived.
				if (locationInfoList.size() != 0) {
					
					Intent intent = new Intent();
					// ShowMapActivity reads city, district, locationName and flag from these
					// extras. It then geocodes the address itself instead of using the passed
					// coordinates.
					intent.putExtra("city", locationInfoList.get(position).get("city"));
					intent.putExtra("district", locationInfoList.get(position).get("district"));
					intent.putExtra("locationName", locationInfoList.get(position).get("name"));
					intent.putExtra("longitude", locationInfoList.get(position).get("longitude"));
					intent.putExtra("latitude", locationInfoList.get(position).get("latitude"));
					intent.putExtra("flag", "add");
					intent.setClass(ShowLocationListActivity.this, ShowMapActivity.class);
					startActivity(intent);
					// Finishing here means Back from the map skips this search screen.
					finish();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Both the arrow and cancel only close the screen.
		switch (v.getId()) {
		case R.id.arrow:
			finish();
			
			break;
		case R.id.cancel:
			finish();
			
			break;
		default: 
			break;
		}		
	}
}
