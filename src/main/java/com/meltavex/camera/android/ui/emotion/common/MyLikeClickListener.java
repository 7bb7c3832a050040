/*
 * Opens MyLikeEmotionSkinFragment through TerminalIAcitvity.launch, with no arguments and the
 * store fragment's context, when the title bar's left text is clicked.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.view.View;

import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

class MyLikeClickListener implements View.OnClickListener {

    private StoresFragment fragment;

    MyLikeClickListener(StoresFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    	TerminalIAcitvity.launch(fragment.mContext, MyLikeEmotionSkinFragment.class, null);
    }

}
