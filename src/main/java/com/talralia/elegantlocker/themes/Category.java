/*
 * Holds a category's name value, ID and theme array, handing out the array itself or one theme by
 * index.
 */
package com.talralia.elegantlocker.themes;

public class Category {
	private int mName;
	private int mID;
	private Theme[] mThemes;
	public Category(int name, int id, Theme[] themes) {
		mName = name;
		mID = id;
		mThemes = themes;
	}
	
	public Theme getTheme(int position) {
		return mThemes[position];
	}
	public Theme[] getThemes() {
		return mThemes;
	}
	
	public int getName() {
		return mName;
	}
}
