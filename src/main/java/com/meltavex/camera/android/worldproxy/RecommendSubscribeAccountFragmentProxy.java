/*
 * Opens the recommended-subscription screen in TerminalIAcitvity from any Context, passing no
 * arguments.
 */
package com.meltavex.camera.android.worldproxy;

import android.content.Context;

import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.world.RecommendSubscribeAccountFragment;

public class RecommendSubscribeAccountFragmentProxy {

    public static void openRecommendSubscribe(Context context) {
        TerminalIAcitvity.launch(context, RecommendSubscribeAccountFragment.class, null);
    }
}
