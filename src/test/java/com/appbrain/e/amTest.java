/*
 * Round-trip tests for am: the helpers encode fields 1 to 3 with protobuf's CodedOutputStream,
 * am.a parses them, and am's own writer must give back the same bytes. Empty input and a message
 * cut short are checked as edge cases.
 */
package com.appbrain.e;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.appbrain.b.g;
import com.appbrain.b.n;
import com.google.protobuf.CodedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import org.junit.Test;

public class amTest {

	// Field 1 (ae's bytes, left out when null), field 2 and field 3
	private static byte[] write(byte[] d, boolean e, int f) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		CodedOutputStream output = CodedOutputStream.newInstance(bytes);
		if (d != null) {
			output.writeByteArray(1, d);
		}
		output.writeBool(2, e);
		output.writeInt32(3, f);
		output.flush();
		return bytes.toByteArray();
	}

	// Through am's own a(g) into a buffer of exactly b() bytes
	private static byte[] write(am message) throws IOException {
		// b() sets the exact buffer size, and checkNoSpaceLeft fails unless the writer filled
		// every byte, so b() and the written output must agree.
		byte[] bytes = new byte[message.b()];
		CodedOutputStream output = CodedOutputStream.newInstance(bytes);
		message.a(new g(output));
		output.checkNoSpaceLeft();
		return bytes;
	}

	@Test
	public void fieldsParseBackWithTheirPresenceBitsAndWriteTheSameBytes() throws IOException {
		// -7 as an int32 field is sign-extended into a ten-byte varint, which the round trip must
		// keep.
		am message = am.a(write(null, true, -7));
		assertFalse(message.f());
		assertTrue(message.h());
		assertTrue(message.i());
		assertTrue(message.j());
		assertEquals(-7, message.k());
		assertArrayEquals(write(null, true, -7), write(message));

		// A field inside ae (field 5, varint 1) is skipped; false is still a field that was set
		message = am.a(write(new byte[] {40, 1}, false, 300));
		assertTrue(message.f());
		assertTrue(message.h());
		assertFalse(message.i());
		assertTrue(message.j());
		assertEquals(300, message.k());
		// The expected bytes hold an empty field 1, so the skipped inner field is not written
		// back.
		assertArrayEquals(write(new byte[0], false, 300), write(message));
	}

	@Test
	public void emptyInputGivesDefaultsWithNoFieldSet() throws IOException {
		am message = am.a(new byte[0]);
		assertFalse(message.f());
		assertFalse(message.h());
		assertFalse(message.j());
		// assertSame requires the very instance that ae.e() returns, not an equal copy.
		assertSame(ae.e(), message.g());
		assertFalse(message.i());
		assertEquals(0, message.k());
		// With no field set, nothing is written: zero bytes.
		assertEquals(0, write(message).length);
	}

	@Test(expected = n.class)
	public void truncatedInputThrowsParseException() throws IOException {
		byte[] bytes = write(null, true, -7);
		// Dropping the last byte cuts the final varint of field 3, so parsing must throw n.
		am.a(Arrays.copyOf(bytes, bytes.length - 1));
	}
}
