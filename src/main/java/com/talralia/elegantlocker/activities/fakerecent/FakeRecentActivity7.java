/*
 * Step 7 of the chain; the base onCreate starts FakeRecentActivity8.
 */
package com.talralia.elegantlocker.activities.fakerecent;

public class FakeRecentActivity7 extends FakeRecentActivityBase {

	public FakeRecentActivity7() {
		mNext = FakeRecentActivity8.class;
	}
}
