/*
 * Callback with two hooks reporting whether an authorization attempt succeeded or failed.
 */
package com.meltavex.camera.android.wxapi;

public interface ShareInterface$AuthCallback {
    
    public abstract void onAuthSucceeded();
    
    public abstract void onAuthFailed();
}
