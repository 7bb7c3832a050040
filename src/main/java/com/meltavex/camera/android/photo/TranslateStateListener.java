/*
 * Holds two flags for a translate gesture. startTranslate marks a translate as started and not yet
 * done, and isTranslated reports the done flag.
 */
package com.meltavex.camera.android.photo;

/**
 * 手势状态监听器，表示当前手势状态
 *
 */
public class TranslateStateListener {
	private boolean translated = false;
	private boolean inProgress = false;

	private void endTranslate() {
		inProgress = false;
	}

	private void reset() {
		translated = false;
		inProgress = false;
	}

	private boolean isIdle() {
		return translated || !inProgress;
	}

	public final boolean isTranslated() {
		return translated;
	}

	public final void startTranslate(boolean fromUser) {
		translated = false;
		inProgress = true;
	}
}
