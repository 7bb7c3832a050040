/*
 * Wraps another response handler so that a caller can cancel delivery. The response method
 * forwards to the delegate only while the wrapper is not canceled, and then marks it finished.
 * isRunning is true until either cancel or a response has happened. Every state method
 * synchronizes on the same instance.
 */
package com.meltavex.camera.android.service;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

public class CommunicationProgress implements INetResponse {
	public CommunicationProgress(INetResponse inr) {
		delegate = inr;
	}

	private synchronized boolean isCanceled() {
		return canceled;
	}

	private synchronized boolean isFinished() {
		return finished;
	}

	public final synchronized boolean isRunning() {
		return !this.isFinished() && !this.isCanceled();
	}

	public final synchronized void cancel() {
		canceled = true;
	}

	private boolean canceled = false;
	private boolean finished = false;
	private INetResponse delegate;

	@Override
	public synchronized void response(INetRequest req, JsonValue jsonData) {
		// A response that arrives after cancel is dropped, but it still sets finished, so
		// isRunning stays false either way.
		if (!this.isCanceled())
			delegate.response(req, jsonData);
		finished = true;
	}
}
