/*
 * Stand-in for the in-app billing helper's Purchase: the SKU of an owned item and the developer
 * payload it was bought with.
 */
package com.talralia.elegantlockerlite.iabutils;

public class Purchase {

	private final String mSku;
	private final String mDeveloperPayload;

	/**
	 * The library's Purchase reads these from the store's JSON.
	 */
	public Purchase(String sku, String developerPayload) {
		mSku = sku;
		mDeveloperPayload = developerPayload;
	}

	public String getSku() {
		return mSku;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}

	@Override
	public String toString() {
		return "Purchase: " + mSku;
	}
}
