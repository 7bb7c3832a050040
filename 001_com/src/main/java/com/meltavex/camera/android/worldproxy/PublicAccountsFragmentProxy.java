package com.meltavex.camera.android.worldproxy;

import com.meltavex.addon.base.AddonConstants.SeeTheWorld;
import com.meltavex.addon.base.AddonConstants.SeeTheWorld.SeeWorldFragment;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.DexLoadActivity;

public class PublicAccountsFragmentProxy {
    public static void openPublicAccounts(BaseActivity context) {
        DexLoadActivity.launch(
                context, SeeTheWorld.class, SeeWorldFragment.PublicAccountsFragment.fragmentName, null, null,
                -1, true, true, -1);
    }
}
