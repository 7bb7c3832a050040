/*
 * Six photo-editor tabs, each supplying an icon resource, a localized title, whether it shows
 * sub-options, and a factory for its edit function. Each factory casts the shared PhotoEditable to
 * the interface that tab needs, so the caller must pass an editable implementing it or get a
 * ClassCastException. FILTER and PARAMS both build a PhotoFilterAndParamsEditFunction.
 */
package com.meltavex.camera.android.publisher.photo;

import android.app.Activity;

import com.meltavex.camera.android.base.RenrenApplication;

public enum PhotoEditTab {
    CROP {
        @Override
        public final int getIconResId() {
            return 2130839277;
        }

        @Override
        public final String getTitle() {
            // Read from the application context on each call, so the title follows the current
            // resources.
            return RenrenApplication.getContext().getString(2131428692);
        }

        @Override
        public final boolean hasSubOptions() {
            return false;
        }

        @Override
        public final PhotoEditFunction createFunction(Activity activity, PhotoEditable photoEditable) {
            // Throws ClassCastException unless the editable is a PhotoCropEditable.
            return new PhotoCropEditFunction(activity, (PhotoCropEditable) photoEditable);
        }
    },
    PARAMS {
        @Override
        public final int getIconResId() {
            return 2130839285;
        }

        @Override
        public final String getTitle() {
            return RenrenApplication.getContext().getString(2131428694);
        }

        @Override
        public final boolean hasSubOptions() {
            return true;
        }

        @Override
        public final PhotoEditFunction createFunction(Activity activity, PhotoEditable photoEditable) {
            return new PhotoFilterAndParamsEditFunction(activity, (PhotoFilterAndParamsEditable) photoEditable);
        }
    },
    FILTER {
        @Override
        public final int getIconResId() {
            return 2130839281;
        }

        @Override
        public final String getTitle() {
            return RenrenApplication.getContext().getString(2131428693);
        }

        @Override
        public final boolean hasSubOptions() {
            return true;
        }

        @Override
        public final PhotoEditFunction createFunction(Activity activity, PhotoEditable photoEditable) {
            return new PhotoFilterAndParamsEditFunction(activity, (PhotoFilterAndParamsEditable) photoEditable);
        }
    },
    STAMP {
        @Override
        public final int getIconResId() {
            return 2130839293;
        }

        @Override
        public final String getTitle() {
            return RenrenApplication.getContext().getString(2131428696);
        }

        @Override
        public final boolean hasSubOptions() {
            return true;
        }

        @Override
        public final PhotoEditFunction createFunction(Activity activity, PhotoEditable photoEditable) {
            return new PhotoStampEditFunction(activity, (PhotoStampEditable) photoEditable);
        }
    },
    BEAUTY {
        @Override
        public final int getIconResId() {
            return 2130839272;
        }

        @Override
        public final String getTitle() {
            return RenrenApplication.getContext().getString(2131428691);
        }

        @Override
        public final boolean hasSubOptions() {
            return false;
        }

        @Override
        public final PhotoEditFunction createFunction(Activity activity, PhotoEditable photoEditable) {
            return new PhotoBeautyEditFunction(activity, (PhotoBeautyEditable) photoEditable);
        }
    },
    SMEAR {
        @Override
        public final int getIconResId() {
            return 2130839289;
        }

        @Override
        public final String getTitle() {
            return RenrenApplication.getContext().getString(2131428695);
        }

        @Override
        public final boolean hasSubOptions() {
            return false;
        }

        @Override
        public final PhotoEditFunction createFunction(Activity activity, PhotoEditable photoEditable) {
            return new PhotoSmearEditFunction(activity, (PhotoSmearEditable) photoEditable);
        }
    };

    /**
     * The generic return is unchecked: T is inferred from the caller's assignment, so assigning
     * the result to a function type this tab does not build throws ClassCastException at the call
     * site.
     */
    public abstract <T extends PhotoEditFunction> T createFunction(Activity activity, PhotoEditable photoEditable);

    /**
     * Drawable resource shown above the tab's title.
     */
    public abstract int getIconResId();

    public abstract String getTitle();

    /**
     * True for PARAMS, FILTER and STAMP; false for CROP, BEAUTY and SMEAR.
     */
    public abstract boolean hasSubOptions();

    /** Filter and params share one function, kept for the editor's life; the others are built anew. */
    public final boolean isReusable() {
        return this == FILTER || this == PARAMS;
    }
}
