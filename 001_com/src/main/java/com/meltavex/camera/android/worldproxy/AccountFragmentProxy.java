package com.meltavex.camera.android.worldproxy;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.addon.base.AddonConstants.SeeTheWorld;
import com.meltavex.addon.base.AddonConstants.SeeTheWorld.SeeWorldFragment;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.DexLoadActivity;

public class AccountFragmentProxy {

    public static void openAccount(BaseActivity context, long accountId) {
        Bundle args = new Bundle();
        args.putLong("accountId", accountId);
        DexLoadActivity.launch(
                context, SeeTheWorld.class, SeeWorldFragment.AccountFragment.fragmentName, null, args,
                -1, true, true, -1);
    }

    public static void openAccountFromContext(Context context, long accountId) {
        Bundle args = new Bundle();
        args.putLong("accountId", accountId);
        DexLoadActivity.launch(
                context, SeeTheWorld.class, SeeWorldFragment.AccountFragment.fragmentName, null, args,
                -1, true, true, -1);
    }
}
