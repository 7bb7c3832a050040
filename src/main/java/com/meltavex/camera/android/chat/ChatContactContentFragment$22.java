/*
 * Loads friends from the local database into the fragment. It obtains the friends DAO lazily from
 * DAOFactory and reads friends sorted by nameindex, then username ascending. The rows are parsed
 * into friendItems, passed to access$7700, and a non-empty result is stored in dataHolder. If the
 * DAO cannot be found, it calls access$7200 and stops.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.FriendsDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.network.talk.eventhandler.NoArgDBRequest;
import com.meltavex.camera.utils.PinyinUtils;
import com.meltavex.camera.utils.json.JsonArray;

class ChatContactContentFragment$22 extends NoArgDBRequest {
    private ChatContactContentFragment fragment;

    ChatContactContentFragment$22(ChatContactContentFragment chatContactContentFragment) {
        this.fragment = chatContactContentFragment;
    }

    @Override
    public void dbOperation() {
        // The DAO is looked up once and kept on the fragment, so later runs reuse it.
        if (this.fragment.friendsDao == null) {
            try {
                this.fragment.friendsDao = (FriendsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FRIENDS);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
                // On lookup failure no friends are read, but access$7200 still runs before
                // returning.
                ChatContactContentFragment.access$7200(this.fragment);
                return;
            }
        }
        JsonArray friends = this.fragment.friendsDao.getFriends(RenrenApplication.getContext(), "nameindex, username ASC", false);
        // With no rows, nothing after this runs: no list update, no access$7200, no refresh
        // completion and no access$8000 call.
        if (friends != null && friends.size() > 0) {
            // The parsed list replaces friendItems before access$7700 receives it.
            this.fragment.friendItems = this.fragment.dataHolder.parseFriends(friends, 0);
            ChatContactContentFragment.access$7700(this.fragment, this.fragment.friendItems);
            // Checked again after parsing, so an empty or null parse result does not replace the
            // list held by dataHolder.
            if (this.fragment.friendItems != null && this.fragment.friendItems.size() > 0) {
                this.fragment.dataHolder.setFriendList(this.fragment.friendItems);
                PinyinUtils.clearCache();
            }
            ChatContactContentFragment.access$7200(this.fragment);
            this.fragment.layoutHolder.listView.refreshComplete();
            ChatContactContentFragment.access$8000(this.fragment, false);
        }
    }
}
