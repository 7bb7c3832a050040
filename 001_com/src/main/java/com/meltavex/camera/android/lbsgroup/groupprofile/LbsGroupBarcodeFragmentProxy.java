package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

/**
 * Opens the QR code of a group (LbsGroupBarcodeFragment).
 */
public class LbsGroupBarcodeFragmentProxy {

    public static void show(Context context, Bundle args) {
        TerminalIAcitvity.launch(context, LbsGroupBarcodeFragment.class, args);
    }
}
