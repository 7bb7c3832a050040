/*
 * Turns integer type codes into constants of this enum through one static lookup, with several
 * codes sharing a constant and any unlisted code mapped to OTHER. The lookup holds no state.
 */
package com.meltavex.camera.android.network.talk.db.orm;

public enum Feed2TalkType implements NewsfeedType {
    STATUS,
    BLOG,
    SHARE_BLOG,
    PHOTO,
    SHARE_PHOTO,
    ALBUM,
    SHARE_ALBUM,
    VIDEO,
    LIVE,
    SHARE_LIVE,
    SHORT_VIDEO,
    LINK,
    NAME_CARD,
    OTHER;

    /**
     * A switch lookup: for example, 2061 matches the BLOG group and returns BLOG, while 0 or any
     * negative code reaches the default.
     */
    public static Feed2TalkType getFeed2TalkType(int i) {
        switch (i) {
            case 117:
                return SHARE_LIVE;
            case 150:
                return NAME_CARD;
            case 502:
            case 2008:
            case 2060:
            case 4002:
                return STATUS;
            case 601:
            case 2012:
            case 2061:
            case 4001:
                return BLOG;
            case 701:
            case 708:
            case 2038:
            case 2063:
            case 4004:
                return PHOTO;
            case 709:
            case 2013:
            case 2062:
            case 4003:
                return ALBUM;
            case 1011:
                return SHORT_VIDEO;
            case 1113:
                return LIVE;
            case 102:
            case 2003:
            case 2032:
            case 2056:
                return SHARE_BLOG;
            case 103:
            case 2004:
            case 2036:
            case 2058:
                return SHARE_PHOTO;
            case 104:
            case 2009:
            case 2035:
            case 2057:
                return SHARE_ALBUM;
            case 107:
            case 2005:
                return LINK;
            case 110:
            case 2006:
            case 2055:
                return VIDEO;
            // Code 4005 has its own case but gives the same LINK as 107 and 2005.
            case 4005:
                return LINK;
            // Every code not listed above becomes OTHER, so no input returns null.
            default:
                return OTHER;
        }
    }
}
