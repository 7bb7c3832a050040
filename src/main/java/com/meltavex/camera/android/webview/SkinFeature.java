/*
 * Holds seven string properties of a skin feature, each with a plain getter and setter and no
 * validation or conversion; every property is null until set.
 */
package com.meltavex.camera.android.webview;

public class SkinFeature {

    /**
     * Getters return these fields exactly as stored, so callers must handle null for any property
     * never set.
     */
    private String type;
    private String desc;
    private String iconUrl;
    private String packageName;
    private String id;
    private String name;
    private String url;

    public final String getType() {
        return type;
    }

    public final String getDesc() {
        return desc;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getUrl() {
        return url;
    }

    /**
     * Setters accept any value, including null or empty text, and simply replace the previous one.
     */
    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setId(String id) {
        this.id = id;
    }
}
