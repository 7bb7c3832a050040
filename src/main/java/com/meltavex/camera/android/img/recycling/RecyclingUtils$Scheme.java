package com.meltavex.camera.android.img.recycling;

/**
 * URI schemes recognised by the loader, each matched by its "<scheme>://" prefix.
 */
public enum RecyclingUtils$Scheme {
    HTTP("http"),
    HTTPS("https"),
    FILE("file"),
    CONTENT("content"),
    ASSETS("assets"),
    DRAWABLE("drawable"),
    UNKNOWN("");
    
    private String scheme;
    private String schemePrefix;

    private RecyclingUtils$Scheme(String str) {
        this.scheme = str;
        this.schemePrefix = new StringBuilder(String.valueOf(str)).append("://").toString();
    }

    private boolean matchesScheme(String str) {
        return str.startsWith(this.schemePrefix);
    }

    public final String stripScheme(String str) {
        if (matchesScheme(str)) {
            return str.substring(this.schemePrefix.length());
        }
        throw new IllegalArgumentException(String.format("URI [%1$s] doesn't have expected scheme [%2$s]", new Object[]{str, this.scheme}));
    }

    /**
     * Adds the prefix without checking, so wrap then stripScheme returns the input.
     */
    public final String wrap(String str) {
        return this.schemePrefix + str;
    }

    public static RecyclingUtils$Scheme fromUri(String str) {
        if (str != null) {
            RecyclingUtils$Scheme[] schemes = values();
            int length = schemes.length;
            for (int i = 0; i < length; i++) {
                RecyclingUtils$Scheme scheme = schemes[i];
                if (scheme.matchesScheme(str)) {
                    return scheme;
                }
            }
        }
        return UNKNOWN;
    }
}
