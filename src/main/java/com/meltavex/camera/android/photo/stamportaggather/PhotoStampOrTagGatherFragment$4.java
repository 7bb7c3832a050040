/*
 * Runnable that hides the soft keyboard for whichever child of the fragment's root view currently
 * has focus.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import com.meltavex.camera.android.utils.Methods;

class PhotoStampOrTagGatherFragment$4 implements Runnable {
    private PhotoStampOrTagGatherFragment fragment;

    PhotoStampOrTagGatherFragment$4(PhotoStampOrTagGatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Any exception, such as one from a null root view, is printed and swallowed so the task
        // never throws.
        try {
            Methods.hideKeyboard(this.fragment.rootView.getFocusedChild());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
