/*
 * Handles taps on the image area of video rows, once a user id is set or the default account can
 * be restored. It picks between two screens by the item's videoType.
 */
package com.meltavex.camera.android.lookaround;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.video.VideoShareCommentFragment;
import com.meltavex.camera.android.webview.VideoWebViewActivity;

class LookAroundFeedAdapter$4 implements View.OnClickListener {
    private LookAroundFeedItem item;
    private LookAroundFeedAdapter adapter;

    LookAroundFeedAdapter$4(LookAroundFeedAdapter adapter, LookAroundFeedItem item){
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (Variables.user_id != 0
                || Methods.restoreDefaultAccount(adapter.mContext)) {
            // videoType 0 plays the item's video URL in a web view, titled with the localized
            // R.string.video text. Any other value opens the share-comment screen instead, the
            // same one the row's container opens.
            if (item.videoType == 0) {
                VideoWebViewActivity.launchVideo(VarComponent.getTopActivity(),
                        adapter.mContext.getResources().getString(R.string.video),
                        item.mTitle, item.mVideoUrl, item.imageUrl, item.shareUrl, false);
            } else {
                VideoShareCommentFragment.startFromLookAround(VarComponent.getTopActivity(), item, false);
            }
        }
    }
}
