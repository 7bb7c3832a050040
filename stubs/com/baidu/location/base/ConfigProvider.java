// Stand-in for the Baidu location SDK's ConfigProvider: a marker for its classes that hold settings.
package com.baidu.location.base;

public interface ConfigProvider {
}
