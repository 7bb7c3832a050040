/*
 * Runnable that, when run, has the shared DesktopActivityManager start GetFriendsFragment with the
 * context captured at construction, passing null for the other three arguments.
 */
package com.meltavex.camera.android.news;

import android.content.Context;

import com.meltavex.camera.android.desktop.DesktopActivityManager;
import com.meltavex.camera.android.friends.contact.GetFriendsFragment;

class CommonNewsPushReceiver$1 implements Runnable {
    private Context context;

    CommonNewsPushReceiver$1(CommonNewsPushReceiver receiver, Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        DesktopActivityManager.getInstance().startFragment(this.context, null, GetFriendsFragment.class, null, null);
    }
}
