package com.meltavex.android.common.pay;

/**
 * The two select_pay_method_item ids are looked up by PayManager$ItemViewHolder.
 */
public final class R$id {
    public static final int mainView = 2131624179;
    public static final int main_layout = 2131626347;
    public static final int select_pay_method_item_ico = 2131627204;
    public static final int select_pay_method_item_text = 2131627205;
    public static final int webView = 2131624180;
}
