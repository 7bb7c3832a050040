/*
 * Handles a tap on a blog item's title. It logs a feed-to-detail statistic with the code "4", then
 * opens the blog detail screen on the top activity. It passes seven values read from the item, one
 * of them the item's time formatted as friendly text.
 */
package com.meltavex.camera.android.profile.item;

import android.view.View;

import com.meltavex.camera.android.blog.BlogContentFragment;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.utils.DateFormat;

class ProfileShareBlog$1 implements View.OnClickListener {
    private ProfileShareBlog blog;

    ProfileShareBlog$1(ProfileShareBlog profileShareBlog) {
        this.blog = profileShareBlog;
    }

    @Override
    public void onClick(View v) {
        NewsfeedItem newsfeedItem = blog.newsfeedItem;
        StatisticsManager.logFeedToDetail("4");
        // Each argument reads blog.newsfeedItem again, so every value comes from the item the blog
        // holds at tap time.
        BlogContentFragment.startBlogInBaseActivity(VarComponent.getTopActivity(), 
                blog.newsfeedItem.getOriginTime(), blog.newsfeedItem.getAudioUrl(), blog.newsfeedItem.getCachedTime(), blog.newsfeedItem.getTitle(), blog.newsfeedItem.getDescription(), 
                "" + DateFormat.formatFriendlyTime(blog.newsfeedItem.getTime()), blog.newsfeedItem.getType());
    }
}
