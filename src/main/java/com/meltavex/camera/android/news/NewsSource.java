/*
 * Plain mutable holder for a news source's name and link. The accessors set and read the two
 * fields with no validation, so both start as null.
 */
package com.meltavex.camera.android.news;

public class NewsSource {

    /**
     * source name
     */
    private String sourceName;

    /**
     * source link
     */
    private String sourceUrl;

    public final String getSourceName() {
        return sourceName;
    }

    public final String getSourceUrl() {
        return sourceUrl;
    }

    public final void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public final void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

}
