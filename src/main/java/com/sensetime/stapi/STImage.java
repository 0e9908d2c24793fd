package com.sensetime.stapi;

public class STImage extends ResponseObject {
	private String imageID = null;
    private int height;
    private int width;
	private STFace[] faces = null;
	private String remotePath;
	
	/**
	 * STImage Constructor. Receives image id
     * @param imageID the STImage imageID
	 * */
	public STImage(String imageID) {
		// A null id is stored as "", so getImageID never returns null.
		if ( imageID == null ) 
			this.imageID = "";
		else
			this.imageID = imageID;
	    // Stays null until setFaces; height and width read 0 and remotePath null until set.
	    faces = null;
	}
	/**
	 * get the STImage imageID
	 * */
	public String getImageID() {
	    return imageID;
	}
	/**
	 * get the STImage image height
	 * */
    public int getHeight() { return height; }
	/**
	 * set the STImage image height
     * @param height the STImage height
	 * */
    protected void setHeight(int height) { this.height = height; }
	/**
	 * get the STImage image width
	 * */
    public int getWidth() { return width; }
	/**
	 * set the STImage image width
     * @param width the STImage width
	 * */
    protected void setWidth(int width) { this.width = width; }
	/**
	 * get the STImage remote path
	 * */
    public String getRemotePath() {
        return remotePath;
    }
	/**
	 * set the STImage remote path
     * @param remotePath the STImage remote path
	 * */
    protected void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }
	/**
	 * set the STImage faces
     * @param faces the STImage faces vector
	 * */
	protected void setFaces(STFace[] faces) {
	  this.faces = faces;
	}
	/**
	 * get the STImage faces
	 * */
	protected STFace[] getFaces() {
	  return faces;
	}
}
