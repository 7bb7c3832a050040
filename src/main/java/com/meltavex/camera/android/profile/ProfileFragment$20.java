/*
 * Network callback for the mutual-follow check. A non-null reply that passes Methods.noError and
 * has a result of 1 sets the fragment's isDoubleWatchChecked flag.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ProfileFragment$20
  implements INetResponse
{
  private ProfileFragment fragment;

  ProfileFragment$20(ProfileFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void response(INetRequest request, JsonValue value)
  {
    JsonObject object = (JsonObject)value;
    if ((object == null) || (!Methods.noError(request, object)))
      return;
    // The flag is only ever set to true here and never cleared, so a later result other than 1
    // keeps an earlier true.
    if (object.getNum("result") == 1L)
      this.fragment.isDoubleWatchChecked = true;
  }
}
