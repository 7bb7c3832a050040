package com.meltavex.camera.android.photo.stamportaggather;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.camera.android.publisher.photo.stamp.Stamp;

import java.util.LinkedList;

/**
 * A search result: it goes to the front of the recent searches (once), which are saved, and its
 * gather page opens.
 */
class PhotoStampLibraryFragment$4 implements AdapterView.OnItemClickListener {
    private PhotoStampLibraryFragment fragment;

    PhotoStampLibraryFragment$4(PhotoStampLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Stamp stamp = (Stamp) this.fragment.searchStampAdapter.getItem(position);
        if (this.fragment.recentSearchStamps == null) {
            this.fragment.recentSearchStamps = new LinkedList<Stamp>();
        }
        for (int i = this.fragment.recentSearchStamps.size() - 1; i >= 0; i--) {
            if (PhotoStampLibraryFragment.isSameStamp(stamp, this.fragment.recentSearchStamps.get(i))) {
                this.fragment.recentSearchStamps.remove(i);
            }
        }
        this.fragment.recentSearchStamps.add(0, stamp);
        this.fragment.saveSearchStamps();
        this.fragment.hideKeyboard();
        PhotoStampOrTagGatherFragment.launchGather(this.fragment.getHostActivity(), Integer.valueOf(stamp.id).intValue(), stamp.name, 2);
    }
}
