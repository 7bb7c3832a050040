/*
 * Privacy button listener that builds a single-choice dialog of privacy levels based on the held
 * priority. The item listener PhotosNew$17$3 and the confirm listener PhotosNew$17$2 share one
 * choice array, so a tap changes the level that confirm passes to changePrivacy. Cancel only
 * closes the dialog.
 */
package com.meltavex.camera.android.photo;

import android.app.AlertDialog;
import android.view.View;

import com.meltavex.camera.android.utils.Methods;

class PhotosNew$17 implements View.OnClickListener {
    final PhotosNew host;

    PhotosNew$17(PhotosNew host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        int type = this.host.picsDataHolder.priority;
        String[] items = null;
        // Candidate levels in list order for the three-item case. Slot 0 starts at the current
        // level and is overwritten with the picked level, which confirm sends.
        int[] choice = new int[]{type, 0, -1};
        // Levels 99, 0 and -1 each get a two-item list that omits themselves; any other priority,
        // such as 4, gets all three items.
        if (type == 99) {
            items = new String[]{"\u4ec5\u4e92\u76f8\u5173\u6ce8", "\u81ea\u5df1\u53ef\u89c1"};
        } else if (type == 0) {
            items = new String[]{"\u516c\u5f00", "\u81ea\u5df1\u53ef\u89c1"};
        } else if (type == -1) {
            items = new String[]{"\u516c\u5f00", "\u4ec5\u4e92\u76f8\u5173\u6ce8"};
        } else {
            items = new String[]{"\u516c\u5f00", "\u4ec5\u4e92\u76f8\u5173\u6ce8", "\u81ea\u5df1\u53ef\u89c1"};
        }
        // From API level 11 the builder is created with theme value 3; older platforms use the
        // one-argument constructor.
        AlertDialog.Builder builder = Methods.isSdkAtLeast(11) ? new AlertDialog.Builder(this.host, 3) : new AlertDialog.Builder(this.host);
        AlertDialog dlg = builder.setTitle("\u4fee\u6539\u9690\u79c1").setIcon(2130837684).setSingleChoiceItems(items, -1, new PhotosNew$17$3(this, type, choice)).setPositiveButton("\u786e\u5b9a", new PhotosNew$17$2(this, choice)).setNegativeButton("\u53d6\u6d88", new PhotosNew$17$1(this)).create();
        dlg.show();
    }

}
