package com.meltavex.camera.android.live.model;

import static org.junit.Assert.assertEquals;

import com.meltavex.camera.utils.json.JsonObject;

import java.util.List;

import localserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The gift menu's list: giftList of the server's answer, only the gifts on sale now. */
@RunWith(RobolectricTestRunner.class)
public class LiveGiftTest {
    static ApiServer server = new ApiServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void giftListKeepsOnlyGiftsOnSaleNow() {
        long now = System.currentTimeMillis();
        JsonObject answer = JsonObject.parseObject("{\"giftList\":["
                + "{\"id\":1,\"name\":\"Rose\",\"price\":10,\"star\":1,\"type\":1,\"status\":1},"
                + "{\"id\":2,\"name\":\"Withdrawn\",\"type\":1,\"status\":0},"
                + "{\"id\":3,\"name\":\"Festival\",\"type\":1,\"status\":1,\"limitType\":2,"
                + "\"startTime\":" + (now - 60000) + ",\"endTime\":" + (now + 3600000) + "},"
                + "{\"id\":4,\"name\":\"Over\",\"type\":1,\"status\":1,\"limitType\":2,"
                + "\"startTime\":" + (now - 7200000) + ",\"endTime\":" + (now - 3600000) + "}]}");
        List<LiveGift> gifts = LiveGift.parseList(answer.getJsonArray("giftList"));
        assertEquals(2, gifts.size());
        assertEquals(1, gifts.get(0).giftId);
        assertEquals("Rose", gifts.get(0).giftName);
        assertEquals(10, gifts.get(0).price);
        assertEquals(3, gifts.get(1).giftId);
        assertEquals(0, LiveGift.parseList(null).size());
    }

    @Test
    public void aLuckyBagIsSentAsALuckyBag() {
        LiveGift bag = LiveGift.parseGift(JsonObject.parseObject(
                "{\"id\":5,\"name\":\"Bag\",\"type\":1,\"status\":1,\"giftType\":8888}"));
        // the flag that the gift's order carries
        assertEquals(1, bag.getLuckyBagFlag());
    }
}
