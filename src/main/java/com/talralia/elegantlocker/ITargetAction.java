/*
 * No-argument callback; ActionChangePageListener runs it when its target page settles.
 */
package com.talralia.elegantlocker;

public interface ITargetAction {
    public void run();
}
