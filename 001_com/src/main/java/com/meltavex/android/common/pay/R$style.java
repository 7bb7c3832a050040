package com.meltavex.android.common.pay;

/**
 * Resource id; it must match the packaged style resources.
 */
public final class R$style {
    public static final int CustomProgressDialog = 2131296269;
}
