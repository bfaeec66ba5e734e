/*
 * Callbacks through which a rotate gesture reports its direction, reaching a limit, or going idle.
 */
package com.talralia.elegantlocker.locker.interactions;

public interface IRotateTouchListener {
	public void onRotatingLeft();
	public void onRotatingRight();
	public void onRotateLimitLeft();
	public void onRotateLimitRight();
	public void onIdle();

}
