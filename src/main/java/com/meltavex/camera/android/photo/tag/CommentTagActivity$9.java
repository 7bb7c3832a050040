/*
 * Tag load listener that loadTagList passes in. It hands the loaded comment tags and at tags to a
 * CommentTagActivity$9$1 runnable, posted to the main looper with a 300 ms delay so handling runs
 * on the UI thread.
 */
package com.meltavex.camera.android.photo.tag;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

class CommentTagActivity$9 implements GetTagListHelper.TagLoadListener {

    final CommentTagActivity activity;

    CommentTagActivity$9(CommentTagActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onTagsLoaded(long ownerId, long photoId, final ArrayList<AtTag> atTags, final ArrayList<CommentTag> commentTags) {
        new Handler(Looper.getMainLooper()).postDelayed(new CommentTagActivity$9$1(CommentTagActivity$9.this, commentTags, atTags), 300);
    }
}
