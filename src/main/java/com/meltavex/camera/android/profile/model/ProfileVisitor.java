/*
 * Serializable record of one profile visitor; DetailVisitorAdapter reads its name, time, headUrl,
 * userId, relationFlag and isVip to fill a grid cell.
 */
package com.meltavex.camera.android.profile.model;

import java.io.Serializable;

public class ProfileVisitor implements Serializable {

    private static int defaultStateA = 0;

    private static int defaultStateB = 1;

    public String headUrl;
    public String name;
    public long userId;
    public long time;
    public boolean isFriend;
    public long relationFlag;
    public int visitCount;
    private int type;
    public int visitorLevel;
    public boolean isVip;

}
