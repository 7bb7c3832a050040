/*
 * Touch listener for the blog scroll view. It records the raw Y on press and compares each move
 * against that start to call access$4200 with true or false. On release it schedules
 * BlogContentFragment$19$1 one second later.
 */
package com.meltavex.camera.android.blog;

import android.view.MotionEvent;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.BlogContentScrollView$DispatchTouchListener;

class BlogContentFragment$19
  implements BlogContentScrollView$DispatchTouchListener
{
  private int startY;
  final BlogContentFragment fragment;
  
  BlogContentFragment$19(BlogContentFragment blogContentFragment)
  {
    fragment = blogContentFragment;
  }
  
  @Override
  public final void onDispatchTouch(MotionEvent event)
  {
    switch (event.getAction())
    {
    // Actions 0, 1 and 2 are MotionEvent down, up and move.
    case 0: 
      startY = ((int)event.getRawY());
      break;
    case 1: 
      fragment.scrollView.postDelayed(new BlogContentFragment$19$1(this), 1000L);
      break;
    case 2: 
      // Example with start 400 and touchSlop 10: raw Y 415 gives +15 and passes true, raw Y 385
      // gives -15 and passes false, and anything within ±10 does nothing.
      float f1 = event.getRawY() - startY;
      Methods.log("event.getRawY()= " + event.getRawY() + ",start:" + startY);
      // a drag beyond the touch slop shows (down) or hides (up) the bar
      if ((f1 > 0.0F) && (f1 > fragment.touchSlop))
      {
        Methods.log("show " + fragment.mCanAnimate);
        BlogContentFragment.access$4200(fragment, true);
        break;
      }
      if ((f1 < 0.0F) && (-f1 > fragment.touchSlop))
      {
        Methods.log("hide " + fragment.mCanAnimate);
        BlogContentFragment.access$4200(fragment, false);
      }
      break;
    default: 
      break;
    }
  }
}
