/*
 * Callback with a single method, invoked when a request has completed.
 */
package com.meltavex.camera.android.live.view;

public abstract interface INotifyRequestComplete {
	
	public void onRequestComplete();

}
