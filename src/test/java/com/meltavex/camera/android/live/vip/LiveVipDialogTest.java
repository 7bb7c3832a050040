package com.meltavex.camera.android.live.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.profile.oct.UserGroupsFragment2015;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The live VIP dialog (the profile tab's VIP icon): the products on sale; one bought is never paid, so no one becomes VIP. */
@RunWith(RobolectricTestRunner.class)
public class LiveVipDialogTest extends AppSession {
    @Test
    public void theDialogListsTheProductsAndABuyEndsUnpaid() throws Exception {
        Activity home = logIn();
        Bundle args = new Bundle();
        args.putLong("uid", api.uid);
        args.putString("from", "desktop");
        Activity tab = open(home, UserGroupsFragment2015.class, args);
        tap(tab, view(tab, "profile_show_vip_dialog"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> withText(dialog.getWindow().getDecorView(), "72元") != null);
        // money.json's products: 30 for a month, 90 at 0.8 for three, 360 at 0.7 for a year
        StringBuilder shown = new StringBuilder();
        texts(dialog.findViewById(R.id.vip_goods_container), shown);
        assertTrue(shown.toString(), shown.toString().contains("30元") && shown.toString().contains("72元") && shown.toString().contains("252元"));
        assertEquals("立即支付30元", ((TextView) dialog.findViewById(R.id.vip_pay_btn)).getText().toString());

        tap(tab, dialog.findViewById(R.id.vip_tab2)); // paid at once (Alipay), which the payment here refuses
        tap(tab, dialog.findViewById(R.id.vip_pay_btn));
        waitFor(() -> "支付宝支付不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付宝支付不可用", ShadowToast.getTextOfLatestToast());
        assertEquals(0, askAs(api.account, api.password, "live.getLiveVipInfo", "").getInt("liveVipState"));
    }
}
