package com.meltavex.camera.android.live;

import com.meltavex.camera.android.settingManager.SettingManager;

final class BaseLiveRoomFragment$44 implements FullScreenForShareView$ReportClickListener {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$44(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public final void onReportClick() {
        // The report dialog opens only when user flag 2 is set. Otherwise needsLoginPrompt is set
        // before the login dialog shows.
        if (SettingManager.getInstance().isUserFlag2Set()) {
            this.fragment.showConfirmDialog();
            return;
        }
        this.fragment.needsLoginPrompt = true;
        this.fragment.visitorManager.showLoginDialog();
    }
}
