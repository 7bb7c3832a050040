/*
 * Callback receiving the pager's current index after a dragged edge page snaps back.
 */
package com.meltavex.camera.android.photo;

public interface RenrenPhotoBaseViewPager$IOnFirstOrLastPageDragedListener {
  void onEdgePageDragged(int index);
}
