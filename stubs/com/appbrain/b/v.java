/*
 * Stand-in for the ad SDK's message parser (outside code that no registry here serves): a(byte[])
 * reads one whole message through protobuf-javalite's CodedInputStream; each message type
 * supplies a(f, i), which reads its fields.
 */
package com.appbrain.b;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

public abstract class v {

	public abstract j a(f input, i registry) throws n;

	public j a(byte[] data) throws n {
		CodedInputStream input = CodedInputStream.newInstance(data);
		j message = a(new f(input), new i());
		try {
			// An end-group tag with no group open stops the read early: the bytes are not a message.
			input.checkLastTagWas(0);
		} catch (InvalidProtocolBufferException ex) {
			throw new n(ex.getMessage()).a(message);
		}
		return message;
	}
}
