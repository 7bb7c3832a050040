/*
 * A click listener for the content area of one shared-newsfeed row, created by
 * ShareNewsContentAdapter for each bind with that row's position. On click it reads the
 * NewsfeedItem at that position from the adapter's newsItems list and switches on getType to open
 * a blog, photo, album, web page, video or live-room screen. Each argument is fetched again from
 * the list, so the listener always sees the adapter's current contents rather than a copy made at
 * bind time. Most screens start from VarComponent.getTopActivity.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

import com.meltavex.camera.android.blog.BlogContentFragment;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.live.LiveVideoActivity;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.video.SingleVideoView;
import com.meltavex.camera.android.photo.AlbumCommentFragment;
import com.meltavex.camera.android.photo.PhotoCommentFragment;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.video.VideoShareCommentFragment;
import com.meltavex.camera.android.webview.VideoWebViewActivity;
import com.meltavex.camera.utils.DateFormat;

/**
 * Routes a content click by item type. Any type not listed below does nothing.
 */
class ShareNewsContentAdapter$2 implements View.OnClickListener {
    /**
     * Holds the outer adapter so that every lookup goes through its live newsItems list.
     */
    private ShareNewsContentAdapter adapter;
    /**
     * Fixed when the listener is built and never updated afterwards, so a stale listener keeps
     * pointing at its old index.
     */
    private int position;

