/*
 * Callbacks that tell a listener whether a share succeeded or failed.
 */
package com.meltavex.camera.android.wxapi;

public interface WXEntryActivity$ShareResultListener
{
	public void onShareSuccess();

	public void onShareFailure();
}
