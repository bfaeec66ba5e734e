/*
 * Stand-in for the ad SDK's builder of message ae (outside code that no registry here serves): ae
 * has no fields, so there is nothing to merge and every build is an empty ae.
 */
package com.appbrain.e;

import com.appbrain.b.t;

public final class ag implements t {

	ag() {
	}

	public ag a(ae other) {
		return this;
	}

	public ae f() {
		return new ae();
	}
}
