/*
 * Stand-in for the ad SDK's message ae (outside code that no registry here serves), am's field 1:
 * a message with no fields of its own; parsing skips every field it finds.
 */
package com.appbrain.e;

import com.appbrain.b.f;
import com.appbrain.b.g;
import com.appbrain.b.i;
import com.appbrain.b.j;
import com.appbrain.b.n;
import com.appbrain.b.t;
import com.appbrain.b.v;
import java.io.IOException;

public final class ae extends j {

	public static v a = new v() {
		@Override
		public j a(f input, i registry) throws n {
			return new ae(input);
		}
	};

	private static final ae b = new ae();

	ae() {
	}

	// Skips fields until the end of the input or an end-group tag
	private ae(f input) throws n {
		try {
			int tag = input.a();
			while (tag != 0 && input.b(tag)) {
				tag = input.a();
			}
		} catch (n ex) {
			throw ex.a(this);
		} catch (IOException ex) {
			throw new n(ex.getMessage()).a(this);
		}
	}

	public static ae e() {
		return b;
	}

	public ag x() {
		return new ag().a(this);
	}

	@Override
	public boolean d() {
		return true;
	}

	@Override
	public int b() {
		return 0;
	}

	@Override
	public void a(g output) {
	}

	@Override
	public t c() {
		return x();
	}
}
