/*
 * Keeps a custom profile MIME type and the data1 to data3 column names as private static strings.
 */
package com.meltavex.camera.android.contact;

public class RRSyncContactColumns {

    private static String MIME_TYPE_PROFILE = "vnd.android.cursor.item/vnd.renren.profile";
    private static String COLUMN_DATA1      = "data1";
    private static String COLUMN_DATA2      = "data2";
    private static String COLUMN_DATA3      = "data3";

}
