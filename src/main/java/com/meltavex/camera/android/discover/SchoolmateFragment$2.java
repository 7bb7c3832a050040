/*
 * Header click listener: it opens or closes the school chooser only after the first page has
 * loaded and more than one school exists, and it closes the filter popup first.
 */
package com.meltavex.camera.android.discover;

import android.view.View;

class SchoolmateFragment$2 implements View.OnClickListener {
    private SchoolmateFragment fragment;

    SchoolmateFragment$2(SchoolmateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.isFirstPage) {
            if (fragment.hasMultipleSchools) {
                fragment.filterPopup.dismiss();
                fragment.toggleSchoolPopup();
            }
        }
    }
}
