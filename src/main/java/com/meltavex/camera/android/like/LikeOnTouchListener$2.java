/*
 * Flushes the owner's accumulated taps and does nothing when none are pending. It moves tapCount
 * into lastPostedCount and zeroes tapCount so the next tap starts a new round. It then sends the
 * like with the round's start time and the current time, and syncs and saves the local counts.
 */
package com.meltavex.camera.android.like;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.utils.json.JsonObject;

class LikeOnTouchListener$2 implements Runnable {
    private LikeOnTouchListener owner;

    LikeOnTouchListener$2(LikeOnTouchListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        if (owner.tapCount == 0) {
            return;
        }
        // The response listener reads lastPostedCount later to charge the package limit.
        owner.lastPostedCount = owner.tapCount;
        owner.tapCount = 0;
        long currentTime = System.currentTimeMillis();
        JsonObject obj = LikeOnTouchListener.access$3500(owner, owner.source);
        boolean vip = owner.likePkg != null && owner.likePkg.vipOnly == true;
        ServiceProvider.sendLike(vip ? 1 : 0, owner.data.getText(), owner.data.getTimestamp(),
                owner.like.type, owner.lastPostedCount, owner.startTime, currentTime, owner.password, owner.responseListener, false, obj, 1);
        LikeManager.getInstance().syncData(owner.data);
        // 点赞提交后保存已点赞数，防止丢失
        LikeMonitor.getInstance().saveState();  
        LikeRedPackageMonitor.getInstance().saveLikeCount();
    }
}
