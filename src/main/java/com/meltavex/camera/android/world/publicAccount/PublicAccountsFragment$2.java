/*
 * Counterpart of the first-tab listener, used for the slide-out animation. When the indicator
 * finishes sliding over to the second tab, the second tab becomes selected and takes the selected
 * text colour. Start and repeat events are ignored.
 */
package com.meltavex.camera.android.world.publicAccount;

import android.view.animation.Animation;

import com.meltavex.camera.android.R;

     class PublicAccountsFragment$2 implements Animation.AnimationListener {


      private PublicAccountsFragment fragment = null;

    PublicAccountsFragment$2(PublicAccountsFragment fragment) {
        this.fragment = fragment;
    }
         public void onAnimationStart(Animation animation) {

         }

         public void onAnimationRepeat(Animation animation) {
         }

         public void onAnimationEnd(Animation animation) {
             this.fragment.secondTab.setSelected(true);
             this.fragment.secondTab.setTextColor(this.fragment.mContext.getResources().getColor(R.color.friend_tab_selected_color));
         }
     }
