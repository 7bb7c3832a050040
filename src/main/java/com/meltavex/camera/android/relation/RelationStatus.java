package com.meltavex.camera.android.relation;

import com.meltavex.camera.utils.json.JsonObject;

import java.io.Serializable;

/**
 * Follow relation toward a target user. Each *_WATCHED value is the reverse direction of its
 * *_WATCH pair. Enum values serialize by name, so renaming one breaks serialized instances.
 */
public enum RelationStatus implements Serializable{
    /**
     * 没有关注
     */
    NO_WATCH,
    /**
     * 单向关注
     */
    SINGLE_WATCH,
    /**
     *  被单向关注
     */
    SINGLE_WATCHED,
    /**
     * 申请关注
     */
    APPLY_WATCH,
    /**
     * 被申请关注
     */
    APPLY_WATCHED,
    /**
     * 双向关注
     */
    DOUBLE_WATCH
    ;

    /**
     * userId's status from a getDetailPrivacy answer, read as NewsfeedRelationUtil does: isFriend
     * 1 is a mutual follow, ahasRequestB 1 a pending request, ahasFollowedB 1 a one-way follow.
     */
    public static RelationStatus convert(long userId, JsonObject json) {
        if (json.getNum("isFriend") == 1) {
            return DOUBLE_WATCH;
        }
        if (json.getNum("ahasRequestB") == 1) {
            return APPLY_WATCH;
        }
        return json.getNum("ahasFollowedB") == 1 ? SINGLE_WATCH : NO_WATCH;
    }

}
