// Stand-in for the Baidu location SDK's DataDirProvider: where its offline data lives (no directory here).
package com.baidu.location.offline;

public class DataDirProvider {
    public static final int MODE_POST = 1;

    public static String getTempDir() {
        return null;
    }

    public String getDataDir() {
        return null;
    }
}
