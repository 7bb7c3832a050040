/*
 * Queue listener created once per upload request. When the queue reports a reply, it first marks
 * the stamps and filters named by a GroupSinglePhotoRequestModel as used. It then passes the
 * request and the raw JSON to the shared INetResponse.
 */
package com.meltavex.camera.android.lbsgroup.album;

import com.meltavex.camera.android.queue.BaseRequest;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.GroupSinglePhotoRequestModel;
import com.meltavex.camera.android.queue.QueueCommend;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

final class LbsGroupAlbumUtil$1
  implements QueueCommend.OnResponseListener
{
  /**
   * Shared by every listener of one batch, so all replies reach the same counters.
   */
  private INetResponse response;

  LbsGroupAlbumUtil$1(INetResponse response)
  {
    this.response = response;
  }

  // 先处理单张图片请求用到的贴纸和滤镜，再把结果交给网络回调
  @Override
  public final void onResponse(BaseRequest request, JsonValue result, BaseRequestModel<?> model)
  {
    // Other model types skip the marking and go straight to the response.
    if ((model instanceof GroupSinglePhotoRequestModel))
      LbsGroupAlbumUtil.releaseCachedPhotos((GroupSinglePhotoRequestModel)model);
    this.response.response(request, result);
  }
}
