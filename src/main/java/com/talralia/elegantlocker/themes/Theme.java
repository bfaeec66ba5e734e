package com.talralia.elegantlocker.themes;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The Class Theme.
 */
public class Theme {

	/**
	 * Every theme starts as THEME_STATUS_NOT_DOWNLOADED unless the constructor is told it is
	 * already downloaded.
	 */
	public static final int THEME_STATUS_DOWNLOADED = 0;

	public static final int THEME_STATUS_DOWNLOADING = 1;

	public static final int THEME_STATUS_NOT_DOWNLOADED = 2;
	
	public static final int THEME_STATUS_DOWNLOADED_FAILED = 3;

	/** The m thumb id. */
	private int  mThumbID;

	private int mCategory;

	private int mID;
	
	private int mName;

	private Class mClass;

	/**
	 * Stays -1 until setDemoID is called.
	 */
	private int mDemoID = -1;

	private int mStatus = THEME_STATUS_NOT_DOWNLOADED;

	private boolean isOnCache = false; 
	
	/**
	 * The map passed to the constructor is stored by reference. A null map makes getImage,
	 * getImagesURLs and getNumberOfImages throw.
	 */
	private HashMap<String, String> mImagesURLs;
	
	/**
	 * Instantiates a new theme.
	 */
	public Theme(int category, int id, int name, Class klass, int thumbID, HashMap<String, String> images, boolean isDownloaded){
		mCategory = category;
		mID = id;
		mName = name;
		mClass = klass;
		mThumbID = thumbID;
		mImagesURLs = images;
		//is this theme already downloaded?
		if(isDownloaded)
			mStatus = THEME_STATUS_DOWNLOADED;
	}

	/**
	 * Gets the category.
	 *
	 * @return the category
	 */
	public int getCategory() {
		return mCategory;
	}

	/**
	 * Gets the id.
	 *
	 * @return the id
	 */
	public int getID() {
		return mID;
	}

	public int getName(){
		return mName;
	}
	
	/**
	 * Gets the implementation class.
	 *
	 * @return the implementation class
	 */
	public Class getImplementationClass() {
		return mClass;
	}

	/**
	 * Gets the thumb resource id of the theme.
	 *
	 * @return the thumb
	 */
	public int getThumb(){
		return mThumbID;
	}

	public int getDemoID(){
		return mDemoID;
	}

	/**
	 * Gets the image string url.
	 *
	 * @return the image
	 */
	public String getImage(String flag) {
		// Returns null when no image exists for the flag.
		return mImagesURLs.get(flag);
	}

	/**
	 * Gets the Iterator<String> images.
	 *
	 * @return the Iterator<String> images
	 */
	public Iterator<String> getImagesURLs() {
		// HashMap gives no defined order, so URLs may come back in any order.
		return mImagesURLs.values().iterator();
	}

	public boolean isOnCache(){
		return isOnCache;
	}
	
	public void setOnCache(boolean isOnCache){
		this.isOnCache = isOnCache;
	}
	
	/**
	 * Sets the status.
	 *
	 * @param s the status of the theme 
	 */
	public void setStatus(int s){
		// Any int is accepted; the value is not checked against the status constants.
		mStatus = s;
	}

	/**
	 * Gets the status.
	 *
	 * @return the status of the theme
	 */
	public int getStatus(){
		return mStatus;
	}
	
	public void setDownloaded(){
		mStatus = THEME_STATUS_DOWNLOADED;  
	}
	
	/**
	 * Gets the number of images.
	 *
	 * @return the number of images
	 */
	public int getNumberOfImages(){
		return mImagesURLs.size();
	}

	public void setDemoID(int id){
		mDemoID = id;
	}
}
