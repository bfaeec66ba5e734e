/*
 * Stand-in for the in-app billing helper (IabHelper), which talks to the store's billing service:
 * outside code that no registry here serves. It answers unpaid: setup succeeds, the inventory owns
 * nothing, and a purchase flow ends in a failure result. Only a test may record owned SKUs, with
 * setOwnedSkusForTest; nothing in the app calls it, and no key, setting or date changes the answers.
 */
package com.talralia.elegantlockerlite.iabutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	// SKUs a test recorded as owned; empty in the app
	private static final Set<String> sOwnedSkus = new HashSet<String>();

	private boolean mDebugLog = false;

	public interface OnIabSetupFinishedListener {
		public void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	/** For tests only: the SKUs the inventory owns from now on (none clears them). */
	public static void setOwnedSkusForTest(String... skus) {
		sOwnedSkus.clear();
		for (String sku : skus) {
			sOwnedSkus.add(sku);
		}
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		logDebug("Setup finished.");
		// Answers at once on the caller's thread; the library's helper binds the billing service
		// first and calls back later.
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public void queryInventoryAsync(boolean querySkuDetails, QueryInventoryFinishedListener listener) {
		Inventory inventory = new Inventory();
		for (String sku : sOwnedSkus) {
			inventory.addPurchase(new Purchase(sku, ""));
		}
		logDebug("Inventory owns " + sOwnedSkus.size() + " items.");
		// Called back synchronously; the library queries on a background thread.
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		logDebug("Purchase of " + sku + " not available.");
		// Fails at once with a null purchase; the library opens the store's purchase screen.
		listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing unavailable, " + sku + " not bought."), null);
	}

	/** No purchase request is ever left pending, so no activity result is this helper's own. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
		logDebug("Disposing.");
	}

	private void logDebug(String msg) {
		if (mDebugLog) {
			Log.d("IabHelper", msg);
		}
	}
}
