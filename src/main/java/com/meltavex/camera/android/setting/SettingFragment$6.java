/*
 * Handles the getSettingStatus reply requested with type 5. On a JSON object that passes
 * Methods.noError it stores true in SettingManager.setSettingResult when result equals 1, and
 * false for any other number, e.g. 0 or 2. Error or non-object replies leave the stored value
 * untouched.
 */
package com.meltavex.camera.android.setting;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class SettingFragment$6 implements INetResponse {
  private SettingFragment fragment;

  SettingFragment$6(SettingFragment settingfragment) {
      
  }

  @Override
  public void response(INetRequest req, JsonValue res) {
      if (res instanceof JsonObject) {
          JsonObject obj = (JsonObject) res;
          if (Methods.noError(req, obj, false)) {
              if (obj.getNum("result") == 1) {
                  SettingManager.getInstance().setSettingResult(true);
              } else {
                  SettingManager.getInstance().setSettingResult(false);
              }
          }
      }
  }
}
