/*
 * Click listener that hides the soft keyboard using the fragment's view whenever the view it is
 * attached to is clicked.
 */
package com.meltavex.camera.android.lbsgroup.create;

import android.view.View;

import com.meltavex.camera.android.utils.Methods;

class LbsGroupCreateFragment$7 implements View.OnClickListener {
    private LbsGroupCreateFragment createFragment;

    LbsGroupCreateFragment$7(LbsGroupCreateFragment lbsGroupCreateFragment) {
        this.createFragment = lbsGroupCreateFragment;
    }

    @Override
    public void onClick(View view) {
        Methods.hideKeyboard(this.createFragment.view);
    }
}
