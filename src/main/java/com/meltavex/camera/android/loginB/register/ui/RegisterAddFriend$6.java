/*
 * UI-thread runnable that hides the loading overlay and switches between the empty-state view and
 * the list area.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.widget.TextView;

class RegisterAddFriend$6 implements Runnable {
    private RegisterAddFriend owner;
    private boolean isEmpty;

    RegisterAddFriend$6(RegisterAddFriend registerAddFriend, boolean z) {
        this.owner = registerAddFriend;
        this.isEmpty = z;
    }

    @Override
    public void run() {
        // 4 and 0 are View.INVISIBLE and View.VISIBLE. The select-all button starts invisible and
        // becomes visible only for a non-empty list.
        int mode = 4;
        this.owner.hideOverlay();
        this.owner.mroot.findViewById(2131625952).setVisibility(this.isEmpty ? 0 : 4);
        this.owner.mroot.findViewById(2131625956).setVisibility(this.isEmpty ? 4 : 0);
        // The title-bar button is only touched once it exists; while it is null this step is
        // skipped.
        if (this.owner.mSelectAllButton != null) {
            TextView selectAllButton = this.owner.mSelectAllButton;
            if (!this.isEmpty) {
                mode = 0;
            }
            selectAllButton.setVisibility(mode);
        }
    }
}
