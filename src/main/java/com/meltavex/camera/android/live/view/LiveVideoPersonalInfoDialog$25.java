/*
 * Item handler for the two-entry menu that showPlayerOptions builds when the card shows the room
 * owner, offering only report and cancel. The list is closed before the chosen listener runs, and
 * positions outside the items array are ignored without closing anything.
 */
package com.meltavex.camera.android.live.view;

import android.view.View;
import android.widget.AdapterView;

class LiveVideoPersonalInfoDialog$25 implements AdapterView.OnItemClickListener {
    private LiveVideoPersonalInfoDialog dialog;
    private String[] items;

    LiveVideoPersonalInfoDialog$25(LiveVideoPersonalInfoDialog dialog, String[] items) {
        this.dialog = dialog;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (position >= 0 && position < this.items.length) {
            if (dialog.dialogHelper != null) {
                dialog.dialogHelper.dismissListDialog();
            }
            if (position == 0) {
                dialog.reportListener.onClick(view);
            } else if (position == 1) {
                dialog.cancelListener.onClick(view);
            }
        }
    }
}
