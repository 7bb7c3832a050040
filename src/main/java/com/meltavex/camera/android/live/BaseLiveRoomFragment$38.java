/*
 * Handles the server reply to a follow request for the room's host, and ignores replies that are
 * not a JsonObject. On error 30018 it hands off to RelationUtils.requestWatch with the same
 * relationCallback and stops. Any other error shows the server's error_msg and reports failure to
 * relationCallback. On success it hides followButton on the UI thread, shows a toast naming the
 * host, cancels the follow animation and hint, and reports SINGLE_WATCH both to the callback and
 * through RelationSynchManager.
 */
package com.meltavex.camera.android.live;

import android.text.TextUtils;

import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationSynchManager;
import com.meltavex.camera.android.relation.RelationUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

final class BaseLiveRoomFragment$38 implements INetResponse {
    final BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$38(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public final void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (!LiveMethods.noError(iNetRequest, jsonObject, false)) {
                // Error 30018 returns early with no toast and no failure callback here, so the
                // outcome depends on requestWatch and the callback passed to it.
                if (jsonObject.getNum("error_code") == 30018) {
                    RelationUtils.requestWatch(this.fragment.activity, this.fragment.roomInfo.playerId, true, this.fragment.relationCallback, null);
                    return;
                }
                // Error 30002 also hides followButton. It then falls through to the shared error
                // toast and failure callback.
                if (jsonObject.getNum("error_code") == 30002) {
                    this.fragment.runOnUiThread(new BaseLiveRoomFragment$38$1(this));
                }
                Methods.showToast(jsonObject.getString("error_msg"), false);
                this.fragment.relationCallback.onRelationResult(false, null, jsonObject);
                return;
            }
            // TextUtils.isEmpty covers both null and "". A missing playerName therefore falls back
            // to the literal "ta", and the toast never has an empty name.
            String nickname = !TextUtils.isEmpty(this.fragment.roomInfo.playerName) ? this.fragment.roomInfo.playerName : "";
            if (TextUtils.isEmpty(nickname)) {
                nickname = "ta";
            }
            this.fragment.runOnUiThread(new BaseLiveRoomFragment$38$2(this));
            Methods.showToast("\u4f60\u5df2\u6210\u529f\u5173\u6ce8" + nickname + ",\u4eca\u540e\u60a8\u5c06\u7b2c\u4e00\u65f6\u95f4\u63a5\u6536ta\u7684\u76f4\u64ad\u901a\u77e5\u54e6\u3002", false);
            if (this.fragment.followAnimation != null) {
                this.fragment.followAnimation.cancel();
            }
            // The pending follow hint is cancelled before the callback and the listeners are told
            // of the NO_WATCH to SINGLE_WATCH change.
            this.fragment.cancelFollowHint();
            this.fragment.relationCallback.onRelationResult(true, RelationStatus.SINGLE_WATCH, null);
            RelationSynchManager.getInstance();
            RelationSynchManager.notifyRelationChanged(this.fragment.roomInfo.playerId, RelationStatus.NO_WATCH, RelationStatus.SINGLE_WATCH);
        }
    }
}
