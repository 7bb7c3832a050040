/*
 * Abstract base for protocol tasks built on ProtocolBase from a data context and a callback.
 * Subclasses supply a type code, a name and a readiness check, while this class keeps a running
 * flag that only its private accessors touch.
 */
package com.alipay.sdk.protocol;

import com.alipay.sdk.data.DataCallback;
import com.alipay.sdk.data.DataContext;

public abstract class ProtocolTask extends ProtocolBase {

    /**
     * Starts false and changes only through setRunning here, though code in the same package can
     * also write it directly because it is package-private.
     */
    boolean running = false;

    private static int stateInit = 4;
    private static int stateRunning = 6;
    private static int stateWait = 7;
    private static int stateDone = 8;
    private static int stateError = 9;
    private static int stateCancel = 10;
    private static int stateUnknown = -10;

    protected ProtocolTask(DataContext dataContext, DataCallback dataCallback) {
        super(dataContext, dataCallback);
    }

    public abstract int getType();

    public abstract String getName();

    public abstract boolean isReady();

    private void setRunning(boolean flag) {
        this.running = flag;
    }

    private boolean isRunning() {
        return this.running;
    }
}
