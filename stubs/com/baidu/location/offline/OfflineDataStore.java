// Stand-in for the Baidu location SDK's OfflineDataStore: its offline location store (nothing stored here).
package com.baidu.location.offline;

public class OfflineDataStore {
    public static void flush() {
    }
}
