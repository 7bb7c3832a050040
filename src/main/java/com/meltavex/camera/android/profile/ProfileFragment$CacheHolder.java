/*
 * Groups six JSON objects in public fields, each null until a caller assigns it.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.utils.json.JsonObject;

@SuppressWarnings("unused")
class ProfileFragment$CacheHolder {
    public JsonObject albumJson;
    public JsonObject extraJson;
    public JsonObject feedJson;
    public JsonObject liveJson;
    public JsonObject profileJson;
    public JsonObject relationJson;

	private ProfileFragment$CacheHolder() {
    }

    /**
     * Ignores its byte argument and lets code in the same package construct instances despite the
     * private constructor.
     */
    ProfileFragment$CacheHolder(byte b) {
        this();
    }
}
