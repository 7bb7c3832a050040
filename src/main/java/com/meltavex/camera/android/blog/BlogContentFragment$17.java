/*
 * Network callback that keeps the fragment and a target image view, so that
 * BlogContentFragment$17$1 can later fill them from the reply.
 */
package com.meltavex.camera.android.blog;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class BlogContentFragment$17
  implements INetResponse
{
  final BlogContentFragment fragment;
  final AutoAttachRecyclingImageView imageView;
  
  BlogContentFragment$17(BlogContentFragment blogContentFragment, AutoAttachRecyclingImageView view)
  {
    fragment = blogContentFragment;
    imageView = view;
  }
  
  @Override
  public void response(INetRequest request, JsonValue value)
  {
    // Non-object replies are ignored. A good reply is handed to the application handler for the
    // view updates. A session error only shows the network-error toast, and other errors are
    // silent.
    if ((value instanceof JsonObject))
    {
      JsonObject object = (JsonObject)value;
      if (Methods.noError(request, object))
      {
        RenrenApplication.getApplicationHandler().post(new BlogContentFragment$17$1(this, object));
        return;
      }
      if (Methods.isSessionError(object)) {
        Methods.showToastByNetworkError();
      }
    }
  }
}
