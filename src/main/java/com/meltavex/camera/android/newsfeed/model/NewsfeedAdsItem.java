/*
 * Mutable holder for one advertised app in the feed and its report state: ids, timestamp, app
 * name, result, report flag and type, app status, card position, raw item data and report url.
 * Values go in through setters and out through getters; nothing here validates or converts them,
 * so callers must agree on the int codes they store.
 */
package com.meltavex.camera.android.newsfeed.model;

public class NewsfeedAdsItem {

    private long id;
    private
    long timestamp;
    private    String adAppId;
    private    String appName;

    private int result;

    /**
     * whether it has been reported.
     */
    private int isReport;

    private int reportType;

    /**
     * the download url for an app.
     */
    private String appDownloadUrl;

    /**
     * Kept as a raw int code; setAppStatus stores any value unchanged.
     */
    private int appStatus;

    /**
     * report card position.
     */
    private int cardPosition;

    /**
     * item data.
     */
    private String data;
    private String reportUrl;

    /**
     * Accessors are final, so a subclass cannot change how these fields are read or written.
     */
    public final int getResult() {
        return result;
    }

    public final void setResult(int result) {
        this.result = result;
    }


    public final int getCardPosition() {
        return cardPosition;
    }

    public final String getReportUrl() {
        return reportUrl;
    }

    public final void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public final int getAppStatus() {
        return appStatus;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public final void setIsReport(int isReport) {
        this.isReport = isReport;
    }

    public final void setReportType(int reportType) {
        this.reportType = reportType;
    }

    /**
     * data holds the item's payload as an unparsed string.
     */
    public final String getData() {
        return data;
    }

    public final void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }


    public final void setCardPosition(int cardPosition) {
        this.cardPosition = cardPosition;
    }

    public final void setData(String data) {
        this.data = data;
    }
}
