package com.meltavex.camera.android.relation;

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

}
