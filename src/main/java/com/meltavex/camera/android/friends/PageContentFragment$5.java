/*
 * Reads the cached follow or fan list and then either redraws from it or falls back to the
 * network. dbOperation picks the cache by pageType, where 1 selects the publisher cache and any
 * other value the subscriber cache, and passes a found JSON value to createPublishList.
 * onDbOperationFinishInUI then decides by looking only at the fragment's publisherList or
 * subscriberList. The two steps share state only through those fragment fields, and the 0 that
 * dbOperation returns is not read.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonValue;

class PageContentFragment$5 extends DBInUiRequest {
    private PageContentFragment fragment;

    PageContentFragment$5(PageContentFragment fragment, Object obj) {
        super(null);
        this.fragment = fragment;
    }

    /* 读取缓存的关注/粉丝列表 */
    private Integer readCachedPages() {

        JsonValue jsonValue;
        if (fragment.pageType == 1) {
            jsonValue = JasonFileUtil.loadJsonByType(JasonFileUtil.JASONCACHETYPE.focusPersonalList);
        } else {
            jsonValue = JasonFileUtil.loadJsonByType(JasonFileUtil.JASONCACHETYPE.focusOnMeList);
        }

        if (jsonValue != null) {
            fragment.createPublishList((JsonArray) jsonValue);
        }

        return 0;
    }

    /**
     * 显示缓存的关注/粉丝列表
     */

    private void showCachedPages() {
        if (fragment.pageType == 1) {
            if (fragment.publisherList != null && fragment.publisherList.size() > 0) {
                Methods.logInfo("", "--get page from db size==" + fragment.publisherList.size());

                fragment. notifyDataChanged();
                fragment. pageListView.setHideFooter();
            } else {
                fragment. loadFollowListFromNet(true);
            }
        } else {
            if (fragment.subscriberList != null && fragment.subscriberList.size() > 0) {
                Methods.logInfo("", "--get page from db size==" + fragment.subscriberList.size());

                fragment. notifyDataChanged();
            } else {
                fragment. loadFollowListFromNet(true);
            }
        }
    }

    @Override
    public Object dbOperation(Object obj) {
        JsonValue jsonValue;
        if (fragment.pageType == 1) {
            jsonValue = JasonFileUtil.loadJsonByType(JasonFileUtil.JASONCACHETYPE.focusPersonalList);
        } else {
            jsonValue = JasonFileUtil.loadJsonByType(JasonFileUtil.JASONCACHETYPE.focusOnMeList);
        }

        // A missing cache gives null, so createPublishList is skipped and the later UI step sees
        // whatever the lists already held. A cached value that is not a JSON array fails the cast
        // with ClassCastException.
        if (jsonValue != null) {
            fragment.createPublishList((JsonArray) jsonValue);
        }

        return 0;
    }

    @Override
    public void onDbOperationFinishInUI(
            Object obj, Object result) {
        // A null list or one with zero entries counts as no cache and triggers
        // loadFollowListFromNet(true) instead of a redraw.
        if (fragment.pageType == 1) {
            if (fragment.publisherList != null && fragment.publisherList.size() > 0) {
                Methods.logInfo("", "--get page from db size==" + fragment.publisherList.size());

                fragment. notifyDataChanged();
                // Only the publisher branch hides the footer after showing cached entries; the
                // subscriber branch leaves the footer as it is at this step.
                fragment.pageListView.setHideFooter();
            } else {
                fragment. loadFollowListFromNet(true);
            }
        } else {
            if (fragment.subscriberList != null && fragment.subscriberList.size() > 0) {
                Methods.logInfo("", "--get page from db size==" + fragment.subscriberList.size());

                fragment. notifyDataChanged();
            } else {
                fragment. loadFollowListFromNet(true);
            }
        }
    }
}
