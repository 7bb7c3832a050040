package com.meltavex.camera.android;

/**
 * 2131361792 is 0x7F0A0000, the only plurals entry. Read it with Resources.getQuantityString and a
 * count, so the matching quantity form is chosen.
 */
public final class R$plurals {
    public static final int hwpush_delete_tip = 2131361792;

    public R$plurals() {
    }
}
