/*
 * Stand-in for the ad SDK's read side of message am (outside code that no registry here serves):
 * the getters am's fields 1 and 3 answer.
 */
package com.appbrain.e;

public interface ap {

	ae g();

	int k();
}
