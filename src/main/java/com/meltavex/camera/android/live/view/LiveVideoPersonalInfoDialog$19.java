/*
 * Item handler for the admin menu built by showAdminOptions, whose three entries are mute (or
 * already muted), report and cancel. Each handled position calls the matching dialog listener and
 * then closes the list.
 */
package com.meltavex.camera.android.live.view;

import android.view.View;
import android.widget.AdapterView;

class LiveVideoPersonalInfoDialog$19 implements AdapterView.OnItemClickListener {
    private LiveVideoPersonalInfoDialog dialog;
    private String[] items;

    LiveVideoPersonalInfoDialog$19(LiveVideoPersonalInfoDialog dialog, String[] items) {
        this.dialog = dialog;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions outside the items array are ignored and leave the list open.
        if (position >= 0 && position < this.items.length) {
            switch (position) {
                case 0:
                    // When gagStatus is 1 the first entry reads already muted, and tapping it
                    // neither calls blockListener nor closes the list.
                    if (dialog.audienceModel.gagStatus != 1) {
                        // blockListener opens a confirm prompt; for a manager its confirm action
                        // calls gagUserFor.
                        dialog.blockListener.onClick(view);
                        if (dialog.dialogHelper != null) {
                            // The list is closed only when a dialog helper was set.
                            dialog.dialogHelper.dismissListDialog();
                        }
                    }
                    break;
                case 1:
                    dialog.reportListener.onClick(view);
                    if (dialog.dialogHelper != null) {
                        dialog.dialogHelper.dismissListDialog();
                    }
                    break;
                case 2:
                    dialog.cancelListener.onClick(view);
                    if (dialog.dialogHelper != null) {
                        dialog.dialogHelper.dismissListDialog();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
