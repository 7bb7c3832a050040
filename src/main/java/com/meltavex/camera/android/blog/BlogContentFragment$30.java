/*
 * When the mini publisher sends text, logs a reply statistic for this blog and then hands the
 * publisher to the fragment so it can post its content.
 */
package com.meltavex.camera.android.blog;

import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;

class BlogContentFragment$30 implements MiniPublisherMode.onSendTextListener {
    private BlogContentFragment fragment;

    BlogContentFragment$30(BlogContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSendText(MiniPublisherMode miniMode) {
        // The statistic is logged before the send starts. Each numeric id is turned into text by
        // appending it to an empty StringBuilder.
        StatisticsLog.REPLY.createBuilder().setActionType(1).setActionResult(1).setPageId("320").setSourceId(new StringBuilder().append(this.fragment.blogId).toString()).setFeedType(new StringBuilder().append(this.fragment.feedType).toString()).setOwnerId(new StringBuilder().append(this.fragment.ownerId).toString()).commit();
        this.fragment.sendPublisherContent(miniMode);
    }
}
