/*
 * Final step of the chain: starts MainLockActivity instead of another step.
 */
package com.talralia.elegantlocker.activities.fakerecent;

import com.talralia.elegantlocker.MainLockActivity;

public class FakeRecentActivity8 extends FakeRecentActivityBase {

	public FakeRecentActivity8() {
		mNext = MainLockActivity.class;
	}
}
