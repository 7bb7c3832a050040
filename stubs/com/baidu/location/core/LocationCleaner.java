// Stand-in for the Baidu location SDK's LocationCleaner: frees its caches on shutdown (nothing here).
package com.baidu.location.core;

public class LocationCleaner {
    public static void release() {
    }
}
