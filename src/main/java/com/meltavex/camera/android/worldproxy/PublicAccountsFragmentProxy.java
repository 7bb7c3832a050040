/*
 * Opens the public accounts list in TerminalIAcitvity with a null argument bundle, so the screen
 * starts without arguments.
 */
package com.meltavex.camera.android.worldproxy;

import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.world.publicAccount.PublicAccountsFragment;

public class PublicAccountsFragmentProxy {
    public static void openPublicAccounts(BaseActivity context) {
        TerminalIAcitvity.launch(context, PublicAccountsFragment.class, null);
    }
}
