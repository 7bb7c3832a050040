/*
 * Click handler for the title bar's left view: it calls popFragmentOrFinish on the host activity
 * twice, so one click takes two of those steps.
 */
package com.meltavex.camera.android.friends.contact;

import android.view.View;

class InviteContactToFriendsFragment$4 implements View.OnClickListener {
    
    private InviteContactToFriendsFragment fragment;
    
    InviteContactToFriendsFragment$4(InviteContactToFriendsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getHostActivity().popFragmentOrFinish();
        fragment.getHostActivity().popFragmentOrFinish();

    }

}
