/*
 * Posted when the create-group request reaches status 3 or 5: it hides the loading overlay and
 * shows a fixed resource-string toast.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.utils.Methods;

class CommonShareDialog$6$1 implements Runnable {
    private CommonShareDialog$6 parent;

    CommonShareDialog$6$1(CommonShareDialog$6 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.dialog.hideLoading();
        Methods.showToast(2131428134,
                true);
    }
}
