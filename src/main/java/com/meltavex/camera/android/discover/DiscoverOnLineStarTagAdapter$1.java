/*
 * An empty package-private class in this package, with no members.
 */
package com.meltavex.camera.android.discover;

class DiscoverOnLineStarTagAdapter$1 {
}
