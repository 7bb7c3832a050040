/*
 * Runnable that fills a GameDetailFragment's views from its gameInfo on the UI thread: it rebuilds
 * the screenshot strip, then sets the size line and the HTML description. It reads and writes the
 * fragment's package-private fields (gameInfo, galleryImageUrls, galleryLayout, inflater2,
 * infoView, descriptionView, activity) directly, so the fragment's onCreateView must have set them
 * before this runs.
 */
package com.meltavex.camera.android.game.gamecenter;

import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;

import com.meltavex.camera.android.gamecenter.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

class GameDetailFragment$1 implements Runnable
{
    private GameDetailFragment fragment;
    
    GameDetailFragment$1(final GameDetailFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        // Nothing changes when gameInfo is null; when pictureUrls is null or empty the gallery is
        // left as it was, but the text fields below are still set.
        if (this.fragment.gameInfo != null) {
            if (this.fragment.gameInfo.pictureUrls != null && this.fragment.gameInfo.pictureUrls.size() > 0) {
                // Clearing both the URL list and the layout first means a second run replaces the
                // strip instead of appending a second copy of every image.
                this.fragment.galleryImageUrls.clear();
                this.fragment.galleryLayout.removeAllViews();
                // Copies in order, so three picture URLs give three item views in the same
                // left-to-right order.
                for (int size = this.fragment.gameInfo.pictureUrls.size(), i = 0; i < size; ++i) {
                    this.fragment.galleryImageUrls.add(this.fragment.gameInfo.pictureUrls.get(i));
                }
                if (this.fragment.galleryImageUrls != null) {
                    // Walks all of galleryImageUrls, which holds only the URLs copied in this
                    // run.
                    for (int j = 0; j < this.fragment.galleryImageUrls.size(); ++j) {
                        // Inflated with no parent; the view is attached by the addView call at the
                        // end of the loop.
                        final View inflate = this.fragment.inflater2.inflate(R.layout.gallery_item_view, null);

                        final AutoAttachRecyclingImageView imageview = (AutoAttachRecyclingImageView)inflate.findViewById(R.id.rescommend_recyclingImageview);
                        final LoadOptions loadOptions = new LoadOptions();
                        // The same default drawable shows while loading and when the load fails.
                        loadOptions.stubImage = R.drawable.common_default_head;
                        loadOptions.imageOnFail = R.drawable.common_default_head;
                        imageview.loadImage(this.fragment.galleryImageUrls.get(j), loadOptions, null);
                        this.fragment.galleryLayout.addView(inflate);
                    }
                }
            }
            if (this.fragment.gameInfo != null) {
                // The raw size2 value is appended directly after the localized label text.
                this.fragment.infoView.setText(this.fragment.activity.getResources().getString(R.string.game_manager_spcae_size) + this.fragment.gameInfo.size2);
                if (this.fragment.gameInfo.content != null) {
                    // content is parsed as HTML, so its tags become styled spans instead of
                    // showing as literal text.
                    final Spanned fromHtml = Html.fromHtml(this.fragment.gameInfo.content);
                    this.fragment.descriptionView.setText(fromHtml);
                }
                final DisplayMetrics displayMetrics = new DisplayMetrics();
                this.fragment.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                final int widthPixels = displayMetrics.widthPixels;
            }
        }
    }
}
