package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

/**
 * Opens the settings of a group (LbsGroupProfileSettingFragment).
 */
public class LbsGroupProfileSettingFragmentProxy {

    public static void show(Context context, Bundle args) {
        TerminalIAcitvity.launch(context, LbsGroupProfileSettingFragment.class, args);
    }
}
