/*
 * Mutable holder of per-file upload data for a queued request: checksum, size, dimensions, local
 * path, target url, file name, retry count and progress, plus four public text fields.
 */
package com.meltavex.camera.android.queue;

public class GroupRequest extends BaseRequest {
    private String md5;
    /**
     * Held as an int, so sizes above Integer.MAX_VALUE bytes cannot be stored.
     */
    private int    fileSize;
    private int    width;
    private int    height;
    private String mPath;

    private String fileName;

    private int    quality;

    /**
     * These four start as empty strings, so they are only null if something assigns null to them.
     */
    public String title       = "";
    public String description = "";
    public String tag         = "";
    public String remark      = "";

    private String uploadUrl;
    private int    retryCount;
    private int    progress;
    private String errorMessage;

    public final String getMd5() {
        return md5;
    }

    public final String getUploadUrl() {
        return uploadUrl;
    }

    /**
     * getFileName2 and setFileName2 read and write the fileName field.
     */
    private String getFileName2() {
        return fileName;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    private int getProgress() {
        return progress;
    }

    private String getErrorMessage() {
        return errorMessage;
    }

    public final int getWidth() {
        return width;
    }

    public final int getFileSize() {
        return fileSize;
    }

    public final int getHeight() {
        return height;
    }

    private int getQuality() {
        return quality;
    }

    public final String getPath() {
        return mPath;
    }

    public final void setMd5(String md5) {
        this.md5 = md5;
    }

    private void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    private void setProgress(int progress) {
        this.progress = progress;
    }

    private void setQuality(int quality) {
        this.quality = quality;
    }

    /**
     * The parameter is called filePath, but its value is stored as the upload url.
     */
    public final void setUploadUrl(String filePath) {
        this.uploadUrl = filePath;
    }

    /**
     * Also takes a parameter called filePath, and stores it as fileName.
     */
    public final void setFileName2(String filePath) {
        this.fileName = filePath;
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setPath(String path) {
        this.mPath = path;
    }

}
