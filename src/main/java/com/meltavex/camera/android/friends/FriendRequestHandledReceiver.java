/*
 * Reacts to a broadcast naming a user by deleting that user's friend-request news entry off the
 * main thread, then announcing the result. onReceive reads the type and user_id extras, both
 * defaulting to 0, and starts DeleteRequestTask. The task's doInBackground asks the news-friend
 * DAO to delete the entry and returns the message id it reports, or -1 if the call throws.
 * onPostExecute, on the main thread, sends two broadcasts only for a positive id: one to cancel
 * the notification with that id, and one to refresh the friend-request list with the original type
 * and user id.
 */
package com.meltavex.camera.android.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.NewsFriendDAO;

public class FriendRequestHandledReceiver extends BroadcastReceiver {
    private static String ACTION_FRIEND_REQUEST_HANDLED = "com.meltavex.camera.android.action.friendRequestHandled";
    private static int baseType;
    private static int defaultType = 1;
    private static String EXTRA_TYPE = "type";
    private static String EXTRA_USER_ID = "user_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            int type = intent.getIntExtra(EXTRA_TYPE, 0);
            long uid = intent.getLongExtra(EXTRA_USER_ID, 0);
            new StringBuilder("FriendRequestHandledReceiver intent != null type = ").append(type).append(" uid = ").append(uid);
            // An id of 0 or below, including a missing extra, starts no task.
            if (uid > 0) {
                new DeleteRequestTask(type, uid).execute((Void)null);
            }
        }
        
    }
    private class DeleteRequestTask extends AsyncTask<Void, Void, Long> {
        private long userId;
        private int type;
        public DeleteRequestTask(int type, long userId) {
            this.type = type;
            this.userId = userId;

        }
     

        @Override
        protected Long doInBackground(Void... params) {
            // Stays -1 when the DAO call throws, so onPostExecute then sends nothing.
            Long msgId = -1l;
            new StringBuilder("DeleteRequestTask doInBackground uid = ").append(this.userId);
            try {
                Context context = RenrenApplication.getContext();
                msgId = ((NewsFriendDAO) DAOFactory.getInstance()
                        .getDAO(DAOFactory.DAOTYPE.NEWS_FRIEND))
                        .deleteNewsFriendByUserId(context, userId);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return msgId;
        }

        @Override
        protected void onPostExecute(Long result) {
            Long msgId = result;
            new StringBuilder("DeleteRequestTask onPostExecute uid = ").append(this.userId).append(" msgId = ").append(msgId);
            // Any result of 0 or below is treated as nothing deleted, and neither broadcast is
            // sent.
            if (msgId > 0) {
                Intent intent = new Intent();
                intent.setAction("com.meltavex.camera.android.desktop.newspush");
                intent.putExtra("from", "news_notification_cancel");
                intent.putExtra("cancel_notification_id", msgId);
                intent.putExtra("type", 17);
                RenrenApplication.getContext().sendBroadcast(intent);
                Intent listIntent = new Intent();
                listIntent.setAction("com.meltavex.camera.android.action.notifyFriendRequestList");
                // Passes on the type from the incoming intent unchanged, so list listeners can
                // tell request kinds apart.
                listIntent.putExtra("type", type);
                listIntent.putExtra("user_id", userId);
                RenrenApplication.getContext().sendBroadcast(listIntent);
            }
        }
    }

}
