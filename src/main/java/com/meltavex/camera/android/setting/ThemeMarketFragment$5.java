/*
 * Parses the skin list response. Each entry becomes a SkinModel, marked downloaded if the theme
 * manager reports it so, and is appended to skinList. Entries flagged for the banner are also
 * appended to featuredList. The views are then built on the UI thread.
 */
package com.meltavex.camera.android.setting;

import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ThemeMarketFragment$5 implements INetResponse {
    final ThemeMarketFragment fragment;
    
    ThemeMarketFragment$5(ThemeMarketFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void response(INetRequest request, JsonValue jsonValue) {
      if (jsonValue instanceof JsonObject) {
        JsonObject imageList = (JsonObject) jsonValue;

        // Non-object responses, and responses that Methods.noError rejects, are ignored, so no
        // views are built.
        if (Methods.noError(request, imageList)) {
          JsonArray array = imageList.getJsonArray("list");
          if (array != null) {
            for (int i = 0; i < array.size(); i++) {
              JsonObject imageInfo = (JsonObject) array.get(i);
              SkinModel model = new SkinModel(imageInfo);
              if (ThemeManager.getInstance().isDownloaded(model)) {
                model.state = SkinModel.State.downLoaded;
              }
              fragment.skinList.add(model);
              if (model.showInBanner) {
            	  fragment.featuredList.add(model);
              }
            }
          }
          // Runs even when "list" is missing, which leaves the list and the gallery empty.
          fragment.runOnUiThread(new ThemeMarketFragment$5$1(this));
        }
      }
    }

    
  }
