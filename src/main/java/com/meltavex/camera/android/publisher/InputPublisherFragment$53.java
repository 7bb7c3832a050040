/*
 * Runnable that shows a chosen place in the location row. It hides the place hint, recolors the
 * location text and sets it to placeName. It then installs a $53$1 click listener that reads this
 * object's locked, placeId and placeName.
 */
package com.meltavex.camera.android.publisher;

class InputPublisherFragment$53 implements Runnable {
    final InputPublisherFragment fragment;
    /**
     * These fields are final and are read later by the $53$1 listener, so the row keeps the values
     * given to this constructor.
     */
    final boolean locked;
    final String placeId;
    final String placeName;

    /**
     * Argument order differs from field order.
     */
    InputPublisherFragment$53(InputPublisherFragment fragment, String placeName, boolean locked, String placeId) {
        this.fragment = fragment;
        this.placeName = placeName;
        this.locked = locked;
        this.placeId = placeId;
    }

    @Override
    public void run() {
        // 8 is View.GONE, so the hint takes no space while a place name is shown.
        this.fragment.views.placeHintView.setVisibility(8);
        this.fragment.views.locationText.setTextColor(-10197916);
        this.fragment.views.locationText.setText(this.placeName);
        this.fragment.views.locationLayout.setOnClickListener(new InputPublisherFragment$53$1(this));
    }
}
