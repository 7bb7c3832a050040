/*
 * Handles a long press by opening a dialog with a single copy item; choosing it puts the stored
 * text on the clipboard and shows a toast confirming the copy. The text is fixed when the listener
 * is built and the clipboard comes either from the caller or from the activity's clipboard system
 * service.
 */
package com.meltavex.camera.android.newsfeed;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.utils.Methods;

public class LongClickMenuListener implements View.OnLongClickListener {

    String textToCopy;

    private Activity activity;

    ClipboardManager clipboard;

    public LongClickMenuListener(Activity activity, String text) {
        this.activity = activity;
        textToCopy = text;
        clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * A null clipboard argument falls back to the activity's clipboard service, so both
     * constructors end with a usable clipboard reference.
     */
    public LongClickMenuListener(Activity activity, String textToCopy, ClipboardManager clipboard) {
        this.activity = activity;
        this.textToCopy = textToCopy;
        this.clipboard = clipboard == null ? (ClipboardManager) activity
                .getSystemService(Context.CLIPBOARD_SERVICE) : clipboard;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns true even when no dialog is shown, so the long press still counts as consumed
        // and no other long-click handling runs.
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        RenrenConceptDialog menuDialog = new RenrenConceptDialog.Builder(activity).setItems(
                new String[] {
                    RenrenApplication.getContext().getResources().getString(R.string.copy_menu_item)
                }, new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position is not checked because the menu has exactly one item, so
                        // any item click means copy.
                        clipboard.setText(textToCopy);
                        Methods.showToast(RenrenApplication.getContext().getResources()
                                .getString(R.string.copy_menu_toast_copied), false);
                    }
                }, null).create();
        // Touching outside the dialog closes it without copying.
        menuDialog.setCanceledOnTouchOutside(true);
        menuDialog.show();
        return true;
    }
}
