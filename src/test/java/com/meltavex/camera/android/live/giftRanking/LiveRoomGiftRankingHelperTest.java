package com.meltavex.camera.android.live.giftRanking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The gift ranking of a room: the recordList of the server's answer, refreshed or paged. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveRoomGiftRankingHelperTest {

    private static final String ANSWER = "{\"recordList\":["
            + "{\"userId\":11,\"userName\":\"First\",\"giftStars\":900,\"relationship\":3,"
            + "\"userUrls\":{\"head_url\":\"http://h/11.jpg\",\"main_url\":\"http://m/11.jpg\"},"
            + "\"userStarLevelInfoMessage\":{\"step\":2,\"level\":4},"
            + "\"userRedAndVipInfoResponse\":{\"star_icon_flag\":1,\"red_host_flag\":6},"
            + "\"liveVipInfo\":{\"liveVipState\":1,\"liveVipLogo\":\"http://v/1.png\"}},"
            + "{\"userId\":12,\"userName\":\"Second\",\"giftStars\":500,\"relationship\":1,\"ahasRequestB\":true,"
            + "\"userRedAndVipInfoResponse\":{\"star_icon_flag\":2,\"red_host_flag\":5}},"
            + "{\"userId\":13,\"userName\":\"Third\",\"relationship\":2},"
            + "{\"userId\":14,\"userName\":\"Fourth\",\"relationship\":0}]}";

    @Test
    public void rankingAnswerGivesThePeopleInOrder() {
        List<GiftRankingPersonInfo> list = new ArrayList<>();
        JsonObject answer = JsonObject.parseObject(ANSWER);
        assertSame(list, LiveRoomGiftRankingHelper.parsePersonInfoList(answer.getJsonArray("recordList"), list, true));
        assertEquals(4, list.size());

        GiftRankingPersonInfo first = list.get(0);
        assertEquals(11L, first.id);
        assertEquals("First", first.name);
        assertEquals(900, first.giftStars);
        assertEquals("http://h/11.jpg", first.headUrl);
        assertEquals("http://m/11.jpg", first.mainUrl);
        assertEquals(2, first.starStep);
        assertEquals(4, first.starLevel);
        assertTrue(first.isStarIcon);
        assertTrue(first.isRedHost);
        assertEquals(1, first.liveVipState);
        assertEquals(RelationStatus.DOUBLE_WATCH, first.relationStatus);

        // only star_icon_flag 1 and red_host_flag 6 count; a pending request shows as applied
        assertFalse(list.get(1).isStarIcon);
        assertFalse(list.get(1).isRedHost);
        assertEquals(RelationStatus.APPLY_WATCH, list.get(1).relationStatus);
        assertEquals(RelationStatus.SINGLE_WATCH, list.get(2).relationStatus);
        assertEquals(RelationStatus.NO_WATCH, list.get(3).relationStatus);
    }

    @Test
    public void nextPageAppendsAndRefreshReplaces() {
        List<GiftRankingPersonInfo> list = new ArrayList<>();
        JsonObject answer = JsonObject.parseObject(ANSWER);
        LiveRoomGiftRankingHelper.parsePersonInfoList(answer.getJsonArray("recordList"), list, true);
        LiveRoomGiftRankingHelper.parsePersonInfoList(answer.getJsonArray("recordList"), list, false);
        assertEquals(8, list.size());
        LiveRoomGiftRankingHelper.parsePersonInfoList(answer.getJsonArray("missing"), list, true);
        assertEquals(0, list.size());
    }

    public static class Host extends BaseActivity {
    }

    @Test
    @Config(application = RenrenApplication.class) // the adapter's image options read the settings
    public void aReusedRowOpensThePersonItNowShows() {
        List<GiftRankingPersonInfo> list = new ArrayList<>();
        LiveRoomGiftRankingHelper.parsePersonInfoList(JsonObject.parseObject(ANSWER).getJsonArray("recordList"), list, true);
        BaseActivity host = Robolectric.buildActivity(Host.class).get();
        List<Long> opened = new ArrayList<>();
        LiveRoomGiftRankingAdapter adapter = new LiveRoomGiftRankingAdapter(host, "ranking", model -> opened.add(model.userId));
        adapter.replaceItems(list);
        View row = adapter.getView(0, null, null);
        // the row scrolls on to Second, who has no head picture: a tap opens Second
        adapter.getView(1, row, null).findViewById(R.id.head_container).performClick();
        assertEquals(Arrays.asList(12L), opened);
    }
}
