/*
 * Handles the user-right reply: when the response is a JSON object that Methods.noError accepts,
 * it stores in SettingManager whether has_right equals 99. A non-object or error reply leaves the
 * stored value as it was.
 */
package com.meltavex.camera.android.setting;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class SettingFragment$1 implements INetResponse {
  private SettingFragment fragment;

  SettingFragment$1(SettingFragment settingfragment) {
      
  }

  @Override
  public void response(INetRequest req, JsonValue res) {
      if (res instanceof JsonObject) {
          JsonObject jsonObject = (JsonObject) res;
          if (Methods.noError(req, jsonObject, false)) {
              // Only the exact number 99 gives true; any other value, such as 0 or 1, stores
              // false.
              boolean hasRight = jsonObject.getNum("has_right") == 99;
              SettingManager.getInstance().setHasRight(hasRight);
          }
      }
  }
}
