/*
 * Declares a package-private class with no fields or methods.
 */
package com.meltavex.camera.android.like;

 class LikeRedPackageMonitor$1 {
}
