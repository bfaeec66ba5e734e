/*
 * Stand-in for the ad SDK's message builder type (outside code that no registry here serves): the
 * type a message's c() returns.
 */
package com.appbrain.b;

public interface t {
}
