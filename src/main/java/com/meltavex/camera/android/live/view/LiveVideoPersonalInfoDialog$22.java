/*
 * Listener stored as unblockListener. Through dialogHelper it shows the unblock tip and passes
 * $22$1, which undoes the block on confirm. $24 calls it when gagStatus is not 0.
 */
package com.meltavex.camera.android.live.view;

import android.view.View;

import com.meltavex.camera.android.R;

class LiveVideoPersonalInfoDialog$22 implements View.OnClickListener {
    final LiveVideoPersonalInfoDialog dialog;

    LiveVideoPersonalInfoDialog$22(LiveVideoPersonalInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        View.OnClickListener listener = new LiveVideoPersonalInfoDialog$22$1(this);
        if (this.dialog.dialogHelper != null) {
            this.dialog.dialogHelper.showMessageDialog(this.dialog.activity, R.string.live_room_unblock_tip, listener);
        }
    }
}
