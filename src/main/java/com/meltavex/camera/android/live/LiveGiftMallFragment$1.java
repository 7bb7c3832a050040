/*
 * Shows the two prompts of the gift mall through the fragment's Handler. What 2, sent when a gift
 * send returns resultCode -1, opens the recharge dialog. What 3, sent when a gift with vipType 1
 * is clicked while vipState is not 1, opens the VIP dialog. Both dialogs are kept in fields of the
 * fragment, so every later message with the same what reuses one instance.
 */
package com.meltavex.camera.android.live;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.RenrenConceptDialog;

/**
 * Builds each dialog once, then reuses it. A dialog that is already showing is not shown a second
 * time.
 */
class LiveGiftMallFragment$1 extends Handler {
    private LiveGiftMallFragment fragment;

    LiveGiftMallFragment$1(LiveGiftMallFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes other than 2 and 3 reach default and are only handed to super.
        switch (msg.what) {
            case 2: {
                // Skips only when the dialog exists and is showing; a dialog that was built and
                // later dismissed is shown again.
                if (fragment.rechargeDialog == null || !fragment.rechargeDialog.isShowing()) {
                    if (fragment.rechargeDialog == null) {
                        fragment.rechargeDialog = new RenrenConceptDialog.Builder(fragment.activity).setTitle(R.string.live_recharge_title).setMessage(R.string.live_recharge_body)
                                .setMessageGravity(Gravity.CENTER)
                                .setPositiveButton(R.string.live_recharge_ok, new LiveGiftMallFragment$15(fragment)).setNegativeButton(R.string.live_recharge_cancel, null).setCanceledOnTouchOutside(true).create();
                    }
                    fragment.rechargeDialog.show();
                }
                break;
            }
            case 3:
                if (fragment.vipDialog == null || !fragment.vipDialog.isShowing()) {
                    if (fragment.vipDialog == null) {
                        SpannableString titleString = new SpannableString(fragment.activity.getResources().getString(R.string.live_vip_gift_alert));
                        int color = Color.rgb(0x35, 0xa2, 0xe7);
                        // Colours characters 2 up to 6. The title string must have at least 6
                        // characters, or setSpan throws.
                        titleString.setSpan(new ForegroundColorSpan(color), 2, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        fragment.vipDialog = new RenrenConceptDialog.Builder(fragment.activity).setTitle(R.string.live_vip_title).setMessageGravity(Gravity.CENTER)
                                .setPositiveButton(R.string.live_vip_to_open, new LiveGiftMallFragment$16(fragment)).setNegativeButton(R.string.cancel, null).setCanceledOnTouchOutside(true).create();
                        // The message is a styled SpannableString, so it is set on the created
                        // dialog rather than given to the builder as a resource id.
                        fragment.vipDialog.setMessage(titleString);
                    }
                    fragment.vipDialog.show();
                }
            default:
                break;
        }

        // Runs for every message, after the switch.
        super.handleMessage(msg);
    }
}
