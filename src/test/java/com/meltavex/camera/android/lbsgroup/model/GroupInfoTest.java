package com.meltavex.camera.android.lbsgroup.model;

import static org.junit.Assert.assertEquals;

import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A group's info as the server sends it, read into what the group pages show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GroupInfoTest {

    @Test
    public void aPlaceGroupIsReadWithItsOwnerBadgesAndPlace() {
        JsonObject answer = (JsonObject) JsonParser.parse("{\"group_id\":42,\"group_name\":\"Hikers\","
                + "\"group_owner_name\":\"old\",\"group_admin_list\":[{\"count\":1,\"member_list\":"
                + "[{\"user_id\":9,\"user_name\":\"Li\",\"user_head_url\":\"h9\"}]}],"
                + "\"group_members_count\":12,\"group_type\":1,\"poi_name\":\"Park\",\"latitude\":39.9,\"longitude\":116.4,"
                + "\"show_type\":\"1|0|1\",\"member_head_urls\":[\"a\",\"b\"],\"level\":3}");
        GroupInfo info = new GroupInfo();
        info.fromJson(answer);
        assertEquals(42, info.groupId);
        assertEquals("Hikers", info.groupName);
        assertEquals(12, info.membersCount);
        assertEquals(9, info.ownerId);
        assertEquals("Li", info.groupOwnerName);
        assertEquals(6, info.showFlags);
        assertEquals("Park", info.poiName);
        assertEquals(39.9, info.latitude, 1e-9);
        assertEquals(2, info.memberHeadUrls.size());
        assertEquals(3, info.groupLevel);
    }
}
