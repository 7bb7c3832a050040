/*
 * Shows a password prompt with a masked input box. Its confirm button retries the album load with
 * the entered password, and its cancel button closes the activity.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.RenrenConceptDialog;

class RenrenPhotoActivity$15 implements Runnable {
    final RenrenPhotoActivity activity;

    RenrenPhotoActivity$15(RenrenPhotoActivity renrenPhotoActivity) {
        this.activity = renrenPhotoActivity;
    }

    @Override
    public void run() {
        RenrenConceptDialog create = new RenrenConceptDialog.Builder(this.activity).create();
        create.setTitle("请输入密码");
        create.setInputBox("", "", 2130837894);
        // 129 = TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD
        create.getInputView().setInputType(129);
        create.setConfirmButton("确定", new RenrenPhotoActivity$15$1(this, create));
        create.setCancelButton("取消", new RenrenPhotoActivity$15$2(this));
        if (!this.activity.isFinishing()) {
            create.show();
        }
        // The shade becomes invisible even when a finishing activity skips showing the dialog.
        this.activity.shadeView.setVisibility(4);
    }
}
