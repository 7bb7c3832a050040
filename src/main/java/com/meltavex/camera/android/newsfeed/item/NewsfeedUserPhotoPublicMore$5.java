/*
 * Click listener under ACTION_REPLY that saves one photo to the album, using the item's layoutType
 * as the index into the owner's photo URL list; a null list or an out-of-range index does nothing.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.view.View;

import com.meltavex.camera.android.newsfeed.binder.NewsfeedImageHelper;

final class NewsfeedUserPhotoPublicMore$5 implements View.OnClickListener {
    private NewsfeedUserPhotoPublicMore owner;

    NewsfeedUserPhotoPublicMore$5(NewsfeedUserPhotoPublicMore owner) {
        this.owner = owner;
    }
    public void onClick(View v) {
        String[] urls = owner.getPhotoUrlList();
		if(urls !=null && owner.newsfeedItem.layoutType >=0 && owner.newsfeedItem.layoutType < urls.length)
		NewsfeedImageHelper.saveImageToAlbum(owner.getPhotoUrlList()[owner.newsfeedItem.layoutType]);
    }
}
