/*
 * Step 3 of the chain; the base onCreate starts FakeRecentActivity4.
 */
package com.talralia.elegantlocker.activities.fakerecent;

public class FakeRecentActivity3 extends FakeRecentActivityBase {

	public FakeRecentActivity3() {
		mNext = FakeRecentActivity4.class;
	}
}
