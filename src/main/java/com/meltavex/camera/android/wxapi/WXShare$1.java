/*
 * Receives the tag list for one photo and turns its at-tags into a single line of target names,
 * which it stores in the share model's thumb URL. The photo title later appends that text as a
 * suffix. A failed load stores an empty string instead.
 */
package com.meltavex.camera.android.wxapi;

import com.meltavex.camera.android.newsfeed.model.PhotoTagItem;
import com.meltavex.camera.android.photo.tag.AtTag;
import com.meltavex.camera.android.photo.tag.CommentTag;
import com.meltavex.camera.android.photo.tag.GetTagListHelper;

import java.util.ArrayList;
import java.util.Iterator;

class WXShare$1 implements GetTagListHelper.TagLoadCompleteListener {
    private WXShare share;
    private ShareModel model;

    WXShare$1(WXShare share, ShareModel model) {
        this.model = model;
    }

    public final void onTagsLoaded(long ownerId, long photoId, ArrayList<AtTag> atTags, ArrayList<CommentTag> commentTags) {
        PhotoTagItem photoTagItem = new PhotoTagItem();
        if (atTags != null && !atTags.isEmpty()) {
            photoTagItem.atTags = atTags;
        } else {
            photoTagItem.atTags = null;
        }
        ShareModel shareModel = model;
        String imageTags;
        if (photoTagItem.atTags != null) {
            StringBuilder stringBuilder = new StringBuilder();
            Iterator iterator = photoTagItem.atTags.iterator();
            while (iterator.hasNext()) {
                // Each name gets a leading space, and the first space is then removed: names "ann"
                // and "bo" give " ann bo", then "ann bo"; a null or empty list gives "".
                stringBuilder.append(" " + ((AtTag) iterator.next()).targetName);
            }
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(0);
            }
            imageTags = stringBuilder.toString();
        } else {
            imageTags = "";
        }
        shareModel.setThumbUrl(imageTags);
    }

    @Override
    public final void onTagLoadComplete() {
        // The tag response calls this when the server reports an error; an empty thumb URL leaves
        // the photo title with no tag suffix.
        model.setThumbUrl("");
    }
}
