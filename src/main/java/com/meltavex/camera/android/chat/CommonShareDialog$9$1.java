/*
 * Click handler for the located place state: a tap posts the default state 5, which detaches the
 * place from the share.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

class CommonShareDialog$9$1 implements View.OnClickListener {
    private CommonShareDialog$9 parent;

    CommonShareDialog$9$1(CommonShareDialog$9 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.dialog.postViewState(5);
    }
}
