/*
 * Runs on the UI thread with a batch of arriving users and pushes each user with a usable name
 * onto the front of the manager's pending queue.
 */
package com.meltavex.camera.android.live;

import android.text.TextUtils;

import java.util.ArrayList;

class CommentHelper$1$1 implements Runnable
{
	private ArrayList comments;
    private CommentHelper$1 outer;

    CommentHelper$1$1(CommentHelper$1 wrapper, ArrayList users)
    {
    	outer = wrapper;
    	comments = users;
    }
    
	@Override
	public void run()
	{
        for (final LiveCommentData user : (ArrayList<LiveCommentData>)comments)
        {
            // The regex strips every character outside the range from space to U+9FA5, so a user
            // is queued only when at least one character of the name falls in that range.
            if (!TextUtils.isEmpty(user.userName.replaceAll("[^ -\u9fa5]", "")))
            {
            	// addFirst puts each user ahead of the ones before it, so the list [A, B] leaves B
            	// at the front, followed by A.
            	outer.commentHelper.manager.pendingQueue.addFirst(user);
            }
        }
	}
}
