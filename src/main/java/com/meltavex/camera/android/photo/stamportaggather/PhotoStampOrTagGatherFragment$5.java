/*
 * Network callback for the stamp gather list that hands every view change to runOnUiThread. On
 * success it decides whether the page belongs to the hot or the all list, updates that list's
 * total, the header image and the description, parses the items and the stamps, then posts
 * PhotoStampOrTagGatherFragment$5$3. On error it marks that list's empty check and posts
 * PhotoStampOrTagGatherFragment$5$4. A refresh response also picks the default tab, swaps adapters
 * and fires a second loadStampGatherList for that tab.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import android.text.SpannableStringBuilder;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.List;

class PhotoStampOrTagGatherFragment$5 implements INetResponse {
    final PhotoStampOrTagGatherFragment fragment;
    private boolean isLoadMore;
    private boolean isRefresh;
    /**
     * Read by the posted runnables: showFooter gates the load-more completion calls and
     * showProgress gates the pull-to-refresh completion calls.
     */
    final boolean showFooter;
    final boolean showProgress;

    PhotoStampOrTagGatherFragment$5(PhotoStampOrTagGatherFragment fragment, boolean isRefresh, boolean isLoadMore,
            boolean showProgress, boolean showFooter) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
        this.isLoadMore = isLoadMore;
        this.showProgress = showProgress;
        this.showFooter = showFooter;
    }

    @Override
    public void response(INetRequest request, JsonValue jsonValue) {
        // isHotList starts true. A refresh that lands on the all tab clears it, and a non-refresh
        // response copies isLoadMore into it.
        boolean isHotList = true;
        new StringBuilder("loadStampGatherList response = ").append(jsonValue.toJsonString());
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(request, jsonObject)) {
            if (this.isRefresh) {
                // default_show == 0 opens the "all" tab (1), otherwise the "hot" tab (0)
                this.fragment.currentTab = ((int) jsonObject.getNum("default_show")) == 0 ? 1 : 0;
                if (this.fragment.currentTab == 1) {
                    this.fragment.runOnUiThread(new PhotoStampOrTagGatherFragment$5$1(this));
                    // A follow-up request is issued for the chosen tab. Only its first argument
                    // differs: true for the all tab, false for the hot tab.
                    this.fragment.loadStampGatherList(true, false, false, false, false);
                    isHotList = false;
                } else {
                    this.fragment.runOnUiThread(new PhotoStampOrTagGatherFragment$5$2(this));
                    this.fragment.loadStampGatherList(false, false, false, false, false);
                }
            } else {
                isHotList = this.isLoadMore;
            }
            // The list that just received data has its empty-checked flag cleared; the error path
            // below sets it instead.
            if (isHotList) {
                this.fragment.hotEmptyChecked = false;
            } else {
                this.fragment.allEmptyChecked = false;
            }
            // The header block is optional. When it is absent, the totals, image URL and
            // description keep their previous values.
            JsonObject jsonObject2 = jsonObject.getJsonObject("photo_chart_detail_info");
            if (jsonObject2 != null) {
                StringBuilder stringBuilder = new StringBuilder("loadStampGatherList response stampInfo = ");
                stringBuilder.append(jsonObject2.toJsonString());
                if (isHotList) {
                    this.fragment.hotTotalCount = (int) jsonObject2.getNum("photo_count");
                } else {
                    this.fragment.allTotalCount = (int) jsonObject2.getNum("photo_count");
                }
                this.fragment.imageUrl = jsonObject2.getString("show_url");
                this.fragment.description = jsonObject2.getString("show_desc");
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(this.fragment.description);
                // The description becomes spannable text with its URLs linkified and coloured; the
                // literal 13 is passed through to the parser unchanged.
                this.fragment.descriptionSpan = RichTextParser.getInstance().linkifyUrlsWithColor(this.fragment.getHostActivity(), 13, spannableStringBuilder);
            }
            // Items are parsed here, and only the finished list is handed to the UI thread.
            List parseStampList = this.fragment.parseStampList(jsonObject.getJsonArray("photo_chartinfo_list"));
            // stamps is replaced only when photo_chart_list is present, so a response without it
            // keeps the previous stamps.
            if (jsonObject.containsKey("photo_chart_list")) {
                JsonArray jsonArray = jsonObject.getJsonArray("photo_chart_list");
                this.fragment.stamps = this.fragment.stampPaser.parseStamps(jsonArray);
            }
            this.fragment.runOnUiThread(new PhotoStampOrTagGatherFragment$5$3(this, isHotList, parseStampList));
            return;
        }
        // On an error response, isLoadMore picks which flag is set: true marks the hot list and
        // false the all list, whatever isRefresh was.
        if (this.isLoadMore) {
            this.fragment.hotEmptyChecked = true;
        } else {
            this.fragment.allEmptyChecked = true;
        }
        this.fragment.runOnUiThread(new PhotoStampOrTagGatherFragment$5$4(this));
    }
}
