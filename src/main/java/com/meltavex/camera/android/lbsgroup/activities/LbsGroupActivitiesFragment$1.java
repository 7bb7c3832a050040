/*
 * Looks up a stored Room by a numeric group id and, if one comes back, opens the group activities
 * page for it. The constructor keeps the context and the flag. dbOperation does the lookup, and
 * onDbOperationFinishInUI takes the Room result and opens the page.
 */
package com.meltavex.camera.android.lbsgroup.activities;

import android.content.Context;

import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;

/**
 * 通过groupId 获取群信息，然后打开群活动页面
 */
final class LbsGroupActivitiesFragment$1 extends DBInUiRequest {
    private Context context;
    private boolean showAllActivities;
    private String titleText;

    LbsGroupActivitiesFragment$1(Long key, Context context, boolean showAllActivities, String titleText) {
        super(key);
        this.context = context;
        this.showAllActivities = showAllActivities;
        this.titleText = titleText;
    }

    /**
     * The id is passed in its decimal string form, e.g. 42 becomes "42", because Room.getRoom
     * takes a String key.
     */
    private static Room queryRoom(Long roomId) {
        return Room.getRoom(String.valueOf(roomId), null);
    }

    private void openRoom(Room r) {
        // When the lookup yields null, no page is opened.
        if (r != null) {
            LbsGroupActivitiesFragment.open(context, r, showAllActivities);
        }
    }

    @Override
    public final Object dbOperation(Object arg) {
        // arg must be a Long; any other type fails the cast.
        return queryRoom((Long) arg);
    }

    @Override
    public final void onDbOperationFinishInUI(Object arg, Object result) {
        openRoom((Room) result);
    }
}
