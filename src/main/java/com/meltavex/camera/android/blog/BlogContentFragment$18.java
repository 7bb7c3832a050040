/*
 * Click listener that calls BlogContentFragment.access$4200 with true, the same call the touch
 * handler makes on a downward drag.
 */
package com.meltavex.camera.android.blog;

import android.view.View;

class BlogContentFragment$18
  implements View.OnClickListener
{
  private BlogContentFragment fragment;
  
  BlogContentFragment$18(BlogContentFragment blogContentFragment)
  {
    fragment = blogContentFragment;
  }
  
  @Override
  public void onClick(View view)
  {
    BlogContentFragment.access$4200(fragment, true);
  }
}
