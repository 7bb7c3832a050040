// Stand-in for the Alipay SDK's DataCallback: told when a protocol step ends.
package com.alipay.sdk.data;

public interface DataCallback {
}
