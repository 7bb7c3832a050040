package com.meltavex.android.common.pay;

public final class R {
    /**
     * Resource ids; they must match the packaged resource table.
     */
    public static final class drawable {
    public static final int ali_logo = 2130837564;
    public static final int cm_logo = 2130837735;
    public static final int progressdialog_bg = 2130839471;
    }
    /**
     * The two select_pay_method_item ids are looked up by PayManager$ItemViewHolder.
     */
    public static final class id {
    public static final int mainView = 2131624179;
    public static final int main_layout = 2131626347;
    public static final int select_pay_method_item_ico = 2131627204;
    public static final int select_pay_method_item_text = 2131627205;
    public static final int webView = 2131624180;
    }
    /**
     * select_pay_method_dialog_item is inflated for each method picker row.
     */
    public static final class layout {
    public static final int alipay_h5_main = 2130968601;
    public static final int progressdialog = 2130969207;
    public static final int select_pay_method_dialog_item = 2130969283;
    }
    /**
     * The select_pay_method_dialog title and close strings label PayManager's picker dialog, and all
     * ids must match the packaged resources.
     */
    public static final class string {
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
    /**
     * Resource id; it must match the packaged style resources.
     */
    public static final class style {
    public static final int CustomProgressDialog = 2131296269;
    }
}
