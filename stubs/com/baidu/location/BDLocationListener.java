// Stand-in for the Baidu location SDK's BDLocationListener: receives a location result (a(...) is the SDK's onReceiveLocation).
package com.baidu.location;

public interface BDLocationListener {
    void a(BDLocation location);
}
