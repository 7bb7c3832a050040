/*
 * Network response for a follow request from a search row. It keeps the row's item, the account id
 * and the pressed button so the handler chain can update them later. It hands the request and raw
 * JSON to NetworkHandleFramework, which calls the success or error method of the handler built
 * here.
 */
package com.meltavex.camera.android.friends.search;

import android.widget.Button;

import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.net.NetworkHandleFramework;
import com.meltavex.camera.utils.json.JsonValue;

class SearchFriendAdapter$18 implements INetResponse {
    final Button followButton;
    final FriendItem item;
    final long accountId;
    final SearchFriendAdapter adapter;

    SearchFriendAdapter$18(SearchFriendAdapter searchFriendAdapter, FriendItem friendItem, long j, Button button) {
        this.adapter = searchFriendAdapter;
        this.item = friendItem;
        this.accountId = j;
        this.followButton = button;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        NetworkHandleFramework.handleResult(iNetRequest, jsonValue, new SearchFriendAdapter$18$1(this));
    }
}
