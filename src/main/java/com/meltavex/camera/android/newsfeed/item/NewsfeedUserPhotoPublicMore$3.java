package com.meltavex.camera.android.newsfeed.item;

import android.view.View;

import com.meltavex.camera.android.service.VarComponent;

final class NewsfeedUserPhotoPublicMore$3 implements View.OnClickListener {
    private NewsfeedUserPhotoPublicMore owner;

    NewsfeedUserPhotoPublicMore$3(NewsfeedUserPhotoPublicMore owner) {
        this.owner = owner;
    }
    public void onClick(View v) {
        // The collect entry (ACTION_FAVORITE): it opens the share dialog with the collect captions
        // and the item's extra count.
        owner.share(VarComponent
                .getTopActivity(),owner.getExtraCount(), owner.newsfeedItem.getRank(), owner.newsfeedItem.getFetchTime(), "收藏相册", "收藏");
    }
}
