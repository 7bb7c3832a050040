// Stand-in for the Baidu location SDK's LLSInterface: what its location service offers to the SDK's loader.
package com.baidu.location;

public interface LLSInterface {
    double getVersion();

    void startLocation();

    boolean isLocationActive();
}
