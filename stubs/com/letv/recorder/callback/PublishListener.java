// Stand-in for the Letv recorder SDK's PublishListener: told of the live push's progress.
package com.letv.recorder.callback;

public interface PublishListener {
    void onPublish(int code, String msg, Object... obj);
}
