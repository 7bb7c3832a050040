/*
 * Image-loader callback for one grid cell. When a bitmap arrives, it checks that the owning view
 * still holds the same URL at this cell's index. If so, it center-crops the bitmap to the cell's
 * rectangle, stores it as that cell's drawable, and requests a redraw while the view is shown.
 */
package com.meltavex.camera.android.chat.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.meltavex.camera.android.img.ImageLoader$TagResponse;

class ChatItemFacade_LBSGroupUploadPhoto_Image$1 extends ImageLoader$TagResponse {

    /**
     * Slot in the owner's mUrls, cellRects and cellDrawables arrays that this response fills,
     * fixed when the request is made.
     */
    private int index;
    private ChatItemFacade_LBSGroupUploadPhoto_Image owner;
    
    ChatItemFacade_LBSGroupUploadPhoto_Image$1(ChatItemFacade_LBSGroupUploadPhoto_Image owner, String url, int index) {
        super(url);
        this.owner = owner;
        this.index = index;
    }

    /**
     * Does nothing, so the cell keeps its current drawable, normally the placeholder set in
     * setUrls.
     */
    @Override
    public void failed() {
    }

    private void setBitmapIfCurrent(Bitmap bitmap, String url) {
        if (owner.mUrls != null && owner.mUrls.length > index
                && ((String) url).equals(owner.mUrls[index])) {
            bitmap = ChatItemFacade_LBSGroupUploadPhoto_Image.cropToAspect(bitmap, owner.cellRects[index].right
                    - owner.cellRects[index].left, owner.cellRects[index].bottom
                    - owner.cellRects[index].top);
            owner.cellDrawables[index] = new BitmapDrawable(owner.getContext().getResources(), bitmap);
            new StringBuilder("===isshow: ").append(owner.isShown());
            if (owner.isShown()) {
                owner.postInvalidate();
            }

        }
    }
    
    @Override
    protected final void deliver(Bitmap bitmap, Object url) {
        // Drops stale results: if the view was rebound and mUrls changed length or holds another
        // URL at this index, the bitmap is ignored. The key is cast to String.
        if (owner.mUrls != null && owner.mUrls.length > index
                && ((String) url).equals(owner.mUrls[index])) {
            // If the cell rect is still empty, with zero width or height, cropToAspect returns the
            // bitmap uncropped.
            bitmap = ChatItemFacade_LBSGroupUploadPhoto_Image.cropToAspect(bitmap, owner.cellRects[index].right
                    - owner.cellRects[index].left, owner.cellRects[index].bottom
                    - owner.cellRects[index].top);
            owner.cellDrawables[index] = new BitmapDrawable(owner.getContext().getResources(), bitmap);
            new StringBuilder("===isshow: ").append(owner.isShown());
            if (owner.isShown()) {
                owner.postInvalidate();
            }

        }

    }
}
