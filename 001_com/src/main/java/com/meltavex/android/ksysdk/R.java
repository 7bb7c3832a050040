package com.meltavex.android.ksysdk;

public final class R {
}
