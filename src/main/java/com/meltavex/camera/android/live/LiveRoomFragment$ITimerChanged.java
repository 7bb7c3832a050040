/*
 * Declares one no-argument callback, onTimerChanged, for implementers to run on notice.
 */
package com.meltavex.camera.android.live;

public interface LiveRoomFragment$ITimerChanged {
	void onTimerChanged();
}
