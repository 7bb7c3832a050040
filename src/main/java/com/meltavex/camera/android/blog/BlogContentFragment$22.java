/*
 * Click listener that asks RelationUtils to request a relation with the blog owner. It passes the
 * fragment's relationCallback for the result and a fixed source tag string.
 */
package com.meltavex.camera.android.blog;

import android.view.View;

import com.meltavex.camera.android.relation.RelationUtils;

class BlogContentFragment$22
  implements View.OnClickListener
{
  private BlogContentFragment fragment;
  
  BlogContentFragment$22(BlogContentFragment blogContentFragment)
  {
    fragment = blogContentFragment;
  }
  
  @Override
  public void onClick(View view)
  {
    RelationUtils.requestRelation(fragment.getHostActivity(), fragment.ownerId, true, fragment.relationCallback, "3G_ANDROID_DISCCONTENT_TERMINALMENU");
  }
}
