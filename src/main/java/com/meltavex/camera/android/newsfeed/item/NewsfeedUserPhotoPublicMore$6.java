/*
 * Click listener returned for the toggle action. Sharing goes ahead when the item's fetch-time
 * value equals Variables.user_id or its priority is 99; only when both tests fail is the
 * private-item toast shown. It passes a fixed count of 8 instead of getExtraCount().
 */
package com.meltavex.camera.android.newsfeed.item;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

final class NewsfeedUserPhotoPublicMore$6 implements View.OnClickListener {
    private NewsfeedUserPhotoPublicMore owner;

    NewsfeedUserPhotoPublicMore$6(NewsfeedUserPhotoPublicMore owner) {
        this.owner = owner;
    }
    public void onClick(View v) {
		if(Variables.user_id != owner.newsfeedItem.getFetchTime() && owner.newsfeedItem.getPriority() != 99) {
			Methods.showToast(owner.miniPublishFragment.getResources().getString(R.string.newsfeed_private_item_forward_toast),false);
		} else {
      owner.share(VarComponent
				.getTopActivity(), 8, owner.newsfeedItem.getRank(), owner.newsfeedItem
				.getFetchTime(), "分享相册", "分享");
    }
	}
}
