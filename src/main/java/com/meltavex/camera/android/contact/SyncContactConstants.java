/*
 * Bundle keys for sync results; the first four match the keys that launch writes and
 * createContentView reads.
 */
package com.meltavex.camera.android.contact;

public interface SyncContactConstants {
    String KEY_SYNC                       = "sync";
    String KEY_IMPORT                     = "import";
    String KEY_UPDATE                     = "update";
    String KEY_RECOMMEND                  = "recommend";
    String KEY_DOWNLOAD_HEAD_PHOTO_COUNT  = "downloadHeadPhotoCount";

}
