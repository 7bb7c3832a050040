package com.meltavex.camera.android.ui.base;

/**
 * Empty package-private class with no declared fields, methods or constructors.
 */
class RenrenBaseLayout$1 {}
