/*
 * Runnable that calls BlogContentFragment.access$4400 with true on the fragment; it holds no other
 * state.
 */
package com.meltavex.camera.android.blog;

class BlogContentFragment$26
  implements Runnable
{
  private BlogContentFragment fragment;
  
  BlogContentFragment$26(BlogContentFragment blogContentFragment)
  {
    fragment = blogContentFragment;
  }
  
  @Override
  public void run()
  {
    BlogContentFragment.access$4400(fragment, true);
  }
}
