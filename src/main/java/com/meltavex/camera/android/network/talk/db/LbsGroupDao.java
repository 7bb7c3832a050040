package com.meltavex.camera.android.network.talk.db;

import com.meltavex.camera.android.network.talk.db.module.NearbyGroup;
import com.meltavex.camera.android.network.talk.db.module.NearbyPoi;
import com.meltavex.camera.android.network.talk.db.module.NearbyPoiGroupRelation;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.db.orm.query.Delete;
import com.meltavex.camera.android.network.talk.db.orm.query.Select;
import com.meltavex.camera.android.network.talk.db.orm.query.Update;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Location groups (rooms of type FRESH_MAN_GROUP) and the cached nearby places and groups.
 */
public final class LbsGroupDao extends BaseTalkDao {
    public static List<Room> getAllJoinedGroup(String userId) {
        return new Select().from(Room.class)
                .where("room_type = ? and lbsgroup_has_joined = ?", RoomType.FRESH_MAN_GROUP, true).execute();
    }

    public static Room insertOrUpdateGroupById(String groupId, String name, String headUrl, String description,
            int memberCount, int maxMemberCount, int notifyType, int visibleType, String groupNumber, String ownerId,
            boolean sendNotification, String ownerName, int userType, boolean joined, double latitude,
            double longitude, String poiName, int groupType, int groupLevel, long groupScore, int groupVipType,
            String levelIcon) {
        Room room = Model.load(Room.class, "room_id = ?", groupId);
        if (room == null) {
            room = new Room();
            room.roomId = groupId;
            room.roomType = RoomType.FRESH_MAN_GROUP;
        }
        room.groupId = groupId;
        room.roomName = name;
        room.groupHeadUrl = headUrl;
        room.groupDescription = description;
        room.groupMemberCount = memberCount;
        room.maxMemberCount = maxMemberCount;
        room.notifyType = notifyType;
        room.visibleType = visibleType;
        room.groupNumber = groupNumber;
        if (ownerId != null && ownerId.length() > 0) {
            room.groupOwnerId = ownerId;
        }
        room.isSendNotification = sendNotification;
        room.groupOwnerName = ownerName;
        room.userType = userType;
        room.lbsgroupHasJoined = joined;
        room.latitude = latitude;
        room.longitude = longitude;
        room.poiName = poiName;
        room.groupType = groupType;
        room.groupLevel = groupLevel;
        room.groupScore = groupScore;
        room.groupVipType = groupVipType;
        room.levelIcon = levelIcon;
        room.save();
        return room;
    }

    public static void leaveGroup(String groupId) {
        new Update(Room.class).set("lbsgroup_has_joined = ?", false).where("room_id = ?", groupId).execute();
    }

    public static void updateIsSendNotification(String groupId, boolean sendNotification) {
        new Update(Room.class).set("notification = ?", sendNotification).where("room_id = ?", groupId).execute();
    }

    public static void insertNearbyPoiById(String poiId, String poiName, double distance, int groupCount) {
        NearbyPoi poi = Model.load(NearbyPoi.class, "poi_id = ?", poiId);
        if (poi == null) {
            poi = new NearbyPoi();
            poi.poiId = poiId;
        }
        poi.poiName = poiName;
        poi.poiDistance = distance;
        poi.poiGroupCount = groupCount;
        poi.save();
    }

    /**
     * distance and poiTitle are kept as JSON in group_extra.
     */
    public static void insertNearbyGroupById(String groupId, String name, String headUrl, int memberCount,
            int maxMemberCount, String distance, String poiTitle) {
        NearbyGroup group = Model.load(NearbyGroup.class, "groupid = ?", groupId);
        if (group == null) {
            group = new NearbyGroup();
            group.groupId = groupId;
        }
        group.groupName = name;
        group.groupHeadUrl = headUrl;
        group.groupMemberCount = memberCount;
        group.maxMemberCount = maxMemberCount;
        try {
            group.groupExtra = new JSONObject().put("distance", distance).put("poi_title", poiTitle).toString();
        } catch (JSONException e) {
            group.groupExtra = null;
        }
        group.save();
    }

    public static void insertPoiGroupRelation(String poiId, String groupId) {
        NearbyPoi poi = Model.load(NearbyPoi.class, "poi_id = ?", poiId);
        NearbyGroup group = Model.load(NearbyGroup.class, "groupid = ?", groupId);
        if (poi == null || group == null
                || Model.load(NearbyPoiGroupRelation.class, "nearbypoi = ? and nearbygroup = ?", poi, group) != null) {
            return;
        }
        NearbyPoiGroupRelation relation = new NearbyPoiGroupRelation();
        relation.nearbyPoi = poi;
        relation.nearbyGroup = group;
        relation.save();
    }

    public static boolean clearNearbyGroup() {
        new Delete().from(NearbyPoiGroupRelation.class).execute();
        new Delete().from(NearbyGroup.class).execute();
        new Delete().from(NearbyPoi.class).execute();
        return true;
    }

    /**
     * The cached places with their groups: {"poi_group_list": [{poi fields, "group_list": [...]}]},
     * null when nothing is cached.
     */
    public static JSONObject getNeaybyGroupJsonObject() {
        List<NearbyPoi> pois = new Select().from(NearbyPoi.class).orderBy("poi_distance").execute();
        if (pois.isEmpty()) {
            return null;
        }
        try {
            JSONArray poiList = new JSONArray();
            for (NearbyPoi poi : pois) {
                JSONArray groupList = new JSONArray();
                List<NearbyPoiGroupRelation> relations = new Select().from(NearbyPoiGroupRelation.class)
                        .where("nearbypoi = ?", poi).execute();
                for (NearbyPoiGroupRelation relation : relations) {
                    NearbyGroup group = relation.nearbyGroup;
                    if (group == null) {
                        continue;
                    }
                    JSONObject extra = group.groupExtra == null ? new JSONObject() : new JSONObject(group.groupExtra);
                    groupList.put(new JSONObject().put("group_id", group.groupId).put("group_name", group.groupName)
                            .put("group_head_url", group.groupHeadUrl).put("group_members_count", group.groupMemberCount)
                            .put("max_member_count", group.maxMemberCount).put("distance", extra.optString("distance"))
                            .put("poi_title", extra.optString("poi_title")));
                }
                poiList.put(new JSONObject().put("poi_id", poi.poiId).put("poi_name", poi.poiName)
                        .put("poi_distance", poi.poiDistance).put("count", poi.poiGroupCount).put("group_list", groupList));
            }
            return new JSONObject().put("poi_group_list", poiList);
        } catch (JSONException e) {
            return null;
        }
    }
}
