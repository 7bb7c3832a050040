/*
 * Network callback for the message report request. Responses that are not JSON objects are
 * ignored. When Methods.noError accepts the response, RichTextParser$3$1 is posted to the
 * application handler to show the summary toast. Otherwise the response's error_msg is shown
 * directly, or a fallback string resource when that message is empty.
 */
package com.meltavex.camera.android.utils;

import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class RichTextParser$3
  implements INetResponse
{
  private RichTextParser parser;

  RichTextParser$3(RichTextParser parser) {}
  
  @Override
  public void response(INetRequest req, JsonValue jsonValue)
  {
    if ((jsonValue instanceof JsonObject))
    {
      JsonObject json = (JsonObject)jsonValue;
      if (Methods.noError(req, json)) {
        RenrenApplication.getApplicationHandler().post(new RichTextParser$3$1(this, json));
      } else {
        String str = json.getString("error_msg");
        if (!TextUtils.isEmpty(str)) {
          Methods.showToast(str, false);
        } else {
          Methods.showToast(RenrenApplication.getContext().getString(2131428157), false);
        }
      }
    }
  }
}
