/*
 * Database request whose database step stores the total unread talk count in the activity's static
 * pendingBadgeCount. Its UI-thread completion hook is empty, so nothing is redrawn here.
 */
package com.meltavex.camera.android.desktop;

import com.meltavex.camera.android.network.talk.db.BaseTalkDao;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;

 class NewDesktopActivity$31 extends SampleDBUIRequest {
    private NewDesktopActivity activity;

    NewDesktopActivity$31(NewDesktopActivity activity) {
    }

    @Override // com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest
    public void dbOperation() {
        NewDesktopActivity.pendingBadgeCount = BaseTalkDao.getTotalUnreadCount();
    }

    @Override // com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest
    public void onDbOperationFinishInUI() {
    }
}
