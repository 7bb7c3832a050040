package com.meltavex.android.common.pay;

/**
 * The select_pay_method_dialog title and close strings label PayManager's picker dialog, and all
 * ids must match the packaged resources.
 */
public final class R$string {
    public static final int cancel = 2131427816;
    public static final int confirm_title = 2131427911;
    public static final int ensure = 2131428018;
    public static final int mobile_sms_pay_delayed = 2131428487;
    public static final int mobile_sms_pay_need_interval = 2131428488;
    public static final int net_connect_failed = 2131428520;
    public static final int pay_create_order_failed = 2131428663;
    public static final int processing = 2131428722;
    public static final int select_pay_method_dialog_close = 2131429026;
    public static final int select_pay_method_dialog_title = 2131429027;
}
