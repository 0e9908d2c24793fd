package com.sensetime.facesign.util;

import android.app.Application;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.sensetime.stapi.STAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The application: set-up every start needs, and the latest location fix from LocationManager.
 */
public class InitApplication extends Application implements LocationListener {

	private static InitApplication instance;
	// Element 0 holds "latitude" and "longitude" of the latest fix; "0" means no fix yet.
	private static List<HashMap<String, String>> locationData = new ArrayList<HashMap<String, String>>();

	static {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("latitude", "0");
		map.put("longitude", "0");
		locationData.add(map);
	}

	public static InitApplication getInstance() {
		return instance;
	}

	public static List<HashMap<String, String>> getLocationData() {
		return locationData;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// A start that skips LoginActivity must reach the face calls with STAPI initiated too.
		STAPI.initiate("YOUR_STAPI_ID", "YOUR_STAPI_SECRET", 0);
		LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER }) {
			manager.requestLocationUpdates(provider, 10000, 0, this);
			Location location = manager.getLastKnownLocation(provider);
			if (location != null) {
				onLocationChanged(location);
			}
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		locationData.get(0).put("latitude", String.valueOf(location.getLatitude()));
		locationData.get(0).put("longitude", String.valueOf(location.getLongitude()));
	}
}
