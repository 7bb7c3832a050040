package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;

/**
 * Clears the recycled view's drawable when a load starts, so the earlier photo is not left showing
 * while the new one loads.
 */
class PhotosNew$ImageAdapter$1 extends BaseImageLoadingListener {
  private PhotosNew$ImageAdapter adapter;
  
  PhotosNew$ImageAdapter$1(PhotosNew$ImageAdapter paramImageAdapter) {}
  
  @Override
  public void onLoadingStarted(String paramString, RecyclingImageView paramRecyclingImageView, LoadOptions paramLoadOptions) {
    super.onLoadingStarted(paramString, paramRecyclingImageView, paramLoadOptions);
    paramRecyclingImageView.setImageDrawable(null);
  }
}
