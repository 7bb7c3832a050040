/*
 * Handles the server reply to a group photo delete sent by LbsGroupPhotoNew$1. On result 1 it
 * removes the entry at currentIndex from photoList and clamps the index. If photos remain, it
 * posts LbsGroupPhotoNew$1$1$1 to refresh the viewer; if the list is now empty, it shows a fixed
 * toast and finishes the activity. Any other result shows the reply's error_msg.
 */
package com.meltavex.camera.android.lbsgroup.album;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LbsGroupPhotoNew$1$1 implements INetResponse
{
    final LbsGroupPhotoNew$1 handler;
    
    LbsGroupPhotoNew$1$1(final LbsGroupPhotoNew$1 handler) {
        this.handler = handler;
    }
    
    @Override
    public void response(final INetRequest netRequest, final JsonValue jsonValue) {
        final JsonObject jsonObject = (JsonObject)jsonValue;
        if ((int)jsonObject.getNum("result") == 1) {
            LbsGroupPhotoNew.setBusy(this.handler.activity, true);
            Methods.showToast("\u5220\u9664\u6210\u529f", true);
            this.handler.activity.photoList.remove(this.handler.activity.currentIndex);
            // Clamps the index after the last item is removed: with 3 photos and currentIndex 2,
            // the size drops to 2 and the index becomes 1; with a single photo it becomes -1.
            if (this.handler.activity.currentIndex >= this.handler.activity.photoList.size()) {
                this.handler.activity.currentIndex = this.handler.activity.photoList.size() - 1;
            }
            if (this.handler.activity.currentIndex >= 0) {
                this.handler.activity.runOnUiThread(new LbsGroupPhotoNew$1$1$1(this));
            }
            else {
                Methods.showToast("\u5220\u9664\u6210\u529f,\u5f53\u524d\u76f8\u518c\u5df2\u4e3a\u7a7a", false);
                this.handler.activity.finish();
            }
        }
        else {
            // With any result other than 1, photoList and currentIndex stay unchanged.
            Methods.showToast(jsonObject.getString("error_msg"), true);
        }
    }
}
