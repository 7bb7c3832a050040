package com.meltavex.camera.android;

/**
 * This is the only mipmap ID: 2130903040 is 0x7F030000, entry 0 of type 0x03. Read it as a
 * drawable through Resources, not as a number.
 */
public final class R$mipmap {
    public static final int common_renren_concept = 2130903040;

    public R$mipmap() {
    }
}
