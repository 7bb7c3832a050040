/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.meltavex.camera.android.news;

class GreetDetailAdapter$1 {}
