package com.meltavex.camera.android.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meltavex.camera.utils.json.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A live room of the lists (hot, follow, tag pages) read from the server's answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveDataItemTest {

    @Test
    public void roomAnswerFillsTheListItem() {
        LiveDataItem item = LiveDataItem.fromJson(JsonObject.parseObject("{\"live_room_id\":9001,\"player_id\":555,"
                + "\"title\":\"Evening\",\"name\":\"Anchor\",\"live_state\":0,\"viewer_total_count\":1234,"
                + "\"like_total_count\":0,\"like\":{\"total_count\":88},\"live_city\":\"Xi'an\",\"channelType\":1,"
                + "\"donorList\":{\"userName\":\"Donor\",\"userUrls\":{\"tiny_url\":\"http://t/d.jpg\"}},"
                + "\"new_live_host_tag\":\"new\","
                + "\"userRedAndVipInfoResponse\":{\"star_icon_flag\":1,\"red_host_flag\":6}}"));
        assertEquals(9001L, item.liveRoomId);
        assertEquals(555, item.playerId);
        assertEquals("Evening", item.title);
        assertEquals("Anchor", item.userName);
        assertEquals(1234L, item.viewerCount);
        assertEquals("Xi'an", item.city);
        assertEquals(1, item.channelType);
        assertEquals("Donor", item.donorUserName);
        assertEquals("http://t/d.jpg", item.tinyUrl);
        assertEquals("new", item.liveHostTag);
        assertTrue(item.hasNewHostTag);
        assertEquals(1L, item.starIconFlag);
        assertEquals(6, item.redHostFlag);
        // a zero top-level like count falls back to the nested total
        assertEquals(88, item.likeCount);
    }

    @Test
    public void topLevelLikesWinAndAbsentTagIsEmpty() {
        LiveDataItem item = LiveDataItem.fromJson(JsonObject.parseObject(
                "{\"live_room_id\":1,\"like_total_count\":5,\"like\":{\"total_count\":88}}"));
        assertEquals(5, item.likeCount);
        assertEquals("", item.liveHostTag);
        assertFalse(item.hasNewHostTag);
        assertEquals(0L, item.starIconFlag);
        assertNull(LiveDataItem.fromJson(null));
    }
}
