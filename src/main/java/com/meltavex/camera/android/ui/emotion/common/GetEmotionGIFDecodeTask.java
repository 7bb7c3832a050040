/*
 * Decodes the GIF data of one emotion in a list in the background and hands the decoder to that
 * row's EmotionImage. doInBackground saves the position and parent view from the first Param into
 * fields, and onPostExecute reads them later to find the row. A null decoder, an out-of-range
 * position or a row that can't be found leaves the views unchanged.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.view.ViewGroup;
import android.widget.AdapterView;

import com.meltavex.camera.android.gallery.AsyncTask;
import com.meltavex.camera.utils.GIFDecode;

class GetEmotionGIFDecodeTask extends AsyncTask<Param, Void, GIFDecode> {

    private int position;
    private ViewGroup viewGroup;
    private ImageAdapter adapter;

    GetEmotionGIFDecodeTask(ImageAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Only params[0] is read, and its adapter field is ignored in favour of the adapter given to
     * the constructor. The fields set here are what onPostExecute depends on.
     */
    @Override
    protected final GIFDecode doInBackground(Param... params) {
    	position = params[0].position;
    	viewGroup = params[0].viewGroup;
        GIFDecode decode = null;
        // A position of -1 or of emotions.size() skips decoding and yields null.
        if (position >= 0 && position < adapter.emotions.size()) {
            try {
                decode = EmotionsTools.getGifDecode(adapter.emotions.get(position).getId(), adapter.emotions.get(position).getData());
            } catch (OutOfMemoryError e) {
                // An OutOfMemoryError while decoding is only logged, so null is returned and
                // onPostExecute does nothing.
                e.printStackTrace();
            }
        }
        return decode;
    }

    @Override
    protected final void onPostExecute(GIFDecode decode) {
        // The range is checked again against the current list, which can change size between the
        // background call and this one.
        if (decode != null && viewGroup != null && position >= 0 && position < adapter.emotions.size()) {
            EmotionHolder holder = null;
            try {
                // getChildAt counts only attached children, not adapter positions, so the position is
                // offset by the first visible one. A missing child
                // throws here, the exception is caught, and the update is skipped.
                int index = position;
                if (viewGroup instanceof AdapterView) {
                    index -= ((AdapterView<?>) viewGroup).getFirstVisiblePosition();
                }
                // Example: for position 12 with first visible position 10, the row is child 2. The
                // tag is the EmotionHolder that ImageAdapter.getView stored on the row.
                holder = (EmotionHolder) viewGroup.getChildAt(index).getTag();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (holder != null && holder.emotionImage != null) {
                holder.emotionImage.setDecode(decode);
                // Redraws the parent so the row shows the new decoder.
                viewGroup.invalidate();
            }
        }
    }
}
