/*
 * Finishes a friend sync by merging the incremental changes carried in a Bundle into the owning
 * fragment's friend list, then processing that list in the dbOperation hook. The
 * onDbOperationFinishInUI hook then pushes the result to the adapter or shows the empty state.
 * Both hooks reach the fragment through the enclosing ChatContactContentFragment$21 instance.
 */
package com.meltavex.camera.android.chat;

import android.os.Bundle;

import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.camera.android.utils.FriendIncSyncUtil;
import com.meltavex.camera.utils.PinyinUtils;

class ChatContactContentFragment$21$1 extends DBInUiRequest<Object, Object> {
    private Bundle syncBundle;
    private ChatContactContentFragment$21 syncLoader;

    ChatContactContentFragment$21$1(ChatContactContentFragment$21 chatContactContentFragment$21, Object obj, Bundle bundle) {
        super(null);
        this.syncLoader = chatContactContentFragment$21;
        this.syncBundle = bundle;
    }

    @Override
    public Object dbOperation(Object obj) {
        // The merge runs before processFriendList, so processing sees the list with the bundle's
        // changes applied.
        FriendIncSyncUtil.mergeIncSync(this.syncBundle, this.syncLoader.fragment.friendList);
        ChatContactContentFragment.processFriendList(this.syncLoader.fragment, this.syncLoader.fragment.friendList);
        return null;
    }

    @Override
    public void onDbOperationFinishInUI(Object obj, Object obj2) {
        // A null or zero-size list shows the empty state, and the adapter and pinyin cache are
        // left untouched.
        if (this.syncLoader.fragment.friendList == null || this.syncLoader.fragment.friendList.size() <= 0) {
            this.syncLoader.fragment.setEmpty();
        } else {
            this.syncLoader.fragment.friendAdapter.setFriendList(this.syncLoader.fragment.friendList);
            PinyinUtils.clearCache();
        }
        // The finishing calls run on both branches, and the loading flag is cleared last.
        ChatContactContentFragment.onLoadFinished(this.syncLoader.fragment);
        this.syncLoader.fragment.contactsLayout.indexBar.refresh();
        ChatContactContentFragment.setLoading(this.syncLoader.fragment, false);
    }
}
