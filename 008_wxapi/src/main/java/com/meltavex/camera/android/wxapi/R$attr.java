package com.meltavex.camera.android.wxapi;

/**
 * Declares no attribute resources, so there are no constants to reference here.
 */
public final class R$attr {
    public R$attr() {}
}
