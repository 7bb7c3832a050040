/*
 * Confirm action behind blockListener. For a room manager it asks the server to mute the shown
 * user through gagUserFor, with the signed-in user as operator; anyone else blocks the user
 * locally in the comment manager, sets gagStatus to 2 and sees a toast.
 */
package com.meltavex.camera.android.live.view;

import android.view.View;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

class LiveVideoPersonalInfoDialog$21$1 implements View.OnClickListener {
    private LiveVideoPersonalInfoDialog$21 outer;

    LiveVideoPersonalInfoDialog$21$1(LiveVideoPersonalInfoDialog$21 outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        if (this.outer.dialog.managerState == LiveVideoPersonalInfoDialog$ManagerState.AsAManager) {
            LiveVideoPersonalInfoDialog.gagUserFor(this.outer.dialog, this.outer.dialog.audienceModel, Variables.user_id);
            // Returning here keeps managers out of the local block; their gagStatus is set later
            // by the mute reply in $27.
            return;
        }
        if (this.outer.dialog.commentManager != null) {
            this.outer.dialog.commentManager.blockUser(this.outer.dialog.audienceModel.userId);
        }
        this.outer.dialog.audienceModel.gagStatus = 2;
        Methods.showToast("屏蔽成功", false);
    }
}
