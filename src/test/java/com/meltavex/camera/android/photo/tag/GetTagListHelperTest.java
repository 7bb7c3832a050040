package com.meltavex.camera.android.photo.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.utils.json.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** A photo's @ tags and comment tags: read from the tag cache, else asked of the server. */
@RunWith(RobolectricTestRunner.class)
public class GetTagListHelperTest extends AppSession {
    static class Result implements GetTagListHelper.TagLoadCompleteListener {
        ArrayList<AtTag> atTags;
        ArrayList<CommentTag> commentTags;
        boolean failed;

        public void onTagsLoaded(long userId, long photoId, ArrayList<AtTag> at, ArrayList<CommentTag> comments) {
            atTags = at;
            commentTags = comments;
        }

        public void onTagLoadComplete() {
            failed = true;
        }

        boolean done() {
            return failed || atTags != null;
        }
    }

    private static void cacheTags(long userId, long photoId, String targetName) {
        JasonFileUtil.saveJsonWithKey(JasonFileUtil.JASONCACHETYPE.photoTagList, userId + "&" + photoId,
                JsonParser.parse("{\"at_tag_info_list\":[{\"target_id\":7,\"target_name\":\"" + targetName
                        + "\",\"center_left_to_photo\":30,\"center_top_to_photo\":40,\"tagDirections\":1}],"
                        + "\"photo_comment_tag_info_list\":[{\"left_to_photo\":10,\"top_to_photo\":20,"
                        + "\"comment_id\":900,\"comment_content\":\"nice\",\"user_id\":8,\"owner_id\":5}]}"));
    }

    private static Result load(long userId, long photoId) throws InterruptedException {
        Result result = new Result();
        GetTagListHelper.getInstance().loadTags(userId, photoId, result);
        for (int i = 0; i < 100 && !result.done(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return result;
    }

    @Test
    public void cachedTagsReachTheListenerWithoutARequest() throws Exception {
        cacheTags(5, 3, "Ann");
        int asked = api.methods().size();
        Result result = load(5, 3);
        assertEquals(asked, api.methods().size());
        assertEquals(1, result.atTags.size());
        AtTag at = result.atTags.get(0);
        assertEquals(7, at.targetId);
        assertEquals("Ann", at.targetName);
        assertEquals(30, at.centerLeftToPhoto);
        assertEquals(40, at.centerTopToPhoto);
        assertEquals(1, at.tagDirections);
        CommentTag comment = result.commentTags.get(0);
        assertEquals(900, comment.commentId);
        assertEquals("nice", comment.content);
        assertEquals(10, comment.leftToPhoto);
        assertEquals(20, comment.topToPhoto);
        assertEquals(8, comment.userId);
        assertEquals(5, comment.ownerId);
    }

    @Test
    public void anotherPhotosCacheIsNotServedAndAFailedRequestEndsTheLoad() throws Exception {
        cacheTags(6, 12, "Bob");
        Result result = load(6, 1);
        assertTrue(result.failed);
    }
}
