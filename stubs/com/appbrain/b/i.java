/*
 * Stand-in for the ad SDK's extension registry (outside code that no registry here serves): the
 * parsers pass it along; it holds nothing.
 */
package com.appbrain.b;

public class i {
}
