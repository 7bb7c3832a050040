/*
 * Timer task that fetches the first page of up to 50 feed items and passes the result to $15$1 for
 * placeholder replacement. The feed types it requests depend on the guide index given at
 * construction.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Variables;

import java.util.TimerTask;

class NewsfeedContentFragment$15 extends TimerTask {
    final NewsfeedContentFragment fragment;
    private int requestType;

    NewsfeedContentFragment$15(NewsfeedContentFragment fragment, int i) {
        this.fragment = fragment;
        this.requestType = i;
    }

    @Override
    public void run() {
        NewsfeedContentFragment$15$1 listener = new NewsfeedContentFragment$15$1(this);
        // Indexes 34001 to 34005, which the queue listener sets for requests with an associated
        // id, fetch only feed types 4001 to 4005, with user id 0.
        if (this.requestType == 34001 || this.requestType == 34002 || this.requestType == 34003 || this.requestType == 34005 || this.requestType == 34004) {
            ServiceProvider.getNewsfeedRequest("4001,4002,4003,4004,4005", 1, 50, 0L, false, listener, false, false, true, true, null, 0, true);
        } else if (this.requestType == 151) {
            ServiceProvider.getNewsfeedRequest("8024,8025", 1, 50, 0L, false, listener, false, false, true, true, null, 0, true);
        } else {
            // Any other index, including -1 from voice uploads and plain request types, fetches
            // the broad type list for Variables.user_id.
            ServiceProvider.getNewsfeedRequest("102,103,104,107,110,502,601,1011,2003,2004,2009,8201,8030,8024,8025,8026,3905,8120,6002,2055,2056,2057,2058,2060,2061,3912,150,117,4001,4002,4005,501,701,709,2063,2062,3912,708,1113,4003,4004", 1, 50, Variables.user_id, false, listener, false, false, true, true, null, 0, true);
        }
    }
}
