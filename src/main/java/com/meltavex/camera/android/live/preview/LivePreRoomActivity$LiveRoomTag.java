/*
 * Holder for one tag from tag_info_list; LivePreRoomActivity$5 fills its fields one by one after
 * construction.
 */
package com.meltavex.camera.android.live.preview;

class LivePreRoomActivity$LiveRoomTag {
    private LivePreRoomActivity activity;
    public int id;

    /**
     * Written into the tag view as text, where TagClickListener reads 0 as unselected and 1 as
     * selected.
     */
    int state;
    public String title;
    public long timestamp;

    private LivePreRoomActivity$LiveRoomTag(LivePreRoomActivity livePreRoomActivity) {
    }

    LivePreRoomActivity$LiveRoomTag(LivePreRoomActivity livePreRoomActivity, byte b) {
        this(livePreRoomActivity);
    }
}
