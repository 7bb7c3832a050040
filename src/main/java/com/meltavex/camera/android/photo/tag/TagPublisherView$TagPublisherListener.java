/*
 * Callback that receives the entered text when the publish button submits it.
 */
package com.meltavex.camera.android.photo.tag;

public interface TagPublisherView$TagPublisherListener {

    void onTextSubmit(String string);
}
