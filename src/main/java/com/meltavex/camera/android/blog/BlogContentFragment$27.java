/*
 * Relation-state callback that moves every result, with no filtering, onto the UI thread as a
 * BlogContentFragment$27$1 that updates the action label.
 */
package com.meltavex.camera.android.blog;

import com.meltavex.camera.android.newsfeed.NewsfeedRelationUtil$onRelationResponse;

class BlogContentFragment$27
  implements NewsfeedRelationUtil$onRelationResponse
{
  final BlogContentFragment fragment;
  
  BlogContentFragment$27(BlogContentFragment blogContentFragment)
  {
    fragment = blogContentFragment;
  }
  
  @Override
  public final void onRelationResult(int state)
  {
    fragment.runOnUiThread(new BlogContentFragment$27$1(this, state));
  }
}
