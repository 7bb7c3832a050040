package com.meltavex.addon.base;

/**
 * 插件描述的基类：每个插件都由一个apk文件提供。
 */
public abstract class BaseAddonInfo {

    public abstract String getApkFileName();
}
