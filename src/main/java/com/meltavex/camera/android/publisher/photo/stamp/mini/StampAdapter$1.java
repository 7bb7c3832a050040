/*
 * Declares no fields, methods or supertypes beyond Object.
 */
package com.meltavex.camera.android.publisher.photo.stamp.mini;

class StampAdapter$1 {
}
