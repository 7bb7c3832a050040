/*
 * Serializable download descriptor built on DownloadBaseInfo; the name, downloadUrl and md5 it
 * fills are inherited fields that the download task uses for the file path, the source and the
 * checksum.
 */
package com.meltavex.addon.onlineload;

import com.meltavex.camera.android.downloadWithNotify.DownloadBaseInfo;
import com.meltavex.camera.utils.json.JsonObject;

import java.io.Serializable;

public class OnlineApkLoadFragment$AddonAPKInfo extends DownloadBaseInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private int size;
    private int versionCode;
    private int reservedA;
    private int reservedB;

    /**
     * Reads the same keys as the info request callback, so either route yields equivalent name,
     * URL and MD5 values.
     */
    public final void parseJson(JsonObject object) {
        name = object.getString("name");
        object.getNum("versionCode");
        object.getNum("size");
        downloadUrl = object.getString("downloadUrl");
        object.getNum("minClientVersionCode");
        md5 = object.getString("md5");
        object.getNum("updateNow");
    }
}
