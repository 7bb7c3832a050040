/*
 * Applies a successful gift-list response on the UI thread. It stores the reported count and
 * clears the fragment's list on a refresh, ending the refresh or load-more indicator. It parses
 * each privateGiftList entry into a model appended to that list and hands the list to the adapter.
 * Finally it shows the list with or without a footer, or shows the empty layout when the list
 * holds nothing.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

class ProfileSendPrivateGiftsFragment$2$1 implements Runnable {
    private ProfileSendPrivateGiftsFragment$2 outer;
    private JsonObject json;
    
    ProfileSendPrivateGiftsFragment$2$1(final ProfileSendPrivateGiftsFragment$2 outer, final JsonObject json) {
        super();
        this.outer = outer;
        this.json = json;
    }
    
    @Override
    public void run() {
        final JsonObject json = this.json;
        final ProfileSendPrivateGiftsFragment$2 outer = this.outer;
        // getNum returns a long, which is cast to int here.
        outer.fragment.count = (int) json.getNum("count");
        final JsonArray jsonArray = json.getJsonArray("privateGiftList");
        // Only a refresh clears the list, so a load-more response appends to the rows already
        // held.
        if (outer.isRefresh) {
            outer.fragment.giftModels.clear();
            outer.fragment.listView.refreshComplete();
        }
        else {
            outer.fragment.listView.loadMoreComplete();
        }
        // More pages are assumed only with a non-empty array and a count of at least 20. For
        // example, count 35 sets hasMore and count 12 does not.
        if (jsonArray != null && jsonArray.size() != 0 && outer.fragment.count >= 20) {
            outer.fragment.hasMore = true;
        }
        else {
            outer.fragment.hasMore = false;
        }
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); ++i) {
                final ProfileSendPrivateGiftsFragment$SendPrivateGiftModel sendPrivateGiftModel = new ProfileSendPrivateGiftsFragment$SendPrivateGiftModel();
                // Each array element is cast to JsonObject; any other element type throws
                // ClassCastException.
                final JsonObject jsonObject = (JsonObject) jsonArray.get(i);
                sendPrivateGiftModel.giftName = jsonObject.getString("giftName");
                sendPrivateGiftModel.postscript = jsonObject.getString("postscript");
                sendPrivateGiftModel.recvTime = jsonObject.getNum("recvTime");
                sendPrivateGiftModel.picUrl = jsonObject.getString("picUrl");
                sendPrivateGiftModel.price = (int) jsonObject.getNum("price");
                outer.fragment.giftModels.add(sendPrivateGiftModel);
            }
            // The adapter copies the whole accumulated list, not only this page.
            outer.fragment.adapter.setGifts(outer.fragment.giftModels);
        }
        outer.fragment.hideOverlay();
        if (outer.fragment.giftModels != null && outer.fragment.giftModels.size() > 0) {
            // 0 and 8 are View.VISIBLE and View.GONE.
            outer.fragment.listView.setVisibility(0);
            outer.fragment.emptyLayout.setVisibility(8);
            if (outer.fragment.hasMore) {
                outer.fragment.listView.setShowFooter();
            }
            else {
                outer.fragment.listView.setHideFooter();
            }
            return;
        }
        // Reached whenever the fragment's list is empty, including after a refresh that returned
        // no entries.
        outer.fragment.emptyLayout.setVisibility(0);
        outer.fragment.listView.setVisibility(8);
    }
}
