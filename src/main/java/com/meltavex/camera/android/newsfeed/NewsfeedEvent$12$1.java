/*
 * Yes-button handler of the block confirmation dialog built by NewsfeedEvent$12; it performs the
 * block and can turn the dialog off.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.RenrenConceptDialog;

class NewsfeedEvent$12$1 implements RenrenConceptDialog.BinderOnClickListener {
    private NewsfeedEvent$12 listener;

    NewsfeedEvent$12$1(NewsfeedEvent$12 this$1) {
        this.listener = this$1;
    }

    @Override
    public final void onClick(RenrenConceptDialog.Binder binder) {
        // Types 1703, 1704 and 1705 are blocked by type and every other item by the outer
        // listener's owner id, the same split the outer listener makes when no dialog is shown.
        if (this.listener.event.newsfeedItem.getType() == 1703 || this.listener.event.newsfeedItem.getType() == 1704 || this.listener.event.newsfeedItem.getType() == 1705) {
            this.listener.event.blockType(this.listener.event.newsfeedItem.getType());
        } else {
            this.listener.event.blockOwner(this.listener.ownerId);
        }
        // A checked box turns the confirmation off, so later block clicks act at once without a
        // dialog.
        if (binder.isChecked()) {
            SettingManager.getInstance().setShowBlockDialog(false);
        }
    }
}
