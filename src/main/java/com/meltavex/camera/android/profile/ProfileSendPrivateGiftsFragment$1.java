/*
 * Back-button listener: whichever view is clicked, it calls popFragmentOrFinish on the host
 * activity of the fragment it was built with.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

class ProfileSendPrivateGiftsFragment$1 implements View.OnClickListener {
    private ProfileSendPrivateGiftsFragment fragment;
    
    ProfileSendPrivateGiftsFragment$1(final ProfileSendPrivateGiftsFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final View view) {
        this.fragment.getHostActivity().popFragmentOrFinish();
    }
}
