/*
 * Counts the discussion rooms in the local database and shows the number in the create-group
 * header. dbOperation returns the room count, with a null list counted as zero.
 * onDbOperationFinishInUI then formats that count into chat_main_contacts_info on the header's
 * info TextView.
 */
package com.meltavex.camera.android.chat;

import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.db.GroupDao;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;

import java.util.List;

class ChatContactContentFragment$16$1$1 extends DBInUiRequest {
    private ChatContactContentFragment$16$1 owner;

    ChatContactContentFragment$16$1$1(ChatContactContentFragment$16$1 chatContactContentFragment$16$1, Object param) {
        super(null);
        this.owner = chatContactContentFragment$16$1;
    }

    @Override
    public Object dbOperation(Object param) {
        List<Room> discussionRoom = GroupDao.getDiscussionRoom();
        // Counting null as 0 gives the format string a number even when no rooms are found.
        return Integer.valueOf(discussionRoom == null ? 0 : discussionRoom.size());
    }

    @Override
    public void onDbOperationFinishInUI(Object param, Object result) {
        ((TextView) this.owner.owner.fragment.createGroupHeader.findViewById(R.id.chat_main_create_group_info_tv)).setText(RenrenApplication.getContext().getResources().getString(R.string.chat_main_contacts_info, new Object[]{(Integer) result}));
    }
}
