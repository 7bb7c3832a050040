/*
 * Receives free-gift-count broadcasts for one adapter and dispatches on the int extra updateData.
 * A value of 1 sets the special gift's free count, 3 sets one gift's ticket count by giftId, and 2
 * unregisters the receiver. Any other value or action is ignored.
 */
package com.meltavex.camera.android.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LiveGiftAdapter$1 extends BroadcastReceiver {
    private LiveGiftAdapter adapter;

    LiveGiftAdapter$1(LiveGiftAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(LiveGiftAdapter.FREE_GIFT_COUNT_ACTION)) {
            if (intent.getIntExtra("updateData", 0) == 1) {
                // Passing giftId 0 routes updateGiftTicketCount to the special gift.
                this.adapter.updateGiftTicketCount(0, intent.getIntExtra("freeGiftCount", 0));
            } else if (intent.getIntExtra("updateData", 0) == 2) {
                // The null check keeps a second updateData 2 from unregistering again; it uses the
                // context passed to onReceive.
                if (!(context == null || this.adapter.giftCountReceiver == null)) {
                    context.unregisterReceiver(this.adapter.giftCountReceiver);
                    this.adapter.giftCountReceiver = null;
                }
            } else if (intent.getIntExtra("updateData", 0) == 3) {
                this.adapter.updateGiftTicketCount(intent.getIntExtra("giftId", 0), intent.getIntExtra("giftTicketNum", 0));
            }
        }
    }
}
