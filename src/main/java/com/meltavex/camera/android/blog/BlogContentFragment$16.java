/*
 * Message handler that publishes a blog share. message.obj carries the share text, and arg2 is
 * passed through to the upload queue. For the viewer's own blog it calls sendBlogShare directly.
 * Otherwise it enqueues a request through ServiceProvider, with a BlogContentFragment$16$1
 * listener for the reply, and when message.what is positive it opens WXEntryActivity with a bundle
 * describing the blog.
 */
package com.meltavex.camera.android.blog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.publisher.InputPublisherFragment;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.wxapi.WXEntryActivity;

class BlogContentFragment$16
  extends Handler
{
  final BlogContentFragment fragment;
  
  BlogContentFragment$16(BlogContentFragment blogContentFragment)
  {
    fragment = blogContentFragment;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    String text = (String)message.obj;
    int arg2 = message.arg2;
    // The listener is built on every message but is only used on the enqueue path.
    BlogContentFragment$16$1 listener = new BlogContentFragment$16$1(this);
    // j is 0 when shareAction is exactly "分享" and 1 for any other action; it is passed as the
    // fifth enqueue argument.
    int j = fragment.shareAction.equals("分享") ? 0 : 1;
    if (fragment.isOwnBlog())
    {
      fragment.sendBlogShare(text);
      InputPublisherFragment.setNeedRefresh();
    }
    else
    {
      ServiceProvider.enqueuePhotoUpload(BlogContentFragment.access$4700(fragment).getInputText().toString(), fragment.blogId, fragment.ownerId, 1, j, text, null, 0L, 0L, arg2, null, false, listener, fragment.buildStatJson());
      // a positive "what" also forwards the share to external targets
      if (message.what > 0)
      {
        Bundle bundle = new Bundle();
        bundle.putString("title", fragment.title);
        bundle.putString("description", fragment.content);
        bundle.putLong("source_id", fragment.getBlogId());
        bundle.putLong("onwerid", fragment.getOwnerId());
        bundle.putString("type", "blog");
        // what 1 sets share_type 6 with no share_to. Values 2 and 4 through 8 set share_type 8
        // plus a share_to key. what 3, or any value above 8, adds neither key, yet the bundle is
        // still sent with the title, ids, image URL and from tag.
        if (message.what == 1)
        {
          bundle.putInt("share_type", 6);
        }
        else if (message.what == 2)
        {
          bundle.putInt("share_type", 8);
          bundle.putString("share_to", "wb_web");
        }
        else if (message.what == 4)
        {
          bundle.putInt("share_type", 8);
          bundle.putString("share_to", "wx_wb");
        }
        else if (message.what == 5)
        {
          bundle.putInt("share_type", 8);
          bundle.putString("share_to", "qq");
        }
        else if (message.what == 6)
        {
          bundle.putInt("share_type", 8);
          bundle.putString("share_to", "wx_qq");
        }
        else if (message.what == 7)
        {
          bundle.putInt("share_type", 8);
          bundle.putString("share_to", "qq_wb");
        }
        else if (message.what == 8)
        {
          bundle.putInt("share_type", 8);
          bundle.putString("share_to", "wx_wb_qq");
        }
        bundle.putString("img_url", fragment.imageUrl);
        bundle.putString("from", "fxfb");
        WXEntryActivity.show(VarComponent.getFallbackActivity(), bundle);
      }
    }
  }
}
