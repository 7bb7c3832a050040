/*
 * Applies the result of one gift send to the fragment, for the gift bound to the owning
 * LiveGiftMallFragment$17. resultCode 1 updates the balance and combo budget, copies the server's
 * gift fields, calls giftListener, broadcasts the new free or ticket count and may schedule a tip.
 * -1 sends handler message 2, which opens the recharge dialog. Any other code shows message as a
 * toast.
 */
package com.meltavex.camera.android.live;

import android.content.Intent;

import com.meltavex.camera.android.live.model.LiveGift;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.StringUtils;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonObject;

class LiveGiftMallFragment$17$1 implements Runnable {
    final LiveGiftMallFragment$17 owner;
    /**
     * response is read only when resultCode is 1, and message only for codes other than 1 and -1.
     */
    private int resultCode;
    private JsonObject response;
    private String message;

    LiveGiftMallFragment$17$1(LiveGiftMallFragment$17 owner, int resultCode, JsonObject response, String message) {
        this.owner = owner;
        this.resultCode = resultCode;
        this.response = response;
        this.message = message;
    }

    @Override
    public void run() {
        LiveGiftMallFragment fragment = this.owner.fragment;
        if (resultCode  == 1) {
            // A success result needs a non-null response, since getNum is called on it here.
            final int totalCount = (int) response.getNum("giftTotalCount");
            String tokens = "0.0";
            if (response != null) {
                tokens = response.getString("tokensCount");
            }
            // A missing tokensCount leaves the previous balance, but the label is refreshed with
            // the previous text.
            if (tokens != null) {
                // Throws NumberFormatException if tokensCount is not numeric.
                fragment.tokensAmount = Double.parseDouble(tokens);
                if (fragment.comboManager != null) {
                    fragment.comboManager.comboBudget = fragment.tokensAmount;
                }
                fragment.tokensDisplay = StringUtils.formatAmount(fragment.tokensAmount);
            }

            String tokenBalance = fragment.tokensDisplay;
            fragment.setTokensText(tokenBalance);
            if (fragment.giftListener != null) {

                // Numbers from getNum are cast to int, so fractional parts are cut off.
                int combo = (int) response.getNum("combo");
                int giftCount = (int) response.getNum("giftCount");
                String picUrl = response.getString("giftTinyPicUrl");
                // hasBackground defaults to 0, which becomes false.
                int hasBg = (int) response.getNum("hasBackground", 0);
                // Server values are copied into the gift before onGiftSent, so the listener sees
                // them. These fields change only when a listener is set.
                owner.gift.combo = combo;
                owner.gift.giftCount = giftCount;
                owner.gift.tinyPicUrl = picUrl;
                owner.gift.hasBackground = hasBg != 0;

                // main_url is copied only when fromUserImgUrl is an object; otherwise the gift
                // keeps its old value.
                JsonObject obj = response.getJsonObject("fromUserImgUrl");
                if (obj != null) {
                    owner.gift.fromUserImgUrl = obj.getString("main_url");
                }

                // The listener gets the gift with fresh server values, and the total from
                // giftTotalCount in the reply.
                fragment.giftListener.onGiftSent(owner.gift, totalCount);
            }
            // Free gifts broadcast updateData 1 with the remaining free count. Other gifts
            // broadcast updateData 3 only when giftTicketNum is present.
            if (owner.gift.type == LiveGift.TYPE_FREE) {
                if (fragment.activity != null) {
                    final int free = (int) response.getNum("freeGiftCount");
                    Intent intent = new Intent(LiveMallGiftAdapter.ACTION_UPDATE_FREE_GIFT_COUNT);
                    intent.putExtra("updateData", 1);
                    intent.putExtra("freeGiftCount", free);
                    fragment.activity.sendBroadcast(intent);
                }
            } else {
                // Gifts that are not free broadcast only when the reply has giftTicketNum, and
                // giftId tells receivers which gift the count belongs to.
                if (fragment.activity != null && response.containsKey("giftTicketNum")) {
                    final int free = (int) response.getNum("giftTicketNum");

                    Intent intent = new Intent(LiveMallGiftAdapter.ACTION_UPDATE_FREE_GIFT_COUNT);
                    intent.putExtra("updateData", 3);
                    intent.putExtra("giftId", owner.gift.giftId);
                    intent.putExtra("giftTicketNum", free);
                    fragment.activity.sendBroadcast(intent);
                }
            }
            // Shows the next guide tip 4 seconds after a successful send.
            if (Variables.activityDepth == 3) {
                // The delayed runnable is posted to the fragment's handler, so it runs on that
                // handler's thread 4000 ms later.
                fragment.mHandler.postDelayed(new LiveGiftMallFragment$17$1$1(this), 4000);
            }

        } else if (resultCode == -1) {
            // Message 2 is handled by LiveGiftMallFragment$1, which shows the recharge dialog.
            fragment.mHandler.sendEmptyMessage(2);
        } else {
            Methods.showToast(message, false);
        }
    }
}
