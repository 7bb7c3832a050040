/*
 * Relation callback that forwards only successful results to the UI thread as a
 * BlogContentFragment$20$1. Failures are dropped without any feedback.
 */
package com.meltavex.camera.android.blog;

import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.utils.json.JsonObject;

class BlogContentFragment$20
  implements IRelationCallback
{
  final BlogContentFragment fragment;
  
  BlogContentFragment$20(BlogContentFragment blogContentFragment)
  {
    fragment = blogContentFragment;
  }
  
  @Override
  public final void onRelationResult(boolean success, RelationStatus status, JsonObject object)
  {
    if (success) {
      fragment.runOnUiThread(new BlogContentFragment$20$1(this, status));
    }
  }
}
