/*
 * Callback pair a layout uses to report vertical scroll direction.
 */
package com.meltavex.camera.android.photo.stamportaggather;

public interface PhotoStampGatherFrameLayout$OnScrollTouchListener {
	void onScrollDown();
	void onScrollUp();
}
