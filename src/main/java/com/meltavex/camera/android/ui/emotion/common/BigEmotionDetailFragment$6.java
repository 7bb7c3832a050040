/*
 * Installed by updateDownloadedState and by updateView case 0, where it replaces the action
 * button's earlier listener so that later taps have no effect.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.view.View;

class BigEmotionDetailFragment$6 implements View.OnClickListener {
    
    BigEmotionDetailFragment$6( BigEmotionDetailFragment fragment){
    }
    
    private BigEmotionDetailFragment fragment;


    @Override
    public void onClick(View v) {
        // 已下载状态下点击不做处理
    }

}
