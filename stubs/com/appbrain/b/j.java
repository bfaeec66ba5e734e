/*
 * Stand-in for the ad SDK's message base class (outside code that no registry here serves): every
 * message says whether it is complete (d()), its encoded size (b()), writes itself (a(g)) and
 * hands out a builder (c()).
 */
package com.appbrain.b;

import java.io.IOException;

public abstract class j {

	protected j() {
	}

	protected j(byte marker) {
	}

	public abstract boolean d();

	public abstract int b();

	public abstract void a(g output) throws IOException;

	public abstract t c();
}
