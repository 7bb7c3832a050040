package com.meltavex.android.common.pay;

/**
 * select_pay_method_dialog_item is inflated for each method picker row.
 */
public final class R$layout {
    public static final int alipay_h5_main = 2130968601;
    public static final int progressdialog = 2130969207;
    public static final int select_pay_method_dialog_item = 2130969283;
}
