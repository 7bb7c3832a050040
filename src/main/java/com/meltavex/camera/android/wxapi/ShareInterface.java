/*
 * Share target contract: authorize from a WXEntryFragment, share a ShareModel, register an auth
 * callback.
 */
package com.meltavex.camera.android.wxapi;

public interface ShareInterface {
    
    public abstract void authorize(WXEntryFragment fragment);
    
    public abstract void share(ShareModel model);
    
    public abstract void setAuthCallback(ShareInterface$AuthCallback callback);
}
