/*
 * Applies a comment or count update to one feed event in the fragment's current request and then
 * hands the fragment's eventList back to the adapter. For a new comment it appends the current
 * user's name, id, comment text and post time as one more entry across four parallel arrays on the
 * feed item. Once there are 10 or more entries, it drops the first so the length stays the same.
 * Share and comment counts are replaced only when their extras are present.
 */
package com.meltavex.camera.android.newsfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

class NewsfeedContentFragment$6 extends BroadcastReceiver {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$6(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    public void onReceive(Context context, Intent intent) {
        String commentContent = intent.getStringExtra("UPDATE_FEED_COMMENT_CONTENT");
        // A default of -1 marks a missing extra; for the two counts, -1 means "leave as is" below.
        long feedPostTime = intent.getLongExtra("UPDATE_FEED_TIME", -1);
        long feedId = intent.getLongExtra("UPDATE_FEED_ID", -1);
        // The int extras are widened to long and later cast back to int for the setters.
        long commentCount = (long) intent.getIntExtra("UPDATE_FEED_COMMENT_COUNT", -1);
        long shareCount = (long) intent.getIntExtra("UPDATE_FEED_SHARE_COUNT", -1);
        // Nothing is touched when the fragment has no activity.
        if (this.fragment.activity != null) {
            // The outer list holds only currentRequest.events, so the outer loop runs once.
            List<List<NewsfeedEvent>> arrayList = new ArrayList();
            arrayList.add(this.fragment.currentRequest.events);
            for (List<NewsfeedEvent> datas : arrayList) {
                for (NewsfeedEvent event : datas) {
                    String[] likeNames;
                    long[] likeIds;
                    String[] likeContents;
                    long[] likeTimes;
                    int i;
                    if (event.getId() == feedId) {
                        // A null comment, or an event whose isSpecialType is true, skips the array
                        // update but still lets the counts be applied.
                        if (!(commentContent == null || event.isSpecialType())) {
                            String[] headName = event.getNewsfeedItem().getPhotoUrls();
                            long[] headId = event.getNewsfeedItem().getPhotoIds();
                            String[] headContent = event.getNewsfeedItem().getPhotoLinks();
                            long[] headTime = event.getNewsfeedItem().getPhotoMeta();
                            // If the name, link or meta array is null or empty, the arrays restart
                            // with just the new entry. For example, a first comment gives four
                            // one-element arrays.
                            if (headName == null || headName.length <= 0 || headContent == null || headContent.length <= 0 || headTime == null || headTime.length <= 0) {
                                likeNames = new String[1];
                                likeIds = new long[1];
                                likeContents = new String[1];
                                likeTimes = new long[1];
                                likeNames[0] = Variables.user_name;
                                likeIds[0] = Variables.user_id;
                                likeContents[0] = commentContent;
                                likeTimes[0] = feedPostTime;
                            } else {
                                // The four existing arrays are copied at the length of the name
                                // array.
                                String[] likeNamesTmp = new String[headName.length];
                                long[] likeIdsTmp = new long[headName.length];
                                String[] likeContentsTmp = new String[headName.length];
                                long[] likeTimesTmp = new long[headName.length];
                                for (i = 0; i < headName.length; i++) {
                                    likeNamesTmp[i] = headName[i];
                                    likeIdsTmp[i] = headId[i];
                                    likeContentsTmp[i] = headContent[i];
                                    likeTimesTmp[i] = headTime[i];
                                }
                                // Under 10 entries the arrays grow by one. For example, 3 entries
                                // copy into indexes 0 to 2 of new length-4 arrays, leaving index 3
                                // for the new entry.
                                if (headName.length < 10) {
                                    likeNames = new String[(likeNamesTmp.length + 1)];
                                    likeIds = new long[(likeIdsTmp.length + 1)];
                                    likeContents = new String[(likeContentsTmp.length + 1)];
                                    likeTimes = new long[(likeTimesTmp.length + 1)];
                                    for (i = likeNames.length - 2; i >= 0; i--) {
                                        likeNames[i] = likeNamesTmp[i];
                                        likeIds[i] = likeIdsTmp[i];
                                        likeContents[i] = likeContentsTmp[i];
                                        likeTimes[i] = likeTimesTmp[i];
                                    }
                                } else {
                                    likeNames = new String[likeNamesTmp.length];
                                    likeIds = new long[likeIdsTmp.length];
                                    likeContents = new String[likeContentsTmp.length];
                                    likeTimes = new long[likeTimesTmp.length];
                                    // At 10 or more, entries 1..n-1 shift down to 0..n-2 and the
                                    // first is dropped. For example, 10 entries keep entries 1 to
                                    // 9 in slots 0 to 8, and slot 9 takes the new one.
                                    for (i = likeNames.length - 1; i > 0; i--) {
                                        likeNames[i - 1] = likeNamesTmp[i];
                                        likeIds[i - 1] = likeIdsTmp[i];
                                        likeContents[i - 1] = likeContentsTmp[i];
                                        likeTimes[i - 1] = likeTimesTmp[i];
                                    }
                                }
                                // The new entry always goes in the last slot, in both the growing
                                // and the shifting case.
                                likeNames[likeNames.length - 1] = Variables.user_name;
                                likeIds[likeIds.length - 1] = Variables.user_id;
                                likeContents[likeContents.length - 1] = commentContent;
                                likeTimes[likeTimes.length - 1] = feedPostTime;
                            }
                            event.getNewsfeedItem().setPhotoUrls(likeNames);
                            event.getNewsfeedItem().setPhotoIds(likeIds);
                            event.getNewsfeedItem().setPhotoLinks(likeContents);
                            event.getNewsfeedItem().setPhotoMeta(likeTimes);
                        }
                        if (shareCount != -1) {
                            event.getNewsfeedItem().setShareCount((int) shareCount);
                        }
                        if (commentCount != -1) {
                            event.getNewsfeedItem().setCommentCount((int) commentCount);
                        }
                        // initData runs after the updates, so the event rebuilds from the new
                        // arrays and counts.
                        event.initData();
                        // Only the inner loop stops here at the first matching id.
                        break;
                    }
                }
            }
            // The adapter gets eventList, not currentRequest.events, which is the list changed
            // above.
            if (this.fragment.adapter != null) {
                this.fragment.adapter.setEvents(this.fragment.eventList);
            }
        }
    }
}
