package com.meltavex.camera.android.gamecenter;

public final class R {
}
