/*
 * Process-wide flag shared by all fragment instances. It is set while one contact is being written
 * and cleared once its result has been shown.
 */
package com.meltavex.camera.android.friends;

public class ImportFriendsHeadImageFragment$FriendsLock {
	
	public static volatile boolean importing = false;
}
