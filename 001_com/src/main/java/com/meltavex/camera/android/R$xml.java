package com.meltavex.camera.android;

/**
 * Compile-time constants: callers keep copies, so rebuild callers after any change.
 */
public final class R$xml {
    public static final int debug_preference = 2131099648;
    public static final int ram_account_authenticator = 2131099649;
    public static final int symbols = 2131099650;
}
