package com.meltavex.android.common.pay;

public final class R {
}
