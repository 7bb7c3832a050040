/*
 * Dismiss listener that calls BlogContentFragment.access$5500 on the fragment whenever the
 * attached dialog closes, however it was dismissed.
 */
package com.meltavex.camera.android.blog;

import android.content.DialogInterface;

class BlogContentFragment$23
  implements DialogInterface.OnDismissListener
{
  private BlogContentFragment fragment;
  
  BlogContentFragment$23(BlogContentFragment blogContentFragment)
  {
    fragment = blogContentFragment;
  }
  
  @Override
  public void onDismiss(DialogInterface dialog)
  {
    BlogContentFragment.access$5500(fragment);
  }
}
