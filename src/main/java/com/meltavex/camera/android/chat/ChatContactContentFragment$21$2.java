/*
 * Receives the result of a friend-list load for the fragment reached through the enclosing
 * ChatContactContentFragment$21 instance. Failure and error get the same handling: they refresh
 * the index bar only when the fragment's needRefresh flag is set, and they call onLoadFinished. A
 * successful load fills the adapter or shows the empty state, then runs the same finishing
 * sequence as the incremental-sync request.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.friends.MyFriendsDataManager$ILoadFriendListRequest;
import com.meltavex.camera.utils.PinyinUtils;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.List;

class ChatContactContentFragment$21$2 implements MyFriendsDataManager$ILoadFriendListRequest {
    private ChatContactContentFragment$21 syncLoader;

    ChatContactContentFragment$21$2(ChatContactContentFragment$21 chatContactContentFragment$21) {
        this.syncLoader = chatContactContentFragment$21;
    }

    @Override
    public final void onLoadFailed() {
        // The fragment's friend list and adapter are not changed on this path.
        if (this.syncLoader.fragment.needRefresh) {
            this.syncLoader.fragment.contactsLayout.indexBar.refresh();
        }
        ChatContactContentFragment.onLoadFinished(this.syncLoader.fragment);
    }

    @Override
    public final void onLoadError(JsonObject jsonObject) {
        if (this.syncLoader.fragment.needRefresh) {
            this.syncLoader.fragment.contactsLayout.indexBar.refresh();
        }
        ChatContactContentFragment.onLoadFinished(this.syncLoader.fragment);
    }

    @Override
    public final void onFriendsLoaded(List<FriendItem> list) {
        // The list passed to the callback is used here, not the fragment's friendList field. An
        // empty or null list calls setEmpty.
        if (list == null || list.size() <= 0) {
            this.syncLoader.fragment.setEmpty();
        } else {
            this.syncLoader.fragment.friendAdapter.setFriendList(list);
            PinyinUtils.clearCache();
        }
        ChatContactContentFragment.onLoadFinished(this.syncLoader.fragment);
        this.syncLoader.fragment.contactsLayout.indexBar.refresh();
        // The loading flag is cleared only after onLoadFinished and the index bar refresh.
        ChatContactContentFragment.setLoading(this.syncLoader.fragment, false);
    }
}
