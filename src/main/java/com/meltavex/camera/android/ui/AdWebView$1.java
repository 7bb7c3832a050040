package com.meltavex.camera.android.ui;

/**
 * Declares an empty package-private class with no members.
 */
class AdWebView$1 {
}
