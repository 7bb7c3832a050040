/*
 * Network callback that picks one of two toasts from the reply's numeric result field and shows it
 * on the UI thread.
 */
package com.meltavex.camera.android.blog;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class BlogContentFragment$28
  implements INetResponse
{
  private BlogContentFragment fragment;
  
  BlogContentFragment$28(BlogContentFragment blogContentFragment)
  {
    fragment = blogContentFragment;
  }
  
  @Override
  public void response(INetRequest request, JsonValue value)
  {
    if ((value instanceof JsonObject))
    {
      JsonObject object = (JsonObject)value;
      if (Methods.noError(request, object))
      {
        // Result 1 posts BlogContentFragment$28$1, and any other value posts $28$2. Non-object or
        // error replies show nothing.
        if (1L == object.getNum("result")) {
          fragment.runOnUiThread(new BlogContentFragment$28$1(this));
        } else {
          fragment.runOnUiThread(new BlogContentFragment$28$2(this));
        }
      }
    }
  }
}
