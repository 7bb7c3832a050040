/*
 * Confirms a password dialog: the entered text becomes the fragment's password and onPostUpdate is
 * called.
 */
package com.meltavex.camera.android.comment;

import android.view.View;
import android.widget.Toast;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.RenrenConceptDialog;

class BaseCommentFragment$16 implements View.OnClickListener {
    private BaseCommentFragment fragment;
    private RenrenConceptDialog dialog;

    BaseCommentFragment$16(BaseCommentFragment baseCommentFragment, RenrenConceptDialog renrenConceptDialog) {
        this.fragment = baseCommentFragment;
        this.dialog = renrenConceptDialog;
    }

    @Override
    public void onClick(View v) {
        String inputMsg = this.dialog.getInputText();
        // Null or empty input shows a short toast (0 is Toast.LENGTH_SHORT) and leaves the dialog
        // open for another try.
        if (inputMsg == null || "".equals(inputMsg)) {
            Toast.makeText(VarComponent.getCurrentContext(), RenrenApplication.getContext().getResources().getString(2131428697), 0).show();
            return;
        }
        // The password is stored before onPostUpdate runs, so the update sees it; the dialog
        // closes only after that.
        this.fragment.setPassword(inputMsg);
        this.fragment.onPostUpdate();
        this.dialog.dismiss();
    }
}
