/*
 * Enum giving each addon constant its plugin package name; only the name string is kept, not the
 * index.
 */
package com.meltavex.addon.onlineload;

public enum OnlineUtil$AddonAPKPckName {
    pulignsimi(0, "pluginsimi");
    public String pluginPackageName;

    private OnlineUtil$AddonAPKPckName(int index, String packageName) {
        this.pluginPackageName = packageName;
    }
}
