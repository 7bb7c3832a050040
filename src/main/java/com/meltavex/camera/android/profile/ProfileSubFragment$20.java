/*
 * Applies a comment and count update from a broadcast to the matching event in eventList, then
 * asks the fragment to refresh. The broadcast is used only when its PID equals profileModel.uid.
 * The first event whose id equals UPDATE_FEED_ID gets the new comment appended to its item's photo
 * arrays, used here as four parallel lists of user name, user id, comment text and time, and gets
 * any counts that were sent. initData then rebuilds the event from its updated item.
 */
package com.meltavex.camera.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.utils.Variables;

import java.util.Iterator;

class ProfileSubFragment$20 extends BroadcastReceiver {
    private ProfileSubFragment fragment;

    ProfileSubFragment$20(ProfileSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra("PID", -1);
        if (this.fragment.activity != null && this.fragment.profileModel != null && id == this.fragment.profileModel.uid) {
            String comment = intent.getStringExtra("UPDATE_FEED_COMMENT_CONTENT");
            long feedTime = intent.getLongExtra("UPDATE_FEED_TIME", -1);
            long feedId = intent.getLongExtra("UPDATE_FEED_ID", -1);
            // A missing count extra reads as -1, and the checks below then leave that count
            // unchanged.
            long commentCount = (long) intent.getIntExtra("UPDATE_FEED_COMMENT_COUNT", -1);
            long shareCount = (long) intent.getIntExtra("UPDATE_FEED_SHARE_COUNT", -1);
            Iterator it = this.fragment.eventList.iterator();
            while (it.hasNext()) {
                NewsfeedEvent event = (NewsfeedEvent) it.next();
                if (event.getId() == feedId) {
                    String[] urls;
                    long[] ids;
                    String[] links;
                    long[] metas;
                    // A null comment, or an event whose isSpecialType is true, keeps its arrays;
                    // the counts are still applied.
                    if (!(comment == null || event.isSpecialType())) {
                        String[] headUrls;
                        long[] headIds;
                        String[] headLinks;
                        long[] headMetas;
                        int i;
                        urls = event.getNewsfeedItem().getPhotoUrls();
                        ids = event.getNewsfeedItem().getPhotoIds();
                        links = event.getNewsfeedItem().getPhotoLinks();
                        metas = event.getNewsfeedItem().getPhotoMeta();
                        // If urls, links or metas is null or empty, the arrays start over with
                        // just this comment: each has length 1, holding the current user's name,
                        // the user's id, the comment and feedTime.
                        if (urls == null || urls.length <= 0 || links == null || links.length <= 0 || metas == null || metas.length <= 0) {
                            headUrls = new String[1];
                            headIds = new long[1];
                            headLinks = new String[1];
                            headMetas = new long[1];
                            headUrls[0] = Variables.user_name;
                            headIds[0] = Variables.user_id;
                            headLinks[0] = comment;
                            headMetas[0] = feedTime;
                        } else {
                            // Every index of urls is copied, so ids, links and metas must each be
                            // at least as long as urls.
                            String[] oldUrls = new String[urls.length];
                            long[] oldIds = new long[urls.length];
                            String[] oldLinks = new String[urls.length];
                            long[] oldMetas = new long[urls.length];
                            for (i = 0; i < urls.length; i++) {
                                oldUrls[i] = urls[i];
                                oldIds[i] = ids[i];
                                oldLinks[i] = links[i];
                                oldMetas[i] = metas[i];
                            }
                            // Keep at most 10 entries: grow by one, or drop the oldest when full
                            if (urls.length < 10) {
                                headUrls = new String[(oldUrls.length + 1)];
                                headIds = new long[(oldIds.length + 1)];
                                headLinks = new String[(oldLinks.length + 1)];
                                headMetas = new long[(oldMetas.length + 1)];
                                // Old entries fill indices 0 to length-2, leaving the last slot
                                // free; with 3 old entries the new arrays have 4, and index 3 is
                                // free.
                                for (i = headMetas.length - 2; i >= 0; i--) {
                                    headUrls[i] = oldUrls[i];
                                    headIds[i] = oldIds[i];
                                    headLinks[i] = oldLinks[i];
                                    headMetas[i] = oldMetas[i];
                                }
                            } else {
                                headUrls = new String[oldUrls.length];
                                headIds = new long[oldIds.length];
                                headLinks = new String[oldLinks.length];
                                headMetas = new long[oldMetas.length];
                                // Full arrays shift left by one and drop index 0: with 10 entries,
                                // old indices 1 to 9 move to 0 to 8, and index 9 is free.
                                for (i = headMetas.length - 1; i > 0; i--) {
                                    headUrls[i - 1] = oldUrls[i];
                                    headIds[i - 1] = oldIds[i];
                                    headLinks[i - 1] = oldLinks[i];
                                    headMetas[i - 1] = oldMetas[i];
                                }
                            }
                            // The new comment always goes in the last slot, so entries run from
                            // oldest to newest.
                            headUrls[headMetas.length - 1] = Variables.user_name;
                            headIds[headMetas.length - 1] = Variables.user_id;
                            headLinks[headMetas.length - 1] = comment;
                            headMetas[headMetas.length - 1] = feedTime;
                        }
                        // The item receives new arrays rather than in-place edits, so the arrays
                        // it held before are left as they were.
                        event.getNewsfeedItem().setPhotoUrls(headUrls);
                        event.getNewsfeedItem().setPhotoIds(headIds);
                        event.getNewsfeedItem().setPhotoLinks(headLinks);
                        event.getNewsfeedItem().setPhotoMeta(headMetas);
                    }
                    if (shareCount != -1) {
                        // The counts came from int extras, so narrowing them back to int loses
                        // nothing.
                        event.getNewsfeedItem().setReadCount((int) shareCount);
                    }
                    if (commentCount != -1) {
                        event.getNewsfeedItem().setCommentCount((int) commentCount);
                    }
                    // initData runs after every field is set, so the event rebuilds from the
                    // updated item.
                    event.initData();
                    // Only the first event with this id is updated.
                    break;
                } else {
                    continue;
                }
            }
            // postRefresh runs whenever the PID matched, even when no event had the id.
            this.fragment.postRefresh();
        }
    }
}
