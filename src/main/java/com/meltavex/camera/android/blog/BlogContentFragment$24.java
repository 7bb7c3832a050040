/*
 * Network callback that, when the reply has no error, posts BlogContentFragment$24$1 to the UI
 * thread so parsing and avatar display happen there. Error replies are ignored.
 */
package com.meltavex.camera.android.blog;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class BlogContentFragment$24
  implements INetResponse
{
  final BlogContentFragment fragment;
  
  BlogContentFragment$24(BlogContentFragment blogContentFragment)
  {
    fragment = blogContentFragment;
  }
  
  @Override
  public void response(INetRequest request, JsonValue value)
  {
    JsonObject object = (JsonObject)value;
    if (Methods.noError(request, object)) {
      fragment.runOnUiThread(new BlogContentFragment$24$1(this, object));
    }
  }
}
