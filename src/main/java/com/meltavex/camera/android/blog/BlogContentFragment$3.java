/*
 * Click listener that checks the fragment's visible, canFavorite and password fields before
 * calling handleShareAction with "分享".
 */
package com.meltavex.camera.android.blog;

import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;

class BlogContentFragment$3
  implements View.OnClickListener
{
  private BlogContentFragment fragment;
  
  BlogContentFragment$3(BlogContentFragment blogContentFragment)
  {
    fragment = blogContentFragment;
  }
  
  @Override
  public void onClick(View view)
  {
    // A visible value of -100 ends the click silently, with no toast.
    if (fragment.visible == -100) {
      return;
    }
    if (!fragment.canFavorite)
    {
      Methods.showToast(RenrenApplication.getContext().getResources().getString(2131428660), false);
      return;
    }
    // A non-empty password forces visible to 4, so the click falls through to the refusal toast
    // even when visible was 99.
    if ((!"".equals(fragment.password)) && (fragment.password != null)) {
      fragment.visible = 4;
    }
    if (fragment.visible == 99)
    {
      fragment.handleShareAction("分享");
      return;
    }
    Methods.showToast(RenrenApplication.getContext().getResources().getString(2131427417), true);
  }
}
