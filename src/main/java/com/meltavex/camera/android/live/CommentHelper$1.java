/*
 * Handles the server answer to a user-list request. It advances the helper's cursor, parses the
 * entries that have not been seen yet, and hands any that are left to the UI thread to be queued.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.util.INetResponseWrapperForLive;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;

class CommentHelper$1 extends INetResponseWrapperForLive
{
	final CommentHelper commentHelper;
	CommentHelper$1(CommentHelper comment)
	{
		commentHelper = comment;
	}
	
    @Override
    public final void onSuccess(final JsonObject result)
    {
        result.toJsonString();
        long lastId = result.getNum("lastId");
        JsonArray array = result.getJsonArray("userList");
        // A missing userList or a lastId of 0 or less leaves the cursor unchanged and drops the
        // response.
        if (array != null && lastId > 0)
        {
        	// The cursor moves forward before the duplicates are filtered out, so the next request
        	// starts after this batch even when every entry in it was already seen.
        	commentHelper.lastUserComingId = lastId;
            final ArrayList<LiveCommentData> comingUsers = commentHelper.parseComingUsers(array);
            // An empty result after filtering skips the UI post altogether.
            if (comingUsers.size() == 0)
            {
                return;
            }
            commentHelper.manager.runOnUi(new CommentHelper$1$1(this, comingUsers));            
        }
    }
}
