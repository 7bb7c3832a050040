/*
 * Negative-button listener for the confirm dialog; its click does no work of its own.
 */
package com.meltavex.camera.android.discover;

import android.view.View;

class SchoolmateFragment$7 implements View.OnClickListener {
    private SchoolmateFragment fragment;

    SchoolmateFragment$7(SchoolmateFragment schoolmateFragment) {
    }

    @Override
    public void onClick(View v) {
    }

}
