/*
 * Click handler for a public-service account row, with two paths chosen by the adapter's
 * share-card flag. In share-card mode it broadcasts the account as a business card, hides the
 * keyboard, broadcasts the friends-list finish action and finishes the activity. Otherwise it
 * opens PublicServiceSettingFragment for the id as a string with a false flag, then plays the
 * default transition.
 */
package com.meltavex.camera.android.friends.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meltavex.camera.android.chat.ChatContentFragment;
import com.meltavex.camera.android.chat.PublicServiceSettingFragment;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import com.meltavex.camera.android.ui.base.BaseActivity;

class SearchFriendAdapter$4 implements View.OnClickListener {
    private SearchFriendAdapter adapter;
    private FriendItem item;

    SearchFriendAdapter$4(SearchFriendAdapter searchFriendAdapter, FriendItem friendItem) {
        this.adapter = searchFriendAdapter;
        this.item = friendItem;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.isShareCardMode) {
            // Card type 1000 marks an account card, while the sibling handlers send 100 for groups
            // and 0 or 10 for people.
            ChatContentFragment.broadcastBusinessCard(this.item.id, this.item.name, this.item.headUrl, this.item.desc, 1000, 0);
            ((SearchFriendActivity) this.adapter.mContext).hideKeyboard();
            this.adapter.mContext.sendBroadcast(new Intent("FriendsListFragment_finish_self_action"));
            ((BaseActivity) this.adapter.mContext).finish();
            return;
        }
        PublicServiceSettingFragment.launch(this.adapter.mContext, String.valueOf(this.item.id), false);
        AnimationManager.overridePendingTransition2((Activity) this.adapter.mContext, true, AnimationManager$ActivityAnimationType.RENREN_DEFAULT);
    }
}
