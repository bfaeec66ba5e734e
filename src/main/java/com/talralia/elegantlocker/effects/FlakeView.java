package com.talralia.elegantlocker.effects;

/**
 * Type of LockWinter's flake field, which nothing uses.
 */
public class FlakeView {
}
