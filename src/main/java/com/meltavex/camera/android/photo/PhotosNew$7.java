/*
 * Network callback that passes the request and its JSON response to the activity's
 * handleAlbumResponse with mode -1. When the activity's isNewAlbum flag is set, it then issues a
 * further album-info request.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class PhotosNew$7 implements INetResponse {
  private PhotosNew activity;
  
  PhotosNew$7(PhotosNew activity) {
    this.activity = activity;
  }
  
  @Override
  public void response(INetRequest request, JsonValue value) {
    this.activity.handleAlbumResponse(request, value, -1);
    // The album-info request is made only after handleAlbumResponse has returned.
    if (this.activity.isNewAlbum)
      this.activity.requestAlbumInfo(); 
  }
}
