/*
 * Opens the page for a user with the id and name fixed when the listener was built: public
 * accounts go to the account page, and all other ids go to the profile page.
 */
package com.meltavex.camera.android.comment;

import android.view.View;

import com.meltavex.camera.android.network.talk.messagecenter.Utils;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.worldproxy.AccountFragmentProxy;

class BaseCommentFragment$14 implements View.OnClickListener {
    private long userId;
    private String userName;
    private BaseCommentFragment fragment;

    BaseCommentFragment$14(BaseCommentFragment baseCommentFragment, long j, String str) {
        this.fragment = baseCommentFragment;
        this.userId = j;
        this.userName = str;
    }

    @Override
    public void onClick(View v) {
        // Public accounts open the account page and return early, so the sound player keeps
        // playing. Other users open the profile page.
        if (Utils.isPublicAccount(this.userId)) {
            // The host activity must be a BaseActivity here, or the cast throws a
            // ClassCastException.
            AccountFragmentProxy.openAccount((BaseActivity) this.fragment.mActivity, this.userId);
            return;
        }
        // A null name is passed on as "" but is not written back to any field.
        UserFragment2.show(this.fragment.mActivity, this.userId, this.userName == null ? "" : this.userName);
        BaseCommentFragment.stopSoundPlayer();
    }
}
