/*
 * Opens the see-the-world screen through DexLoadActivity and sends app-wide broadcasts that ask
 * listeners to refresh. Both broadcasts share one action string. Receivers tell the
 * account-specific one apart by its account_id and is_friend extras.
 */
package com.meltavex.camera.android.worldproxy;

import android.content.Context;
import android.content.Intent;

import com.meltavex.addon.base.AddonConstants.SeeTheWorld;
import com.meltavex.addon.base.AddonConstants.SeeTheWorld.SeeWorldFragment;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.ui.base.DexLoadActivity;

public class SeeTheWorldFragmentProxy {
    private static int defaultCode = 100;
    private static int alternateCode = 101;
    private static String ACTION_REFRESH_DATA = "action_refresh_data";
    private static String ACCOUNT_ID_KEY = "account_id";
    private static String IS_FRIEND_KEY = "is_friend";

    /**
     * A public static flag that is neither read nor written here; other code sets and checks it.
     */
    public static boolean refreshPending = false;

    public static void openSeeTheWorld(Context context) {
        DexLoadActivity.launch(
                context, SeeTheWorld.class, SeeWorldFragment.SeeTheWorldFragment.fragmentName, null, null,
                -1, true, true, -1);
    }

    public static void broadcastRefresh() {
        // The intent names no component or package, so it reaches every receiver registered for
        // the action.
        final Intent intent = new Intent();
        intent.setAction(ACTION_REFRESH_DATA);
        RenrenApplication.getContext().sendBroadcast(intent);
    }

    public static void broadcastAccountRefresh(long accountId, boolean isFriend) {
        Intent intent = new Intent();
        intent.setAction(ACTION_REFRESH_DATA);
        intent.putExtra(ACCOUNT_ID_KEY, accountId);
        intent.putExtra(IS_FRIEND_KEY, isFriend);
        RenrenApplication.getContext().sendBroadcast(intent);
    }
}
