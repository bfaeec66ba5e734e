/*
 * Stand-in for the ad SDK's input stream (outside code that no registry here serves): wraps
 * protobuf-javalite's CodedInputStream, which reads the wire format.
 */
package com.appbrain.b;

import com.google.protobuf.CodedInputStream;
import java.io.IOException;

public final class f {

	private final CodedInputStream input;

	f(CodedInputStream input) {
		this.input = input;
	}

	// Next tag, 0 at the end of the input
	public int a() throws IOException {
		return input.readTag();
	}

	// Skips the field of this tag; false for an end-group tag
	public boolean b(int tag) throws IOException {
		return input.skipField(tag);
	}

	public int c() throws IOException {
		return input.readInt32();
	}

	public boolean d() throws IOException {
		return input.readBool();
	}

	// A length-delimited nested message, read by its parser within that length
	public j a(v parser, i registry) throws IOException {
		int oldLimit = input.pushLimit(input.readRawVarint32());
		j message = parser.a(this, registry);
		input.checkLastTagWas(0);
		input.popLimit(oldLimit);
		return message;
	}
}
