/*
 * Callback for the block-stranger query sent by requestBlockList. When the value arrives through
 * setBlockStranger, it is posted to the application handler, where a runnable applies it to the
 * fragment.
 */
package com.meltavex.camera.android.setting;

import android.os.Handler;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.actions.action.responsable.GetBlockStranger;

class NewsSettingFragment$4 extends GetBlockStranger {
    final NewsSettingFragment fragment;

    NewsSettingFragment$4(NewsSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void setBlockStranger(boolean b) {
        Handler handler = RenrenApplication.getApplicationHandler();
        handler.post(new NewsSettingFragment$4$1(this, b));

    }

}
