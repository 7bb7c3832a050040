/*
 * Records whether the user has bound a mobile number: a JSON object reply that passes
 * Methods.noError writes is_bind_mobile into the fragment's isBindMobile, which the logout click
 * reads to choose between the bind-phone view and the dialog. Other replies keep the previous
 * value.
 */
package com.meltavex.camera.android.setting;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class SettingFragment$3 implements INetResponse {
  private SettingFragment fragment;

  SettingFragment$3(SettingFragment settingfragment) {
      fragment = settingfragment;
  }

  @Override
  public void response(INetRequest req, JsonValue res) {
      if (res instanceof JsonObject) {
          JsonObject obj = (JsonObject) res;
          if (Methods.noError(req, obj, false)) {
              fragment.isBindMobile = obj.getBool("is_bind_mobile");
          }
      }
  }
}
