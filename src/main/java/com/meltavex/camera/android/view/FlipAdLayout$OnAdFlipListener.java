/*
 * Single-method callback that hands an item index to onFlip.
 */
package com.meltavex.camera.android.view;

public interface FlipAdLayout$OnAdFlipListener {
	public void onFlip(int index);
}
