/*
 * Serializable tag data for a photo; getAtNames joins the at-tag target names with single spaces.
 */
package com.meltavex.camera.android.newsfeed.model;

import com.meltavex.camera.android.photo.tag.AtTag;
import com.meltavex.camera.android.photo.tag.CommentTag;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotoTagItem implements Serializable {
    public boolean hasAt = false;
    public int tagType;

    /**
     * 标注@标签
     */
    public ArrayList<AtTag> atTags;
    public ArrayList<CommentTag> commentTags;

    public final String getAtNames() {
        if (atTags != null) {
            StringBuilder result = new StringBuilder();
            for (AtTag atTag : atTags) {
                result.append(" " + atTag.targetName);
            }
            // Removes the leading space added before the first name: targets "a" and "b" build " a
            // b", returned as "a b"; a null or empty list gives "".
            if (result.length() > 0) {
                result.deleteCharAt(0);
            }
            return result.toString();
        }
        return "";
    }
}
