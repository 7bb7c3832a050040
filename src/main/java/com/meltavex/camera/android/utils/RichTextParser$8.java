/*
 * Click listener for the fixed head image link. When the context is a BaseActivity, a tap starts
 * the fragment for importing friends' head images; for any other context the tap does nothing.
 */
package com.meltavex.camera.android.utils;

import android.content.Context;
import android.view.View;

import com.meltavex.camera.android.friends.ImportFriendsHeadImageFragment;
import com.meltavex.camera.android.ui.base.BaseActivity;

class RichTextParser$8
  implements View.OnClickListener
{
  private RichTextParser parser;
  private Context context;

  RichTextParser$8(RichTextParser parser, Context context)
  {
    this.context = context;
  }
  
  @Override
  public void onClick(View v)
  {
    if ((this.context instanceof BaseActivity)) {
      ((BaseActivity)this.context).startFragmentWithParams(ImportFriendsHeadImageFragment.class, null, null);
    }
  }
}
