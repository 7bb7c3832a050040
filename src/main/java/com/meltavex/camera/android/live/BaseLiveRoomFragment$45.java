/*
 * Handles the share click from the full-screen share view. When user flag 2 is set, it opens
 * InputPublisherActivity's share publisher with the given handler, ids and ShareModel. Otherwise
 * it sets needsLoginPrompt and shows the visitor login dialog.
 */
package com.meltavex.camera.android.live;

import android.os.Handler;

import com.meltavex.camera.android.publisher.InputPublisherActivity;
import com.meltavex.camera.android.publisher.ShareModel;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.base.BaseActivity;

final class BaseLiveRoomFragment$45 implements FullScreenForShareView$ShareToRenRenClickListener {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$45(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public final void onShareToRenRenClick(BaseActivity baseActivity, String text, Handler handler, long sourceId, long ownerId, int type, ShareModel shareModel) {
        if (SettingManager.getInstance().isUserFlag2Set()) {
            InputPublisherActivity.showSharePublisher(baseActivity, null, null, handler, sourceId, ownerId, 0, shareModel);
            return;
        }
        this.fragment.needsLoginPrompt = true;
        this.fragment.visitorManager.showLoginDialog();
    }
}
