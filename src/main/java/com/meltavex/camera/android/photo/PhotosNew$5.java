/*
 * Runnable that, when run, finishes the PhotosNew activity it was built with.
 */
package com.meltavex.camera.android.photo;

class PhotosNew$5 implements Runnable {
  private PhotosNew activity;
  
  PhotosNew$5(PhotosNew activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    this.activity.finish();
  }
}
