/*
 * Menu button listener that collects the actions that apply to the current album into a map from
 * label to click listener and shows the labels as a dialog list. The map is a LinkedHashMap, so
 * rows appear in insertion order and PhotosNew$23$1 can find a row's listener by its label.
 */
package com.meltavex.camera.android.photo;

import android.view.View;

import com.meltavex.camera.android.network.talk.messagecenter.Utils;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.utils.Variables;

import java.util.LinkedHashMap;

class PhotosNew$23 implements View.OnClickListener {
    private PhotosNew host;

    PhotosNew$23(PhotosNew host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        LinkedHashMap<String, View.OnClickListener> actionMap = new LinkedHashMap<String, View.OnClickListener>();
        // picsType 1 adds the PhotosNew$12 account entry at the top and, further down, leaves out
        // the PhotosNew$14 entry.
        if (this.host.picsDataHolder.picsType == 1) {
            String enterAlbumLabel = this.host.getResources().getString(2131429047);
            actionMap.put(enterAlbumLabel, new PhotosNew$12(this.host));
        }
        String reportLabel = this.host.getResources().getString(2131429413);
        actionMap.put(reportLabel, new PhotosNew$33(this.host));
        // The share entry is skipped when userId is a page id; the privacy entry requires both
        // ownership by the logged-in user and canChangePrivacy.
        if (!Utils.isPageUid(this.host.picsDataHolder.userId)) {
            actionMap.put(this.host.getResources().getString(2131428700), this.host.shareListener);
        }
        if (this.host.picsDataHolder.userId == Variables.user_id && this.host.canChangePrivacy()) {
            actionMap.put(this.host.getResources().getString(2131427831), this.host.privacyListener);
        }
        String albumLabel = this.host.getResources().getString(2131428708);
        actionMap.put(albumLabel, (View.OnClickListener)new PhotosNew$11(this.host));
        String deleteLabel = this.host.getResources().getString(2131428492);
        actionMap.put(deleteLabel, new PhotosNew$13(this.host));
        if (this.host.picsDataHolder.picsType != 1) {
            String closeCommentLabel = this.host.getResources().getString(2131429147);
            actionMap.put(closeCommentLabel, new PhotosNew$14(this.host));
        }
        // Example: an owned, non-page album with privacy changes allowed has six rows when
        // picsType is 1, and also six otherwise, with the PhotosNew$14 entry in place of the
        // account entry. Two equal label strings would collapse into one row holding the later
        // listener.
        String[] itemNames = new String[actionMap.size()];
        actionMap.keySet().toArray(itemNames);
        RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(this.host).setItems(itemNames, new PhotosNew$23$1(this, itemNames, actionMap)).create();

        dialog.show();
    }
}
