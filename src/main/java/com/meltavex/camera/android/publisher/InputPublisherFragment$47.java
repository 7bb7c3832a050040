/*
 * Runnable that decides what the publisher shows first. When the activity allows blog writing, it
 * places a full-screen guide image at the blog title's location, shows it and calls
 * setGuideShown(false). Otherwise it focuses the text input and opens the keyboard.
 */
package com.meltavex.camera.android.publisher;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.view.FullScreenGuideView;

class InputPublisherFragment$47 implements Runnable{
    
    InputPublisherFragment$47(InputPublisherFragment inputPublisherFragment) {
        fragment = inputPublisherFragment;
    }

    @Override
    public void run() {
        if (fragment.activity.isWriteBlogEnabled()) {
            // location[0] and location[1] are passed as the image position's two coordinates, so
            // the array must hold at least two values.
            int location[] = fragment.activity.getWriteBlogTitleLocation();
            (new StringBuilder("mFullScreenGuideView left = ")).append(location[0]).append(" top = ").append(location[1]);
            fragment.guideView = new FullScreenGuideView(fragment.activity);
            fragment.guideView.addImage(0x7f020389, 51, location[0], location[1], 0, 0, null);
            fragment.guideView.show();
            SettingManager.getInstance().setGuideShown(false);
        } else {
            fragment.views.editText.requestFocus();
            fragment.showKeyboard();
        }
    }
    
    private InputPublisherFragment fragment;
}
