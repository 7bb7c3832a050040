/*
 * An empty class that declares no fields or methods.
 */
package com.meltavex.camera.android.news;

public class NewsHelper {

}
