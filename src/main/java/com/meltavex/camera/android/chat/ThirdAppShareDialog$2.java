/*
 * Click handler that reports the share as successful, dismisses the dialog, then opens
 * NewDesktopActivity with an empty sub-fragment bundle, the thirdapp_share flag and tab type 2,
 * and finishes only the host activity rather than unwinding the stack.
 */
package com.meltavex.camera.android.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.thirdapp.share.ThirdAppShare;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

class ThirdAppShareDialog$2 implements View.OnClickListener {
    private ThirdAppShareDialog dialog;

    ThirdAppShareDialog$2(ThirdAppShareDialog thirdAppShareDialog) {
        this.dialog = thirdAppShareDialog;
    }

    @Override
    public final void onClick(View view) {
        ((TerminalIAcitvity) dialog.activity).pendingMessageType = 1;
        ThirdAppShare.sendShareSuccess(dialog.activity, dialog.args);
        dialog.dismiss();
        Intent intent = new Intent(dialog.activity, NewDesktopActivity.class);
        intent.putExtra("extra_sub_fragment_data", new Bundle());
        intent.putExtra("thirdapp_share", true);
        intent.putExtra("extra_show_tab_type", 2);
        dialog.activity.startActivity(intent);
        dialog.activity.finish();
    }
}
