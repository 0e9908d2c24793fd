// Stand-in for Baidu's search SDK (com.baidu.mapapi.search.geocode.ReverseGeoCodeResult): a point
// and its address.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
	private LatLng location;
	private AddressComponent detail;

	public static class AddressComponent {
		public String city;
		public String district;
		public String street;
		public String streetNumber;
	}

	/**
	 * Every result here reports NO_ERROR, whereas Baidu's SDK sets error per search and can report
	 * failures such as RESULT_NOT_FOUND.
	 */
	ReverseGeoCodeResult(LatLng location, AddressComponent detail) {
		this.error = ERRORNO.NO_ERROR;
		this.location = location;
		this.detail = detail;
	}

	public LatLng getLocation() {
		return location;
	}

	public AddressComponent getAddressDetail() {
		return detail;
	}
}
