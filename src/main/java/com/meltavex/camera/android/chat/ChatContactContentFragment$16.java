/*
 * Database request that checks the locally stored discussion rooms and joined groups. When no
 * discussion rooms are stored, it connects TalkManager if ConnectionManager reports no connection
 * and sends a group-list query; the reply refreshes the header count. When the current user has no
 * joined groups, it calls access$6800 on the fragment.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.network.talk.actions.action.responsable.QueryGroupList;
import com.meltavex.camera.android.network.talk.db.GroupDao;
import com.meltavex.camera.android.network.talk.db.LbsGroupDao;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.eventhandler.NoArgDBRequest;
import com.meltavex.camera.android.network.talk.messagecenter.ConnectionManager;
import com.meltavex.camera.android.utils.Variables;

import java.util.List;

class ChatContactContentFragment$16 extends NoArgDBRequest {
    final ChatContactContentFragment fragment;

    ChatContactContentFragment$16(ChatContactContentFragment chatContactContentFragment) {
        this.fragment = chatContactContentFragment;
    }

    @Override
    public void dbOperation() {
        int i = 0;
        List<Room> discussionRoom = GroupDao.getDiscussionRoom();
        int size = discussionRoom == null ? 0 : discussionRoom.size();
        // The query is sent only when the local list is empty; a non-empty list is used as is,
        // without asking the server.
        if (size == 0) {
            if (!ConnectionManager.isConnected()) {
                TalkManager.INSTANCE.connect();
            }
            ChatContactContentFragment$16$1 handler = new ChatContactContentFragment$16$1(this);
            // The request Iq comes from buildGroupListRequest, and its reply goes to the
            // ChatContactContentFragment$16$1 handler.
            new ChatContactContentFragment$16$2(this, QueryGroupList.buildGroupListRequest(), handler).send();
        }
        // Joined groups are looked up by the current user id, converted to a string.
        List<Room> allJoinedGroup = LbsGroupDao.getAllJoinedGroup("" + Variables.user_id);
        if (allJoinedGroup != null) {
            i = allJoinedGroup.size();
        }
        // A null result leaves i at 0 and so counts the same as an empty list.
        if (i == 0) {
            ChatContactContentFragment.access$6800(this.fragment);
        }
    }
}
