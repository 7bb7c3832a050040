package com.meltavex.camera.android.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.meltavex.camera.utils.json.JsonObject;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The "my gifts" screen: the server's gift and sender answers, and the once-a-week favourite gift rule. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MyGiftTest {

    @Test
    public void readsTheGiftAndSenderAnswers() {
        JsonObject gifts = JsonObject.parseObject("{\"giftReceviedStatList\":[{\"giftId\":3,\"receviedCount\":12,"
                + "\"giftName\":\"Rose\",\"picUrl\":\"http://h/rose.png\"},{\"giftName\":\"Star\"}]}");
        List<MyGiftItem> items = MyGiftItem.parseList(gifts.getJsonArray("giftReceviedStatList"));
        assertEquals(2, items.size());
        assertEquals(3, items.get(0).giftId);
        assertEquals(12L, items.get(0).receivedCount);
        assertEquals("http://h/rose.png", items.get(0).picUrl);
        assertEquals(0L, items.get(1).receivedCount);
        assertFalse(items.get(0).selectable);

        JsonObject senders = JsonObject.parseObject("{\"giftList\":[{\"formUserName\":\"Ann\",\"fromUserId\":11,"
                + "\"fromUserImgUrl\":{\"large_url\":\"http://h/ann.jpg\"},\"giftCount\":\"2\",\"giftType\":1,"
                + "\"ticketStar\":5,\"star\":40,\"userRedAndVipInfoResponse\":{\"star_icon_flag\":1,\"red_host_flag\":1}},"
                + "{\"formUserName\":\"Bo\",\"fromUserImgUrl\":{}}]}");
        List<GiftSenderInfo> infos = GiftSenderInfo.parseList(senders.getJsonArray("giftList"));
        GiftSenderInfo ann = infos.get(0);
        assertEquals("Ann", ann.fromUserName);
        assertEquals(11L, ann.fromUserId);
        assertEquals("http://h/ann.jpg", ann.fromUserAvatarUrl);
        assertEquals("2", ann.giftCount);
        assertEquals(1, ann.giftType);
        assertEquals(5, ann.ticketStar);
        assertEquals(40, ann.starValue);
        assertEquals(1L, ann.starIconFlag);
        assertEquals(1, ann.redHostFlag);
        assertEquals(0, infos.get(1).giftType);
        assertEquals(0L, infos.get(1).starIconFlag);
        assertNull(GiftSenderInfo.parseList(null));
    }

    @Test
    public void favouriteGiftChangeWithinAWeekIsAskedAbout() {
        long wednesday = at(2026, Calendar.DECEMBER, 9, 15);
        assertTrue(MyGiftFragment.isSameWeek(at(2026, Calendar.DECEMBER, 11, 9), wednesday));
        assertFalse(MyGiftFragment.isSameWeek(at(2026, Calendar.DECEMBER, 16, 9), wednesday));
        // Never set (0) is never the same week.
        assertFalse(MyGiftFragment.isSameWeek(wednesday, 0L));
        // A week that spans the new year.
        assertTrue(MyGiftFragment.isSameWeek(at(2027, Calendar.JANUARY, 1, 10), at(2026, Calendar.DECEMBER, 29, 10)));
    }

    @Test
    public void aFavouriteSetInJanuaryIsNotInTheWeekOfLateDecember() {
        // Both days fall in week 1 of the calendar: the second is in the week that runs into the next year.
        assertFalse(MyGiftFragment.isSameWeek(at(2026, Calendar.DECEMBER, 28, 9), at(2026, Calendar.JANUARY, 2, 9)));
    }

    @Test
    public void theGiftPagesShowTheGiftsOfTheLatestLoad() {
        GiftPageAdapter pages = new GiftPageAdapter(RuntimeEnvironment.getApplication());
        pages.setGifts(gifts("Rose"), true);
        pages.setGifts(gifts("Star"), true); // the gift status loaded again, as a pull or the next page does
        GridView first = (GridView) pages.instantiateItem(new ViewPager(RuntimeEnvironment.getApplication()), 0);
        assertEquals("Star", ((MyGiftItem) first.getAdapter().getItem(0)).giftName);
    }

    private static List<MyGiftItem> gifts(String name) {
        return MyGiftItem.parseList(JsonObject.parseObject("{\"list\":[{\"giftId\":3,\"giftName\":\"" + name
                + "\",\"picUrl\":\"http://h/" + name + ".png\"}]}").getJsonArray("list"));
    }

    private static long at(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, 0);
        return c.getTimeInMillis();
    }
}
