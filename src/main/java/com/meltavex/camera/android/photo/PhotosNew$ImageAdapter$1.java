/*
 * Image-loading listener that clears the target view's drawable as soon as a load starts. A reused
 * grid cell therefore stays blank, rather than showing its earlier photo, until the new image
 * arrives.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;

class PhotosNew$ImageAdapter$1 extends BaseImageLoadingListener {
  private PhotosNew$ImageAdapter adapter;
  
  PhotosNew$ImageAdapter$1(PhotosNew$ImageAdapter adapter) {}
  
  @Override
  public void onLoadingStarted(String url, RecyclingImageView imageView, LoadOptions options) {
    super.onLoadingStarted(url, imageView, options);
    imageView.setImageDrawable(null);
  }
}
