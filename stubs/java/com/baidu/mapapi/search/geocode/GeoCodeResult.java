// Stand-in for Baidu's search SDK (com.baidu.mapapi.search.geocode.GeoCodeResult): the point found.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
	private LatLng location;

	GeoCodeResult(LatLng location) {
		this.error = ERRORNO.NO_ERROR;
		this.location = location;
	}

	public LatLng getLocation() {
		return location;
	}
}
