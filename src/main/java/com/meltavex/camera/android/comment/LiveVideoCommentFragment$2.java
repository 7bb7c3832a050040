/*
 * Parses the live room detail reply into the fragment's fields, then hands UI work to runnables
 * posted to the main thread. All fields are written before runOnUiThread posts
 * LiveVideoCommentFragment$2$2, so refreshView reads the complete detail. VIP data is applied by a
 * separate runnable. Failures go to handleError, followed by LiveVideoCommentFragment$2$3. Replies
 * that are not JSON objects are ignored and post no runnable.
 */
package com.meltavex.camera.android.comment;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.DateFormat;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LiveVideoCommentFragment$2 implements INetResponse {
    final LiveVideoCommentFragment fragment;

    LiveVideoCommentFragment$2(LiveVideoCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest req, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(req, jsonObject)) {
                // start_time is kept raw for the header status and is also formatted as a friendly
                // time for the time label.
                fragment.publishTime = jsonObject
                        .getNum("start_time");
                fragment.setTime(DateFormat
                        .formatFriendlyTime(fragment.publishTime));
                fragment.coverUrl = jsonObject
                        .getString("cover_img_url");
                // Numeric fields are read as longs and narrowed to int.
                fragment.coverWidth = (int) jsonObject
                        .getNum("cover_img_width");
                fragment.coverHeight = (int) jsonObject
                        .getNum("cover_img_height");
                fragment.liveState = (int) jsonObject
                        .getNum("live_state");

                fragment.transcodeStatus = (int) jsonObject.getNum("transcode_status");
                fragment.duration = jsonObject.getNum("duration");

                fragment.nickName = jsonObject.getString("nickName");
                fragment.channelType = (int)jsonObject.getNum("channelType");
                if (jsonObject.containsKey("userRedAndVipInfoResponse")) {
                    final JsonObject vipInfo = jsonObject
                            .getJsonObject("userRedAndVipInfoResponse");

                    // isStar is set only by flag value 1 and isRedHost only by value 6; a missing
                    // flag defaults to 0, which makes both false.
                    fragment.isStar = vipInfo.getNum("star_icon_flag",0L) == 1 ? true : false;
                    fragment.isRedHost = vipInfo.getNum("red_host_flag",0L) == 6 ? true : false;
                    fragment.runOnUiThread(new LiveVideoCommentFragment$2$1(this,vipInfo));
                }

                JsonObject lbsJson = jsonObject.getJsonObject("lbs_json");
                // Location fields are replaced only when lbs_json is present and non-empty;
                // otherwise the earlier values remain.
                if (lbsJson != null && lbsJson.size() > 0) {
                    fragment.mLbsId = lbsJson.getNum("id");
                    fragment.mPlaceId = lbsJson.getString("pid");
                    fragment.placeName = lbsJson.getString("pname");
                    fragment.location = lbsJson.getString("location");
                }

                JsonObject likeObj = jsonObject
                        .getJsonObject("like");
                // Like data is parsed before the refresh runnable is posted.
                fragment.parseLikeInfo(likeObj);
                fragment.runOnUiThread(new LiveVideoCommentFragment$2$2(this));
            } else {
                // Errors go through handleError, then cleanup runs without a view refresh.
                fragment.handleError(jsonObject);
                fragment.runOnUiThread(new LiveVideoCommentFragment$2$3(this));
            }
        }
    }
}
