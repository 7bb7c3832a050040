/*
 * Handles the reply to the tag request. When the reply is a JSON object that Methods.noError
 * accepts, the shared TagManager parses it, the raw object is cached under the current user id,
 * and the refresh time is stored in the manager's preferences. In every case it then marks network
 * tags as loaded and notifies with tagItems, so listeners hear back even after an error or a
 * non-object reply.
 */
package com.meltavex.camera.android.publisher.photo;

import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.JasonFileUtil.JASONCACHETYPE;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * 推荐标签的网络请求回调，成功后缓存返回的数据并刷新列表
 */
class RecommendedTagResponse implements INetResponse {
    private TagManager manager;

    private boolean skipSelfTags;

    /**
     * @param skipSelfTags 是否跳过自己的标签列表
     */
    RecommendedTagResponse(final TagManager manager, boolean skipSelfTags) {
        this.manager = manager;
        this.skipSelfTags = skipSelfTags;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        if (response instanceof JsonObject) {
            JsonObject result = (JsonObject) response;

            Methods.logInfo("prize_tags", "data = " + result.toJsonString());
            boolean noerror = Methods.noError(request, result);

            if (noerror) {
                // Manager type 1 reads only the hot-tag key. Other types read recommended tags,
                // plus the self tag list unless skipSelfTags was set, in which case that key is
                // passed as null.
                if (manager.type == 1) {
                    manager.parseHotTags(result, "hot_tag_info_list");
                } else {
                    if (skipSelfTags) {
                        manager.parseTags(result, null, "recommended_tag_list");
                    } else {
                        manager.parseTags(result, "self_tag_list", "recommended_tag_list");
                    }
                }
                JasonFileUtil.saveJsonWithKey(JASONCACHETYPE.photoAddHotTagList,
                        String.valueOf(Variables.user_id), result);

                manager.preferences.edit().putLong(manager.refreshTimeKey, System.currentTimeMillis()).commit();
            }
        }

        manager.netTagsLoaded = true;
        manager.notifyTagsUpdated(manager.tagItems);
    }

}
