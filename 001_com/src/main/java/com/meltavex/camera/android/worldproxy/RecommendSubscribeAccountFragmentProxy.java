package com.meltavex.camera.android.worldproxy;

import android.content.Context;

import com.meltavex.addon.base.AddonConstants.SeeTheWorld;
import com.meltavex.addon.base.AddonConstants.SeeTheWorld.SeeWorldFragment;
import com.meltavex.camera.android.ui.base.DexLoadActivity;

public class RecommendSubscribeAccountFragmentProxy {

    public static void openRecommendSubscribe(Context context) {
        DexLoadActivity.launch(
                context, SeeTheWorld.class,
                SeeWorldFragment.RecommendSubscribeAccountFragment.fragmentName, null, null, -1, true, true,
                -1);
    }
}
