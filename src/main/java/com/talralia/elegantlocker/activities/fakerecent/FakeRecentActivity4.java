/*
 * Step 4 of the chain; the base onCreate starts FakeRecentActivity5.
 */
package com.talralia.elegantlocker.activities.fakerecent;

public class FakeRecentActivity4 extends FakeRecentActivityBase {

	public FakeRecentActivity4() {
		mNext = FakeRecentActivity5.class;
	}
}
