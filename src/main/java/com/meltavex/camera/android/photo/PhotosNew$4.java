/*
 * Runnable that builds and shows a non-cancelable input dialog titled as a password prompt. The
 * confirm button is handled by PhotosNew$4$1, which receives the dialog, and the cancel button by
 * PhotosNew$4$2.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.ui.RenrenConceptDialog;

class PhotosNew$4 implements Runnable {
  final PhotosNew activity;
  
  PhotosNew$4(PhotosNew activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    RenrenConceptDialog renrenConceptDialog = (new RenrenConceptDialog.Builder(this.activity)).create();
    renrenConceptDialog.setCancelable(false);
    renrenConceptDialog.setTitle("请输入密码");
    renrenConceptDialog.setInputEditText("", "", 2130837894);
    renrenConceptDialog.getEditText().setInputType(129);
    // The dialog is passed to the confirm handler so it can reach the dialog's input field.
    renrenConceptDialog.setPositiveButton("确定", new PhotosNew$4$1(this, renrenConceptDialog));
    renrenConceptDialog.setNegativeButton("取消", new PhotosNew$4$2(this));
    renrenConceptDialog.show();
  }
}
