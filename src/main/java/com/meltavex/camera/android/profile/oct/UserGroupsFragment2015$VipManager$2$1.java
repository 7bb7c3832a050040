/*
 * Runs on the UI thread with a VIP info reply. When Methods.noError accepts the request and its
 * JSON, it copies eight numeric fields into a new VipInfo and saves the underscore-joined string
 * through SettingManager.setVipInfo, where VipInfo.parse can read it back. On an error reply
 * nothing is written, and the previously saved value stays.
 */
package com.meltavex.camera.android.profile.oct;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;

class UserGroupsFragment2015$VipManager$2$1 implements Runnable {
    private UserGroupsFragment2015$VipManager$2 parent;
    private INetRequest request;
    private JsonObject json;

    UserGroupsFragment2015$VipManager$2$1(UserGroupsFragment2015$VipManager$2 parent, INetRequest request, JsonObject json) {

        this.request = request;
        this.json = json;
    }

    @Override
    public void run() {
        if(Methods.noError(this.request, this.json)) {
            // The byte argument only selects the package-visible constructor; VipInfo ignores its
            // value and delegates to the private no-argument constructor.
            UserGroupsFragment2015$VipManager$VipInfo info = new UserGroupsFragment2015$VipManager$VipInfo((byte) 0);
            info.startGrowUpValue = (int) this.json.getNum("startGrowUpValue");
            info.level = (int) this.json.getNum("level");
            info.continueLoginDays = (int) this.json.getNum("continueLoginDays");
            info.vipStatus = (int) this.json.getNum("vipStatus");
            info.growUpValue = (int) this.json.getNum("growUpValue");
            info.endGrowUpValue = (int) this.json.getNum("endGrowUpValue");
            info.growUpSpeed = (int) this.json.getNum("growUpSpeed");
            info.outDays = (int) this.json.getNum("outDays");
            SettingManager.getInstance().setVipInfo(info.toString());
        }

    }
}
