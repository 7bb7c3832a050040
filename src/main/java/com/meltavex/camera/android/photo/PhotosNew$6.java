/*
 * Runnable that hides the activity's loading view, then shows its empty view after setting a fixed
 * image on a child ImageView. Each view is skipped when it is null.
 */
package com.meltavex.camera.android.photo;

import android.widget.ImageView;

class PhotosNew$6 implements Runnable {
  private PhotosNew activity;
  
  PhotosNew$6(PhotosNew activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    if (this.activity.loadingView != null)
      this.activity.loadingView.setVisibility(8); 
    if (this.activity.emptyView != null) {
      ((ImageView)this.activity.emptyView.findViewById(2131627883)).setImageResource(2130837910);
      this.activity.emptyView.setVisibility(0);
    } 
  }
}
