/*
 * Save listener for the mini publisher. It stores the draft text through MiniPublisherDraftDAO,
 * keyed by the blog id and owner id joined as decimal strings.
 */
package com.meltavex.camera.android.blog;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.MiniPublisherDraftDAO;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;

class BlogContentFragment$29
  implements MiniPublisherMode.onSaveModeListener
{
  private BlogContentFragment fragment;
  
  BlogContentFragment$29(BlogContentFragment blogContentFragment)
  {
    fragment = blogContentFragment;
  }
  
  @Override
  public final void onSaveMode(String draft)
  {
    // Example: blog 12 with owner 345 gives the key "12345", the same key as blog 123 with owner
    // 45.
    new MiniPublisherDraftDAO().insertDraft(RenrenApplication.getContext(), String.valueOf(fragment.blogId) + String.valueOf(fragment.ownerId), draft);
  }
}
