/*
 * Reply handler for the areFriends request that verifyFriendship makes when the viewer is not the
 * photo owner. It reads are_friends from the first friend_info_list entry. When that value is 0,
 * it posts showDialog to the UI thread; that dialog's buttons and its cancel listener all end in
 * quit.
 */
package com.meltavex.camera.android.photo.tag;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class CommentTagActivity$18 implements INetResponse {
    final CommentTagActivity activity;

    CommentTagActivity$18(CommentTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void response(INetRequest arg0, JsonValue arg1) {
        JsonObject result = (JsonObject) arg1;
        if (Methods.noError(arg0, result)) {
            JsonArray array = result.getJsonArray("friend_info_list");
            JsonObject obj = (JsonObject) array.get(0);
            long arefriends = obj.getNum("are_friends");
            if (!(arefriends != 0)) {
                activity.runOnUiThread(new CommentTagActivity$18$1(this));
            }
        }
    }
}
