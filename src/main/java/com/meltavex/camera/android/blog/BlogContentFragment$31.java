/*
 * Commits a reply statistic built from the fragment's blog, feed type and owner ids, then passes
 * the emotion send from the mini publisher to the fragment.
 */
package com.meltavex.camera.android.blog;

import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;

class BlogContentFragment$31 implements MiniPublisherMode.onSendCoolEmotionListener {
    /**
     * The fragment's ids are read at each send, not when the listener is built, so later changes
     * to them show up in the logged statistic.
     */
    private BlogContentFragment fragment;

    BlogContentFragment$31(BlogContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSendCoolEmotion(MiniPublisherMode miniMode) {
        // This logs the same reply statistic as a text send, so emotion replies are counted as
        // replies too.
        StatisticsLog.REPLY.createBuilder().setActionType(1).setActionResult(1).setPageId("320").setSourceId(new StringBuilder().append(this.fragment.blogId).toString()).setFeedType(new StringBuilder().append(this.fragment.feedType).toString()).setOwnerId(new StringBuilder().append(this.fragment.ownerId).toString()).commit();
        // Text sends take this same path, so both kinds of reply go through one sending routine.
        this.fragment.sendPublisherContent(miniMode);
    }
}
