/*
 * Runs on the UI thread with the reward-result response and, on success, packs it into
 * RewardDetailParams and opens the detail screen. The field names do not match the data they
 * carry: openRewardDetail reads each field back under a fixed key, so the JSON rewardCount goes
 * into orderId and leaves as "rewardMoney".
 */
package com.meltavex.camera.android.ui.reward;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;

class RewardMainDialog$12$1 implements Runnable {
    private RewardMainDialog$12 outer;
    private INetRequest request;
    private JsonObject object;

    RewardMainDialog$12$1(RewardMainDialog$12 o, INetRequest arg1, JsonObject arg2) {
        outer = o;
        request = arg1;
        object = arg2;
    }
    @Override
    public void run() {
        RewardDetailParams params;
        if (Methods.noError(request, object)) {
            JsonObject info = object.getJsonObject("rewardInfo");
            params = new RewardDetailParams();
            // Without rewardInfo the detail screen still opens, with only status, type and pay way
            // set.
            if (info != null) {
                params.rewardId = info.getNum("createTime");
                params.msg = info.getString("content");
                params.payAccount = info.getString("orderNo");
                params.orderId = info.getString("rewardCount");
            }
            params.status = (int) object.getNum("status");
            params.type = 3;
            // pageSize carries the pay way, which openRewardDetail writes under "payWay"; type is
            // always 3 here.
            params.pageSize = outer.payWay;
            outer.dialog.openRewardDetail(params);
        } else if (Methods.isSessionError(object)) {
            // Session errors show a network toast; any other error closes nothing and shows
            // nothing.
            Methods.showToastByNetworkError();
        }
    }
}
