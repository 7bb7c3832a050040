/*
 * Global layout listener registered by layoutImage. It waits until the photo view reports an image
 * rectangle whose right and bottom edges are non-zero. It then removes itself, so the tag list
 * loads once per registration. It also turns on tag mode, which the touch listener checks before
 * adding tags.
 */
package com.meltavex.camera.android.photo.tag;

import android.graphics.RectF;
import android.view.ViewTreeObserver;

import com.meltavex.camera.android.photo.PhotoTagView;
import com.meltavex.camera.android.utils.Methods;

class CommentTagActivity$11 implements ViewTreeObserver.OnGlobalLayoutListener {
    private CommentTagActivity activity;

    CommentTagActivity$11(CommentTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Methods.logInfo("CommentTagActivity", "onGlobalLayout");
        RectF photoImageRect = PhotoTagView
                .getImageRect(activity.photoImageView);
        if (photoImageRect != null
                && photoImageRect.right != 0
                && photoImageRect.bottom != 0) {
            activity.photoImageView.getViewTreeObserver()
                    .removeGlobalOnLayoutListener(this);
            activity.tagModeEnabled = true;
            activity.loadTagList();
        }
    }
}
