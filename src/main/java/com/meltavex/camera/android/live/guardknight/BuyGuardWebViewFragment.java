/*
 * Opens a web page in this fragment unless WebProtocolDealUtil handles the URL first, and places a
 * black text button in the title bar's left slot. Tapping that button logs an event and opens the
 * token recharge screen.
 */
package com.meltavex.camera.android.live.guardknight;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.tokenmoney.TokenMoneyRechargeFragment;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.webview.BaseWebViewFragment;
import com.meltavex.camera.android.webview.WebProtocolDealUtil;

public class BuyGuardWebViewFragment extends BaseWebViewFragment {
    /**
     * When handleTopicUrl returns true, nothing opens here. Otherwise isFromLive picks the
     * launcher: TerminalIAcitvity when true, startFragmentFromAnyContext when false. Both receive
     * the same arguments.
     */
    public static void openLiveWebPage(Context context, String title, String url, boolean isFromLive,int fromPlace) {
        if (!WebProtocolDealUtil.handleTopicUrl(context, url)) {
            Bundle args = new Bundle();
            args.putString("titleMiddle", title);
            args.putString("url", url);
            args.putInt("isOpenLiveH5Page", 0);
            if (isFromLive) {
                TerminalIAcitvity.launch(context, BuyGuardWebViewFragment.class, args);
            } else {
                BaseActivity.startFragmentFromAnyContext(context, BuyGuardWebViewFragment.class, args);
            }
        }
    }
    @Override
    public final View createLeftView(Context context, ViewGroup parent) {
        // Replaces the default left view of the title bar, so this fragment shows a recharge
        // button where a back control would normally sit.
        TextView charge = TitleBarUtils.createSelectorTitleText(this.mActivity, "充值");
        charge.setTextColor(Color.BLACK);
        charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged before the recharge screen opens. The recharge fragment
                // receives page_from_origin 1000 as its source marker.
                OpLog.create("Zv").setAction("Aa").commit();
                Bundle args = new Bundle();
                args.putInt("page_from_origin", 1000);
                TokenMoneyRechargeFragment.show(getHostActivity(), args);
            }
        });
        return charge;
    }
}
