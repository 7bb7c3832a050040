// Stand-in for the Baidu location SDK's HttpTask: a request to Baidu's location server; no server answers here, so execute() reports failure.
package com.baidu.location.base;

import org.apache.http.HttpEntity;

import java.util.List;

public abstract class HttpTask {
    protected List params;
    protected HttpEntity responseEntity;
    protected int requestMode;

    public abstract void buildRequest();

    public abstract void handleResponse(boolean success);

    public void execute() {
        buildRequest();
        responseEntity = null;
        handleResponse(false);
    }
}
