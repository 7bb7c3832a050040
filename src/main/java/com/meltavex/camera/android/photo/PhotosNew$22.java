package com.meltavex.camera.android.photo;

import android.view.View;
import android.widget.AbsListView;

import com.meltavex.camera.android.newsfeed.NewsfeedUtils;

class PhotosNew$22 implements AbsListView.RecyclerListener {

    private PhotosNew host;
    
    PhotosNew$22(PhotosNew host) {
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        // Each view the grid moves to its scrap heap is passed to recycleItemView.
        NewsfeedUtils.recycleItemView(view);
    }
    
}
