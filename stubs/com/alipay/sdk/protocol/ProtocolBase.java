// Stand-in for the Alipay SDK's ProtocolBase: a protocol step with its data context and callback.
package com.alipay.sdk.protocol;

import com.alipay.sdk.data.DataCallback;
import com.alipay.sdk.data.DataContext;

public abstract class ProtocolBase {
    protected final DataContext dataContext;
    protected final DataCallback dataCallback;

    protected ProtocolBase(DataContext dataContext, DataCallback dataCallback) {
        this.dataContext = dataContext;
        this.dataCallback = dataCallback;
    }
}
