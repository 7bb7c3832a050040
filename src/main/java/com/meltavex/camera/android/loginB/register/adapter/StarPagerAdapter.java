package com.meltavex.camera.android.loginB.register.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

/**
 * Pages come from the holders map keyed by position, and the key object for a page is its Integer
 * position.
 */
public class StarPagerAdapter extends PagerAdapter{
    
  /** ViewPager 绑定数据*/
  public Map<Integer, StarPagerAdapter$StarPagerHolder> holders = null;

  /**
   * Load the {@code view} at a particular {@code position}
   * 
   * @param container
   *            The containing View in which the page will be shown.
   * @param position
   *            The page position to be instantiated.
   * @return Returns an Object representing the new page.
   */
  @Override
  public final Object instantiateItem(ViewGroup container, int position) {
      // holders must have an entry for every position from 0 to getCount() - 1; a missing key
      // throws NullPointerException. The position is returned so that isViewFromObject can find
      // the holder again.
      container.addView(holders.get(position).pageView);
      return position;
  }

  /**
   * Remove a page for the given position.
   * 
   * @param container
   *            the containing View from which the page will be removed.
   * @param position
   *            The page position to be removed.
   * @param object
   *            The same object that was returned by
   *            {@link #instantiateItem(ViewGroup, int)}.
   */
  @Override
  public final void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView(holders.get(position).pageView);
  }

  /**
   * Determines wether a page View is associated with a specific key object
   * as returned by {@link #instantiateItem(ViewGroup, int)}.
   * 
   * @param view
   *            The page View to be checked
   * @param object
   *            The key object to be checked
   * @return Returns true if the page View is associated with the key
   *         object.
   */
  @Override
  public final boolean isViewFromObject(View view, Object object) {
      // Parses the key back from its string form, which works because instantiateItem returns an
      // Integer.
      return view == holders.get(Integer.parseInt(object.toString())).pageView;
  }

  /** 返回数量 */
  @Override
  public final int getCount() {
      // holders must be set before the pager asks for the count.
      return holders.size();
  }

}
