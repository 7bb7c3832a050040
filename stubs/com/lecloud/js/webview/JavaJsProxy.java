// Stand-in for the LeCloud SDK's JavaJsProxy: the bridge between its player and its web page.
package com.lecloud.js.webview;

public class JavaJsProxy {
}
