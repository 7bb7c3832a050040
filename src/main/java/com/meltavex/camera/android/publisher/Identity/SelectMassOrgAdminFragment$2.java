/*
 * Handler for the title-bar image button: it reports result code 0, Android's RESULT_CANCELED
 * value, with no data and closes the screen.
 */
package com.meltavex.camera.android.publisher.Identity;

import android.view.View;

class SelectMassOrgAdminFragment$2 implements View.OnClickListener {
    private SelectMassOrgAdminFragment fragment;

    SelectMassOrgAdminFragment$2(SelectMassOrgAdminFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.activity.setResult(0);
        this.fragment.activity.popFragmentOrFinish();
    }
}
