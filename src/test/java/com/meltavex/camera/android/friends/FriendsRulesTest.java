package com.meltavex.camera.android.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import com.meltavex.camera.android.friends.nearby.BaseNearbyUserFragment;
import com.meltavex.camera.android.friends.nearby.BaseNearbyUserFragment.NoErrorResult;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Friends: the friend list's parse and letter grouping, the answer sorting of nearby. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FriendsRulesTest {

    @Test
    public void friendListIsParsedAndGroupedByLetter() {
        JsonArray array = ((JsonObject) JsonParser.parse("{\"list\":["
                + "{\"user_id\":1,\"user_name\":\"Wu\",\"index\":\"wu\",\"head_url\":\"h1\",\"is_friend\":1,\"hasFollowed\":1},"
                + "{\"user_id\":2,\"user_name\":\"007\",\"index\":\"007\",\"user_urls\":{\"main_url\":\"\",\"tiny_url\":\"t2\"}},"
                + "{\"user_id\":3,\"user_name\":\"Wang\",\"index\":\"wang\"},"
                + "{\"user_id\":4,\"user_name\":\"Li\",\"index\":\"li\"}"
                + "]}")).getJsonArray("list");
        MyFriendsDataManager manager = MyFriendsDataManager.getInstance();
        List<FriendItem> friends = manager.parseFriendArray(array);
        assertEquals(4, friends.size());
        FriendItem wu = friends.get(0);
        assertEquals(1, wu.userId);
        assertEquals("h1", wu.headUrl);
        assertEquals("h1", wu.flexHeadUrl);
        assertEquals(true, wu.isFriend);
        assertEquals(RelationStatus.SINGLE_WATCH, wu.relationStatus);
        FriendItem digits = friends.get(1);
        assertEquals("t2", digits.headUrl);
        assertEquals('#', digits.pinyinInitial);
        assertEquals("~", digits.pinyin);

        // sorted by pinyin, a header row before each letter, names without a letter last under '#'
        manager.setFriendList(friends);
        assertEquals(Arrays.asList("L", "W", "#"), manager.getSectionLetters());
        assertEquals(Arrays.asList("0", "2", "5"), manager.getSectionPositions());
        List<FriendItem> rows = manager.friendItems;
        assertEquals(7, rows.size());
        assertEquals("Li", rows.get(1).name);
        assertEquals(1, rows.get(2).itemType);
        assertEquals("Wang", rows.get(3).name);
        assertEquals("Wu", rows.get(4).name);
        assertEquals("007", rows.get(6).name);
    }

    @Test
    public void aFriendWhoseNameIsOnlySpacesIsLeftOutOfTheLetterGroups() {
        JsonArray array = ((JsonObject) JsonParser.parse("{\"list\":["
                + "{\"user_id\":1,\"user_name\":\"Wu\",\"index\":\"wu\"},"
                + "{\"user_id\":2,\"user_name\":\"  \",\"index\":\"li\"}"
                + "]}")).getJsonArray("list");
        CommonFriendListDataHolder holder = new CommonFriendListDataHolder();
        holder.setFriendList(holder.parseFriends(array, 0));
        assertEquals(Arrays.asList(" ", "W"), holder.getSectionLetters());
        assertEquals(2, holder.getFriends().size());
        assertEquals("Wu", holder.getFriends().get(1).name);
    }

    @Test
    public void nearbyAnswersAreSortedIntoGoodNetworkAndServerErrors() {
        JsonObject good = (JsonObject) JsonParser.parse("{\"count\":1}");
        Pair<NoErrorResult, JsonObject> result = BaseNearbyUserFragment.noError(good);
        assertEquals(NoErrorResult.NOERROR, result.first);
        assertEquals(good, result.second);
        assertEquals(NoErrorResult.NETWORKERROR, BaseNearbyUserFragment.noError(null).first);
        assertNull(BaseNearbyUserFragment.noError(null).second);
        assertEquals(NoErrorResult.NETWORKERROR,
                BaseNearbyUserFragment.noError(JsonParser.parse("{\"error_code\":-99}")).first);
        assertEquals(NoErrorResult.SERVER_ERROR,
                BaseNearbyUserFragment.noError(JsonParser.parse("{\"error_code\":20001}")).first);
    }
}
