/*
 * Item handler for the three-entry menu that showPlayerOptions builds when the shown user is not
 * the room owner: report, block or unblock, and cancel. It closes the list first, then runs the
 * listener for the tapped position.
 */
package com.meltavex.camera.android.live.view;

import android.view.View;
import android.widget.AdapterView;

class LiveVideoPersonalInfoDialog$24 implements AdapterView.OnItemClickListener {
    private LiveVideoPersonalInfoDialog dialog;
    private String[] items;

    LiveVideoPersonalInfoDialog$24(LiveVideoPersonalInfoDialog dialog, String[] items) {
        this.dialog = dialog;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Out-of-range positions do nothing, not even close the list.
        if (position >= 0 && position < this.items.length) {
            if (dialog.dialogHelper != null) {
                dialog.dialogHelper.dismissListDialog();
            }
            if (position == 0) {
                dialog.reportListener.onClick(view);
            }
            if (position == 1) {
                // Any nonzero gagStatus, whether 1 from a server mute or 2 from a local block,
                // runs unblockListener; 0 runs blockListener.
                if (dialog.audienceModel.gagStatus != 0) {
                    dialog.unblockListener.onClick(view);
                } else {
                    dialog.blockListener.onClick(view);
                }
            } else if (position == 2) {
                dialog.cancelListener.onClick(view);
            }
        }
    }
}
