package com.meltavex.camera.android.newsfeed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meltavex.camera.android.newsfeed.item.NewsfeedUserStatusUpdate;
import com.meltavex.camera.android.profile.item.ProfileSharePhoto;
import com.meltavex.camera.utils.json.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The feed list: each server entry becomes a NewsfeedItem, and its type picks the binder (NewsfeedEvent). */
@RunWith(RobolectricTestRunner.class)
public class NewsfeedFactoryTest {

    @Test
    public void statusEntryBecomesAStatusBinder() {
        NewsfeedItem item = NewsfeedFactory.parseFeed(JsonObject.parseObject("{\"id\":31,\"type\":502,\"source_id\":77,"
                + "\"user_id\":5,\"user_name\":\"Ann\",\"head_url\":\"http://h/small.jpg\","
                + "\"user_urls\":{\"head_url\":\"http://h/big.jpg\"},\"title\":\"hello\",\"star_icon_flag\":1,"
                + "\"zhibo_icon_flag\":1,\"comment_count\":2,"
                + "\"like\":{\"gid\":\"status_77\",\"is_like\":1,\"like_count\":4},"
                + "\"comment_list\":[{\"id\":1,\"user_id\":8,\"content\":\"first\"},{\"id\":2,\"user_id\":9,\"content\":\"second\"}]}"));
        assertEquals(502, item.getType());
        assertEquals(31L, item.getId());
        assertEquals(77L, item.getRank());
        assertEquals(5L, item.getFetchTime());
        assertEquals("Ann", item.getSummary());
        assertEquals("http://h/big.jpg", item.getHeadUrl());
        assertEquals("hello", item.getTitle());
        assertTrue(item.isSubscribed());
        assertFalse(item.isPinned());
        assertEquals(4, item.getLikeData().getCount());
        assertTrue(item.getLikeData().isLiked());
        assertArrayEquals(new long[]{8, 9}, item.getPhotoIds());
        assertArrayEquals(new String[]{"first", "second"}, item.getPhotoLinks());

        assertTrue(NewsfeedEventWrapper.createEvent(item, null) instanceof NewsfeedUserStatusUpdate);
    }

    @Test
    public void sharedEntryTakesItsOriginFromTheShareAndForward() {
        NewsfeedItem item = NewsfeedFactory.parseFeed(JsonObject.parseObject("{\"id\":1,\"type\":9010,"
                + "\"title\":\"auto\",\"big_emoticon\":\"(smile)\",\"is_auto_add_content\":1,"
                + "\"share\":{\"source_id\":40,\"owner_id\":6,\"owner_name\":\"Bo\"},"
                + "\"status_forward\":{\"owner_id\":7,\"owner_name\":\"Cy\",\"id\":3}}"));
        assertEquals("", item.getTitle());
        assertEquals("(smile)", item.getCaption());
        assertEquals(40L, item.getSortTime());
        assertEquals(40L, item.getCachedTime());
        assertEquals(7L, item.getOriginTime());
        assertEquals("Cy", item.getAudioUrl());
        assertNull(item.getLikeData());
        // A type no binder knows is dropped, not shown with a default binder.
        assertNull(NewsfeedEventWrapper.createEvent(item, null));
    }

    @Test
    public void profileShareListMapsRawTypes() {
        NewsfeedItem photo = NewsfeedFactory.parseFeedItem(JsonObject.parseObject("{\"type\":2,\"id\":12,\"time\":1000,"
                + "\"source_id\":55,\"source_owner_id\":6,\"album_info\":{\"id\":9,\"title\":\"Trip\"}}"), 1, 100L);
        assertEquals(9005, photo.getType());
        assertEquals("分享", photo.getPrefix());
        assertArrayEquals(new long[]{55}, photo.getVideoIds());
        assertEquals(6L, photo.getOriginTime());
        assertEquals("Trip", photo.getTitle());
        assertEquals(9L, photo.getCachedTime());
        assertTrue(photo.isEnabled());
        assertTrue(NewsfeedEventWrapper.createEvent(photo, null) instanceof ProfileSharePhoto);

        NewsfeedItem live = NewsfeedFactory.parseFeedItem(JsonObject.parseObject("{\"type\":158,\"flag_set\":0}"), 2, 100L);
        assertEquals(117, live.getType());
        assertEquals("收藏", live.getPrefix());
        assertFalse(live.isEnabled());
    }

    @Test
    public void profileSharedPhotoWithoutPhotoListKeepsItsItem() {
        NewsfeedItem photo = NewsfeedFactory.parseFeedItem(JsonObject.parseObject("{\"type\":8,\"id\":14,\"time\":1000,"
                + "\"source_id\":56,\"source_owner_id\":6,\"source_owner_name\":\"Bo\",\"title\":\"Lake\"}"), 1, 100L);
        assertEquals(9003, photo.getType());
        assertEquals("Lake", photo.getTitle());
        assertEquals(56L, photo.getCachedTime());
        assertEquals(0L, photo.getSortTime());
    }
}
