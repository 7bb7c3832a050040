// Stand-in for the LeCloud SDK's ResultJson: a parsed server answer holding its data object.
package com.lecloud.base.net.json;

public class ResultJson<T> {
    private T data;

    public void setData(T data) {
        this.data = data;
    }
}
