/*
 * Updates one feed event in place when a broadcast reports a new comment or new counts for it.
 * After checking that the broadcast PID matches the loaded profile, it finds the event by
 * UPDATE_FEED_ID and appends the comment to the item's parallel arrays of comment names, ids,
 * contents and times. It then sets the share and comment counts, calls initData on the event, and
 * refreshes through onLoadFinished.
 */
package com.meltavex.camera.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.utils.Variables;

class ProfileSubFragmentUpdateFeedReceiver extends BroadcastReceiver {
    private ProfileSubFragment fragment;

    ProfileSubFragmentUpdateFeedReceiver(ProfileSubFragment profileSubFragment) {
        fragment = profileSubFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String[] newNames;
        long[] newIds;
        String[] newContents;
        long[] newTimes;
        // A missing PID reads as -1. The broadcast acts only when the page is attached, the
        // profile is loaded and the ids match.
        long longExtra = intent.getLongExtra("PID", -1);
        if (fragment.attachedActivity != null
                && fragment.profileModel != null
                && longExtra == fragment.profileModel.uid) {
            String stringExtra = intent.getStringExtra("UPDATE_FEED_COMMENT_CONTENT");
            long feedTime = intent.getLongExtra("UPDATE_FEED_TIME", -1);
            long feedId = intent.getLongExtra("UPDATE_FEED_ID", -1);
            // Counts arrive as int extras widened to long. A value of -1, the default for a
            // missing extra, leaves that count unchanged.
            long commentCount = intent.getIntExtra("UPDATE_FEED_COMMENT_COUNT", -1);
            long shareCount = intent.getIntExtra("UPDATE_FEED_SHARE_COUNT", -1);
            for (NewsfeedEvent event : fragment.feedEvents) {
                if (event.getId() == feedId) {
                    // A comment is added only when text came with the broadcast and the event
                    // allows comments. The counts are still applied either way.
                    if (stringExtra != null && !event.isCommentDisabled()) {
                        String[] names = event.getItem().getCommentUserNames();
                        long[] ids = event.getItem().getCommentUserIds();
                        String[] contents = event.getItem().getCommentContents();
                        long[] times = event.getItem().getCommentTimes();
                        // When the name, content or time array is null or empty, the comment list
                        // restarts with just the new comment from the logged-in user.
                        if (names == null || names.length <= 0 || contents == null
                                || contents.length <= 0 || times == null || times.length <= 0) {
                            newNames = new String[1];
                            newIds = new long[1];
                            newContents = new String[1];
                            newTimes = new long[1];
                            newNames[0] = Variables.user_name;
                            newIds[0] = Variables.user_id;
                            newContents[0] = stringExtra;
                            newTimes[0] = feedTime;
                        } else {
                            // All four arrays are copied up to the length of names, so they are
                            // read as parallel lists of the same length.
                            String[] namesCopy = new String[names.length];
                            long[] idsCopy = new long[names.length];
                            String[] contentsCopy = new String[names.length];
                            long[] timesCopy = new long[names.length];
                            int i = 0;
                            while (i < names.length) {
                                namesCopy[i] = names[i];
                                idsCopy[i] = ids[i];
                                contentsCopy[i] = contents[i];
                                timesCopy[i] = times[i];
                                i++;
                            }
                            // Keep at most 10 recent comments; the new one goes last, dropping the oldest when full.
                            if (names.length < 10) {
                                // When there is room, the arrays grow by one and old entries keep
                                // their slots. For example, 3 comments give length 4, with the new
                                // one at index 3.
                                i = names.length + 1;
                                newNames = new String[i];
                                newIds = new long[i];
                                newContents = new String[i];
                                newTimes = new long[i];
                                int j = i - 2;
                                while (j >= 0) {
                                    newNames[j] = namesCopy[j];
                                    newIds[j] = idsCopy[j];
                                    newContents[j] = contentsCopy[j];
                                    newTimes[j] = timesCopy[j];
                                    j--;
                                }
                            } else {
                                // When the list is full, the length stays the same and each entry
                                // moves down one, which drops index 0. With 10 comments, entries 1
                                // to 9 land at 0 to 8 and the new comment takes index 9. Arrays
                                // longer than 10 also keep their length.
                                i = names.length;
                                newNames = new String[i];
                                newIds = new long[i];
                                newContents = new String[i];
                                newTimes = new long[i];
                                int j = i - 1;
                                while (j > 0) {
                                    newNames[j - 1] = namesCopy[j];
                                    newIds[j - 1] = idsCopy[j];
                                    newContents[j - 1] = contentsCopy[j];
                                    newTimes[j - 1] = timesCopy[j];
                                    j--;
                                }
                            }
                            // The new comment fills the last slot. The i-- only points i at that
                            // same slot for the time.
                            newNames[i - 1] = Variables.user_name;
                            newIds[i - 1] = Variables.user_id;
                            newContents[i - 1] = stringExtra;
                            i--;
                            newTimes[i] = feedTime;
                        }
                        // The new arrays replace the item's arrays; the old ones are not edited.
                        event.getItem().setCommentUserNames(newNames);
                        event.getItem().setCommentUserIds(newIds);
                        event.getItem().setCommentContents(newContents);
                        event.getItem().setCommentTimes(newTimes);
                    }
                    if (shareCount != -1) {
                        event.getItem().setShareCount((int) shareCount);
                    }
                    if (commentCount != -1) {
                        event.getItem().setCommentCount((int) commentCount);
                    }
                    // initData runs after all the item changes, and the break means only the first
                    // event with the id is updated.
                    event.initData();
                    break;
                }
            }
            // Called whenever the profile matched, even if no event had the id.
            fragment.onLoadFinished();
        }
    }
}
