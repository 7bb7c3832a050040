/*
 * Click handler for a person row in search results, with two paths chosen by the adapter's
 * share-card flag. In share-card mode it broadcasts the person as a business card, hides the
 * keyboard, broadcasts the friends-list finish action and finishes the current activity. Otherwise
 * it logs the click with id and position and opens the person's profile.
 */
package com.meltavex.camera.android.friends.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.chat.ChatContentFragment;
import com.meltavex.camera.android.chat.ChatUtil;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

class SearchFriendAdapter$12 implements View.OnClickListener {
    private SearchFriendAdapter adapter;
    private FriendItem item;
    private int position;

    SearchFriendAdapter$12(SearchFriendAdapter searchFriendAdapter, FriendItem friendItem, int i) {
        this.adapter = searchFriendAdapter;
        this.item = friendItem;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.isShareCardMode) {
            // Ids in the special range are sent with card type 10 and all others with 0, so an id
            // outside that range gives type 0.
            int type = Methods.isSpecialIdRange(this.item.id) ? 10 : 0;
            // The card image URL is derived from the id with a 200 by 200 size.
            ChatContentFragment.broadcastBusinessCard(this.item.id, this.item.name, ChatUtil.getResizedImageUrl(this.item.id, 200, 200), this.item.desc, type, 0);
            ((SearchFriendActivity) this.adapter.mContext).hideKeyboard();
            this.adapter.mContext.sendBroadcast(new Intent("FriendsListFragment_finish_self_action"));
            ((BaseActivity) this.adapter.mContext).finish();
            return;
        }
        StatisticsManager.logSearchClick("1", "13", new StringBuilder().append(this.item.id).toString(), new StringBuilder().append(this.position).toString());
        Bundle bundle = new Bundle();
        bundle.putLong("uid", this.item.id);
        bundle.putString("name", this.item.name);
        UserFragment2.openProfile(this.adapter.mContext, this.item.id, this.item.name);
        // The transition is overridden only when the row's id equals Variables.user_id; other
        // profiles open without this call.
        if (this.item.id == Variables.user_id) {
            AnimationManager.overridePendingTransition2((Activity) this.adapter.mContext, true, AnimationManager$ActivityAnimationType.RENREN_DEFAULT);
        }
    }
}
