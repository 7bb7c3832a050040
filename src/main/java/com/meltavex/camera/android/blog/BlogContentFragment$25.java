/*
 * Click listener that opens RewardListFragment with a fixed type argument of 2. It uses the blog
 * id captured when the listener was built, so later changes to the fragment's id are not seen.
 */
package com.meltavex.camera.android.blog;

import android.view.View;

import com.meltavex.camera.android.reward.RewardListFragment;

class BlogContentFragment$25
  implements View.OnClickListener
{
  private BlogContentFragment fragment;
  private long blogId;
  
  BlogContentFragment$25(BlogContentFragment blogContentFragment, long id)
  {
    fragment = blogContentFragment;
    blogId = id;
  }
  
  @Override
  public void onClick(View view)
  {
    RewardListFragment.start(fragment.getHostActivity(), blogId, 2);
  }
}
