/*
 * Delayed check run after a touch is released. It calls access$4200 with true when scrollY is at
 * most the header height or the view sits exactly at the bottom.
 */
package com.meltavex.camera.android.blog;

import com.meltavex.camera.android.utils.Methods;

class BlogContentFragment$19$1
  implements Runnable
{
  private BlogContentFragment$19 owner;
  
  BlogContentFragment$19$1(BlogContentFragment$19 listener)
  {
    owner = listener;
  }
  
  @Override
  public void run()
  {
    int i = owner.fragment.scrollView.getScrollY();
    int j = owner.fragment.scrollView.getHeight();
    int k = owner.fragment.scrollView.getChildAt(0).getMeasuredHeight();
    // Example: scrollY 900, height 600 and content 1500 give 900+600==1500, so it fires; 1499
    // would not.
    if ((i <= owner.fragment.headerView.getHeight()) || (i + j == k))
    {
      Methods.log("滑动到了底部 scrollY=" + i);
      Methods.log("滑动到了底部 height=" + j);
      Methods.log("滑动到了底部 scrollViewMeasuredHeight=" + k);
      Methods.log("滑动到了底部 showSwitch=" + owner.fragment.mCanAnimate);
      BlogContentFragment.access$4200(owner.fragment, true);
    }
  }
}
