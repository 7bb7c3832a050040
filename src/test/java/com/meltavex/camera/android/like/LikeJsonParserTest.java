package com.meltavex.camera.android.like;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.meltavex.camera.utils.json.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The like bar of every feed, photo and comment screen rests on the server's like object read here. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LikeJsonParserTest {

    private static final String LIKE = "{\"gid\":\"blog_7\",\"is_like\":2,\"like_count\":5,\"total_count\":9,"
            + "\"host_like_count\":3,\"host_like_type\":1,\"like_user\":["
            + "{\"name\":\"Ann\",\"uid\":11,\"img\":\"http://h/a.jpg\",\"liked_count\":4,\"liked_type\":2,"
            + "\"liked_type_url\":\"http://h/t.png\",\"userRedAndVipInfoResponse\":{\"star_icon_flag\":1,\"red_host_flag\":1}},"
            + "{\"name\":\"Bo\",\"uid\":12}]}";

    @Test
    public void readsTheLikeObjectAndItsUsers() {
        LikeDataImpl data = LikeJsonParser.parseLikeData(JsonObject.parseObject(LIKE), 77L);
        assertEquals("blog_7", data.getText());
        assertTrue(data.isLiked());
        assertEquals(5, data.getCount());
        assertEquals(9, data.getTotalCount());
        assertEquals(3, data.getSelfCount());
        assertEquals(1, data.getExtraCount());
        assertEquals(77L, data.getTimestamp());
        assertEquals(2, data.getUsers().size());
        LikeUser ann = data.getUsers().get(0);
        assertEquals("Ann", ann.name);
        assertEquals(11L, ann.userId);
        assertEquals("http://h/a.jpg", ann.headUrl);
        assertEquals(4, ann.userType);
        assertEquals(2, ann.userFlag);
        assertEquals("http://h/t.png", ann.extraInfo);
        assertEquals(1L, ann.createTime);
        assertEquals(1L, ann.lastTime);
        assertEquals(0L, data.getUsers().get(1).createTime);
    }

    @Test
    public void noObjectNoUsersAndNoTime() {
        assertNull(LikeJsonParser.parseLikeData(null, 5L));
        LikeDataImpl data = LikeJsonParser.parseLikeData(JsonObject.parseObject("{\"is_like\":0,\"like_user\":[]}"), 0L);
        assertFalse(data.isLiked());
        assertNull(data.getUsers());
        assertEquals(0L, data.getTimestamp());
    }

    @Test
    public void likeDataSurvivesAParcel() {
        LikeDataImpl data = LikeJsonParser.parseLikeData(JsonObject.parseObject(LIKE), 77L);
        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        LikeDataImpl back = LikeDataImpl.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertTrue(back.isLiked());
        assertEquals("blog_7", back.getText());
        assertEquals(77L, back.getTimestamp());
        assertEquals(9, back.getTotalCount());
        assertEquals(5, back.getCount());
        assertEquals(3, back.getSelfCount());
        assertEquals(1, back.getExtraCount());
        assertEquals("http://h/t.png", back.getUsers().get(0).extraInfo);
        assertEquals(1L, back.getUsers().get(0).lastTime);
    }
}
