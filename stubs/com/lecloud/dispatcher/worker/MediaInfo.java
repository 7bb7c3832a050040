// Stand-in for the LeCloud SDK's MediaInfo: a VOD video's title and whether it may be downloaded.
package com.lecloud.dispatcher.worker;

public class MediaInfo {
    private String videoTitle;
    private boolean canBeDownload;

    public String getVideoTitle() {
        return videoTitle;
    }

    public boolean isCanBeDownload() {
        return canBeDownload;
    }
}
