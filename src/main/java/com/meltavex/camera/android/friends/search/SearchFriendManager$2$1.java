/*
 * Replaces the locally stored friend list with a list just fetched from the network, on its own
 * thread. Clearing runs before inserting, so the stored list ends up holding only the new entries.
 * If the DAO cannot be found, the error is printed and nothing is cleared or written.
 */
package com.meltavex.camera.android.friends.search;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.FriendsDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.friends.FriendItem;

import java.util.List;

// 保存到本地
class SearchFriendManager$2$1 extends Thread {

    private List<FriendItem> friendList;

    SearchFriendManager$2$1(List<FriendItem> list) {
        this.friendList = list;
    }

    @Override
    public void run() {
        try {
            FriendsDAO dao = (FriendsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FRIENDS);
            dao.clearFriendsList(RenrenApplication.getContext());
            dao.insertFriends(friendList, RenrenApplication.getContext());
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }
}
