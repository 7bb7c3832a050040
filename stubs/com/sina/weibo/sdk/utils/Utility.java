// Stand-in for the Weibo SDK's Utility: helpers; only the unique id of a shared object is used.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
