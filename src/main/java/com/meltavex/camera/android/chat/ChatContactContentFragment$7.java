/*
 * Opens AllLBSGroupFragment on click, with arguments built from the fragment's actionType in the
 * same way as ChatContactContentFragment$6. Types 4 and 5 need a non-null messageHistory, types 6
 * and 7 copy group or account fields, and type 8 reuses arguments2. Anything else sends an empty
 * bundle.
 */
package com.meltavex.camera.android.chat;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.lbsgroup.AllLBSGroupFragment;

class ChatContactContentFragment$7 implements View.OnClickListener {
    private ChatContactContentFragment fragment;

    ChatContactContentFragment$7(ChatContactContentFragment chatContactContentFragment) {
        this.fragment = chatContactContentFragment;
    }

    @Override
    public void onClick(View view) {
        new StringBuilder("临时添加的需求 - 选择一个群组, mActionType = ").append(this.fragment.actionType).append(", forwardMessage = ").append(this.fragment.messageHistory);
        Bundle bundle = new Bundle();
        // Forwarding adds the message only when one is present; otherwise the bundle stays empty.
        if (this.fragment.actionType == 4 && this.fragment.messageHistory != null) {
            bundle.putString("actionType", ChatAction.FORWARD_MESSAGE.name());
            bundle.putSerializable("forwardMessage", this.fragment.messageHistory);
        }
        // For type 5 the userId is fixed at 0, and feed, model and hash_code values come from the
        // fragment.
        if (this.fragment.actionType == 5 && this.fragment.messageHistory != null) {
            bundle.putString("actionType", ChatAction.FEED_TO_TALK.name());
            bundle.putLong("userId", 0L);
            bundle.putString("source_filter", this.fragment.sourceFilter);
            bundle.putLong("feed_id", this.fragment.feedId);
            bundle.putSerializable("forwardMessage", this.fragment.messageHistory);
            bundle.putInt("model", this.fragment.model);
            bundle.putInt("hash_code", this.fragment.hashCode);
        }
        // Type 7 copies the account name, head url, uid and intro under their own keys.
        if (this.fragment.actionType == 7) {
            bundle.putString("actionType", ChatAction.PUBLIC_ACCOUNT.name());
            bundle.putString("account_name", this.fragment.accountName);
            bundle.putString("account_head_url", this.fragment.accountHeadUrl);
            bundle.putLong("account_uid", this.fragment.accountUid);
            bundle.putString("account_intro", this.fragment.accountIntro);
        }
        // Type 8 mutates and passes the fragment's own arguments2. Its position before the type-6
        // check changes nothing, because only one value of actionType can match.
        if (this.fragment.actionType == 8) {
            this.fragment.arguments2.putString("actionType", ChatAction.APPSHARE_TO_TALK.name());
            bundle = this.fragment.arguments2;
        }
        if (this.fragment.actionType == 6) {
            bundle.putSerializable("group_info", this.fragment.groupInfo);
            bundle.putString("source_filter", this.fragment.sourceFilter);
            bundle.putString("actionType", ChatAction.GROUP_CARD.name());
            bundle.putBoolean("is_from_chat", this.fragment.isFromChat);
            bundle.putString("from_fragment", this.fragment.fromFragment);
        }
        // The bundle built above, or arguments2 for type 8, goes to the new fragment; the third
        // argument is null.
        this.fragment.hostActivity.startFragmentWithParams(AllLBSGroupFragment.class, bundle, null);
    }
}
