/*
 * Opens the account screen inside TerminalIAcitvity, passing the id in a Bundle under the key
 * "accountId". The two methods differ only in whether they take a BaseActivity or any Context.
 */
package com.meltavex.camera.android.worldproxy;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.world.profile.AccountFragment;

public class AccountFragmentProxy {

    public static void openAccount(BaseActivity context, long accountId) {
        Bundle args = new Bundle();
        args.putLong("accountId", accountId);
        TerminalIAcitvity.launch(context, AccountFragment.class, args);
    }

    public static void openAccountFromContext(Context context, long accountId) {
        Bundle args = new Bundle();
        args.putLong("accountId", accountId);
        TerminalIAcitvity.launch(context, AccountFragment.class, args);
    }
}
