/*
 * UI-thread update of the fragment's action label after a successful relation result. APPLY_WATCH
 * and SINGLE_WATCH each get their own string and text style, then the label is shown and made
 * unclickable.
 */
package com.meltavex.camera.android.blog;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.relation.RelationStatus;

class BlogContentFragment$20$1
  implements Runnable
{
  private BlogContentFragment$20 owner;
  private RelationStatus status;
  
  BlogContentFragment$20$1(BlogContentFragment$20 callback, RelationStatus relationStatus)
  {
    owner = callback;
    status = relationStatus;
  }
  
  @Override
  public void run()
  {
    // Returns early when the label view is null, since every later step dereferences it.
    if (owner.fragment.actionTextView == null) {
      return;
    }
    String str = "";
    switch (status)
    {
    case APPLY_WATCH: 
      str = owner.fragment.resources.getString(2131428391);
      owner.fragment.actionTextView.setTextAppearance(RenrenApplication.getContext(), 2131296441);
      break;
    case SINGLE_WATCH: 
      str = owner.fragment.resources.getString(2131428397);
      owner.fragment.actionTextView.setTextAppearance(RenrenApplication.getContext(), 2131296441);
      break;
    // Any other status leaves the text empty but still shows the label.
    default: 
      break;
    }
    owner.fragment.actionTextView.setText(str);
    owner.fragment.actionTextView.setVisibility(0);
    owner.fragment.actionTextView.setClickable(false);
  }
}
