/*
 * Holds the one GetNewsListHelper, created eagerly when this holder class initializes.
 */
package com.meltavex.camera.android.news;

class GetNewsListHelper$Singleton
{
    static GetNewsListHelper instance;
    
    static {
        instance = new GetNewsListHelper();
    }

    private GetNewsListHelper$Singleton() {
    }
}
