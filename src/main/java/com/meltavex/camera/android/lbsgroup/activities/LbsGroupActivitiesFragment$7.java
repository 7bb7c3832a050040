/*
 * Handles the reply to the activity list request, which comes from loadSecondPage directly or from
 * the count handler, and fills secondList. It follows the same steps as the firstList handler. It
 * differs in one way: it derives secondTotal from a short page rather than taking it from a server
 * total. Every reply, even a non-object one, ends with resetLoadFlags.
 */
package com.meltavex.camera.android.lbsgroup.activities;

import android.text.TextUtils;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LbsGroupActivitiesFragment$7 implements INetResponse {
    private LbsGroupActivitiesFragment fragment;
    /**
     * 获取活动列表
     */
    LbsGroupActivitiesFragment$7(LbsGroupActivitiesFragment ref){
        fragment = ref;
    }

    @Override
    public void response(INetRequest req, JsonValue obj) {
        if (obj instanceof JsonObject) {
            JsonObject jo = (JsonObject) obj;
            if (Methods.noError(req, jo)) {
                // During a refresh the old entries are dropped so that the reply replaces them.
                if (fragment.refreshing) {
                    fragment.secondList.clear();
                }

                int count = (int) jo.getNum("count");
                fragment.hasMoreSecond = true;

                // Pages hold 20 entries, so a shorter page means the list is complete and the
                // total is the starting offset plus this page. For example, offset 40 and count 7
                // give 47; the redraw then sees size 47 equal to the total and turns load-more
                // off. A full page leaves the total from the count request as it is.
                if (count == 0 ||count < 20) {
                    fragment.secondTotal = fragment.offset + count;
                }
                if (count > 0) {
                    JsonArray activities = jo
                            .getJsonArray("group_activity_list");
                    for (int i = 0; i < activities.size(); i++) {
                        ActivityDataWapper activityDataWapper = new ActivityDataWapper();
                        JsonObject json = (JsonObject) activities.get(i);
                        activityDataWapper.activityId = json.getNum("activity_id");
                        activityDataWapper.groupId = json.getNum("group_id");
                        
                        activityDataWapper.activityDescription = json.getString("subject");
                        activityDataWapper.activityName = json.getString("summary");
                        activityDataWapper.location = json.getString("location");
                        // A null or empty location becomes "无".
                        if(TextUtils.isEmpty(activityDataWapper.location)){
                            activityDataWapper.location = "无";
                        }
                        // Values are stored under the wrapper fields exactly as mapped, e.g.
                        // createTime holds creator_id and coverUrl holds creator_time.
                        activityDataWapper.startDate = json.getString("poi_id");
                        activityDataWapper.endDate = json.getString("begin_time");
                        activityDataWapper.state = (int) json.getNum("state");
                        activityDataWapper.detailUrl = json.getString("creator_head_url");
                        activityDataWapper.createTime = json.getNum("creator_id");
                        activityDataWapper.organizerName = json.getString("creator_name");
                        activityDataWapper.coverUrl = json.getString("creator_time");
                        activityDataWapper.startHour = (int) json.getNum("user_state");
                        activityDataWapper.endHour = (int) json.getNum("remind_time");
                        fragment.secondList.add(activityDataWapper);
                    }
                }
                fragment.updateListUi();
            } else {
                // secondList's size serves as the error code: entries on screen get a toast, an
                // empty list gets the footer.
                fragment.showError("网络错误,请稍后重试", true, fragment.secondList.size());
            }
        }
        fragment.resetLoadFlags();
    }
}
