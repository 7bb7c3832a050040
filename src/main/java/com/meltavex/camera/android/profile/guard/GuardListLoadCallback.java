/*
 * Handles the guard list response. On success, it parses each entry in "guardInfolist" into a
 * GuardUserInfoMode and appends the ones it keeps to the fragment's guardUserList. Every outcome,
 * including an error or an empty array, posts an UpdateViewRunnable so the overlay is hidden and
 * the empty or error view is updated.
 */
package com.meltavex.camera.android.profile.guard;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class GuardListLoadCallback implements INetResponse {

  private GuardListFragment fragment;

  GuardListLoadCallback(GuardListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void response(INetRequest request, JsonValue value) {
    JsonObject object = (JsonObject)value;
    if (Methods.noError(request, object)) {
      JsonArray jsonArray = object.getJsonArray("guardInfolist");
      int size;
      if (jsonArray != null && jsonArray.size() != 0) {
        size = jsonArray.size();
        JsonObject[] objects = new JsonObject[size];
        // Copies the entries into a typed array so each one can be read as a JsonObject.
        jsonArray.copyInto(objects);

        for (int i = 0; i < size; ++i) {
          JsonObject item = objects[i];
          if (item != null) {
            GuardUserInfoMode mode = GuardUserInfoMode.fromJson(item);
            // Null items, null results and entries with diffTime 0 are skipped, so the list holds
            // no entry with zero remaining time.
            if (mode != null && mode.diffTime != 0L) {
              this.fragment.guardUserList.add(mode);
            }
          }
        }

        RenrenApplication.getApplicationHandler().post(new UpdateViewRunnable(this.fragment));
      } else {
        RenrenApplication.getApplicationHandler().post(new UpdateViewRunnable(this.fragment));
      }
    } else {
      RenrenApplication.getApplicationHandler().post(new UpdateViewRunnable(this.fragment));
    }
  }
}
