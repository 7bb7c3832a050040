/*
 * Holds one news entry's link, title, cover URL and digest.
 */
package com.meltavex.camera.android.chat.utils;

class ChatItemFacade_MultiImageText$DataItem {
        String mUrl;
        String mTitle;
        String cover;
        String digest;
    }
