package com.meltavex.camera.android.newsfeed.model;

/**
 * Public-field holder for one app card. Fields are read and written directly, with no checks.
 * appSize and appSizeText are set separately, and nothing here derives one from the other.
 */
public class NewsfeedAppItem {
    /**
     * ssn_id used for report
     */
    public String ssnId;

    /**
     * app Id
     * 
     * <pre>
     * identifies the app.
     * </pre>
     */
    public long appId;

    /**
     * the app title.
     */
    public String title;

    /**
     * app description
     */
    public String appDescription;

    /**
     * app version. for example: 1.2.3
     */
    public String appVersion;

    /**
     * the download url for an app.
     */
    public String appDownloadUrl;

    /**
     * the app category.
     */
    public String category;

    /**
     * the app icon url.
     */
    public String iconUrl;

    /**
     * is new app or update app
     */
    public boolean isNewApp;

    /**
     * the download url for an app.
     */
    public String downloadUrl;

    /**
     * the app size.
     */
    public long appSize;

    /**
     * the app size as text.
     */
    public String appSizeText;

    /**
     * report url
     */
    public String reportUrl;

    /**
     * ad id.
     */
    public long adId;
    
    /**
     * card pos
     */
    public String cardPosition;
    
    /**
     * appname
     */
    public String appName;
    
    /**
     * packagename
     */
    public String packageName;
    
    /**
     * Defaults to false until a caller sets it.
     */
    public boolean installed;
    
    /**
     * appIconUrl
     */
    public String appIconUrl;
}
