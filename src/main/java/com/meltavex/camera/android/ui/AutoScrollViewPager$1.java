/*
 * Declares an empty package-private class with no members.
 */
package com.meltavex.camera.android.ui;

class AutoScrollViewPager$1 {
}
