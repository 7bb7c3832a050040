/*
 * Handles the invite button by opening the share dialog for the current share type. The fragment's
 * shared DailogClick listener receives the chosen item.
 */
package com.meltavex.camera.android.appCenter;

import android.view.View;

class WorkFragment$7 implements View.OnClickListener{
    private WorkFragment fragment;
    WorkFragment$7(WorkFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        switch (this.fragment.shareType) {
        case weixin:
            this.fragment.showShareDialog(this.fragment.weixinShareOptions, fragment.dialogClickListener);
            break;
        case weibo:
            this.fragment.showShareDialog(this.fragment.weiboShareOptions, fragment.dialogClickListener);
            break;

        // The cantact type opens no dialog.
        default:
            break;
        }
    
    }
    
    
};
