/*
 * Item handler for the list built by showGagMenu, whose entries are mute or already muted, report,
 * and cancel. It closes the list, then runs the listener for the tapped entry.
 */
package com.meltavex.camera.android.live.view;

import android.view.View;
import android.widget.AdapterView;

class LiveVideoPersonalInfoDialog$26 implements AdapterView.OnItemClickListener {
    private LiveVideoPersonalInfoDialog dialog;
    private String[] items;

    LiveVideoPersonalInfoDialog$26(LiveVideoPersonalInfoDialog dialog, String[] items) {
        this.dialog = dialog;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (position >= 0 && position < this.items.length) {
            if (dialog.dialogHelper != null) {
                dialog.dialogHelper.dismissListDialog();
            }
            // Handled entries return early; only the cancel entry and an already-muted first entry
            // break out of the switch and reach cancelListener below.
            switch (position) {
                case 0:
                    // Example: with gagStatus 1, position 0 skips blockListener and ends at
                    // cancelListener.
                    if (dialog.audienceModel.gagStatus != 1) {
                        dialog.blockListener.onClick(view);
                        return;
                    }
                    break;
                case 1:
                    dialog.reportListener.onClick(view);
                    return;
                case 2:
                    break;
                default:
                    return;
            }
            dialog.cancelListener.onClick(view);
        }
    }
}
