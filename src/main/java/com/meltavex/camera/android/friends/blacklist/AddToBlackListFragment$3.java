/*
 * Click listener for the confirm button. It joins the selected uids into one comma-separated
 * string and submits them in a single add-to-blocklist request; when nothing is selected, it shows
 * a toast asking the user to pick friends first.
 */
package com.meltavex.camera.android.friends.blacklist;

import android.view.View;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;

class AddToBlackListFragment$3 implements View.OnClickListener {
    private AddToBlackListFragment fragment;

    AddToBlackListFragment$3(AddToBlackListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.selectedUids != null && fragment.selectedUids.size() > 0) {
            StringBuffer sBuffer = new StringBuffer();
            // A comma goes only between items: uids 12, 34 and 56 give "12,34,56", with no
            // trailing comma.
            for (int i = 0; i < fragment.selectedUids.size(); i++) {
                long uid = fragment.selectedUids.get(i);
                sBuffer.append(uid);
                if (i < fragment.selectedUids.size() - 1) {
                    sBuffer.append(",");
                }
            }
            final String uid = sBuffer.toString();
            uid.trim();
            ServiceProvider.addToBlocklist(new AddToBlackListFragment$11(fragment), uid, false);
        } else {
            Methods.showToast("请先选择好友", false);
        }

    }
}
