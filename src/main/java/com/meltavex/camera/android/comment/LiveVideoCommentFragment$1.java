/*
 * Turns a message from the comment screen into a share request, where msg.obj carries the source
 * URL and msg.arg2 an id. For the share label it first raises the share count, then stops with a
 * toast unless privacy is 99. Otherwise it marks the publisher as edited and needing a refresh. It
 * then submits the request with a LiveVideoCommentFragment$1$1 listener to handle the reply.
 */
package com.meltavex.camera.android.comment;

import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.publisher.InputPublisherFragment;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;

class LiveVideoCommentFragment$1 extends Handler {
    final LiveVideoCommentFragment fragment;

    LiveVideoCommentFragment$1(LiveVideoCommentFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        Methods.log("handleMessage privacy = " + fragment.privacy);
        if ("分享".equals(fragment.inputText)) {
            // For the share action the count is raised and written back to publisherMode before the
            // privacy check, so it grows even when the share stops at that check.
            fragment.setShareCount(fragment.publisherMode.getMaxCount() + 1);
            fragment.publisherMode.setMaxCount(fragment.getShareCount());
            if (fragment.privacy != 99) {
                Methods.showToast(2131428738, false);
                return ;
            }
        }
        InputPublisherFragment.setSoundEdited();
        String sourceUrl = (String) msg.obj;
        int id = msg.arg2;

        InputPublisherFragment.setNeedRefresh();

        LiveVideoCommentFragment$1$1 response = new LiveVideoCommentFragment$1$1(this);

        // inputText must be non-null here; the type is 0 when it equals string resource
        // 2131429310, and 1 otherwise.
        int type = fragment.inputText
                .equals(RenrenApplication.getContext()
                        .getResources().getString(
                                2131429310)) ? 0 : 1;
        // Source type 158 and the fragment's reply params are sent together with the listener
        // built above.
        ServiceProvider.shareResource(fragment.getXiangKey(),
                fragment.getSourceId(), fragment.getOwnerId(), 158, type, sourceUrl, null, 0L,
                0L, null, false, "", id, response, fragment.buildReplyParams());
    }
}
