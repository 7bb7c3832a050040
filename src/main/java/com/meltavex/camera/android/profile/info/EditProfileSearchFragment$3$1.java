/*
 * Runnable run on the UI thread with one parsed search result: it refills the fragment's shared
 * schoolNames and schoolIds lists, sizes the result list and shows it. Both lists are cleared and
 * refilled from arrays of equal length, so index i of one matches index i of the other.
 */
package com.meltavex.camera.android.profile.info;

import android.view.View;
import android.widget.LinearLayout;

import com.meltavex.camera.android.utils.Methods;

import java.util.Arrays;

class EditProfileSearchFragment$3$1 implements Runnable {
    private EditProfileSearchFragment$3 outer;
    private Long[] ids;

    private String[] names;

    EditProfileSearchFragment$3$1(EditProfileSearchFragment$3 outer, String[] names, Long[] ids) {
        this.outer = outer;
        this.names = names;
        this.ids = ids;
    }

    public void run() {
        this.outer.fragment.schoolIds.clear();
        this.outer.fragment.schoolNames.clear();
        this.outer.fragment.schoolNames.addAll(Arrays.asList(this.names));
        this.outer.fragment.schoolIds.addAll(Arrays.asList(this.ids));
        // Three or more names fix the height at 133 dp; fewer wrap their content (-2). Width -1
        // fills the parent.
        if (this.outer.fragment.schoolNames.size() >= 3) {
            this.outer.fragment.listLayoutParams = new LinearLayout.LayoutParams(-1, Methods.densityToPx(133));
        } else {
            this.outer.fragment.listLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        }

        this.outer.fragment.resultList.setLayoutParams(this.outer.fragment.listLayoutParams);
        this.outer.fragment.resultList.setVisibility(View.VISIBLE);
        this.outer.fragment.closeIcon.setVisibility(View.VISIBLE);
        this.outer.fragment.searchIcon.setVisibility(View.GONE);
        this.outer.fragment.clearButton.setVisibility(View.VISIBLE);
        this.outer.fragment.schoolAdapter.notifyDataSetChanged();
    }
}
