/*
 * Click handler for the contact-match button that branches on the stored contact-matched setting.
 * When matching has already happened, it launches GetFriendsFragment and returns; otherwise it
 * shows ContactMatchFragment.
 */
package com.meltavex.camera.android.friends;

import android.view.View;

import com.meltavex.camera.android.friends.contact.ContactMatchFragment;
import com.meltavex.camera.android.friends.contact.GetFriendsFragment;
import com.meltavex.camera.android.settingManager.SettingManager;

class AddFriendFragment$2
implements View.OnClickListener {
    private AddFriendFragment fragment;

    AddFriendFragment$2(AddFriendFragment addFriendFragment) {
        this.fragment = addFriendFragment;
    }

    @Override
    public void onClick(View view) {
        if (SettingManager.getInstance().isContactMatched()) {
            GetFriendsFragment.launch(this.fragment.getHostActivity());
            return;
        }
        ContactMatchFragment.show(this.fragment.getHostActivity());
    }
}
