/*
 * Holds the shared NotifyNewsModel, built once when this class is first initialized; the private
 * constructor stops anyone from creating an instance of the holder.
 */
package com.meltavex.camera.android.model;

class NotifyNewsSingleton {
    public static final NotifyNewsModel instance = new NotifyNewsModel("notify_news_item");

    private NotifyNewsSingleton() {
    }
}
