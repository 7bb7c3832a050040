/*
 * UI-thread update of the action label from an integer relation state. 0 hides it, 1 shows a fixed
 * unclickable string, 2 shows a clickable string, and any other value hides it.
 */
package com.meltavex.camera.android.blog;

import com.meltavex.camera.android.base.RenrenApplication;

class BlogContentFragment$27$1
  implements Runnable
{
  private BlogContentFragment$27 owner;
  private int state;
  
  BlogContentFragment$27$1(BlogContentFragment$27 response, int relationState)
  {
    owner = response;
    state = relationState;
  }
  
  @Override
  public void run()
  {
    switch (state)
    {
    case 0: 
      owner.fragment.actionTextView.setVisibility(8);
      break;
    case 1: 
      owner.fragment.actionTextView.setText(owner.fragment.resources.getString(2131428391));
      owner.fragment.actionTextView.setVisibility(0);
      owner.fragment.actionTextView.setClickable(false);
      owner.fragment.actionTextView.setTextAppearance(RenrenApplication.getContext(), 2131296441);
      break;
    // Only state 2 turns clickability on; state 1 explicitly turns it off.
    case 2: 
      owner.fragment.actionTextView.setVisibility(0);
      owner.fragment.actionTextView.setText(owner.fragment.resources.getString(2131429260));
      owner.fragment.actionTextView.setClickable(true);
      owner.fragment.actionTextView.setTextAppearance(RenrenApplication.getContext(), 2131296441);
      break;
    default: 
      owner.fragment.actionTextView.setVisibility(8);
      break;
    }
  }
}
