package com.meltavex.camera.android.photo;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class PhotosNew$7 implements INetResponse {
  private PhotosNew activity;
  
  PhotosNew$7(PhotosNew paramPhotosNew) {
    this.activity = paramPhotosNew;
  }
  
  @Override
  public void response(INetRequest paramINetRequest, JsonValue paramJsonValue) {
    // Passes -1 to handleAlbumResponse, and requests album info afterwards only when isNewAlbum is
    // set.
    this.activity.handleAlbumResponse(paramINetRequest, paramJsonValue, -1);
    if (this.activity.isNewAlbum)
      this.activity.requestAlbumInfo(); 
  }
}
