// Stand-in for the Alipay SDK's DataContext: the state a protocol step works on.
package com.alipay.sdk.data;

public class DataContext {
}
