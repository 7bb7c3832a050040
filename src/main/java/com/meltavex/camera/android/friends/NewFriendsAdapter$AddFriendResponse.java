/*
 * Processes the server reply to an accept request for one request row. A JSON object reply takes
 * one of three paths: no error with result 1 is success, no error with any other result is
 * failure, and an error goes to the error task. Each outcome changes the row's view only through a
 * task posted to the adapter's handler. The success path also updates local storage, the server
 * news list, the friends list sync and the pending count. Replies that are not JSON objects are
 * ignored.
 */
package com.meltavex.camera.android.friends;

import android.content.Intent;
import android.widget.TextView;

import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.NewsFriendDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.news.NewsFriendItem;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class NewFriendsAdapter$AddFriendResponse implements INetResponse {
    final NewFriendsAdapter adapter;
    final NewsFriendItem item;
    final TextView view;

    NewFriendsAdapter$AddFriendResponse(NewFriendsAdapter adapter, NewsFriendItem item, TextView view) {
        this.adapter = adapter;
        this.item = item;
        this.view = view;
    }

    @Override
    public void response(INetRequest request, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(request, jsonObject)) {
                // Mode 1 is set first so updateStatusById receives the item with its new mode.
                if (((int) jsonObject.getNum("result")) == 1) {
                    this.item.setMode(1);
                    try {
                        ((NewsFriendDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS_FRIEND)).updateStatusById(this.adapter.mContext, this.item);
                    } catch (NotFoundDAOException e) {
                        e.printStackTrace();
                    }
                    this.adapter.mHandler.post(new NewFriendsAdapter$AddFriendResponse$AddFriendSuccessTask(this));
                    NewFriendsAdapter.removeNewsById(this.item.getNewsId());
                    this.adapter.mContext.sendBroadcast(new Intent("com.meltavex.camera.android.action.incSyncFriendsList"));
                    this.adapter.dropRequestItem(this.item);
                    return;
                }
                this.adapter.mHandler.post(new NewFriendsAdapter$AddFriendResponse$AddFriendFailTask(this));
                return;
            }
            this.adapter.mHandler.post(new NewFriendsAdapter$AddFriendResponse$AddFriendErrorTask(this));
        }
    }
}
