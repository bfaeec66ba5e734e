/*
 * Step 6 of the chain; the base onCreate starts FakeRecentActivity7.
 */
package com.talralia.elegantlocker.activities.fakerecent;

public class FakeRecentActivity6 extends FakeRecentActivityBase {

	public FakeRecentActivity6() {
		mNext = FakeRecentActivity7.class;
	}
}
