/*
 * Click handler for the right cell of a three-stamp row. The row position is fixed at bind time,
 * and the stamp is fetched from contentItems only on click.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import android.view.View;

class PhotoStampLibraryFragment$StampLibraryAdapter$3 implements View.OnClickListener {
    private int position;
    private PhotoStampLibraryFragment$StampLibraryAdapter adapter;

    PhotoStampLibraryFragment$StampLibraryAdapter$3(PhotoStampLibraryFragment$StampLibraryAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // Sends the right Stamp's id, through Integer.valueOf, its name and the constant 2 to
        // launchGather. The id must convert to an int.
        PhotoStampOrTagGatherFragment.launchGather(this.adapter.fragment.getHostActivity(), Integer.valueOf(((PhotoStampLibraryFragment$StampLibraryContentListItem) this.adapter.fragment.contentItems.get(this.position)).rightStamp.id).intValue(), ((PhotoStampLibraryFragment$StampLibraryContentListItem) this.adapter.fragment.contentItems.get(this.position)).rightStamp.name, 2);
    }
}
