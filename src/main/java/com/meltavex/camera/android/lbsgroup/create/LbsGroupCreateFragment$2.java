package com.meltavex.camera.android.lbsgroup.create;

import android.view.View;

class LbsGroupCreateFragment$2 implements View.OnClickListener {
    private LbsGroupCreateFragment createFragment;

    LbsGroupCreateFragment$2(LbsGroupCreateFragment lbsGroupCreateFragment) {
        this.createFragment = lbsGroupCreateFragment;
    }

    @Override
    public void onClick(View view) {
        // The button is disabled first to block repeat taps. It is re-enabled only when
        // checkNameAndIntro returns false; otherwise it stays disabled here.
        this.createFragment.createButton.setEnabled(false);
        if (LbsGroupCreateFragment.checkNameAndIntro(this.createFragment)) {
            LbsGroupCreateFragment.requestCreateGroup(this.createFragment);
        } else {
            this.createFragment.createButton.setEnabled(true);
        }
    }
}
