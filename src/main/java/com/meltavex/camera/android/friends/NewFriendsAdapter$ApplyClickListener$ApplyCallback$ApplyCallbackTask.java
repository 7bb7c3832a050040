/*
 * Finishes a successful follow-back on the UI thread. The request's stored record is deleted, a
 * broadcast asks the request list to refresh this user, and the news entry is removed on the
 * server.
 */
package com.meltavex.camera.android.friends;

import android.content.Intent;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.NewsFriendDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;

class NewFriendsAdapter$ApplyClickListener$ApplyCallback$ApplyCallbackTask implements Runnable {

    private NewFriendsAdapter$ApplyClickListener$ApplyCallback callback;

    NewFriendsAdapter$ApplyClickListener$ApplyCallback$ApplyCallbackTask(NewFriendsAdapter$ApplyClickListener$ApplyCallback applyCallback) {
        this.callback = applyCallback;
    }

    @Override
    public void run() {
        // A missing DAO is only logged; the broadcast and the server removal still run.
        try {
            ((NewsFriendDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS_FRIEND)).deleteNewsFriendByNewsId(this.callback.listener.adapter.mContext, this.callback.listener.item.getNewsId());
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.setAction("com.meltavex.camera.android.action.notifyFriendRequestList");
        // Type 0 and the user id travel under the same extra keys the adapter uses.
        intent.putExtra("type", 0);
        intent.putExtra("user_id", this.callback.listener.item.getUserId());
        RenrenApplication.getContext().sendBroadcast(intent);
        NewFriendsAdapter.removeNewsById(this.callback.listener.item.getNewsId());
    }
}
