package com.meltavex.camera.android.game.gamecenter.model;

import com.meltavex.camera.android.downloadWithNotify.DownloadBaseInfo;

import java.io.Serializable;

/**
 * Serializable download model. String fields default to empty rather than null.
 */
public class GameBaseInfo extends DownloadBaseInfo implements Serializable{

    private static final long serialVersionUID = 1L;
    public String packageName = "";
    public String gameDownloadUrl = "";
    public String version = "";
    public long appId;
    public String md5Hash = "";
    
    public boolean isInstalled = false;
    
    public String iconUrl = "";
    public long size;
    // Filled from a chat app message: launch params, size text, in-app flag and replacement URL.
    public String cfParams = "";
    public String appSize = "";
    public boolean isInternalApp = false;
    public String newDownloadUrl = "";
    
}
