/*
 * Process-wide FIFO of PCMFrames that hands decoded audio from a producer thread to a consumer:
 * enqueue appends and wakes one waiter, and dequeue blocks until a frame is there.
 */
package com.meltavex.camera.android.voice;

import java.util.LinkedList;
import java.util.List;

final class FramesPool {

	private final List<PCMFrame> frames = new LinkedList<PCMFrame>();
	private static FramesPool instance = new FramesPool();

	private FramesPool() {

	}

	public static FramesPool getInstance() {
		return instance;
	}

	private int size() {
		return this.frames.size();
	}

	public final void enqueue(PCMFrame frame) {
		synchronized (this.frames) {
			this.frames.add(frame);
		}
		synchronized (this.lock) {
			this.lock.notify();
		}
	}

	private final byte[] lock = new byte[0];

	/**
	 * Waits on lock while the list is empty, then removes the oldest frame; if the wait is
	 * interrupted it returns null instead of a frame.
	 */
	public final PCMFrame dequeue() {
		PCMFrame frame = null;
		try {
			synchronized (this.lock) {
				while (this.frames.isEmpty()) {
					this.lock.wait();
				}
				synchronized (this.frames) {
					frame = this.frames.remove(0);
				}
			}
		} catch (Exception e) {

		}
		return frame;
	}

	public final void clearCache() {
		synchronized (this.frames) {
			this.frames.clear();
		}
	}

	 
}
