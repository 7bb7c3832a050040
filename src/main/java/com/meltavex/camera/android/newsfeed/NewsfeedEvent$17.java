/*
 * Click listener that dismisses the dialog it was constructed with, letting that dialog's own
 * views close it.
 */
package com.meltavex.camera.android.newsfeed;

import android.view.View;

import com.meltavex.camera.android.ui.RenrenConceptDialog;

final class NewsfeedEvent$17 implements View.OnClickListener {
    private RenrenConceptDialog dialog;

    NewsfeedEvent$17(RenrenConceptDialog renrenConceptDialog) {
        this.dialog = renrenConceptDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
