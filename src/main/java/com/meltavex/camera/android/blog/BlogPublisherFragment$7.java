/*
 * Queue status listener for the post. On success it closes any open failure dialog and finishes
 * the host activity; on failure it shows that dialog. Start, queue and cancel events are ignored.
 */
package com.meltavex.camera.android.blog;

import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.QueueCommend;

class BlogPublisherFragment$7 implements QueueCommend.NewFeedStatusListener {
    final BlogPublisherFragment fragment;

    BlogPublisherFragment$7(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    @Override
    public final void onRequestStarted(BaseRequestModel<?> baseRequestModel) {
    }

    @Override
    public final void onRequestQueued(BaseRequestModel<?> baseRequestModel) {
    }

    @Override
    public final void onRequestCancelled(BaseRequestModel<?> baseRequestModel) {
    }

    @Override
    public final void onRequestSucceeded(BaseRequestModel<?> baseRequestModel) {
        // confirmDialog exists only after an earlier failure, so null is the usual case when the
        // first attempt succeeds.
        if (this.fragment.confirmDialog != null && this.fragment.confirmDialog.isShowing()) {
            this.fragment.confirmDialog.dismiss();
        }
        this.fragment.getHostActivity().finish();
    }

    @Override
    public final void onRequestFailed(BaseRequestModel<?> baseRequestModel) {
        // Dialog work needs the UI thread, so it is posted through runOnUiThread instead of
        // running here.
        this.fragment.runOnUiThread(new BlogPublisherFragment$7$1(this));
    }
}
