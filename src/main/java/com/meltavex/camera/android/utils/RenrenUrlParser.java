package com.meltavex.camera.android.utils;

import android.text.TextUtils;

import java.util.HashMap;

public class RenrenUrlParser {
    private String path;
    private HashMap<String, String> params;
    private String protocol;
    private String url;

    /**
     * The URL must not be null, since trim is called on it. Without "://" the split yields the
     * whole URL, so for "abc" the protocol becomes "abc".
     */
    public RenrenUrlParser(String url) {
        this.url = url.trim();
        if (!TextUtils.isEmpty(this.url)) {
            String[] parts = this.url.split("://");
            if (parts.length > 0) {
                this.protocol = parts[0];
            }
        }
    }

    /**
     * Uses the same key=value rules as the loop in parse.
     */
    private void parseParams(String[] paramStrs) {
        if (paramStrs != null && paramStrs.length > 0) {
            if (this.params == null) {
                this.params = new HashMap();
            }
            for (String paramStr : paramStrs) {
                // 61 is '='; a pair is kept only when both its key and its value are non-empty.
                int index = paramStr.indexOf(61);
                if (index > 0 && index < paramStr.length() - 1) {
                    this.params.put(paramStr.substring(0, index), paramStr.substring(index + 1));
                }
            }
        }
    }

    private void parseProtocol() {
        if (!TextUtils.isEmpty(this.url)) {
            String[] parts = this.url.split("://");
            if (parts.length > 0) {
                this.protocol = parts[0];
            }
        }
    }

    public final String getPath() {
        return this.path;
    }

    public final HashMap<String, String> getParams() {
        return this.params;
    }

    public final void parse() {
        if (!TextUtils.isEmpty(this.url)) {
            int i = this.url.indexOf("://");
            // A URL that starts with "://" or lacks it leaves protocol, path and params unchanged.
            if (i > 0) {
                this.protocol = this.url.subSequence(0, i).toString();
                String tmpUrl = this.url.substring(i + 3);
                if (!TextUtils.isEmpty(tmpUrl)) {
                    i = tmpUrl.indexOf("?");
                    // Without '?', everything after "://" becomes the path and params stay as they
                    // were, null on a first call.
                    if (i >= 0) {
                        this.path = tmpUrl.substring(0, i);
                        String[] paramStrs = tmpUrl.substring(i + 1).split("&");
                        if (paramStrs != null && paramStrs.length > 0) {
                            if (this.params == null) {
                                this.params = new HashMap();
                            }
                            for (String paramStr : paramStrs) {
                                i = paramStr.indexOf(61);
                                if (i > 0 && i < paramStr.length() - 1) {
                                    this.params.put(paramStr.substring(0, i), paramStr.substring(i + 1));
                                }
                            }
                        }
                    } else {
                        this.path = tmpUrl;
                    }
                }
            }
        }
    }

    public final String getProtocol() {
        return this.protocol;
    }

    public final String getUrl() {
        return this.url;
    }
}
