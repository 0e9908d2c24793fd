// Stand-in for Baidu's map SDK (com.baidu.mapapi.map.BaiduMap): keeps the centre and tells the
// listener when a move changes it. Nothing is rendered and there are no overlays.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
	private MapStatus status = new MapStatus(new LatLng(0, 0));
	private OnMapStatusChangeListener listener;

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	BaiduMap() {
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		this.listener = listener;
	}

	public void setMapStatus(MapStatusUpdate update) {
		LatLng from = status.target;
		if (from.latitude == update.target.latitude && from.longitude == update.target.longitude) {
			return;
		}
		if (listener != null) {
			listener.onMapStatusChangeStart(status);
		}
		status = new MapStatus(update.target);
		if (listener != null) {
			listener.onMapStatusChange(status);
			listener.onMapStatusChangeFinish(status);
		}
	}

	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public void clear() {
	}
}
