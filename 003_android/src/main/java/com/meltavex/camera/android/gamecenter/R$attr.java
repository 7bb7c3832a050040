package com.meltavex.camera.android.gamecenter;

/**
 * Empty, so no attribute ids exist in this package for layouts or code to reference through this
 * class.
 */
public final class R$attr {
    }
