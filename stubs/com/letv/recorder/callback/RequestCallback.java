// Stand-in for the Letv recorder SDK's RequestCallback: the answer to a request for push servers.
package com.letv.recorder.callback;

public interface RequestCallback {
    void onSucess(Object object);

    void onFailed(int code, String msg);
}
