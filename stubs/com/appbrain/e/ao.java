/*
 * Stand-in for the ad SDK's builder of message am (outside code that no registry here serves):
 * a(am) merges in the fields that message has set.
 */
package com.appbrain.e;

import com.appbrain.b.t;

public final class ao implements t {

	// Presence bits as in am: 1 = d, 2 = e, 4 = f
	private int c;
	private ae d = ae.e();
	private boolean e;
	private int f;

	private ao() {
	}

	static ao access$2600() {
		return new ao();
	}

	public ao a(am other) {
		if (other.f()) {
			d = (c & 1) == 1 ? d.x().a(other.g()).f() : other.g();
			c |= 1;
		}
		if (other.h()) {
			e = other.i();
			c |= 2;
		}
		if (other.j()) {
			f = other.k();
			c |= 4;
		}
		return this;
	}
}
