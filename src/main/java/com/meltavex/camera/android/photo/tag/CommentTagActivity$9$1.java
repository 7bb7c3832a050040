/*
 * Runnable that the tag-load listener posts to turn loaded comment and @ tags into PhotoTagView
 * children of the activity's root, using the activity's rootLayout, photoImageView and
 * overlayView.
 */
package com.meltavex.camera.android.photo.tag;

import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.photo.PhotoTagView;
import com.meltavex.camera.android.photo.PhotoTagView.TagLocation;

import java.util.ArrayList;

class CommentTagActivity$9$1 implements Runnable {
    private CommentTagActivity$9 owner;
    /**
     * Raw lists: run assigns them to ArrayList<CommentTag> and ArrayList<AtTag> without a check.
     */
    private ArrayList commentTags;
    private ArrayList atTags;
    
    CommentTagActivity$9$1(CommentTagActivity$9 owner, ArrayList commentTags, ArrayList atTags) {
        this.owner = owner;
        this.commentTags = commentTags;
        this.atTags = atTags;
    }
    
    /**
     * Draws existing comment and @ tags as fixed views at their stored photo-relative positions.
     * Either list may be null. The overlay is then re-added so it sits above them.
     */
    @Override
    public void run() {
        if (commentTags != null) {
            ArrayList<CommentTag> tagList = commentTags;
            for (CommentTag tag : tagList) {
                PhotoTagView view = PhotoTagView.createTagView(owner.activity.rootLayout,
                        owner.activity.photoImageView, R.layout.photo_tag_view);
                TextView text = (TextView) view.findViewById(R.id.photo_tag_text_content);
                text.setText(tag.content);
                view.setCanMove(false);
                // Comment tags use their left/top fields here, while @ tags below use their centre
                // fields.
                view.setTagLocation(new PhotoTagView.TagLocation(tag.leftToPhoto, tag.topToPhoto));
            }
        }
        
        if (atTags != null) {
            ArrayList<AtTag> tagList = atTags;
            for (AtTag tag : tagList) {
                PhotoTagView view = PhotoTagView.createTagView(owner.activity.rootLayout,
                        owner.activity.photoImageView, R.layout.at_layout_content);
                TextView text = (TextView) view.findViewById(R.id.photo_tag_text_content);
                text.setText(tag.targetName);
                view.setCanMove(false);
                view.setTagLocation(new PhotoTagView.TagLocation(tag.centerLeftToPhoto, tag.centerTopToPhoto));
            }
        }
        
        // addView rejects a view that already has a parent, so it is removed first.
        owner.activity.rootLayout.removeView(owner.activity.overlayView);
        owner.activity.rootLayout.addView(owner.activity.overlayView);
    }
}
