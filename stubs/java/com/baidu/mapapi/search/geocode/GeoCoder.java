// Stand-in for Baidu's geocoding service (com.baidu.mapapi.search.geocode.GeoCoder). Its address
// data can't be had: an address is placed on a point derived from its text, and reverse geocoding
// names a point this coder placed by that city and address, any other point by its coordinates.
// Results arrive later on the main thread, as the service's do.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.HashMap;
import java.util.Map;

public class GeoCoder {
	private Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;
	private Map<String, String[]> places = new HashMap<String, String[]>();

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public void geocode(GeoCodeOption option) {
		// The same city and address always land on the same point, inside China's extent.
		int h = (option.city + "|" + option.address).hashCode();
		final LatLng location = new LatLng(18 + (h & 0xffff) * 35.0 / 0x10000, 73 + (h >>> 16) * 62.0 / 0x10000);
		places.put(location.latitude + "," + location.longitude, new String[] { option.city, option.address });
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetGeoCodeResult(new GeoCodeResult(location));
			}
		});
	}

	public void reverseGeoCode(ReverseGeoCodeOption option) {
		final LatLng location = option.location;
		String[] place = places.get(location.latitude + "," + location.longitude);
		final ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
		detail.city = place != null ? place[0] : "";
		detail.district = "";
		detail.street = place != null ? place[1] : String.format("%f,%f", location.latitude, location.longitude);
		detail.streetNumber = "";
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(location, detail));
			}
		});
	}
}
