/*
 * Callbacks from the WelcomeAD countdown; onShowFinished runs on the countdown thread, not the
 * main thread.
 */
package com.meltavex.camera.android.data;

public interface WelcomeADListener {

	void onShowCancelled();

	void onShowFinished();
}
