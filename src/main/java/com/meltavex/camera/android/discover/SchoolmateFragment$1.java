/*
 * Click listener for the title bar's left icon: closes the school chooser popup, then opens or
 * closes the filter popup.
 */
package com.meltavex.camera.android.discover;

import android.view.View;

class SchoolmateFragment$1 implements View.OnClickListener {
    private SchoolmateFragment fragment;

    SchoolmateFragment$1(SchoolmateFragment schoolmateFragment) {
        this.fragment = schoolmateFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.dismissSchoolPopup();
        fragment.toggleFilterPopup();
    }
}
