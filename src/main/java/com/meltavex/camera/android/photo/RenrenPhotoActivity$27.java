/*
 * Response handler for a permission change on the photo at position. For a JSON object that passes
 * Methods.noError, it reads the integer "result". A result of 1 stores permission in
 * picsData.permissionList at position and shows a success toast; any other value shows a failure
 * toast with that number appended. When noError fails, the server's "error_msg" is shown. A
 * non-object response is ignored.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class RenrenPhotoActivity$27 implements INetResponse {
    private RenrenPhotoActivity act;
    private int position;
    private int permission;

    RenrenPhotoActivity$27(RenrenPhotoActivity activity, int position, int permission) {
        this.act = activity;
        this.position = position;
        this.permission = permission;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject)) {
                int num = (int) jsonObject.getNum("result");
                if (num == 1) {
                    // The local list changes only after the server reports 1, so on any failure
                    // permissionList keeps its old value.
                    this.act.picsData.permissionList.set(this.position, this.permission);
                    Methods.showToast("权限已变更", false);
                    return;
                }
                Methods.showToast(new StringBuilder("权限更新失败").append(num).toString(), false);
                return;
            }
            Methods.showToast(jsonObject.getString("error_msg"), false);
        }
    }
}
