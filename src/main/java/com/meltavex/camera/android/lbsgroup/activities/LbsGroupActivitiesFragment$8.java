/*
 * First step of loading secondList when no total is known. It reads the group's activity count
 * into secondTotal, then requests the list page at the fragment's current offset and hands that
 * reply to the stored list handler. resetLoadFlags runs here at once, and the list handler runs it
 * again when its own reply arrives.
 */
package com.meltavex.camera.android.lbsgroup.activities;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LbsGroupActivitiesFragment$8 implements INetResponse {
 // 获取活动个数
    private INetResponse nextResponse; 
    private LbsGroupActivitiesFragment fragment;
    LbsGroupActivitiesFragment$8(LbsGroupActivitiesFragment ref, INetResponse response){
        fragment = ref;
        nextResponse = response;
    }
    @Override
    public void response(INetRequest req, JsonValue obj) {
        // On a server error the message is shown and no list request follows.
        if (!Methods.noError(req, (JsonObject) obj)) {
            fragment.showError("网络错误,请稍后重试", true, fragment.secondList.size());
        }
        if (obj instanceof JsonObject
                && Methods.noError(req, (JsonObject) obj)) {
            JsonObject jo = (JsonObject) obj;
            fragment.secondTotal = (int) jo.getNum("group_activity_count");
            // 加载活动列表
            ServiceProvider.getGroupActivities(fragment.groupId, fragment.offset, 20,
                    nextResponse);
        }
        fragment.resetLoadFlags();
    }
}
