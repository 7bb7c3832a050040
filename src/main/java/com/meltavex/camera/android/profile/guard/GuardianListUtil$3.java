/*
 * Receives the guard-list reply requested by initData and splits it between the two lists the
 * adapters read. The first four array positions go to topKnights for the horizontal header, and
 * the rest go to otherGuardians for the rows below. The success branch and the error branch both
 * end in fillAndRefresh, which pads the header to four slots and posts the adapter refresh. A
 * reply that is not a JsonObject changes nothing and triggers no refresh.
 */
package com.meltavex.camera.android.profile.guard;

import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class GuardianListUtil$3 implements INetResponse {
    private GuardianListUtil util;

    GuardianListUtil$3(GuardianListUtil guardianlistutil) {
        util = guardianlistutil;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        if (response instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) response;
            // The false third argument is passed through to noError unchanged; a failed check
            // still pads and refreshes in the else branch.
            if (LiveMethods.noError(request, jsonObject, false)) {
                // 获取守护数据成功之后就会把这些数据填充到两个列表中
                JsonArray jsonArray = jsonObject.getJsonArray("guardInfolist");
                if (jsonArray != null && jsonArray.size() > 0) {
                    int size = jsonArray.size();
                    for (int i = 0; i < size; i++) {
                        JsonObject object = (JsonObject) jsonArray.get(i);
                        KnightDataMode dataMode = KnightDataMode.fromJson(object);
                        if (dataMode != null) {
                            // The slot is chosen by array index, not by how many entries were
                            // added, so an entry that fromJson rejects still uses up a top slot.
                            // For example, if entry 1 of six is rejected, topKnights gets entries
                            // 0, 2 and 3, otherGuardians gets 4 and 5, and fillAndRefresh adds one
                            // placeholder.
                            if (i < 4) {
                                util.topKnights.add(dataMode);
                            } else {
                                util.otherGuardians.add(dataMode);
                            }
                        }
                    }
                }
                // 把返回的数据填充到守护者队列中，不足4人就填充默认图片
                GuardianListUtil.fillAndRefresh(util);
            } else {
                // 这里不用判断数据加载的状态，如果出错了，就直接填充守护的默认头像
                GuardianListUtil.fillAndRefresh(util);
                // The toast follows the padding call, so after an error the header falls back to
                // placeholder slots.
                Methods.showToast("服务器异常，稍后再试", true);
            }
        }

    }

}
