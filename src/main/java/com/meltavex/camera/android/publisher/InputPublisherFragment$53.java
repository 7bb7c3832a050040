package com.meltavex.camera.android.publisher;

/**
 * Swaps the place hint for the chosen name and rebinds the row's click handler.
 */
class InputPublisherFragment$53 implements Runnable {
    final InputPublisherFragment fragment;
    final boolean locked;
    final String placeId;
    final String placeName;

    /**
     * Argument order differs from field order: str is the name, z the lock, str2 the id.
     */
    InputPublisherFragment$53(InputPublisherFragment fragment, String str, boolean z, String str2) {
        this.fragment = fragment;
        this.placeName = str;
        this.locked = z;
        this.placeId = str2;
    }

    @Override
    public void run() {
        this.fragment.views.placeHintView.setVisibility(8);
        this.fragment.views.locationText.setTextColor(-10197916);
        this.fragment.views.locationText.setText(this.placeName);
        this.fragment.views.locationLayout.setOnClickListener(new InputPublisherFragment$53$1(this));
    }
}
