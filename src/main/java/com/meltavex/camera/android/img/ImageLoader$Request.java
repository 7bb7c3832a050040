/*
 * Base of every image request. Subclasses give the type, source, resource id and download
 * permission, while this class holds the decoding options shared by all of them: crop type, size
 * key and strict-size flag. The loader uses these options when decoding and when judging whether a
 * memory-cache hit is good enough.
 */
package com.meltavex.camera.android.img;

/**
 * 网络请求,磁盘请求,资源文件请求,assets请求等的抽象类
 */
public abstract class ImageLoader$Request {
    /**
     * Type codes as the loader's load switch uses them: 1 and 2 are read from assets and
     * resources, 3 and 4 from a local file, and 5 and 6 from the disk cache or a download.
     */
    private static int TYPE_FILE = 3;
    private static int TYPE_RESOURCE = 2;

    private static int TYPE_FILE_DOWNLOAD = 4;
    private static int TYPE_HTTP = 5;
    private static int TYPE_HTTP_LOCAL = 6;
    private static int TYPE_ASSET = 1;

    /**
     * 截取的方式
     */
    private ImageLoaderUtils.CropType cropType = ImageLoaderUtils.CropType.CROP_HEAD;

    /**
     * 大小的标记字符串
     */
    private String sizeKey = ImageLoaderUtils.getScreenSizeKey();

    /**
     * 标识
     **/
    protected int index = -1;

    /**
     * cacheEnabled
     */
    private boolean cacheEnabled = true;

    /**
     * strictSize 严格大小
     */
    private boolean strictSize = true;

    /**
     * 设计剪切类型
     */
    private void setCropType(ImageLoaderUtils.CropType cropType) {
        this.cropType = cropType;
    }

    private void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * 设置是否是严格
     */
    private void setStrictSize(boolean strictSize) {
        this.strictSize = strictSize;
    }

    /**
     * 设置sizekey
     */
    private void setSizeKey(String sizeKey) {
        this.sizeKey = sizeKey;
    }

    public abstract int getType();

    public abstract int getResId();

    public abstract String getSource();

    public abstract boolean isAllowDownload();

    /**
     * 获取剪切的类型
     */
    public final ImageLoaderUtils.CropType getCropType() {
        return this.cropType;
    }

    public final String getSizeKey() {
        return this.sizeKey;
    }

    public final boolean isCacheEnabled() {
        return this.cacheEnabled;
    }

    /**
     * 是否大小严格
     */
    public final boolean isStrictSize() {
        return this.strictSize;
    }

    /**
     * 根据宽高通过ImageLoaderUtils设置sizekey
     */
    public final void setSize(int width, int height) {
        // Replaces the screen-based default size key; isCacheSufficient compares against this key,
        // so a cached bitmap decoded for another size may be reloaded.
        this.sizeKey = ImageLoaderUtils.formatSizeKey(width, height);
    }
}
