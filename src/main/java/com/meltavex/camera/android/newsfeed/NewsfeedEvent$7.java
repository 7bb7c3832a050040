/*
 * Click handler that drops a feed item from view: it reports the item through NewsfeedInsertUtil
 * with code 7, shows the deleted toast, then broadcasts DELETE_FEED_ACTION so listeners remove it.
 */
package com.meltavex.camera.android.newsfeed;

import android.content.Intent;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;

final class NewsfeedEvent$7 implements View.OnClickListener {
    private NewsfeedItem newsfeedItem;

    NewsfeedEvent$7(NewsfeedItem newsfeedItem) {
        this.newsfeedItem = newsfeedItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NewsfeedInsertUtil.reportFeedNoSpread(this.newsfeedItem.getExtraInfo2(), this.newsfeedItem.getMerchantUrl(), 7);
        Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.news_feed_deleted), false);
        // The broadcast follows the toast at once, with no wait on the report call. Receivers
        // match the item by DELETE_FEED_ID and by PID, which here is the raw sortWeight.
        Intent intent = new Intent("com.meltavex.camera.android.DELETE_FEED_ACTION");
        intent.putExtra("DELETE_FEED_ID", this.newsfeedItem.getId());
        intent.putExtra("PID", this.newsfeedItem.sortWeight);
        VarComponent.getTopActivity().sendBroadcast(intent);
    }
}
