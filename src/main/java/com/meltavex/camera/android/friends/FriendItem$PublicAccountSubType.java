/*
 * Integer codes for public account subtypes, plus ALL, numbered 0 to 3.
 */
package com.meltavex.camera.android.friends;

public interface FriendItem$PublicAccountSubType {
    public static final int ALL = 0;
    public static final int SUBTYPE_NORMAL = 1;
    public static final int SUBTYPE_OFFICIAL = 3;
    public static final int SUBTYPE_SERVICE = 2;
}
