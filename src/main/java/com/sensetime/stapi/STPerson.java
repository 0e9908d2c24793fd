package com.sensetime.stapi;

public class STPerson extends ResponseObject {

	protected String personID;
	protected STFace[] faces;
	/**
	 * STPerson Constructor. Receive person id
     * @param personID the STPerson personID
	 * */
	public STPerson(String personID) {
		// Stored as given, null included, unlike STFace and STImage, which turn null into "".
		this.personID = personID;
	    faces = null;
	}
    /**
     * get the STPerson personID
     * */
	public String getPersonId() {
	    return personID;
	}
}
