/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.meltavex.camera.android.live.recorder;

class LiveRecorderFilterSelectPW$1 {
}
