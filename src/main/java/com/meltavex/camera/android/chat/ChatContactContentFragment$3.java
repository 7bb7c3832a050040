/*
 * Counts, on the database side, the current user's joined groups from LbsGroupDao and the
 * discussion rooms from GroupDao. It then writes both counts into two header labels on the UI
 * side. dbOperation returns a Pair with the group count first and the discussion count second, and
 * onDbOperationFinishInUI reads them in that order. The fragment's inviteHeader and
 * createGroupHeader are dereferenced in the UI step.
 */
package com.meltavex.camera.android.chat;

import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.network.talk.db.GroupDao;
import com.meltavex.camera.android.network.talk.db.LbsGroupDao;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.camera.android.utils.Variables;

import java.util.List;

class ChatContactContentFragment$3 extends DBInUiRequest {
    private ChatContactContentFragment fragment;

    ChatContactContentFragment$3(ChatContactContentFragment chatContactContentFragment, Object obj) {
        // The Object constructor argument is ignored; the superclass receives null.
        super(null);
        this.fragment = chatContactContentFragment;
    }

    private static Pair<Integer, Integer> countGroupsAndDiscussions() {
        List<Room> allJoinedGroup = LbsGroupDao.getAllJoinedGroup("" + Variables.user_id);
        int i = 0;
        Integer valueOf = allJoinedGroup == null ? Integer.valueOf(0) : Integer.valueOf(allJoinedGroup.size());
        allJoinedGroup = GroupDao.getDiscussionRoom();
        if (allJoinedGroup != null) {
            i = allJoinedGroup.size();
        }
        return new Pair<>(valueOf, Integer.valueOf(i));
    }

    private void showCounts(Pair<Integer, Integer> pair) {
        View findViewById = this.fragment.inviteHeader.findViewById(R.id.invite_count);
        String string = this.fragment.getResources().getString(R.string.friends_label, pair.first);
        ((TextView) findViewById).setText(string);
        findViewById = this.fragment.createGroupHeader.findViewById(R.id.add_fr_title);
        String string2 = this.fragment.getResources().getString(R.string.Room_title_4, pair.second);
        ((TextView) findViewById).setText(string2);
    }

    @Override
    public Object dbOperation(Object obj) {
        // Variables.user_id is concatenated into a String key; a null list counts as 0.
        List<Room> allJoinedGroup = LbsGroupDao.getAllJoinedGroup("" + Variables.user_id);
        Integer valueOf = allJoinedGroup == null ? Integer.valueOf(0) : Integer.valueOf(allJoinedGroup.size());
        // The same local variable is reused for discussion rooms, where null also counts as 0.
        // Example: 3 joined groups and a null discussion list give Pair(3, 0).
        allJoinedGroup = GroupDao.getDiscussionRoom();
        return new Pair<>(valueOf, Integer.valueOf(allJoinedGroup != null ? allJoinedGroup.size() : 0));
    }

    @Override
    public void onDbOperationFinishInUI(Object obj, Object obj2) {
        // Raw Pair cast. first is formatted with friends_label into invite_count, and second with
        // Room_title_4 into add_fr_title. So Pair(3, 0) puts 3 in the invite header and 0 in the
        // create-group header.
        Pair pair = (Pair) obj2;
        View findViewById = this.fragment.inviteHeader.findViewById(R.id.invite_count);
        String string = this.fragment.getResources().getString(R.string.friends_label, pair.first);
        ((TextView) findViewById).setText(string);
        findViewById = this.fragment.createGroupHeader.findViewById(R.id.add_fr_title);
        String string2 = this.fragment.getResources().getString(R.string.Room_title_4, pair.second);
        ((TextView) findViewById).setText(string2);
    }
}
