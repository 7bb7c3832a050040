package com.meltavex.camera.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.newsfeed.FeedStart;
import com.meltavex.camera.android.profile.model.ProfileVisitor;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A profile page's model, read from the server's profile answer. */
@RunWith(RobolectricTestRunner.class)
public class ProfileDataHelperTest extends AppSession {
    private long signedIn;

    @Before
    public void signIn() {
        signedIn = Variables.user_id;
        Variables.user_id = 100001L;
    }

    @After
    public void restore() {
        Variables.user_id = signedIn;
    }

    private static ProfileModel parse(String json, ProfileModel into) {
        return ProfileDataHelper.getInstance().parseUserProfile(JsonObject.parseObject(json), into);
    }

    @Test
    public void friendsProfileAnswerFillsTheModel() {
        ProfileModel model = parse("{\"user_id\":200002,\"user_name\":\"Li\\nMing\",\"is_friend\":1,"
                + "\"friend_count\":150,\"share_friend_count\":12,\"main_url\":\"http://m/2.jpg\","
                + "\"recent_education_work\":{\"name\":\"Tsinghua\",\"type\":1},"
                + "\"new_photos\":[{\"id\":1,\"main_url\":\"http://p/1.jpg\"},{\"id\":2}],"
                + "\"ugc_count\":{\"album_count\":7},\"album_count\":99,\"has_right\":99,"
                + "\"birth\":{\"year\":\"1990\",\"month\":13,\"day\":0},\"gender\":1,"
                + "\"userRedAndVipInfoResponse\":{\"star_icon_flag\":1,\"red_host_flag\":6},"
                + "\"userStarLevelInfoMessage\":{\"level\":3,\"step\":2,\"isInBlackList\":0}}", null);
        assertEquals(200002L, model.uid);
        assertEquals("LiMing", model.user_name);
        assertEquals(2, model.relationType);
        assertTrue(model.isFriend);
        assertEquals(150, model.friendCount);
        assertEquals(12L, model.shareFriendCount);
        assertEquals("http://m/2.jpg", model.headUrl);
        assertEquals("Tsinghua", model.recentWorkName);
        assertEquals(2, model.newPhotoInfo.photos.size());
        assertEquals("http://p/1.jpg", model.newPhotoInfo.photos.get(0).mainUrl);
        assertEquals("", model.regionInfo);
        // the nested ugc_count wins over the top-level count
        assertEquals(7, model.albumCount);
        assertTrue(model.hasRight);
        assertTrue(model.hasStarIcon);
        assertTrue(model.isRedHost);
        assertEquals(3, model.starLevel);
        // month and day out of range fall back to 1
        assertTrue(model.hasBirthAndGender);
        assertEquals(1990, model.birthYear);
        assertEquals("1990年1月1日", model.birthday);
        assertEquals(1, model.gender);
        assertNull(ProfileDataHelper.getInstance().parseUserProfile(null, model));
    }

    @Test
    public void birthYearRule() {
        assertEquals(1984, parse("{\"user_id\":2,\"gender\":0,\"birth\":{\"year\":\"1775\",\"month\":5,\"day\":3}}", null).birthYear);
        assertEquals("1984年5月3日", parse("{\"user_id\":2,\"gender\":0,\"birth\":{\"year\":\"1775\",\"month\":5,\"day\":3}}", null).birthday);
        assertEquals(1996, parse("{\"user_id\":2,\"gender\":0,\"birth\":{\"year\":\"1795\",\"month\":5,\"day\":3}}", null).birthYear);
        assertEquals(1900, parse("{\"user_id\":2,\"gender\":0,\"birth\":{\"year\":\"1850\",\"month\":5,\"day\":3}}", null).birthYear);

        // a hidden year clears the birthday but keeps the year a reused model had
        ProfileModel model = parse("{\"user_id\":2,\"gender\":0,\"birth\":{\"year\":\"1990\",\"month\":5,\"day\":3}}", null);
        assertSame(model, parse("{\"user_id\":2,\"gender\":0,\"birth\":{\"year\":\"-1\",\"month\":5,\"day\":3}}", model));
        assertNull(model.birthday);
        assertEquals(1990, model.birthYear);

        // birth without gender is not read at all
        ProfileModel noGender = parse("{\"user_id\":2,\"birth\":{\"year\":\"1990\",\"month\":5,\"day\":3}}", null);
        assertFalse(noGender.hasBirthAndGender);
        assertEquals(0, noGender.birthYear);
    }

    @Test
    public void ownProfileIsRelationOneAndKeepsShareCount() {
        ProfileModel model = new ProfileModel();
        model.shareFriendCount = 5;
        parse("{\"user_id\":100001,\"is_friend\":0,\"share_friend_count\":40}", model);
        assertEquals(1, model.relationType);
        assertEquals(5L, model.shareFriendCount);
        assertEquals(3, parse("{\"user_id\":300003,\"is_friend\":0}", null).relationType);
    }

    @Test
    public void visitorsComeNewestFirstWithAHeadPicture() {
        ProfileModel model = new ProfileModel();
        ArrayList<ProfileVisitor> visitors = ProfileDataHelper.getInstance().parseVisitors(JsonObject.parseObject(
                "{\"count\":3,\"visitor_list\":["
                + "{\"user_id\":1,\"time\":100,\"user_urls\":{\"tiny_url\":\"\",\"head_url\":\"http://h/1.jpg\"}},"
                + "{\"user_id\":2,\"time\":300,\"user_head\":\"http://u/2.jpg\","
                + "\"userRedAndVipInfoResponse\":{\"star_icon_flag\":1,\"red_host_flag\":6}},"
                + "{\"user_id\":3,\"time\":200,\"user_urls\":{},\"user_head\":\"http://u/3.jpg\"}]}"), model);
        assertEquals(3, model.visitorCount);
        assertEquals(2L, visitors.get(0).userId);
        assertEquals("http://u/2.jpg", visitors.get(0).headUrl);
        assertTrue(visitors.get(0).isVip);
        assertEquals(3L, visitors.get(1).userId);
        assertEquals("http://u/3.jpg", visitors.get(1).headUrl);
        assertEquals(1L, visitors.get(2).userId);
        assertEquals("http://h/1.jpg", visitors.get(2).headUrl);
        assertEquals(0, ProfileDataHelper.getInstance().parseVisitors(null, model).size());
    }

    @Test
    public void pageAnswerFillsThePageModel() {
        ProfileModel page = ProfileDataHelper.getInstance().parseProfileOrPage(true, JsonObject.parseObject(
                "{\"id\":600001,\"page_name\":\"Campus\",\"is_fan\":1,\"fans_count\":42,"
                + "\"head_url\":\"http://h/p.jpg\",\"ugc_count\":{\"album_count\":4}}"));
        assertEquals(600001L, page.uid);
        assertEquals("Campus", page.user_name);
        assertEquals("", page.description);
        assertTrue(page.isFan);
        assertEquals(42, page.fansCount);
        assertEquals("http://h/p.jpg", page.headUrl);
        assertEquals(4, page.albumCount);
    }

    @Test
    public void annasProfileAnswerCountsHerFansAndGiftStars() throws Exception {
        // as a live room's anchor card asks it (BaseLiveRoomFragment.requestProfile): live.json's follows and gifts
        String answer = FeedStart.callAs(api, api.account, api.password, "profile.getProfileInfo", "user_id", "100002");
        assertEquals(1, parse(answer, null).fansCount); // Bo follows her
        assertTrue(answer, answer.contains("\"liked_count\":35")); // 3 cakes of 10 stars from Bo, 5 roses of 1 from Carla
    }
}
