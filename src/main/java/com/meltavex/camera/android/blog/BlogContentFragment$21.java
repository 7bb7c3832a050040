/*
 * Click listener that calls popFragment on the host activity, leaving the blog page.
 */
package com.meltavex.camera.android.blog;

import android.view.View;

class BlogContentFragment$21
  implements View.OnClickListener
{
  private BlogContentFragment fragment;
  
  BlogContentFragment$21(BlogContentFragment blogContentFragment)
  {
    fragment = blogContentFragment;
  }
  
  @Override
  public void onClick(View view)
  {
    fragment.getHostActivity().popFragment();
  }
}
