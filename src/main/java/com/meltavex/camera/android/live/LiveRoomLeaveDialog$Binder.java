/*
 * Declares a slot for an owning dialog. The private constructor lets only this class create
 * instances.
 */
package com.meltavex.camera.android.live;

public class LiveRoomLeaveDialog$Binder {

    private LiveRoomLeaveDialog owner;

    private LiveRoomLeaveDialog$Binder(LiveRoomLeaveDialog owner) {
    }

}
