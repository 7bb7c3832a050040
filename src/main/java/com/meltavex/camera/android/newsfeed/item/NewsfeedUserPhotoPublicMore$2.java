/*
 * Click listener for the binder's share button: an item whose priority is anything but 99 only
 * gets the private-item forward toast, while one at 99 is shared through the owner using
 * getExtraCount(), the item's rank and fetch-time value, and the share captions.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;

final class NewsfeedUserPhotoPublicMore$2 implements View.OnClickListener {
    private NewsfeedUserPhotoPublicMore owner;

    NewsfeedUserPhotoPublicMore$2(NewsfeedUserPhotoPublicMore owner) {
        this.owner = owner;
    }
    public void onClick(View v) {
    	if(owner.newsfeedItem.getPriority() != 99) {
			Methods.showToast(owner.miniPublishFragment.getResources().getString(R.string.newsfeed_private_item_forward_toast),false);
		} else {
      owner.share(VarComponent
				.getTopActivity(), owner.getExtraCount(), owner.newsfeedItem
				.getRank(), owner.newsfeedItem.getFetchTime(), "分享相册", "分享");
     }
    }
}
