/*
 * Runs on the UI thread after a gift-list page arrives. It parses each privateGift entry into a
 * ReceiveGiftModel, appends it to the owner's receivedGifts, and replaces the adapter's
 * displayGifts with the whole accumulated list. It then decides whether more pages exist and ends
 * the list's load-more state by showing or hiding the footer. When the response has no privateGift
 * key, none of this runs and the list's load-more state and footer are left as they were.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.List;

class ProfileGiftDetailsView$2$1 implements Runnable {
    private ProfileGiftDetailsView$2 listener;
    private JsonObject response;

    ProfileGiftDetailsView$2$1(ProfileGiftDetailsView$2 responseListener, JsonObject jsonObject) {
        this.listener = responseListener;
        this.response = jsonObject;
    }

    @Override
    public void run() {
        JsonArray jsonArray = null;
        JsonObject response = this.response;
        // count is read as a number and truncated to int, then compared against the page size of
        // 20 that loadGifts requests.
        int count = (int)response.getNum("count");
        if (response.containsKey("privateGift")) {
            jsonArray = response.getJsonArray("privateGift");
            // More pages are assumed only when this page had rows and count is at least 20; count
            // 20 gives true, count 7 gives false.
            if (null != jsonArray && jsonArray.size() > 0 && count >= 20) {
                listener.owner.hasMore = true;
            } else {
                listener.owner.hasMore = false;
            }

            if (jsonArray != null && jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonObject obj = (JsonObject) jsonArray.get(i);
                    ReceiveGiftModel model = new ReceiveGiftModel();
                    // JSON keys do not match field names: fromUserName goes to giftCode, shown as
                    // the sender name, and recvTime goes to giftItemId, formatted as the row time.
                    model.senderId = obj.getNum("fromId");
                    model.giftCode = obj.getString("fromUserName");
                    model.postscript = obj.getString("postscript");
                    model.giftItemId = obj.getNum("recvTime");

                    // VIP info is optional; without it, giftDesc, giftQuantity and giftState keep
                    // whatever a new ReceiveGiftModel holds, and updateBadge reads those values.
                    if (obj.containsKey("fromIdUrlVIPInfo")) {
                        JsonObject fromGiveGiftInfo = obj.getJsonObject("fromIdUrlVIPInfo");

                        model.giftDesc = fromGiveGiftInfo.getString("fromIdUrl");
                        JsonObject jsonObjectUserRedAndVipInfo = fromGiveGiftInfo.getJsonObject("userRedAndVipInfoResponse");
                        model.giftQuantity = (int)jsonObjectUserRedAndVipInfo.getNum("red_host_flag");
                        model.giftState = (int)jsonObjectUserRedAndVipInfo.getNum("star_icon_flag");
                    }
                    listener.owner.receivedGifts.add(model);
                }

                ProfileGiftDetailsView$GiftDetailViewAdapter adapter = listener.owner.adapter;
                List<ReceiveGiftModel> list = listener.owner.receivedGifts;
                if (list != null && list.size() > 0) {
                    // The display list is cleared and refilled with every row received so far, not
                    // just this page, so it equals receivedGifts after each load.
                    adapter.owner.displayGifts.clear();
                    adapter.notifyDataSetInvalidated();
                    adapter.owner.displayGifts.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
            listener.owner.listView.notifyLoadMoreComplete();
            // The footer stays only while more pages are expected and fewer rows are loaded than
            // gift.giftCount; with giftCount 45 and 40 rows after two full pages it shows, at 45
            // rows it hides.
            if (listener.owner.hasMore && listener.owner.receivedGifts.size() < listener.owner.gift.giftCount) {
                listener.owner.listView.setShowFooter();
            } else {
                listener.owner.listView.setHideFooter();
            }
        }
    }
}
