/*
 * A package-private class with no fields or methods.
 */
package com.meltavex.camera.android.discover.adapter;

class RedStarTagAdapter$1 {

}
