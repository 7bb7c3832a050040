/*
 * Click handler that deletes a feed item. When the item's getFetchTime() equals Variables.user_id
 * it shows a confirm dialog whose positive button passes the delete response to NewsfeedEvent$6$1;
 * otherwise it calls ServiceProvider.deleteFeed at once.
 */
package com.meltavex.camera.android.newsfeed;

import android.view.View;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetResponse;

final class NewsfeedEvent$6 implements View.OnClickListener {
    final NewsfeedItem newsfeedItem;

    NewsfeedEvent$6(NewsfeedItem newsfeedItem) {
        this.newsfeedItem = newsfeedItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The response is built before the branch, so both paths share one callback.
        INetResponse response = NewsfeedEvent.createDeleteResponse(this.newsfeedItem);
        if (this.newsfeedItem.getFetchTime() == Variables.user_id) {
            new RenrenConceptDialog.Builder(VarComponent.getTopActivity()).setMessage(NewsfeedEvent.getDeleteConfirmMessage(this.newsfeedItem)).setPositiveButton("确定", new NewsfeedEvent$6$1(this, response)).create().show();
            return;
        }
        // Any read flag other than 1, such as 0, 2 or -1, is sent as 0.
        int readFlag = this.newsfeedItem.getReadFlag() == 1 ? 1 : 0;
        // Subtypes 3 and 4 send 1 as the second argument, and every other subtype sends 0.
        ServiceProvider.deleteFeed(this.newsfeedItem.getId(), (this.newsfeedItem.getFeedSubType() == 3 || this.newsfeedItem.getFeedSubType() == 4) ? 1 : 0, response, readFlag, false);
    }
}
