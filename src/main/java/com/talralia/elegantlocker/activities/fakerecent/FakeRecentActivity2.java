/*
 * Step 2 of the chain; the base onCreate starts FakeRecentActivity3.
 */
package com.talralia.elegantlocker.activities.fakerecent;

public class FakeRecentActivity2 extends FakeRecentActivityBase {

	public FakeRecentActivity2() {
		mNext = FakeRecentActivity3.class;
	}
}
