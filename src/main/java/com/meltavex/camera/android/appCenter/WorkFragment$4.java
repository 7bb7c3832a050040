/*
 * Handles the QQ tab by hiding the contact list and the hint layout and showing the same text as
 * WorkFragment.featureUnavailableText. shareType is left unchanged.
 */
package com.meltavex.camera.android.appCenter;

import android.view.View;

class WorkFragment$4 implements View.OnClickListener{
    
    private WorkFragment fragment;
    WorkFragment$4(WorkFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        this.fragment.listContainer.setVisibility(View.GONE);
        this.fragment.contactLayout.setVisibility(View.GONE);
        this.fragment.messageText.setVisibility(View.VISIBLE);
        this.fragment.messageText.setText("本功能暂未开通");
    
    }
    
};
