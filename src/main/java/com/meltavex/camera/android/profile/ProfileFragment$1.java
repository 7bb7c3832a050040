/*
 * Network callback for the chat-mode check on a profile. It ignores replies that are not JSON
 * objects or that Methods.noError rejects. Otherwise it reads the numeric result field and hands
 * the yes/no answer to a Runnable run on the fragment's UI thread.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ProfileFragment$1
  implements INetResponse
{
  final ProfileFragment fragment;

  ProfileFragment$1(ProfileFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void response(INetRequest request, JsonValue value)
  {
    if ((value instanceof JsonObject))
    {
      JsonObject object = (JsonObject)value;
      if (Methods.noError(request, object, true))
      {
        // Any value other than 1 selects the greeting screen.
        boolean isChatMode = object.getNum("result") == 1L;
        this.fragment.runOnUiThread(new ProfileFragment$1$1(this, isChatMode));
      }
    }
  }
}
