/*
 * Callback that reports whether a follow-relation change succeeded, the resulting status and the
 * raw JSON answer.
 */
package com.meltavex.camera.android.relation;

import com.meltavex.camera.utils.json.JsonObject;

import java.io.Serializable;

/**
 * 关注关系改变通知回调
 */
public interface IRelationCallback extends Serializable{
    public void onRelationResult(boolean isSuccess, RelationStatus newStatus, JsonObject result);
}
