package com.meltavex.camera.android.photo.stamportaggather;

/**
 * Rebuilds the horizontal sections from horizontalStampModels; each section's index lets its
 * adapter read the count.
 */
class PhotoStampLibraryFragment$17 implements Runnable {
    private PhotoStampLibraryFragment fragment;

    PhotoStampLibraryFragment$17(PhotoStampLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.horizontalStampContainer.removeAllViews();
        for (int i = 0; i < this.fragment.horizontalStampModels.size(); i++) {
            PhotoStampLibraryFragment$HorizontalStampModel model = this.fragment.horizontalStampModels.get(i);
            this.fragment.addStampSection(model.sortOrder, model.name, model.type, model.count, model.subtitle,
                    model.items, model.stamp, model.checked, i);
        }
    }
}
