/*
 * Declares an empty package-private class that holds no state or behavior.
 */
package com.meltavex.camera.android.publisher.photo;

class PhotoToolsParamsComponent$1 {
}
