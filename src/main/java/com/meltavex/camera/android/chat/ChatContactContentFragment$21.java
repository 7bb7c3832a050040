/*
 * Receives the outcome of a friend-list load and updates the fragment. Failures and errors take
 * the same path: the refresh ends only when loadingFlag is set, then access$7200 runs. A
 * successful load either stores the list or marks the fragment empty. It then always calls
 * access$7200, ends the refresh and calls access$8000 with false.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.friends.MyFriendsDataManager$ILoadFriendListRequest;
import com.meltavex.camera.utils.PinyinUtils;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.List;

class ChatContactContentFragment$21 implements MyFriendsDataManager$ILoadFriendListRequest {
    private ChatContactContentFragment fragment;

    ChatContactContentFragment$21(ChatContactContentFragment chatContactContentFragment) {
        this.fragment = chatContactContentFragment;
    }

    @Override
    public final void onLoadFailed() {
        // The pull-to-refresh is completed only while loadingFlag marks a load as in progress.
        if (this.fragment.loadingFlag) {
            this.fragment.layoutHolder.listView.refreshComplete();
        }
        ChatContactContentFragment.access$7200(this.fragment);
    }

    @Override
    public final void onLoadError(JsonObject jsonObject) {
        if (this.fragment.loadingFlag) {
            this.fragment.layoutHolder.listView.refreshComplete();
        }
        ChatContactContentFragment.access$7200(this.fragment);
    }

    @Override
    public final void onLoaded(List<FriendItem> list) {
        // A null list and an empty list both lead to setEmpty and leave the stored friend list
        // unchanged.
        if (list == null || list.size() <= 0) {
            this.fragment.setEmpty();
        } else {
            this.fragment.dataHolder.setFriendList(list);
            // The pinyin cache is cleared only when a new list was actually stored.
            PinyinUtils.clearCache();
        }
        ChatContactContentFragment.access$7200(this.fragment);
        // Unlike the failure paths, completion here does not depend on loadingFlag.
        this.fragment.layoutHolder.listView.refreshComplete();
        ChatContactContentFragment.access$8000(this.fragment, false);
    }
}
