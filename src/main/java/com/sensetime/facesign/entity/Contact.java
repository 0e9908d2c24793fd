/*
 * Holds one company member's details as strings plus a checked flag used for batch selection. Only
 * departmentID and the flag can change after construction: setIsChecked sets the flag, toggle
 * flips it and setDepartmentID moves the member. Being Serializable, a list of them can travel in
 * an Intent extra, flag and department included.
 */
package com.sensetime.facesign.entity;

import java.io.Serializable;

/**
 * A member on the contacts tab. Serializable: ticked contacts travel to TransferDeptActivity in
 * an Intent.
 */
public class Contact implements Serializable {

	private String name, phoneNumber, fileName, admin, status, userID;
	private String departmentName, departmentID, companyID, faceID, imageID;
	/**
	 * Selection state for batch editing; it is serialized with the other fields, so a receiving
	 * screen sees the same ticks.
	 */
	private boolean isChecked;

	public Contact(String name, String phoneNumber, String fileName, String admin, String status,
			String userID, String departmentName, String departmentID, String companyID,
			String faceID, String imageID, boolean isChecked) {
		this.name = name;
		this.phoneNumber = phoneNumber;
		this.fileName = fileName;
		this.admin = admin;
		this.status = status;
		this.userID = userID;
		this.departmentName = departmentName;
		this.departmentID = departmentID;
		this.companyID = companyID;
		this.faceID = faceID;
		this.imageID = imageID;
		this.isChecked = isChecked;
	}

	public String getName() {
		return name;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getFileName() {
		return fileName;
	}

	public String getAdmin() {
		return admin;
	}

	public String getStatus() {
		return status;
	}

	public String getUserID() {
		return userID;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public String getDepartmentID() {
		return departmentID;
	}

	public void setDepartmentID(String departmentID) {
		this.departmentID = departmentID;
	}

	public String getCompanyID() {
		return companyID;
	}

	public String getFaceID() {
		return faceID;
	}

	public String getImageID() {
		return imageID;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	/**
	 * Flips the selection on each call, so two calls in a row restore the original state.
	 */
	public void toggle() {
		isChecked = !isChecked;
	}
}
