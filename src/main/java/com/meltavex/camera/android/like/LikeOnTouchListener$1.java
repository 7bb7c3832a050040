/*
 * Handles the server reply to a like submission for its owning listener. On success it subtracts
 * the batch just posted from the like package's remaining limit, keeps the limit at zero or above
 * and saves the package. On error code 1004 it asks the owner to reset its package. Replies that
 * are not JSON objects are ignored.
 */
package com.meltavex.camera.android.like;

import com.meltavex.camera.android.like.type.LikePkgManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LikeOnTouchListener$1 implements INetResponse {
    private LikeOnTouchListener owner;

    LikeOnTouchListener$1(LikeOnTouchListener listener) {
        owner = listener;
    }

    @Override
    public void response(final INetRequest req, JsonValue response) {
        if (!(response instanceof JsonObject)) {
            return;
        }
        JsonObject result = (JsonObject) response;
        if (Methods.noError(req, result)) {
            int count = owner.lastPostedCount;
            if (owner.likePkg != null && owner.likePkg.limitCountEnabled) {
                // Example: limitCountLeft 3 and lastPostedCount 5 gives -2, which the next line
                // raises to 0.
                owner.likePkg.limitCountLeft -= count;
                owner.likePkg.limitCountLeft = Math.max(owner.likePkg.limitCountLeft, 0);
                LikePkgManager.savePkg(owner.likePkg);
            }
        } else {
        	int errorCode = (int) result.getNum("error_code");
            switch (errorCode) {
            case 1004:
                owner.resetLikePkg();
                break;
            default:
                break;
            }
        }
    }
}
