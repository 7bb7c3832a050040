/*
 * Lets an implementer report whether its feed type menu is visible.
 */
package com.meltavex.camera.android.profile.sub;

public interface HasFeedTypeMenu {

	public boolean isFeedTypeMenuVisible();
}
