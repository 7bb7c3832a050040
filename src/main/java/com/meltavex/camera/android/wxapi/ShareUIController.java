/*
 * Single-method contract: implementers display their interface when show is called.
 */
package com.meltavex.camera.android.wxapi;

public interface ShareUIController {
    
    public abstract void show();
}
