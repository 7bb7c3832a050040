/*
 * Column names for the emoticon table that EmonticonsModel creates; _ID comes from BaseColumns.
 */
package com.meltavex.camera.android.model;

import android.provider.BaseColumns;

public final class EmonticonsModel$Emonticons implements BaseColumns {

    /** emotion url */
    public static final String URL = "url";
    /** emotion */
    public static final String EMOTION = "emotion";
    /** img */
    public static final String IMG = "img";
    /** size */
    public static final String SIZE = "size";
    /** _data */
    public static final String _DATA = "_data";

    /**
     * Stored as an integer column and copied row by row in the version 11 upgrade.
     */
    public static final String SHOWSTATUS = "showstatus";

}
