package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.camera.android.ui.base.DexLoadActivity;

/**
 * Opens the QR code of a group (LbsGroupBarcodeFragment), a screen of the bar code plug-in, through its loader, for
 * the result the group's page reads under request code 7415.
 */
public class LbsGroupBarcodeFragmentProxy {

    public static void show(Context context, Bundle args) {
        DexLoadActivity.launch(context, AddonConstants.Barcode.class,
                LbsGroupBarcodeFragment.class.getName(), null, args, -1, true,
                true, 7415);
    }
}
