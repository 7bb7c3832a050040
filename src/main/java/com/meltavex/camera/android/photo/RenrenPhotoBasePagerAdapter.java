/*
 * Abstract PagerAdapter for photo pagers. Besides the usual page callbacks, it requires subclasses
 * to expose a RenrenPhotoBaseView through getPhotoView.
 */
package com.meltavex.camera.android.photo;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class RenrenPhotoBasePagerAdapter extends PagerAdapter {
  public abstract RenrenPhotoBaseView getPhotoView();
  
  @Override
  public abstract int getCount();
  
  @Override
  public abstract void destroyItem(ViewGroup container, int position, Object object);
  
  @Override
  public abstract boolean isViewFromObject(View view, Object object);
  
  @Override
  public abstract Object instantiateItem(ViewGroup container, int position);
}
