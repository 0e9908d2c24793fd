/*
 * Groups five identifiers of one member, all set once in the constructor and never changed.
 */
package com.sensetime.facesign.entity;

/**
 * A member picked on AdminModifyInfoActivity.
 */
public class Employee {

	private String userID, faceID, fileName, imageID, departmentID;

	public Employee(String userID, String faceID, String fileName, String imageID, String departmentID) {
		this.userID = userID;
		this.faceID = faceID;
		this.fileName = fileName;
		this.imageID = imageID;
		this.departmentID = departmentID;
	}
}
