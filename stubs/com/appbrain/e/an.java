/*
 * Stand-in for the ad SDK's parser of message am (outside code that no registry here serves): am
 * reads its own fields from the input.
 */
package com.appbrain.e;

import com.appbrain.b.f;
import com.appbrain.b.i;
import com.appbrain.b.j;
import com.appbrain.b.n;
import com.appbrain.b.v;

final class an extends v {

	@Override
	public j a(f input, i registry) throws n {
		return new am(input, registry, (byte) 0);
	}
}
