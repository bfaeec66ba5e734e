/*
 * Step 1 of the chain; the base onCreate starts FakeRecentActivity2.
 */
package com.talralia.elegantlocker.activities.fakerecent;

public class FakeRecentActivity1 extends FakeRecentActivityBase {

	public FakeRecentActivity1() {
		mNext = FakeRecentActivity2.class;
	}
}
