/*
 * When the tab indicator's slide-in animation ends, this listener marks the fragment's first tab
 * as selected and gives it the selected text colour. Start and repeat events do nothing, so the
 * highlight appears only after the slide finishes.
 */
package com.meltavex.camera.android.world.publicAccount;

import android.view.animation.Animation;

import com.meltavex.camera.android.R;

class PublicAccountsFragment$1 implements Animation.AnimationListener {


    private PublicAccountsFragment fragment = null;

    PublicAccountsFragment$1(PublicAccountsFragment fragment) {
        this.fragment = fragment;
    }

    public void onAnimationStart(Animation animation) {

    }      public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        this.fragment.firstTab.setSelected(true);
        this.fragment.firstTab.setTextColor(this.fragment.mContext.getResources().getColor(R.color.friend_tab_selected_color));
    }

}
