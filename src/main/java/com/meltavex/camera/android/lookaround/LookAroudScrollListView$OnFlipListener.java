/*
 * Callback for a horizontal swipe on LookAroudScrollListView; direction 1 means right, 2 means
 * left.
 */
package com.meltavex.camera.android.lookaround;

public interface LookAroudScrollListView$OnFlipListener {
	public void onFlip(int f);
}
