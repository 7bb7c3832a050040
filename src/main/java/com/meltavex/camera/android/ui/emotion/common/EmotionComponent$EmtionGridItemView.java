/*
 * One cell of the type grid: a LinearLayout wrapping an inflated emtion_grid_item layout whose
 * image shows the on or off icon of its EmotionType. The adapter calls setEmotionType, then
 * refreshImage, then bindClickListener. setEmotionType clears the old image and the cached
 * runnable only when the type object changes, and refreshImage loads the icon at once on the
 * calling thread. Fixed keys map to drawables; a synced pack uses logo_hover.png or
 * logo_normal.png from its own directory.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.ui.emotion.gifemotion.GifData;
import com.meltavex.camera.android.utils.Methods;

public class EmotionComponent$EmtionGridItemView extends LinearLayout {
    AutoAttachRecyclingImageView emotionImage;
    /**
     * Read by the click listener to call setCurrentEmotionType.
     */
    final EmotionComponent component;
    EmotionComponent$EmotionType emotionType = null;
    private Context itemContext;
    /**
     * Cached $2 instance; dropped whenever the type changes or the view detaches, after any queued
     * run of it is removed.
     */
    private Runnable itemRunnable;
    private View view;

    public EmotionComponent$EmtionGridItemView(EmotionComponent component, Context context) {
        super(context);
        this.component = component;
        this.itemContext = context;
        this.view = View.inflate(this.itemContext, R.layout.emtion_grid_item, null);
        this.emotionImage = (AutoAttachRecyclingImageView) this.view.findViewById(R.id.emotion_type);
        addView(this.view);
    }

    private void recreateItemView() {
        this.view = View.inflate(this.itemContext, R.layout.emtion_grid_item, null);
        this.emotionImage = (AutoAttachRecyclingImageView) this.view.findViewById(R.id.emotion_type);
        addView(this.view);
    }

    private Runnable getRefreshRunnable() {
        if (this.itemRunnable == null) {
            this.itemRunnable = new EmotionComponent$EmtionGridItemView$2(this);
        }
        return this.itemRunnable;
    }

    /**
     * The icon is chosen by name. The three fixed keys map to on or off drawables by isChecked. A
     * name in syncedEmotionList is used as a directory path. Any other name, such as the store or
     * ad entry, loads nothing here.
     */
    void loadEmotionImage(EmotionComponent$EmotionType emotionType2) {
        if ("nearestEmtion".equals(emotionType2.getEmotionName())) {
            if (emotionType2.isChecked()) {
                this.emotionImage.loadImage(RecyclingUtils.Scheme.DRAWABLE.wrap(String.valueOf((int) R.drawable.button_nearest_on)));
            } else {
                this.emotionImage.loadImage(RecyclingUtils.Scheme.DRAWABLE.wrap(String.valueOf((int) R.drawable.button_nearest_off)));
            }
        } else if ("renrenEmtion".equals(emotionType2.getEmotionName())) {
            if (emotionType2.isChecked()) {
                this.emotionImage.loadImage(RecyclingUtils.Scheme.DRAWABLE.wrap(String.valueOf((int) R.drawable.emotion_type_first_on)));
            } else {
                this.emotionImage.loadImage(RecyclingUtils.Scheme.DRAWABLE.wrap(String.valueOf((int) R.drawable.emotion_type_first_off)));
            }
        } else if ("xiaoyaoji".equals(emotionType2.getEmotionName())) {
            if (emotionType2.isChecked()) {
                this.emotionImage.loadImage(RecyclingUtils.Scheme.DRAWABLE.wrap(String.valueOf((int) R.drawable.emotion_type_second_on)));
            } else {
                this.emotionImage.loadImage(RecyclingUtils.Scheme.DRAWABLE.wrap(String.valueOf((int) R.drawable.emotion_type_second_off)));
            }
        } else if (GifData.syncedEmotionList.contains(emotionType2.getEmotionName())) {
            // The pack name is a directory path, so the FILE scheme plus a file name addresses the
            // logo inside it. The 53 dp minimum width matches the grid column width the component
            // sets.
            String emotionDir = RecyclingUtils.Scheme.FILE.wrap(emotionType2.getEmotionName());
            this.emotionImage.setMinimumHeight(Methods.densityToPx(40));
            this.emotionImage.setMinimumWidth(Methods.densityToPx(53));
            if (emotionType2.isChecked()) {
                this.emotionImage.loadImage(emotionDir + "/logo_hover.png");
            } else {
                this.emotionImage.loadImage(emotionDir + "/logo_normal.png");
            }
        }
    }

    public void bindClickListener() {
        // A new listener on every call; getView calls this on each bind, replacing the previous
        // one.
        this.emotionImage.setOnClickListener(new EmotionComponent$EmtionGridItemView$1(this));
    }

    public void refreshImage() {
        if (this.itemRunnable == null) {
            this.itemRunnable = new EmotionComponent$EmtionGridItemView$2(this);
        }
        // Runs synchronously instead of posting, so the icon load starts during getView.
        this.itemRunnable.run();
    }

    /**
     * Removes any queued refresh so a detached view is not updated later.
     */
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.itemRunnable != null) {
            removeCallbacks(this.itemRunnable);
        }
        this.itemRunnable = null;
    }

    public void setEmotionType(EmotionComponent$EmotionType emotionType2, int i) {
        // Compares references, not names. Binding the same object again keeps the current image,
        // while a different object with the same name still resets it.
        if (this.emotionType != emotionType2) {
            this.emotionType = emotionType2;
            if (this.itemRunnable != null) {
                removeCallbacks(this.itemRunnable);
            }
            this.itemRunnable = null;
            if (this.emotionImage != null) {
                this.emotionImage.reset();
                this.emotionImage.setImageDrawable(null);
            }
        }
    }
}
