package com.meltavex.camera.android.publisher.photo;

/**
 * Receives the tab stored in the clicked cell's tag. It also fires when setSelectedTab picks a
 * tab.
 */
public interface PhotoEditTabView$OnTabClickListener {
    void onTabClick(PhotoEditTab photoEditTab);
}
