/*
 * Handles the Weibo tab by selecting the weibo share type and showing the hint layout with an
 * enabled blue invite button. Unlike the WeChat tab, it makes no install check.
 */
package com.meltavex.camera.android.appCenter;

import android.view.View;

class WorkFragment$6 implements View.OnClickListener{
    private WorkFragment fragment;
    WorkFragment$6(WorkFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        this.fragment.listContainer.setVisibility(View.GONE);
        this.fragment.messageText.setVisibility(View.GONE);
        this.fragment.shareType = WorkFragment$ShareType.weibo;
        this.fragment.updateInviteButton(fragment.weiboInviteLayout);
    
    }
    
}
