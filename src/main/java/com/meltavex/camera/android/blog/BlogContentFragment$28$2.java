/*
 * Runnable posted by BlogContentFragment$28 when the reply's result is anything but 1. It shows a
 * toast from a string resource and uses no other state.
 */
package com.meltavex.camera.android.blog;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;

class BlogContentFragment$28$2
  implements Runnable
{
  private BlogContentFragment$28 owner;
  
  BlogContentFragment$28$2(BlogContentFragment$28 response) {}
  
  @Override
  public void run()
  {
    Methods.showToast(RenrenApplication.getContext().getResources().getString(2131428504), true);
  }
}
