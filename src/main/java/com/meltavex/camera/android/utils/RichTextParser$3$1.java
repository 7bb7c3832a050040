/*
 * Runnable that shows the outcome of an accepted report request as a toast. It shows the server's
 * summary text when the response code is 1 and the summary is non-empty; otherwise it shows a
 * fallback string resource.
 */
package com.meltavex.camera.android.utils;

import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.utils.json.JsonObject;

class RichTextParser$3$1
  implements Runnable
{
  private RichTextParser$3 callback;
  private JsonObject response;

  RichTextParser$3$1(RichTextParser$3 param3, JsonObject response)
  {
    this.response = response;
  }
  
  @Override
  public void run()
  {
    long l = (int)this.response.getNum("code");
    String str = this.response.getString("summary");
    if ((l != 1L) || (TextUtils.isEmpty(str))) {
      Methods.showToast(RenrenApplication.getContext().getString(2131428157), false);
    } else {
      Methods.showToast(str, false);
    }
  }
}
