/*
 * Opens the album screen for a multi-photo feed row, once a user id is set or the default account
 * can be restored. Owner, source id and title come from the item, and the remaining literal
 * arguments are passed as they stand.
 */
package com.meltavex.camera.android.lookaround;

import android.view.View;

import com.meltavex.camera.android.photo.PhotosNew;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

class LookAroundFeedAdapter$3 implements View.OnClickListener {
    private LookAroundFeedItem item;
    private LookAroundFeedAdapter adapter;

    LookAroundFeedAdapter$3(LookAroundFeedAdapter adapter, LookAroundFeedItem item){
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (Variables.user_id != 0
                || Methods.restoreDefaultAccount(adapter.mContext)) {
            PhotosNew.launch(VarComponent.getTopActivity(),
                    item.ownerUserId, item.ownerName, item.sourceId,
                    0L, item.mTitle, null, null, null, null, null, null, null, 0, null, 0, 0, -100, 99);
        }
    }
}
