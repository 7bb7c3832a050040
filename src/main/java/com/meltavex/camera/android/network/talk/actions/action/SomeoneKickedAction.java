package com.meltavex.camera.android.network.talk.actions.action;

/**
 * Room presence "kick": the listed users were removed from the room, handled like a quit.
 */
public class SomeoneKickedAction extends SomeoneQuitRoomAction {
    @Override
    protected String getPresenceKind() {
        return "/kick";
    }
}
