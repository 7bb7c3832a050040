/*
 * Opens the video share-comment screen for a video-share row, once a user id is set or the default
 * account can be restored. The adapter attaches it to the row container for feedType 10, and to
 * the image area for other rows whose type maps to it.
 */
package com.meltavex.camera.android.lookaround;

import android.view.View;

import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.video.VideoShareCommentFragment;

//视频分享跳转
class LookAroundFeedAdapter$5  implements View.OnClickListener {
    private LookAroundFeedItem item;
    private LookAroundFeedAdapter adapter;

    LookAroundFeedAdapter$5(LookAroundFeedAdapter adapter, LookAroundFeedItem item){
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (Variables.user_id != 0
                || Methods.restoreDefaultAccount(adapter.mContext)) {
            VideoShareCommentFragment.startFromLookAround(VarComponent.getTopActivity(), item, false);
        }
    }
}
