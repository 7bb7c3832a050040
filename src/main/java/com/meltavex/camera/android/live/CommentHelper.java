/*
 * Turns JSON from the live-room service into LiveCommentData items for the comment manager.
 * parseComments turns comment arrays into items and drops the IDs listed in seenCommentIds.
 * parseComingUsers builds "user arrived" items and removes repeats with a detector. The user-list
 * flow goes: initCallback creates the response wrapper, requestUserList sends the cursor, and the
 * wrapper updates the cursor and queues the parsed users through the manager.
 */
package com.meltavex.camera.android.live;

import android.text.TextUtils;

import com.meltavex.camera.android.live.service.RoomUserService;
import com.meltavex.camera.android.live.util.DuplicateDetectHelper;
import com.meltavex.camera.android.live.util.INetResponseWrapperForLive;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;

public        class CommentHelper
{
    private static String TAG = "CommentHelper";
    public LiveCommentManager manager;
    /**
     * parseComments only reads this set and never adds to it, so the filter leaves out only the
     * IDs that other code has put here.
     */
    public HashSet<Long> seenCommentIds = new HashSet<Long>();
    private long pendingTimestamp;
    long pendingCommentId;
    /**
     * Cursor passed with each requestUserList call and advanced by the response callback.
     */
    long lastUserComingId = 0;
    private INetResponseWrapperForLive responseWrapper;
    public long roomId;
    public long userId;

    public INetResponse netResponse;
    /** Answer handler for comment list requests; subclasses set it in initCallback. */
    public INetResponseWrapperForLive listener;
    public long pageSize;
    /**
     * Records the userId + sequence keys already produced by parseComingUsers, so a user whose
     * entry shows up again in a later batch is not added twice.
     */
    private DuplicateDetectHelper duplicateDetector = new DuplicateDetectHelper(100);

    public CommentHelper(LiveCommentManager manager)
    {
        this.manager = manager;
    }

    private static void logIds(HashSet<Long> idSet)
    {
        for (Long tid : idSet)
        {
            new StringBuilder().append(tid);
        }
    }

    public ArrayList<LiveCommentData> parseComments(JsonArray comments)
    {
        ArrayList<LiveCommentData> comingComments = new ArrayList<LiveCommentData>();
        // A null array gives an empty list and never null, so callers can iterate the result
        // without a check.
        if (comments == null)
        {
            return comingComments;
        }
        if (comments.size() > 0)
        {
            int size = comments.size();
            for (int i = 0; i < size; i++)
            {
                LiveCommentData commentData = new LiveCommentData();
                JsonObject commentElement = (JsonObject) comments.get(i);
                commentData.userId = commentElement.getNum("user_id");
                commentData.userName = commentElement.getString("user_name");
                commentData.headUrl = commentElement.getString("head_url");
                commentData.commentId = commentElement.getNum("id");
                commentData.commentText = commentElement.getString("content");
                commentData.parseStarLevel(commentElement);

                // A comment is kept only when its id is not in seenCommentIds; the items that are
                // kept are still not recorded as seen.
                if (!seenCommentIds.contains(commentData.commentId))
                {
                    comingComments.add(commentData);
                }
            }
            new StringBuilder("队列里的数据：").append(comingComments.size());
        }

        return comingComments;
    }

    /**
     * The list that comes back keeps the order of the array, minus entries already recorded by the
     * detector; a null or empty array gives an empty list.
     */
    public final ArrayList<LiveCommentData> parseComingUsers(JsonArray comments)
    {
        ArrayList<LiveCommentData> comingUsers = new ArrayList<LiveCommentData>();

        if (comments != null && comments.size() > 0)
        {
            int count = comments.size();

            for (int i = 0; i < count; ++i)
            {
                LiveCommentData comment = new LiveCommentData();
                // Type 4 marks the item as a user arrival, not a posted comment, and its text is
                // set to a fixed phrase below.
                comment.setType(4);

                JsonObject commentElement = (JsonObject) comments.get(i);
                comment.sequence = commentElement.getNum("upTime");
                comment.userId = commentElement.getNum("userId");
                comment.userName = commentElement.getString("userName");
                comment.commentText = "来了";
                // When state is missing the default is -1, so the item is highlighted only when
                // state is exactly 3.
                long state = commentElement.getNum("state", -1L);
                comment.highlighted = (state == 3);
                String temp = commentElement.getString("vipLogo");

                JsonObject userUrls = commentElement.getJsonObject("userUrls");
                comment.parseStarLevel(commentElement);
                // Any non-empty vipLogo sets vipState to 1, and an absent or empty value sets it
                // to 0; the logo string itself is not stored.
                if (!TextUtils.isEmpty(temp))
                {
                    comment.vipState = 1;
                }
                else
                {
                    comment.vipState = 0;
                }
                if (userUrls != null)
                {
                    comment.headUrl = userUrls.getString("head_url");
                }
                // Locking on the detector makes the check and the add one step, so two parses
                // running at once cannot both accept the same key.
                synchronized (duplicateDetector)
                {
                    // The key is the numeric sum of the two longs; for example, userId 7 with
                    // upTime 100 gives 107.
                    boolean dupe = duplicateDetector.contains(comment.userId + comment.sequence);
                    if (!dupe)
                    {
                        comingUsers.add(comment);
                        duplicateDetector.add(comment.userId + comment.sequence);
                    }
                }
            }
        }
        return comingUsers;
    }

    public static void release()
    {
    }

    /**
     * Must run before requestUserList, which hands responseWrapper straight to the service.
     */
    public void initCallback()
    {
        responseWrapper = new CommentHelper$1(this);
    }

    /**
     * Sends the current cursor along with roomId and userId, which must already be set, and has
     * the response go to the wrapper made in initCallback.
     */
    public final void requestUserList()
    {
        new StringBuilder("lastUserComingID ==> ").append(lastUserComingId).append(" roomId ==> ").append(roomId);
        RoomUserService.getLatestRoomUser(lastUserComingId, roomId, userId, false, responseWrapper);
    }

    public void onPause()
    {
    }

    public void onResume()
    {
    }

    public void onDestroy()
    {
    }
}
