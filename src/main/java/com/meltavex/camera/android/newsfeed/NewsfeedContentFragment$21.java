/*
 * Handles the main feed response. A response is dropped unless access$6500 accepts the request and
 * the body is a JsonObject. On success it logs refresh statistics, advances the request page,
 * keeps feed_list in insertTarget, may wait for the insert-feed callback to set insertPending,
 * turns the feed list into events and posts $21$1 and then $21$2 to the UI thread. On an error it
 * logs a failed refresh and posts $21$3.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

class NewsfeedContentFragment$21 implements INetResponse {
    final NewsfeedContentFragment fragment;

    NewsfeedContentFragment$21(NewsfeedContentFragment fragment) {
        this.fragment = fragment;
    }

    public void response(INetRequest req, JsonValue response) {
        // access$8600 is called with false before any check, so it also runs for dropped or failed
        // responses.
        NewsfeedContentFragment.access$8600(fragment, false);
        if (NewsfeedContentFragment.access$6500(this.fragment, req)) {
            if ((response instanceof JsonObject)) {
                JsonObject responseJson = (JsonObject) response;
                if (Methods.noError(req, responseJson)) {
                    StatisticsLog.NEWS_FEED_REFRESH.createBuilder().setType(1).setDuration((int) (System.currentTimeMillis() - fragment.requestStartTime)).setPageSize("20").setRefreshType(String.valueOf(fragment.isRefresh ? 1 : 2)).commit();
                    // lastFocusId stores this request's elapsed milliseconds, and reportFeedBatch
                    // receives that value below.
                    fragment.lastFocusId = System.currentTimeMillis() - fragment.requestStartTime;
                    Methods.logInfo("feeddev", "# loadPureFeed Cost: " + fragment.lastFocusId);
                    fragment.setRequestPage(NewsfeedContentFragment.access$11100(fragment) + 1);
                    fragment.insertTarget = responseJson.getJsonArray("feed_list");
                    NewsfeedContentFragment.access$7800(fragment, responseJson.getString("adposition"));
                    if (fragment.insertTarget != null) {
                        Methods.logInfo("feeddev", "newsfeed count:" + fragment.insertTarget.size());
                    } else {
                        Methods.logInfo("feeddev", "newsfeed count:0");
                    }
                    if (fragment.isInsertFeedEnabled() && !NewsfeedContentFragment.access$10700(fragment)) {
                        NewsfeedContentFragment.access$7400(fragment, 0);
                        // Wait up to 300 ms for the insert feed response
                        while (fragment.insertOffset < 300) {
                            // The insert-feed callback sets insertPending; until then each pass
                            // sleeps 20 ms and calls access$8100 with 20.
                            if (fragment.insertPending.get()) {
                                break;
                            }
                            try {
                                Thread.sleep(20L);
                            } catch (InterruptedException e2) {
                                e2.printStackTrace();
                            }
                            NewsfeedContentFragment.access$8100(fragment, 20);
                        }
                        Methods.log("mWaitingTime =" + fragment.insertOffset);
                        // Given the loop condition, an offset under 300 here means the flag broke
                        // the loop, so access$3700 runs only when the insert response came in
                        // time; reportFeedBatch runs either way.
                        if (fragment.insertOffset < 300) {
                            NewsfeedContentFragment.access$3700(fragment);
                        }
                        NewsfeedInsertUtil.reportFeedBatch(fragment.insertArray, fragment.insertTarget, fragment.eventIdSet, fragment.lastTabId, fragment.lastFocusId, fragment.insertOffset);
                    }
                    List<NewsfeedItem> newsfeedItemList = NewsfeedContentFragment.access$6100(fragment, fragment.insertTarget);
                    List<NewsfeedEvent> newsfeedEventList = new ArrayList<NewsfeedEvent>();
                    if (newsfeedItemList != null && newsfeedItemList.size() > 0) {
                        for (NewsfeedItem newsfeedItem : newsfeedItemList) {
                            NewsfeedEvent event = NewsfeedEventWrapper.getInstance().createEvent(newsfeedItem, this.fragment);
                            if (event != null) {
                                newsfeedEventList.add(event);
                            }
                        }
                    }
                    // access$7900 and access$8500 both get the event list on this thread before
                    // $21$1 gets it.
                    NewsfeedContentFragment.access$7900(fragment, newsfeedEventList);
                    NewsfeedContentFragment.access$8500(fragment, newsfeedEventList);
                    final JsonObject jsonObject = responseJson;
                    final List<NewsfeedEvent> finalNewsfeedEventList = newsfeedEventList;
                    fragment.runOnUiThread(new NewsfeedContentFragment$21$1(this, jsonObject, finalNewsfeedEventList));

                    // access$7700 receives the raw feed list only on a fresh load, never while
                    // loading more.
                    if (!fragment.isLoadingMore) {
                        NewsfeedContentFragment.access$7700(fragment, fragment.insertTarget);
                    }
                    // $21$2 is posted after $21$1, so the events are applied before the refresh
                    // state ends.
                    fragment.runOnUiThread(new NewsfeedContentFragment$21$2(this));
                    fragment.horTipsBuilder.refreshTips();
                } else {

                    // A response with an error still logs a refresh record, with -1 as its
                    // duration.
                    StatisticsLog.NEWS_FEED_REFRESH.createBuilder().setType(1).setDuration(-1).setPageSize("20").setRefreshType(String.valueOf(fragment.isRefresh ? 1 : 2)).commit();
                    fragment.runOnUiThread(new NewsfeedContentFragment$21$3(this, responseJson));

                }
            }
        }
    }
}
