/*
 * Public-field holder for one user entry in a guard list. Subclasses such as FansDataMode fill it
 * from JSON and set groupType.
 */
package com.meltavex.camera.android.profile.guard;

public class BaseGuardDataInfo {
    public BaseGuardDataInfo$GROUPTYPE groupType;
    public String headUrl;
    public int level;
    public String liveVipLogo;
    public int liveVipState;
    public boolean redHostFlag;
    public boolean starIconFlag;
    public int step;
    public int type;
    public long userId;
    public String userName;
}
