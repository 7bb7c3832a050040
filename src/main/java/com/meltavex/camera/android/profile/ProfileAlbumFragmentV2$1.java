/*
 * Handles the response to one album page request; every view change is posted through
 * activity.runOnUiThread. It reads the requested page from the request's attachment Bundle to tell
 * a refresh from a load-more. It parses album_list into ProfileAlbumInfo rows, filters them and
 * adds them to the fragment's albumList, clearing that list first on a refresh. It updates the
 * shared paging state (totalPage, curPage), then hands display work to ProfileAlbumFragmentV2$1$1
 * on success or to ProfileAlbumFragmentV2$1$2 on error.
 */
package com.meltavex.camera.android.profile;

import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

class ProfileAlbumFragmentV2$1 implements INetResponse {
    /**
     * Set on each response. ProfileAlbumFragmentV2$1$2 reads it to decide whether to show the
     * update-failure tip.
     */
    boolean hasError = false;
    final ProfileAlbumFragmentV2 fragment;

    ProfileAlbumFragmentV2$1(ProfileAlbumFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest req, JsonValue response) {
        // Responses that arrive after onDestroy, non-object bodies and a null request are all
        // ignored without any UI change.
        if (this.fragment.isDestroyed || !(response instanceof JsonObject) || req == null) {
            return;
        }
        boolean isLoadMore;
        boolean isRefresh;
        Bundle b = (Bundle) req.getAttachment();
        // A missing Bundle gives page 0, so the response is treated as a refresh. Only pages above
        // 1 count as load-more.
        int requestPageNum = b != null ? b.getInt("requst_page") : 0;
        if (requestPageNum > 1) {
            isLoadMore = true;
        } else {
            isLoadMore = false;
        }
        if (isLoadMore) {
            isRefresh = false;
        } else {
            isRefresh = true;
        }
        if (Methods.noError(req, (JsonObject) response, false)) {
            this.hasError = false;
            JsonArray albumJsonArray = ((JsonObject) response).getJsonArray("album_list");
            int count = (int) ((JsonObject) response).getNum("count");
            // Rounds count up to whole pages of 10, the page size that loadAlbums requests. For
            // count 25: 25 / 10 = 2, and since 25 > 20, totalPage becomes 3. For count 20 it stays
            // 2.
            this.fragment.totalPage = count / 10;
            if (count > this.fragment.totalPage * 10) {
                this.fragment.totalPage++;
            }
            ArrayList<ProfileAlbumFragmentV2$ProfileAlbumInfo> resetList = new ArrayList<ProfileAlbumFragmentV2$ProfileAlbumInfo>();
            String imgUrl = null;
            if (albumJsonArray != null && albumJsonArray.size() > 0) {
                JsonObject[] albumArray = new JsonObject[albumJsonArray.size()];
                albumJsonArray.copyInto(albumArray);
                for (JsonObject userInfo : albumArray) {
                    ProfileAlbumFragmentV2$ProfileAlbumInfo data = new ProfileAlbumFragmentV2$ProfileAlbumInfo(this.fragment, (byte) 0);
                    data.albumId = userInfo.getNum("id");
                    // The cover URL falls back from large_img to main_img to img and takes the
                    // first non-empty one.
                    imgUrl = userInfo.getString("large_img");
                    if (TextUtils.isEmpty(imgUrl)) {
                        imgUrl = userInfo.getString("main_img");
                    }
                    if (TextUtils.isEmpty(imgUrl)) {
                        imgUrl = userInfo.getString("img");
                    }
                    data.imageUrl = imgUrl;
                    data.title = userInfo.getString("title");
                    userInfo.getNum("album_type");
                    data.size = (int) userInfo.getNum("size");
                    data.visible = (int) userInfo.getNum("visible");
                    data.ownerId = userInfo.getNum("user_id");
                    // An album is kept when it belongs to the logged-in user (Variables.user_id)
                    // or when its visible value is not -1.
                    if (data.ownerId == Variables.user_id || data.visible != -1) {
                        userInfo.getNum("has_password");
                        // sourceControl defaults to 99, which the adapter treats as having no
                        // privacy label.
                        data.privacy = (int) userInfo.getNum("sourceControl", 99L);
                        // upload_time goes to Date as epoch milliseconds and is shown as
                        // year/month/day.
                        Date date = new Date(userInfo.getNum("upload_time"));
                        data.createTime = new SimpleDateFormat("yyyy/MM/dd").format(date);
                        // Only albums with a cover URL and a positive photo count are added; the
                        // others are dropped without notice.
                        if (!TextUtils.isEmpty(data.imageUrl) && data.size > 0) {
                            resetList.add(data);
                        } else {
                            new StringBuilder().append(data.title).append("has no photos");
                        }
                    }
                }
            }
            // A refresh replaces the list and a load-more appends to it. onDestroy sets
            // isDestroyed before it nulls albumList, so the early return above guards this use.
            if (isRefresh) {
                this.fragment.albumList.clear();
            }
            this.fragment.albumList.addAll(resetList);
            // curPage counts the pages received. For example, with totalPage 3, curPage is 1 after
            // the first page, so isShownMore is true; after the third page it is 3, so isShownMore
            // is false.
            this.fragment.curPage++;
            boolean isShownMore = this.fragment.totalPage > this.fragment.curPage;
            new StringBuilder().append("totalPage is ").append(this.fragment.totalPage).append(", curPage is ").append(this.fragment.curPage);
            this.fragment.activity.runOnUiThread(new ProfileAlbumFragmentV2$1$1(this, isShownMore, isRefresh));
            // After the first successful response, later refreshes no longer show the progress
            // dialog.
            this.fragment.isShowProgress = false;
            return;
        }
        this.hasError = true;
        int errorCode = (int) ((JsonObject) response).getNum("error_code");
        this.fragment.activity.runOnUiThread(new ProfileAlbumFragmentV2$1$2(this, errorCode));
    }
}
