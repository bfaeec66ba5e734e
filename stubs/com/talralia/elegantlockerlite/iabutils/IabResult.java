/*
 * Stand-in for the in-app billing helper's IabResult (the billing service is outside code that no
 * registry here serves): a response code (0 = OK) and its message.
 */
package com.talralia.elegantlockerlite.iabutils;

public class IabResult {

	private final int mResponse;
	private final String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		// Kept as given; the library appends the response description.
		mMessage = message;
	}

	public boolean isSuccess() {
		return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + mMessage + " (response: " + mResponse + ")";
	}
}
