/*
 * Plain holder for one ranked user: display name, avatar URL, id, count and badge identity fields.
 */
package com.meltavex.camera.android.newsfeed.interaction.view;

public class TopThreeView$TopThreeData {
    public int count;
    public String headUrl;
    public int identityLevel;
    public int identityType;
    public String name;
    public long userId;
}
