package com.sensetime.stapi;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.Map;
import java.util.TreeMap;

public class STFace extends ResponseObject {
	/**
	 * Keys for addAlignment and getAlignment.
	 */
	public static final int ALIGNMENT_5 = 5;
    public static final int ALIGNMENT_21 = 21;
	public static final int ALIGNMENT_35 = 35;
    public static final int ALIGNMENT_68 = 68;

	private String faceId = null;
	private RectF rect;
	private Map<Integer, PointF[]> alignmentMap;
	private float pose;
	
	/**
	 * STFace Constructor. Receives faces id
     * @param faceId the STFace faceId
	 * */
	public STFace(String faceId) {
		// A null id is stored as "", so getFaceId never returns null.
		if ( faceId == null )
			this.faceId = "";
		else 
			this.faceId = faceId;
	    // Stays null until setRect is called.
	    rect = null;
	    alignmentMap = new TreeMap<Integer, PointF[]>();
	}
	/**
	 * get the STFace faceId
	 * */	
	public String getFaceId() {
	    return faceId;
	}
	/**
	 * set the STFace RectF
     * @param rect the STFace RectF
	 * */
	protected void setRect(RectF rect) {
	    this.rect = rect;
	}
	/**
	 * get the STFace RectF
	 * */
	public RectF getRect() {
	    return rect;
	}

    public float getPose(){ return pose; }
    protected void setPose(float pose){ this.pose = pose; }
	/**
	 * set STFace alignment points
     * @param key the STFace alignment point type, could be ALIGNMENT_5/ALIGNMENT_21/ALIGNMENT_35/ALIGNMENT_68.
     * @param value the STFace alignment point vector
	 * */
	protected void addAlignment(int key, PointF[] value ) {
		// The map holds at most one array per key, and a later call replaces the earlier one.
		if ( alignmentMap.get(key) != null )
			alignmentMap.remove(key);
		alignmentMap.put(key, value);
	}
	/**
	 * get STFace alignment points
     * @param key the STFace alignment point type, could be ALIGNMENT_5/ALIGNMENT_21/ALIGNMENT_35/ALIGNMENT_68
	 * */
	public PointF[] getAlignment(int key) {
		// Returns null for a key that was never added.
		return alignmentMap.get(key);
	}

}
