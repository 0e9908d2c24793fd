/*
 * Shows a map for picking a company location and saves it as new ("add") or updates an existing
 * one ("queryOrModify"). On start it geocodes the city, district and name passed in. Each later
 * map move reverse-geocodes the centre to refresh city, district, name and coordinates. Typing in
 * the search box swaps the map for a suggestion list, and picking a suggestion geocodes it. The
 * showSuggestions and isChanged flags let the text watcher and the geocode callbacks tell typing
 * apart from text the code sets itself. Save sends the current fields and coordinates through
 * DataController.
 */
package com.sensetime.facesign.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.sensetime.facesign.R;
import com.sensetime.facesign.adapter.AddCompanyLocationAdapter;
import com.sensetime.facesign.util.DataController;
import com.sensetime.facesign.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ShowMapActivity extends Activity implements View.OnClickListener, OnGetGeoCoderResultListener, AdapterView.OnItemClickListener {
	
	private ImageView mImgArrow;
	private TextView mTexSave;
	private MapView mMapView;
	private RelativeLayout mRLMarker;
	private GeoCoder mSearch;
	private BaiduMap mBaiduMap;
	private RelativeLayout mRLTextMarker;
	private TextView mTexMarkerCity;
	private TextView mTexMarkerDistrict;
	private TextView mTexMarkerStreet;
	/**
	 * When false, the text watcher ignores changes, so text set by code does not replace the map
	 * with suggestions.
	 */
	private boolean showSuggestions = true;
	/**
	 * Stays false until the first reverse-geocode result after loading or picking has arrived.
	 */
	private boolean isChanged = false;
	private AutoCompleteTextView keyWorldsView;
	private List<HashMap<String, String>> locationInfoList;
	private AddCompanyLocationAdapter adapter;
	private ListView listView;
	
	private String mStrCompanyID;
	private String mStrCity;
	private String mStrDistrict;
	private String mStrLocationName;
	private String mStrLocationID;
	private String longitude;
	private String latitude;
	private String flag;	//flag值区分是添加(add)还是查询或修改(queryOrModify)
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_map);
		
		//获取传递过来的值
		flag = getIntent().getExtras().getString("flag");
		// Assumes the starting intent has extras. ShowLocationListActivity supplies city,
		// district, locationName and flag.
		mStrCity = getIntent().getExtras().getString("city");
		mStrDistrict = getIntent().getExtras().getString("district");
		mStrLocationName = getIntent().getExtras().getString("locationName");
		if ("queryOrModify".equals(flag)) {
			// The location ID is read only in modify mode, and updating requires it to be present.
			mStrLocationID = getIntent().getExtras().getString("locationID");
		}
		
		mStrCompanyID = DataController.getAccount("companyID", this);
		
		mMapView = (MapView) findViewById(R.id.mapView);
		
		mTexSave = (TextView) findViewById(R.id.save);
		mTexSave.setOnClickListener(this);
		
		mImgArrow = (ImageView) findViewById(R.id.arrow);
		mImgArrow.setOnClickListener(this);
		
		mRLMarker = (RelativeLayout) findViewById(R.id.markerLayout);
		
		mRLTextMarker = (RelativeLayout) findViewById(R.id.textMarker);
		mTexMarkerCity = (TextView) findViewById(R.id.city);
		mTexMarkerDistrict = (TextView) findViewById(R.id.district);
		mTexMarkerStreet = (TextView) findViewById(R.id.locationName);
		
		keyWorldsView = (AutoCompleteTextView) findViewById(R.id.searchkey);
		// This text is set before the watcher is added below, so it does not trigger suggestions.
		keyWorldsView.setText(mStrLocationName);
		
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		
		locationInfoList = new ArrayList<HashMap<String, String>>();
		
		mBaiduMap = mMapView.getMap();
		mSearch = GeoCoder.newInstance();
		// The address is the district joined directly to the name; for example, "District" and
		// "Road 5" give "DistrictRoad 5". The result arrives in onGetGeoCodeResult.
		mSearch.geocode(new GeoCodeOption().city(mStrCity).address(mStrDistrict + mStrLocationName));
		mSearch.setOnGetGeoCodeResultListener(this);

		keyWorldsView.addTextChangedListener(new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Any user edit hides the map and marker and shows the suggestion list.
				if (showSuggestions) {
					listView.setVisibility(View.VISIBLE);
					mMapView.setVisibility(View.GONE);
					mRLMarker.setVisibility(View.GONE);
					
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
								if (state && dataList.size() > 0) {
									locationInfoList = dataList;
									
									if (adapter == null) {
										adapter = new AddCompanyLocationAdapter(ShowMapActivity.this, dataList);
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
			}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			
			@Override
			public void onMapStatusChangeStart(MapStatus arg0) {
				// The address label is hidden while the map moves and shown again after the
				// reverse-geocode result.
				mRLTextMarker.setVisibility(View.GONE);
			}
			
			@Override
			public void onMapStatusChangeFinish(MapStatus arg0) {
					// The centre is reverse-geocoded after every move, whether the user or the
					// code moved the map.
					LatLng ptCenter = mBaiduMap.getMapStatus().target;
					mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
			}
			
			@Override
			public void onMapStatusChange(MapStatus arg0) {}
		});
	}

	@Override
	protected void onResume() {
		// MapView must receive the activity's resume, pause and destroy calls.
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.arrow:
			finish();
			break;
		case R.id.save:
			// Updates happen only in modify mode with an ID present. In modify mode without an ID,
			// neither branch runs and nothing is saved.
			if ("queryOrModify".equals(flag) && mStrLocationID != null) {
				// The box text only gates the save. The name actually sent is mStrLocationName.
				if (!"".equals(keyWorldsView.getText().toString().trim()) && 
						keyWorldsView.getText().toString() != null) {
					
					// latitude and longitude are set by onGetGeoCodeResult and
					// onGetReverseGeoCodeResult, and they stay null until one succeeds.
					DataController.onUpdateCompanyLocation(
							mStrLocationID, 
							mStrCity, 
							mStrDistrict, 
							mStrLocationName, 
							latitude, 
							longitude, 
							new DataController.UpdateCompanyLocationCallBack() {
								@Override
								public void onUpdateCompanyLocation(boolean state) {
									if (state) {
										ToastUtil.showToast(ShowMapActivity.this, "修改成功");
										// The screen closes only on success, so a failure leaves
										// it open for another try.
										finish();
									}
									else {
										ToastUtil.showToast(ShowMapActivity.this, "修改失败");
									}
								}
							});
				}
				else {
					ToastUtil.showToast(ShowMapActivity.this, "搜索框内容不能为空");
				}
			}
			else if ("add".equals(flag)) {
				if (!"".equals(keyWorldsView.getText().toString().trim()) && 
						keyWorldsView.getText().toString() != null) {
					
					// Adds the location under the company ID stored in the account.
					DataController.onAddCompanyLocation(
							mStrCompanyID, 
							mStrCity, 
							mStrDistrict, 
							mStrLocationName, 
							latitude, 
							longitude, 
							new DataController.AddCompanyLocationCallBack() {
								@Override
								public void onAddCompanyLocation(String locationID, boolean state) {
									if (state) {
										ToastUtil.showToast(ShowMapActivity.this, "添加成功");
										finish();
									}
									else {
										ToastUtil.showToast(ShowMapActivity.this, "添加失败");
									}
								}
							});
				}
				else {
					ToastUtil.showToast(ShowMapActivity.this, "搜索框内容不能为空");
				}
			}
			break;
		default:
			break;
		}		
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// On failure the coordinates keep their previous values.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtil.showToast(this, "抱歉，未能找到结果");
		}
		else {
			// Stores the coordinates, moves the map to them, and shows the label with the current
			// fields.
			keepLocation(result.getLocation());
			
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(result.getLocation());
			mBaiduMap.animateMapStatus(u);
			
			mRLTextMarker.setVisibility(View.VISIBLE);
			mTexMarkerCity.setText(mStrCity);
			mTexMarkerDistrict.setText(mStrDistrict);
			mTexMarkerStreet.setText(mStrLocationName);
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtil.showToast(this, "抱歉，未能找到结果");
			showSuggestions = true;
		}
		else {
			
			// Clears overlays and centres the map on the result without animation.
			mBaiduMap.clear();
			mBaiduMap.setMapStatus((MapStatusUpdateFactory.newLatLng(result.getLocation())));
			keepLocation(result.getLocation());
			
			// City and district are replaced even on the first result. Only the name is kept at
			// that point.
			mStrCity = result.getAddressDetail().city.toString();
			mStrDistrict = result.getAddressDetail().district.toString();
			
			// The first result after loading or picking is skipped, so the picked or passed name
			// stays in the box and is the one saved. Later, the place name is the street followed
			// directly by the street number, with no separator.
			if (isChanged) {
				mStrLocationName = result.getAddressDetail().street.toString()+ result.getAddressDetail().streetNumber.toString();
				showSuggestions = false;
				keyWorldsView.setText(mStrLocationName);
			}
			isChanged = true;
            
			// The labels refresh only while the label is hidden, which it is after every move
			// starts.
			if (mRLTextMarker.getVisibility() == View.GONE || mRLTextMarker.getVisibility() == View.INVISIBLE) {
				mRLTextMarker.setVisibility(View.VISIBLE);
				mTexMarkerCity.setText(mStrCity);
				mTexMarkerDistrict.setText(mStrDistrict);
				mTexMarkerStreet.setText(mStrLocationName);
			}
			// Set back to true after the setText above, so typing later shows suggestions again.
			showSuggestions = true;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignores taps until suggestions have arrived.
		if (locationInfoList.size() != 0) {
			listView.setVisibility(View.GONE);
			mMapView.setVisibility(View.VISIBLE);
			mRLMarker.setVisibility(View.VISIBLE);
			
			mStrCity = locationInfoList.get(position).get("city");
			mStrDistrict = locationInfoList.get(position).get("district");
			mStrLocationName = locationInfoList.get(position).get("name");
			
			// Both flags are set before setText, so the watcher ignores this text and the next
			// reverse-geocode result does not overwrite the name.
			showSuggestions = false;
			
			isChanged = false;
			
			keyWorldsView.setText(mStrLocationName);
			
			// Geocodes the picked place. The result then moves the map and updates the
			// coordinates.
			mSearch.geocode(new GeoCodeOption().city(mStrCity).address(mStrDistrict + mStrLocationName));
			
			// Hides the soft keyboard so the map is visible again.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(keyWorldsView.getWindowToken(),0);
		}
		
	}

	/** Keeps the point as the coordinates that are saved. */
	private void keepLocation(LatLng point) {
		// Locale.US guarantees a '.' decimal point, and "%f" gives six decimals; for example, 39.9
		// becomes "39.900000".
		latitude = String.format(Locale.US, "%f", point.latitude);
		longitude = String.format(Locale.US, "%f", point.longitude);
	}
}
