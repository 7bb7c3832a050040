/*
 * Handles the ranking-list network response for LiveRecorderActivity. A successful reply either
 * takes the empty-first-page path ($44$1) or is merged into rankingList and passed on with its
 * has_more value ($44$2). An error reply goes to $44$3 or $44$4. This method writes month and
 * rankingList directly, and all view work is left to those Runnables on the UI thread.
 */
package com.meltavex.camera.android.live.recorder;

import com.meltavex.camera.android.live.giftRanking.LiveRoomGiftRankingHelper;
import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LiveRecorderActivity$44 implements INetResponse {
    final LiveRecorderActivity activity;

    LiveRecorderActivity$44(LiveRecorderActivity liveRecorderActivity) {
        this.activity = liveRecorderActivity;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            // Marked loaded as soon as any JSON object arrives, whether or not it carries an
            // error.
            this.activity.setRankingLoaded(true);
            if (LiveMethods.noError(iNetRequest, jsonObject, false)) {
                // This path needs all four conditions: hasMoreData clear, isLoading set, an absent
                // or empty recordList, and pageNumber 1.
                if (!this.activity.hasMoreData && this.activity.isLoading && (jsonObject.getJsonArray("recordList") == null || jsonObject.getJsonArray("recordList").size() == 0) && this.activity.pageNumber == 1) {
                    this.activity.runOnUiThread(new LiveRecorderActivity$44$1(this));
                    return;
                }
                // has_more is read before parsing and handed to $44$2 as its extra argument.
                int num = (int) jsonObject.getNum("has_more");
                if (jsonObject.containsKey("month")) {
                    this.activity.month = (int) jsonObject.getNum("month");
                }
                LiveRoomGiftRankingHelper.parsePersonInfoList(jsonObject.getJsonArray("recordList"), this.activity.rankingList, this.activity.isLoading);
                this.activity.runOnUiThread(new LiveRecorderActivity$44$2(this, num));
                return;
            }
            int num2 = (int) jsonObject.getNum("error_code");
            if (jsonObject.containsKey("month")) {
                this.activity.month = (int) jsonObject.getNum("month");
            }
            // $44$3 runs only for error_code 1306 on page 1 while isLoading is set and hasMoreData
            // is clear; every other error goes to $44$4.
            if (this.activity.hasMoreData || !this.activity.isLoading || num2 != 1306 || this.activity.pageNumber != 1) {
                this.activity.runOnUiThread(new LiveRecorderActivity$44$4(this));
            } else {
                this.activity.runOnUiThread(new LiveRecorderActivity$44$3(this));
            }
        }
    }
}
