/*
 * Declares the callback that receives the activity, a message handler, room and owner ids and a
 * prepared ShareModel when the renRen share item is tapped.
 */
package com.meltavex.camera.android.live;

import android.os.Handler;

import com.meltavex.camera.android.publisher.ShareModel;
import com.meltavex.camera.android.ui.base.BaseActivity;

public interface FullScreenForShareView$ShareToRenRenClickListener {
    void onShareToRenRenClick(BaseActivity activity, String title,
                Handler handler, long liveRoomId, long ownerId, int subType, ShareModel model);
}
