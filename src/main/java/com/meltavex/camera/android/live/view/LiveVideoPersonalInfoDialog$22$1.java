/*
 * Confirm action behind unblockListener. It removes the local block on the shown user when a
 * comment manager is set, then resets gagStatus to 0 and shows a success toast.
 */
package com.meltavex.camera.android.live.view;

import android.view.View;

import com.meltavex.camera.android.utils.Methods;

class LiveVideoPersonalInfoDialog$22$1 implements View.OnClickListener {
    private LiveVideoPersonalInfoDialog$22 outer;

    LiveVideoPersonalInfoDialog$22$1(LiveVideoPersonalInfoDialog$22 outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        if (this.outer.dialog.commentManager != null) {
            this.outer.dialog.commentManager.unblockUser(this.outer.dialog.audienceModel.userId);
        }
        // The reset runs even without a comment manager, so the next options menu offers block
        // again.
        this.outer.dialog.audienceModel.gagStatus = 0;
        Methods.showToast("取消屏蔽成功", false);
    }
}
