/*
 * Helpers that build and show RenrenConceptDialog instances with a message and optional positive
 * and negative buttons. The private helpers go through the dialog's Builder. The public
 * showConceptDialog instead creates a bare dialog and sets its style, text, buttons and dismissal
 * directly, and showDialogDefault forwards to it with back-key closing allowed. Every path turns
 * off closing the dialog by touching outside it.
 */
package com.meltavex.camera.android.utils;

import android.app.Activity;
import android.graphics.Color;

import com.meltavex.camera.android.ui.RenrenConceptDialog;

public class DialogUtils {

    /*!
     * Shows a dialog with optional positive and negative buttons.
    */
    private static void showTwoButtonDialog(final Activity activity,
                                           final String message,
                                           final boolean isPositiveShow,
                                           final String positiveText,
                                           final android.view.View.OnClickListener positiveListener,
                                           final boolean isNegativeShow,
                                           final String negativeText,
                                           final android.view.View.OnClickListener negativeListener) {
        // A button is added only when its flag is true; otherwise its text and listener arguments
        // are ignored.
        final RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(activity);
        builder.setMessage(message);
        if (isPositiveShow) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (isNegativeShow) {
            // With both flags false, the dialog shows only the message and has no buttons.
            builder.setNegativeButton(negativeText, negativeListener);
        }
        RenrenConceptDialog dialog = builder.create();
        // A touch outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /*!
    * Same as showTwoButtonDialog; isCanceable is not used.
   */
    private static void showTwoButtonDialogAlt(final Activity activity,
                                            final String message,
                                            final boolean isPositiveShow,
                                            final String positiveText,
                                            final android.view.View.OnClickListener positiveListener,
                                            final boolean isNegativeShow,
                                            final String negativeText,
                                            final android.view.View.OnClickListener negativeListener,
                                            final boolean isCanceable) {
        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(activity);
        builder.setMessage(message);
        if (isPositiveShow) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (isNegativeShow) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        RenrenConceptDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /*!
     * Shows a concept dialog that the back key can close.
    */
    private static void showDialogDefault(final Activity activity,
                                         final String message,
                                         final boolean isPositiveShow,
                                         final String positiveText,
                                         final android.view.View.OnClickListener positiveListener,
                                         final boolean isPressCancelable,
                                         final boolean isNegativeShow,
                                         final String negativeText,
                                         final android.view.View.OnClickListener negativeListener) {
        // Passing true for isCanceable means no BackKeyListener is installed.
        showConceptDialog(activity, message, isPositiveShow, positiveText, positiveListener,
                isPressCancelable, isNegativeShow, negativeText, negativeListener, true);
    }

    /*!
     * show dialog
     */
    public static void showConceptDialog(final Activity activity,
							           final String message,
							           final boolean isPositiveShow,
							           final String positiveText,
							           final android.view.View.OnClickListener positiveListener,
							           final boolean isPressCancelable,
							           final boolean isNegativeShow,
							           final String negativeText,
							           final android.view.View.OnClickListener negativeListener,
							           final boolean isCanceable) {
	    // Created with no settings and then configured on the dialog itself instead of through the
	    // Builder.
	    RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(activity).create();
	
	    // Every concept dialog uses the same message color and a text size of 15.
	    int textColor = Color.parseColor("#505050");
	    dialog.setMessageColor(textColor);
	    
	    float textSize = 15.0f;
	    dialog.setMessageTextSize(textSize);
	    
	    dialog.setMessage(message);
	    
	    if (isPositiveShow) {
	        dialog.setPositiveButton(positiveText, positiveListener);
	    }
	    dialog.setAutoDismiss(isPressCancelable);
	    if (isNegativeShow) {
	        dialog.setNegativeButton(negativeText, negativeListener);
	    }
	    // Applied whatever the flags are, so this dialog cannot be dismissed by touching outside
	    // it.
	    dialog.setCanceledOnTouchOutside(false);
	    // With isCanceable false, BackKeyListener consumes the back key, so back presses never
	    // reach the dialog's own key handling.
	    if (!isCanceable) { // the back key does not close the dialog
	        dialog.setOnKeyListener(new BackKeyListener());
	    }
	    dialog.show();
    }

}
