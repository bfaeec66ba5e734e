/*
 * Receives unlock requests. The int passed to unlock is one of the UNLOCK_TO codes declared here,
 * and home is 0.
 */
package com.talralia.elegantlocker.locker.interactions;

public interface IUnlockListener {
	public static final int UNLOCK_TO_HOME = 0x0;
	public static final int UNLOCK_TO_CALL = 0x1;
	public static final int UNLOCK_TO_SMS = 0x2;
	public static final int UNLOCK_TO_MAIL = 0x3;
	public static final int UNLOCK_TO_CAMERA = 0x4;
	public static final int UNLOCK_TO_MUSIC = 0x5;

	public void unlock(int whatToUnlock);
}
