/*
 * Stand-in for the ad SDK's parse exception (outside code that no registry here serves): thrown
 * when bytes are not a valid message; a(Object) records the message read so far.
 */
package com.appbrain.b;

import java.io.IOException;

public class n extends IOException {

	private Object unfinishedMessage;

	public n(String message) {
		super(message);
	}

	public n a(Object unfinished) {
		unfinishedMessage = unfinished;
		return this;
	}
}
