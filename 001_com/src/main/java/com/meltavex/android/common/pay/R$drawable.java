package com.meltavex.android.common.pay;

/**
 * Resource ids; they must match the packaged resource table.
 */
public final class R$drawable {
    public static final int ali_logo = 2130837564;
    public static final int cm_logo = 2130837735;
    public static final int progressdialog_bg = 2130839471;
}
