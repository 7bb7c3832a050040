package com.meltavex.camera.android.wxapi;

public final class R {
    public R() {}
}
