/*
 * Network callback that forwards the request and its JSON response to the activity's
 * handleAlbumResponse with the mode argument 1.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class PhotosNew$9 implements INetResponse {
  private PhotosNew activity;
  
  PhotosNew$9(PhotosNew activity) {
    this.activity = activity;
  }
  
  @Override
  public void response(INetRequest request, JsonValue value) {
    this.activity.handleAlbumResponse(request, value, 1);
  }
}
