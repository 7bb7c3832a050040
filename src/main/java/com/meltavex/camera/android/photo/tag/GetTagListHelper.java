package com.meltavex.camera.android.photo.tag;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 取图片的@标签和评论标签：先读本地缓存（photoTagList，键为 用户id&图片id），没有再请求服务器
 */
public class GetTagListHelper {

    public interface TagLoadListener {
        void onTagsLoaded(long userId, long photoId, ArrayList<AtTag> atTags, ArrayList<CommentTag> commentTags);
    }

    /** 请求失败时收到onTagLoadComplete */
    public interface TagLoadCompleteListener extends TagLoadListener {
        void onTagLoadComplete();
    }

    private static GetTagListHelper instance;

    public static synchronized GetTagListHelper getInstance() {
        if (instance == null) {
            instance = new GetTagListHelper();
        }
        return instance;
    }

    private static String cacheKey(long userId, long photoId) {
        return userId + "&" + photoId;
    }

    public static void deleteTagCache(long userId, long photoId) {
        JasonFileUtil.removeItemFiles(JasonFileUtil.JASONCACHETYPE.photoTagList, cacheKey(userId, photoId));
    }

    public void clearTags(long userId, List<Long> photoIds) {
        for (Long photoId : photoIds) {
            deleteTagCache(userId, photoId);
        }
    }

    public void loadTags(final long userId, final long photoId, final TagLoadListener listener) {
        JsonValue cached = JasonFileUtil.loadJson(JasonFileUtil.JASONCACHETYPE.photoTagList, cacheKey(userId, photoId));
        if (cached instanceof JsonObject) {
            dispatchTags(userId, photoId, (JsonObject) cached, listener);
            return;
        }
        ServiceProvider.getAllPhotoTagList(userId, photoId, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue value) {
                if (value instanceof JsonObject && Methods.noError(request, (JsonObject) value)) {
                    JasonFileUtil.saveJsonWithKey(JasonFileUtil.JASONCACHETYPE.photoTagList, cacheKey(userId, photoId), value);
                    dispatchTags(userId, photoId, (JsonObject) value, listener);
                } else if (listener instanceof TagLoadCompleteListener) {
                    ((TagLoadCompleteListener) listener).onTagLoadComplete();
                }
            }
        }, false);
    }

    /** 解析服务器返回的标签列表并交给listener */
    public void dispatchTags(long userId, long photoId, JsonObject result, TagLoadListener listener) {
        if (listener == null) {
            return;
        }
        ArrayList<AtTag> atTags = new ArrayList<AtTag>();
        JsonArray atArray = result.getJsonArray("at_tag_info_list");
        for (int i = 0; atArray != null && i < atArray.size(); i++) {
            JsonObject obj = (JsonObject) atArray.get(i);
            AtTag atTag = new AtTag();
            atTag.targetId = obj.getNum("target_id");
            atTag.targetName = obj.getString("target_name");
            atTag.centerLeftToPhoto = (int) obj.getNum("center_left_to_photo");
            atTag.centerTopToPhoto = (int) obj.getNum("center_top_to_photo");
            atTag.tagDirections = (int) obj.getNum("tagDirections");
            atTags.add(atTag);
        }
        ArrayList<CommentTag> commentTags = new ArrayList<CommentTag>();
        JsonArray commentArray = result.getJsonArray("photo_comment_tag_info_list");
        for (int i = 0; commentArray != null && i < commentArray.size(); i++) {
            JsonObject obj = (JsonObject) commentArray.get(i);
            CommentTag tag = new CommentTag();
            tag.leftToPhoto = (int) obj.getNum("left_to_photo");
            tag.topToPhoto = (int) obj.getNum("top_to_photo");
            tag.commentId = obj.getNum("comment_id");
            tag.content = obj.getString("comment_content");
            tag.userId = obj.getNum("user_id");
            tag.ownerId = obj.getNum("owner_id");
            commentTags.add(tag);
        }
        listener.onTagsLoaded(userId, photoId, atTags, commentTags);
    }
}