    /**
     * Called once per bind, so each rebind of the row replaces the previous listener with one that
     * carries the new index.
     */
    ShareNewsContentAdapter$2(ShareNewsContentAdapter shareNewsContentAdapter, int i) {
        this.adapter = shareNewsContentAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // Position was captured at bind time. If the list shrinks before the click, get throws
        // IndexOutOfBoundsException.
        switch (((NewsfeedItem) adapter.newsItems.get(this.position)).getType()) {
            // Several type codes share one handler by falling through to the same call; all four
            // codes here open the blog screen.
            case 102:
            case 2003:
            case 2032:
            case 2056:
                // The time is formatted with DateFormat.formatFriendlyTime, and the empty-string
                // concatenation turns the result into a String. The raw type is passed as the last
                // argument.
                BlogContentFragment.startBlogActivity(VarComponent.getTopActivity(), ((NewsfeedItem) adapter.newsItems.get(this.position)).getOriginTime(),
                        ((NewsfeedItem) adapter.newsItems.get(this.position)).getAudioUrl(), ((NewsfeedItem) adapter.newsItems.get(this.position)).getCachedTime(),
                        ((NewsfeedItem) adapter.newsItems.get(this.position)).getTitle(),
                        ((NewsfeedItem) adapter.newsItems.get(this.position)).getDescription(),
                        "" + DateFormat.formatFriendlyTime(((NewsfeedItem) adapter.newsItems.get(this.position)).getTime()),
                        ((NewsfeedItem) adapter.newsItems.get(this.position)).getType());
                // Every case needs its break, because a Java switch would otherwise fall through
                // into the next group's launch.
                break;
            case 103:
            case 2004:
            case 2036:
            case 2058:
            case 8025:
                // Takes the first of getVideoIds, so an empty array throws
                // ArrayIndexOutOfBoundsException.
                PhotoCommentFragment.show(VarComponent.getTopActivity(), ((NewsfeedItem) adapter.newsItems.get(this.position)).getAudioUrl(),
                        ((NewsfeedItem) adapter.newsItems.get(this.position)).getOriginTime(), ((NewsfeedItem) adapter.newsItems.get(this.position)).getVideoIds()[0],
                        BaseCommentFragment.DEFAULT_SOURCE);
                break;
            case 104:
            case 2009:
            case 2035:
            case 2057:
                // Unlike the photo case, this call passes getCachedTime and getTitle rather than a
                // video id.
                AlbumCommentFragment.open(VarComponent.getTopActivity(), ((NewsfeedItem) adapter.newsItems.get(this.position)).getAudioUrl(),
                        ((NewsfeedItem) adapter.newsItems.get(this.position)).getOriginTime(), ((NewsfeedItem) adapter.newsItems.get(this.position)).getCachedTime(),
                        ((NewsfeedItem) adapter.newsItems.get(this.position)).getTitle(), BaseCommentFragment.DEFAULT_SOURCE);
                break;
            case 107:
            case 2005:
            case 4005:
                // Types 107, 2005, 4005 and 150 all open getVideoName as a web page.
                Methods.openWebPage(((NewsfeedItem) adapter.newsItems.get(this.position)).getVideoName(), VarComponent.getTopActivity());
                break;
            case 110:
            case 2006:
            case 2055:
                {
                    adapter.newsItems.get(this.position);
                    // For video feeds, a repeatCount of 0 shows a toast and skips playback. Any
                    // other count starts the single video view.
                    if (((NewsfeedItem) adapter.newsItems.get(this.position)).isVideoFeed()) {
                        if (((NewsfeedItem) adapter.newsItems.get(this.position)).repeatCount == 0) {
                            // This break leaves the whole switch, so a video feed under review
                            // never reaches the non-video checks below.
                            Methods.showToast("视频审核中,请稍后再试", false);
                            break;
                        }
                        // Reads videoModel.url directly, so an item whose videoModel is null
                        // throws NullPointerException here.
                        SingleVideoView.start3(VarComponent.getTopActivity(), ((NewsfeedItem) adapter.newsItems.get(this.position)).getDisplayRank(),
                                ((NewsfeedItem) adapter.newsItems.get(this.position)).getDisplayTime(),
                                ((NewsfeedItem) adapter.newsItems.get(this.position)).videoModel.url);
                        break;
                    }
                    // For non-video items, a media count of 0 opens the web video page and 1 opens
                    // the share comment screen. Any other count does nothing.
                    if (((NewsfeedItem) adapter.newsItems.get(this.position)).getMediaCount() == 0) {
                        // Uses the first entry of getThumbUrls, so an empty thumbnail array throws
                        // ArrayIndexOutOfBoundsException. The final false is passed through to
                        // launchVideo unchanged.
                        VideoWebViewActivity.launchVideo(VarComponent.getTopActivity(), "返回",
                                ((NewsfeedItem) adapter.newsItems.get(this.position)).getTitle(), ((NewsfeedItem) adapter.newsItems.get(this.position)).getVideoUrl(),
                                ((NewsfeedItem) adapter.newsItems.get(this.position)).getThumbUrls()[0], ((NewsfeedItem) adapter.newsItems.get(this.position)).getVideoName(),
                                false);
                        break;
                    }
                    if (((NewsfeedItem) adapter.newsItems.get(this.position)).getMediaCount() == 1) {
                        // Passes getDisplayRank as the third argument, the same value that the
                        // video-feed branch gives to start3.
                        VideoShareCommentFragment.startFromUser(VarComponent.getTopActivity(), ((NewsfeedItem) adapter.newsItems.get(this.position)).getAudioUrl(),
                                ((NewsfeedItem) adapter.newsItems.get(this.position)).getOriginTime(), ((NewsfeedItem) adapter.newsItems.get(this.position)).getDisplayRank(),
                                BaseCommentFragment.DEFAULT_SOURCE);
                    }
                    // This break ends the block for every media count. Without it, control would
                    // fall into case 117 and also open a live room.
                    break;
                }
            case 117:
                // Only this case launches from getFallbackActivity rather than getTopActivity.
                LiveVideoActivity.startLiveRoom(VarComponent.getFallbackActivity(), ((NewsfeedItem) adapter.newsItems.get(this.position)).getCachedTime(),
                        ((NewsfeedItem) adapter.newsItems.get(this.position)).getOriginTime());
                break;
            case 150:
                Methods.openWebPage(((NewsfeedItem) adapter.newsItems.get(this.position)).getVideoName(), VarComponent.getTopActivity());
                break;
            default:
                break;
        }
    }
}
