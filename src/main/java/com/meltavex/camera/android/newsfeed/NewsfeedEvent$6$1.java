/*
 * Click handler that deletes the outer listener's newsfeed item, with every feed reply going to
 * the stored response. Sticky items use deleteStickyFeed keyed by rank, and others use deleteFeed
 * keyed by id. Type 1113 also deletes the live room, so its two requests are sent together through
 * runBatch.
 */
package com.meltavex.camera.android.newsfeed;

import android.view.View;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;

class NewsfeedEvent$6$1 implements View.OnClickListener {
    private NewsfeedEvent$6 listener;
    private INetResponse response;

    NewsfeedEvent$6$1(NewsfeedEvent$6 this$1, INetResponse iNetResponse) {
        this.listener = this$1;
        this.response = iNetResponse;
    }

    @Override
    public void onClick(View v) {
        int i = 1;
        if (this.listener.newsfeedItem.getType() == 1113) {
            INetRequest[] iNetRequestArr = new INetRequest[2];
            if (this.listener.newsfeedItem.isSticky) {
                INetResponse iNetResponse = this.response;
                long rank = this.listener.newsfeedItem.getRank();
                // The flag is 0 for layoutType 1 and 1 for any other layout, so layoutType 2 sends
                // 1.
                if (this.listener.newsfeedItem.layoutType == 1) {
                    i = 0;
                }
                // The trailing true is passed only on the batched requests; the single deletes
                // below pass false.
                iNetRequestArr[0] = ServiceProvider.deleteStickyFeed(rank, i, iNetResponse, true);
            } else {
                iNetRequestArr[0] = ServiceProvider.deleteFeed(this.listener.newsfeedItem.getId(), this.response, true);
            }
            // The live-room delete takes fetch time and rank and has no response handler, so only
            // the feed delete reports back.
            iNetRequestArr[1] = ServiceProvider.deleteLiveRoom(this.listener.newsfeedItem.getFetchTime(), this.listener.newsfeedItem.getRank(), null, true);
            ServiceProvider.runBatch(iNetRequestArr);
        } else if (this.listener.newsfeedItem.isSticky) {
            ServiceProvider.deleteStickyFeed(this.listener.newsfeedItem.getRank(), this.listener.newsfeedItem.layoutType == 1 ? 0 : 1, this.response, false);
        } else {
            ServiceProvider.deleteFeed(this.listener.newsfeedItem.getId(), this.response, false);
        }
    }
}
