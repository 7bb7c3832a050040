/*
 * Fills the ViewPager page-change contract with three empty callbacks, so no page event reaches
 * fragment state.
 */
package com.meltavex.camera.android.profile;

import android.support.v4.view.ViewPager$OnPageChangeListener;

/**
 * Ignores every page event, so currentFragment stays the first page.
 */
class ProfileFragment$4
  implements ViewPager$OnPageChangeListener
{
  /**
   * The fragment argument is discarded rather than stored.
   */
  ProfileFragment$4(ProfileFragment fragment)
  {
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  /**
   * The selected position is dropped rather than tracked.
   */
  @Override
  public final void onPageSelected(int position)
  {
  }

  @Override
  public final void onPageScrollStateChanged(int state)
  {
  }
}
