/*
 * Column names for the temporary reward news table; BaseColumns supplies the _ID column that the
 * create statement makes the integer primary key.
 */
package com.meltavex.camera.android.model;

import android.provider.BaseColumns;

public final class TemporaryRewardNewsModel$TemporaryRewardNewsItem implements BaseColumns {
    /**
     * news id key
     */
    public static final String ID = "news_id";

    public static final String TYPE = "type";

    public static final String HEAD_URL = "head_url";

    public static final String TIME = "time";
}
