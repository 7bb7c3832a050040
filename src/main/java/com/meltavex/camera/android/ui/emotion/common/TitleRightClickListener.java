/*
 * On click, asks the host activity to pop the current fragment or finish; StoresFragment attaches
 * it to the title bar's center button.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.view.View;

class TitleRightClickListener implements View.OnClickListener {

    private StoresFragment fragment;

    TitleRightClickListener(StoresFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    	fragment.getHostActivity().popFragmentOrFinish();
    }

}
