/*
 * Holds one blocked entry's id, display name and avatar URL for an adapter row. Because it has no
 * equals override, removing it from a list matches only the exact instance.
 */
package com.meltavex.camera.android.friends;

public class ShiledFriendMode {

    private long userId;

    private String headUrl;

    private String name;

    private boolean enabled;

    public final long getUserId() {
        return userId;
    }

    public final String getHeadUrl() {
        return headUrl;
    }

    public final void setUserId(long userId) {
        this.userId = userId;
    }

    public final String getName() {
        return name;
    }

    public final void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public final void setName(String name) {
        this.name = name;
    }

}
