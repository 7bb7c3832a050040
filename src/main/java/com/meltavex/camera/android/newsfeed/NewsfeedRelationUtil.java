/*
 * Requests a user's privacy details, then passes a relation code or the raw response back to the
 * caller.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetResponse;

public class NewsfeedRelationUtil {
    /**
     * Named values matching the relation codes that the response handler reports.
     */
    private static int DONE = 0;
    private static int NONE = 2;
    private static int RELATION_PENDING = 1;

    public static void queryRelation(long userId, NewsfeedRelationUtil$onRelationResponse response) {
        // No request is sent for id 0, the signed-in user's own id, or ids in the special range,
        // and the callback is then never called.
        if (userId != 0 && userId != Variables.user_id && !Methods.isSpecialIdRange(userId)) {
            ServiceProvider.getDetailPrivacy(false, userId, new NewsfeedRelationUtil$1(response));
        }
    }

    /**
     * Same request and guard, with the raw privacy response handed to the caller.
     */
    public static void queryRelation(long userId, INetResponse response) {
        if (userId != 0 && userId != Variables.user_id && !Methods.isSpecialIdRange(userId)) {
            ServiceProvider.getDetailPrivacy(false, userId, response);
        }
    }
}
