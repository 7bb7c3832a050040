/*
 * Handles the reply to the paged list request sent by loadFirstPage and fills firstList. On
 * success it empties the list first when a pull-to-refresh is in progress, stores the server's
 * total in firstTotal and appends one ActivityDataWapper per returned entry. It then asks the
 * fragment to redraw through updateListUi. On a server error it reports through showError instead.
 * resetLoadFlags runs after every reply, including non-object ones, so the refreshing flag and the
 * loading indicators are cleared.
 */
package com.meltavex.camera.android.lbsgroup.activities;

import android.text.TextUtils;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LbsGroupActivitiesFragment$6 implements INetResponse {
    private LbsGroupActivitiesFragment fragment;
    /**
     * 获取群活动列表
     */
    LbsGroupActivitiesFragment$6(LbsGroupActivitiesFragment ref){
        fragment = ref;
    }
    @Override
    public void response(INetRequest req, JsonValue obj) {
        if (obj instanceof JsonObject) {
            JsonObject jo = (JsonObject) obj;
            new StringBuilder("error ").append(Methods.noError(req, jo));
            if (Methods.noError(req, jo)) {
                // The list is cleared only during a refresh, so a pull-down replaces the list
                // while a load-more appends to it.
                if (fragment.refreshing) {
                    fragment.firstList.clear();
                }
                int count = (int) jo.getNum("count");
                
                new StringBuilder("count ").append(count);
                new StringBuilder("offset ============>>>>>>>>>>>>  ").append(fragment.offset);
                // The redraw compares the list size against firstTotal to decide whether more
                // pages remain.
                fragment.firstTotal = (int) jo.getNum("all_activity_count");
                fragment.hasMoreFirst = true;
                if (count > 0) {
                    JsonArray activities = jo
                            .getJsonArray("group_activity_list");
                    // The loop follows the array's own length, not count.
                    for (int i = 0; i < activities.size(); i++) {
                        ActivityDataWapper activityDataWapper = new ActivityDataWapper();
                        JsonObject json = (JsonObject) activities.get(i);
                        activityDataWapper.activityId = json.getNum("activity_id");
                        activityDataWapper.groupId = json.getNum("group_id");
                        
                        activityDataWapper.activityDescription = json.getString("subject");
                        activityDataWapper.activityName = json.getString("summary");
                        activityDataWapper.location = json.getString("location");
                        // A null or empty location is shown as "无".
                        if(TextUtils.isEmpty(activityDataWapper.location)){
                            activityDataWapper.location = "无";
                        }
                        // Wrapper fields take the keys exactly as mapped here, e.g. startDate
                        // holds poi_id and endDate holds begin_time.
                        activityDataWapper.startDate = json.getString("poi_id");
                        activityDataWapper.endDate = json.getString("begin_time");
                        activityDataWapper.state = (int) json.getNum("state");
                        activityDataWapper.detailUrl = json.getString("creator_head_url");
                        activityDataWapper.createTime = json.getNum("creator_id");
                        activityDataWapper.organizerName = json.getString("creator_name");
                        activityDataWapper.coverUrl = json.getString("creator_time");
                        activityDataWapper.endHour = (int) json.getNum("remind_time"); // 活动提醒时间
                        activityDataWapper.startHour = (int) json.getNum("user_state");
                        fragment.firstList.add(activityDataWapper);
                    }
                }
                fragment.updateListUi();
            } else {
                // The list size is passed as the error code. An empty list therefore shows the
                // message in the footer, and a filled one gets a toast.
                fragment.showError("网络错误,请稍后重试", true, fragment.firstList.size());
            }
        }
        fragment.resetLoadFlags();
    }
}
