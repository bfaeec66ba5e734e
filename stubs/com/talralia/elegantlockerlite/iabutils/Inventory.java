/*
 * Stand-in for the in-app billing helper's Inventory: the purchases owned, by SKU.
 */
package com.talralia.elegantlockerlite.iabutils;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

	private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	void addPurchase(Purchase purchase) {
		mPurchaseMap.put(purchase.getSku(), purchase);
	}

	/** Returns the purchase of this SKU, or null when it is not owned. */
	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}
}
