/*
 * Stand-in for the ad SDK's output stream (outside code that no registry here serves): wraps
 * protobuf-javalite's CodedOutputStream, which writes the wire format; the static methods give
 * a field's encoded size.
 */
package com.appbrain.b;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;
import java.io.IOException;

public final class g {

	private final CodedOutputStream output;

	public g(CodedOutputStream output) {
		this.output = output;
	}

	// A nested message: tag, its size, then its fields
	public void a(int number, j message) throws IOException {
		output.writeTag(number, WireFormat.WIRETYPE_LENGTH_DELIMITED);
		output.writeUInt32NoTag(message.b());
		message.a(this);
	}

	public void a(int number, boolean value) throws IOException {
		output.writeBool(number, value);
	}

	public void a(int number, int value) throws IOException {
		output.writeInt32(number, value);
	}

	public static int b(int number, j message) {
		int size = message.b();
		return CodedOutputStream.computeTagSize(number) + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
	}

	// A bool field's size does not depend on its value
	public static int a(int number) {
		return CodedOutputStream.computeBoolSize(number, false);
	}

	public static int c(int number, int value) {
		return CodedOutputStream.computeInt32Size(number, value);
	}
}
