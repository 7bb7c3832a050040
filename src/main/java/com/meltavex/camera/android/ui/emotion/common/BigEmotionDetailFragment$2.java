/*
 * Receives download progress callbacks from the emotion package and passes each progress and
 * status pair to BigEmotionDetailFragment$2$1, which is run through the fragment's runOnUiThread.
 */
package com.meltavex.camera.android.ui.emotion.common;

class BigEmotionDetailFragment$2 implements BigEmotionPkg$OnProgressChangeListener {
    BigEmotionDetailFragment$2( BigEmotionDetailFragment fragment ){
        this.fragment = fragment;
    }

    final BigEmotionDetailFragment fragment;

    @Override
    public final void onProgressChanged(int progress, int status) {
        fragment.runOnUiThread(
                 new BigEmotionDetailFragment$2$1( this, progress, status ) );
    }
}
