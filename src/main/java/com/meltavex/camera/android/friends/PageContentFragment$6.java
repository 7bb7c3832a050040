/*
 * Handles the reply to a follow or fan list request and merges each batch into the fragment.
 * pageType 1 reads publisherCount and publisherDetailList, and any other type reads
 * subscriberCount and subscriberDetailList; the count is stored and a runnable is posted to
 * refresh the tab title. A non-empty batch is added through createPublishList and counted, while
 * an empty first batch marks the page empty and clears the cache. The footer is then set from
 * loaded versus total, and every JsonObject reply, error or not, ends with the loading flag
 * cleared and a notify.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.profile.oct.VisitorIncSyncUtil;
import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/* 网络交互 */
class PageContentFragment$6 implements INetResponse {
    final PageContentFragment
    fragment;

    PageContentFragment$6(PageContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue response) {
        new StringBuilder("getPageFromNet response = ").append(response.toJsonString());
        if (response instanceof JsonObject) {
            JsonObject json = (JsonObject) response;
            if (Methods.noError(iNetRequest, json)) {
                JsonArray pageList = null;
                if (fragment.pageType == 1) {
                    fragment.publisherCount = (int) json.getNum("publisherCount");
                    fragment.runOnUiThread(new PageContentFragment$6$1(this));
                    pageList = json.getJsonArray("publisherDetailList");
                }else {
                    fragment.subscriberCount = (int) json.getNum("subscriberCount");
                    // Only the current user's own profile writes the fan number into
                    // VisitorIncSyncUtil.
                    if (fragment.profileUserId == Variables.user_id) {
                        VisitorIncSyncUtil.setFensirNum(fragment.subscriberCount);
                    }
                    fragment.runOnUiThread(new PageContentFragment$6$2(this));
                    pageList = json.getJsonArray("subscriberDetailList");
                }
                if (pageList != null && pageList.size() > 0) {
                    fragment.onPageDataReceived();
                    fragment.createPublishList(pageList);
                    switch (fragment.pageType) {
                        case 1:
                            // publisherLoaded adds up over batches. A batch is cached only for
                            // one's own profile (profileUserId 0 or the current user) while the
                            // running total stays at 20 or below. For example, batches of 10 and
                            // 10 reach 10 and then 20 and are both saved; a third batch makes 30
                            // and is not saved.
                            fragment.publisherLoaded = fragment.publisherLoaded + pageList.size();

                            if (fragment.profileUserId == 0 || fragment.profileUserId == Variables.user_id) {
                                if (fragment.publisherLoaded <= 20) {
                                    JasonFileUtil.saveJsonByType(
                                            JasonFileUtil.JASONCACHETYPE.focusPersonalList, pageList);

                                }
                            }
                            break;
                        case 2:
                            fragment.subscriberLoaded = fragment.subscriberLoaded + pageList.size();


                            if (fragment.profileUserId == 0 || fragment.profileUserId == Variables.user_id) {
                                if (fragment.subscriberLoaded <= 20) {

                                    JasonFileUtil.saveJsonByType(
                                            JasonFileUtil.JASONCACHETYPE.focusOnMeList, pageList);
                                }

                            }
                            break;
                    }


                } else {
                    switch (fragment.pageType) {
                        case 1:
                            // An empty batch matters only when nothing has loaded yet. After
                            // earlier batches have arrived, an empty one leaves both the list and
                            // the cache untouched.
                            if (fragment.publisherLoaded == 0) {
                                fragment.createPublishList(pageList);
                                fragment.setEmpty();
                                JasonFileUtil.clearJsonByType(JasonFileUtil.JASONCACHETYPE.focusPersonalList, "");
                            }
                            break;
                        case 2:
                            if (fragment.subscriberLoaded == 0) {
                                fragment.createPublishList(pageList);
                                fragment.setEmpty();
                                JasonFileUtil.clearJsonByType(JasonFileUtil.JASONCACHETYPE.focusOnMeList, "");
                            }
                            break;
                    }
                }
                // The footer gets the loaded and total counts of the active type, for example 20
                // loaded out of 45.
                if (fragment.pageType == 1) {
                    fragment.updateFooter(fragment.publisherLoaded, fragment.publisherCount);
                } else {
                    fragment.updateFooter(fragment.subscriberLoaded, fragment.subscriberCount);
                }
            } else {
                fragment.handleError(json);
            }
            // These two steps run after both the success path and handleError, so a failed request
            // also clears the loading flag. A reply that is not a JsonObject reaches neither step.
            fragment.pageListView.isLoading = false;
            fragment.notifyDataChanged();
        }
    }
}
