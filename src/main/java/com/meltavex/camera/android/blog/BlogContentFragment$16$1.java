/*
 * Handles the server reply to a share request queued by BlogContentFragment$16. On success it
 * shows a toast built from the fragment's shareAction and marks the publisher for refresh. For
 * most models it also posts a follow-up runnable to the UI thread. On error it shows a failure
 * toast only when the reply has no error_msg.
 */
package com.meltavex.camera.android.blog;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.publisher.InputPublisherFragment;
import com.meltavex.camera.android.queue.BaseRequest;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.QueueCommend;
import com.meltavex.camera.android.queue.ShareRequestModel;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class BlogContentFragment$16$1
  implements QueueCommend.OnResponseListener
{
  final BlogContentFragment$16 owner;
  
  BlogContentFragment$16$1(BlogContentFragment$16 handler)
  {
    owner = handler;
  }
  
  @Override
  public final void onResponse(BaseRequest request, JsonValue value, BaseRequestModel<?> model)
  {
    JsonObject object = (JsonObject)value;
    if (Methods.noError(request, object))
    {
      if ("分享".equals(owner.fragment.shareAction)) {
        Methods.showToast("示例网分享成功", true);
      } else {
        Methods.showToast(owner.fragment.shareAction + RenrenApplication.getContext().getResources().getString(2131427414), true);
      }
      InputPublisherFragment.setNeedRefresh();
      // A ShareRequestModel of type 1 skips the follow-up runnable. Any other model class, or a
      // share model of another type, runs it.
      if ((!(model instanceof ShareRequestModel)) || (((ShareRequestModel)model).getType() != 1)) {
        owner.fragment.runOnUiThread(new BlogContentFragment$16$1$1(this));
      }
    }
    else
    {
      // A non-null error_msg suppresses the failure toast here. The refresh flag is set on both
      // the success and error branches.
      if (object.getString("error_msg") == null)
      {
        if ("分享".equals(owner.fragment.shareAction)) {
          Methods.showToast("示例网分享失败", true);
        } else {
          Methods.showToast(owner.fragment.shareAction + RenrenApplication.getContext().getResources().getString(2131427418), true);
        }
      }
      InputPublisherFragment.setNeedRefresh();
    }
  }
}
