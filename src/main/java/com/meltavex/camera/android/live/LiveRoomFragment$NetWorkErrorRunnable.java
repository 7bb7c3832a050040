/*
 * Delayed network-error check run on a pool thread: it records the fragment's networkErrorSeq,
 * sleeps for delay, and posts callback to the UI thread only if the sequence has not moved, so any
 * newer event that bumps it cancels this one.
 */
package com.meltavex.camera.android.live;

class LiveRoomFragment$NetWorkErrorRunnable implements Runnable {
	private LiveRoomFragment fragment;
	private Runnable callback;
	private long delay = 0;
	
	public LiveRoomFragment$NetWorkErrorRunnable (LiveRoomFragment fragment, Runnable callback, long delay) {
		super();
		this.fragment = fragment;
		this.delay = 0;
		this.callback = callback;
		this.delay  = delay;
	}
	
	@Override
	public void run() {
		long $networkErrorSeq = fragment.networkErrorSeq;
		if (fragment.isLiveEnded || fragment.isStateChecking) {
			return;
		}
		try {
			Thread.sleep(delay);
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
			return;
		}

		// 如果期间播放恢复，networkErrorSeq会改变
		if ($networkErrorSeq ==  fragment.networkErrorSeq) {
			if (callback != null) {
				fragment.runOnUiThread(callback);
			}
		}
	}
}
