package com.sensetime.facesign.util;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries a fragment's argument map in a Bundle under "map".
 */
public class SerializableMap implements Serializable {

	private Map<String, Object> map;

	public Map<String, Object> getMap() {
		return map;
	}

	public void setMap(Map<String, Object> map) {
		this.map = map;
	}
}
