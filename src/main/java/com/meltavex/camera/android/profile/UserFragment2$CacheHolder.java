/*
 * Groups cached JSON for a profile's sections: album, cover, feed, group, status and user. The
 * fields are public and start as null.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.utils.json.JsonObject;

class UserFragment2$CacheHolder
{
    public JsonObject albumJson;
    public JsonObject coverJson;
    private UserFragment2 fragment;
    public JsonObject feedJson;
    public JsonObject groupJson;
    public JsonObject statusJson;
    public JsonObject userJson;

    private UserFragment2$CacheHolder(UserFragment2 fragment)
    {
    }

    /**
     * The byte parameter only selects this package-visible constructor, which delegates to the
     * private one.
     */
    UserFragment2$CacheHolder(UserFragment2 fragment, byte unused)
    {
        this(fragment);
    }
}
