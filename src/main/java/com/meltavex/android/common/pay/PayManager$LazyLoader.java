/*
 * Holds the shared PayManager, built in a static initializer when this class is first initialized,
 * which the JVM does only once.
 */
package com.meltavex.android.common.pay;

class PayManager$LazyLoader {
    private static PayManager instance;
    
    static {
        instance = new PayManager(((byte) 0));
    }
    
    private PayManager$LazyLoader() {
        super();
    }
    
    public static PayManager getInstance() {
        return instance;
    }
}
