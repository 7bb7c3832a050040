/*
 * Handles the WeChat tab by selecting the weixin share type and showing the hint layout with the
 * invite button. The button is greyed out and disabled when inviteEnabled is false.
 */
package com.meltavex.camera.android.appCenter;

import android.view.View;

import com.meltavex.camera.android.R;

class WorkFragment$5 implements View.OnClickListener{
    private WorkFragment fragment;
    WorkFragment$5(WorkFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        this.fragment.listContainer.setVisibility(View.GONE);
        this.fragment.messageText.setVisibility(View.GONE);
        this.fragment.shareType = WorkFragment$ShareType.weixin;
        if (this.fragment.inviteEnabled) {
            this.fragment.updateInviteButton(fragment.weixinInviteLayout);
        } else {
            // updateInviteButton always enables the button and turns it blue, so the disabling and
            // greying must come after that call.
            this.fragment.updateInviteButton(fragment.weixinInviteLayout);
            this.fragment.inviteButton.setEnabled(false);
            this.fragment.inviteButton.setBackgroundResource(R.drawable.features_one_grey);
        }
    
    }
    

}
