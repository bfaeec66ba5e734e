/*
 * Step 5 of the chain; the base onCreate starts FakeRecentActivity6.
 */
package com.talralia.elegantlocker.activities.fakerecent;

public class FakeRecentActivity5 extends FakeRecentActivityBase {

	public FakeRecentActivity5() {
		mNext = FakeRecentActivity6.class;
	}
}
