/*
 * Handles the app-setting reply for is_show_change_ugc. On a JSON object that passes
 * Methods.noError, the flag becomes true only when content is the string "1". An error reply
 * forces it to false, and a non-object reply changes nothing.
 */
package com.meltavex.camera.android.setting;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class SettingFragment$2 implements INetResponse {
  private SettingFragment fragment;

  SettingFragment$2(SettingFragment settingfragment) {
      
  }

  @Override
  public void response(INetRequest req, JsonValue res) {
      if (res instanceof JsonObject) {
          JsonObject jsonObject = (JsonObject) res;
          if (Methods.noError(req, jsonObject, false)) {
              // "1".equals keeps a null content value from throwing and turns it into false, as it
              // does "0" or "true".
              SettingManager.getInstance().setShowChangeUgc("1".equals(jsonObject.getString("content")));
          } else {
              SettingManager.getInstance().setShowChangeUgc(false);
          }
      }
  }
}
