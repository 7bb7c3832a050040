package com.meltavex.camera.android.live.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.meltavex.camera.utils.json.JsonObject;

import localserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Entering a live room: the liveRoomGetLiveRoom answer decides between live, replay, no url and refusal. */
@RunWith(RobolectricTestRunner.class)
public class RoomUserServiceTest {
    static ApiServer server = new ApiServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Records the one callback the answer gives. */
    static class Outcome implements RoomUserService$EnterRoomResponse {
        String call;
        String message;
        Bundle bundle;

        public void onNoPlayUrl() { call = "noPlayUrl"; }
        public void onNetworkError() { call = "networkError"; }
        public void onServerError(String errorMessage) { call = "serverError"; message = errorMessage; }
        public void onEnterFailed(String errorMessage) { call = "failed"; message = errorMessage; }
        public void onEnterLive(Bundle b) { call = "live"; bundle = b; }
        public void onEnterReplay(Bundle b) { call = "replay"; bundle = b; }
    }

    private static Outcome answer(long playerId, long currentUserId, String json) {
        Outcome outcome = new Outcome();
        new RoomUserService$3(outcome, playerId, 77L, null, currentUserId).response(null, JsonObject.parseObject(json));
        return outcome;
    }

    @Test
    public void liveRoomPlaysThePlainPlayUrl() {
        Outcome outcome = answer(0L, 100001L, "{\"live_state\":0,\"player_id\":555,\"activity_id\":\"act-9\","
                + "\"head_url\":\"http://h/1.jpg\",\"clientType\":2,\"play_url\":\"rtmp://127.0.0.1/live/77\"}");
        assertEquals("live", outcome.call);
        assertEquals("rtmp://127.0.0.1/live/77", outcome.bundle.getString("url"));
        // the caller gave no anchor id: the answer's player_id is used
        assertEquals(555L, outcome.bundle.getLong("playerId"));
        assertEquals("act-9", outcome.bundle.getString("activityId"));
        assertEquals(2, outcome.bundle.getInt("clientType"));
    }

    @Test
    public void enteredRoomCachesItsPlayUrlUntilTheRoomEnds() {
        LiveInfoHelper.Instance.clear();
        LiveInfoHelper.Instance.resume();
        try {
            answer(555L, 100001L, "{\"live_room_id\":77,\"live_state\":0,\"player_id\":555,\"clientType\":1,"
                    + "\"play_url\":\"rtmp://127.0.0.1/live/77\"}");
            Bundle cached = LiveInfoHelper.Instance.getCachedInfo(77L);
            assertEquals("rtmp://127.0.0.1/live/77", cached.getString("url"));
            assertEquals(555L, cached.getLong("playerId"));

            LiveInfoHelper.Instance.responseListener.response(null, JsonObject.parseObject("{\"live_room_id\":77,\"live_state\":1}"));
            assertNull(LiveInfoHelper.Instance.getCachedInfo(77L));
        } finally {
            LiveInfoHelper.Instance.clear();
            LiveInfoHelper.Instance.stop();
        }
    }

    @Test
    public void anchorCannotEnterOwnLiveRoomAndBannedRoomIsRefused() {
        Outcome own = answer(100001L, 100001L, "{\"live_state\":0,\"play_url\":\"rtmp://127.0.0.1/live/77\"}");
        assertEquals("failed", own.call);
        assertEquals("您自己不能进入您自己正在直播的房间", own.message);

        Outcome banned = answer(555L, 100001L, "{\"live_state\":2}");
        assertEquals("failed", banned.call);
        assertEquals("对不起，该直播已经被封禁，请稍候再试。", banned.message);
    }

    @Test
    public void missingRoomIsReportedAsDeleted() {
        Outcome outcome = answer(555L, 100001L, "{\"result\":0}");
        assertEquals("failed", outcome.call);
        assertEquals("您查看的内容不存在或已删除", outcome.message);
    }

    @Test
    public void replayNeedsAPlayUrlOrALongTranscodedVideo() {
        Outcome direct = answer(555L, 100001L, "{\"live_state\":1,\"channelType\":1,\"play_url\":\"http://127.0.0.1/r.m3u8\"}");
        assertEquals("replay", direct.call);
        assertEquals("http://127.0.0.1/r.m3u8", direct.bundle.getString("url"));

        assertEquals("noPlayUrl", answer(555L, 100001L, "{\"live_state\":3,\"channelType\":1,\"play_url\":\"\"}").call);

        Outcome transcoded = answer(555L, 100001L, "{\"live_state\":1,\"duration\":6000,\"transcode_status\":1}");
        assertEquals("replay", transcoded.call);
        assertNull(transcoded.bundle.getString("url"));
        assertEquals("noPlayUrl", answer(555L, 100001L, "{\"live_state\":1,\"duration\":6000,\"transcode_status\":0}").call);

        Outcome tooShort = answer(555L, 100001L, "{\"live_state\":1,\"duration\":4999,\"transcode_status\":1}");
        assertEquals("failed", tooShort.call);
        assertEquals("由于直播时长过短，暂不支持回放功能。", tooShort.message);
    }
}
