/*
 * HTTP request wrapper that carries queue bookkeeping: an id, the group it belongs to, a request
 * type, a raw result string and a flag for whether the no-network toast was shown.
 */
package com.meltavex.camera.android.queue;

import com.meltavex.camera.net.http.HttpRequestWrapper;

public class BaseRequest extends HttpRequestWrapper {
    private long mGroupId;
    private long requestId;
    private int mRequestType;
    private String mResult;
    private boolean mNoNetToastShown = false;
    
    public final void setRequestId(long requestId){
        this.requestId = requestId;
    }
    
    public final long getRequestId(){
        return requestId;
    }
    
    /**
     * This and isShowNoNetToast share one flag, which toJson writes out as is_show_no_net_toast.
     */
    public final void markNoNetToastShown(boolean shown) {
        mNoNetToastShown = shown;
    }
    
    public final boolean isShowNoNetToast() {
        return mNoNetToastShown;
    }
    
    public final void setGroupId(long id) {
        mGroupId = id;
    }
    
    public final long getGroupId() {
        return mGroupId;
    }
    
    private String getResult() {
        return mResult;
    }
    
    public final void setResult(String result) {
        this.mResult = result;
    }
    
    public final void setRequestType(int type) {
        this.mRequestType = type;
    }
    
    public final int getRequestType() {
        return mRequestType;
    }
}
