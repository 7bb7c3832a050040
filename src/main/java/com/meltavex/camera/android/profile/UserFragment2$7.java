/*
 * Confirms a cover edit. It leaves edit mode, hides the option bar, re-enables the cover and the
 * list, and shows the host's tab bar when the host is a NewDesktopActivity. It then takes the
 * edited CoverModel from coverView and uploads the file at coverKey along with the model's scale
 * and thumb-width values. The result arrives through the fragment's uploadListener. A null model,
 * a missing file or an OutOfMemoryError instead posts handler message 4, the same message the
 * cancel button in UserFragment2$8 sends.
 */
package com.meltavex.camera.android.profile;

import android.content.ContentResolver;
import android.net.Uri;
import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;

import java.io.FileNotFoundException;
import java.io.InputStream;

class UserFragment2$7 implements View.OnClickListener
{
    private UserFragment2 fragment;

    UserFragment2$7(UserFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        this.fragment.coverView.requestFocus();
        this.fragment.coverView.performClick();
        UserFragment2.setCoverEditMode(this.fragment, false);
        this.fragment.optionLayout.setVisibility(View.GONE);
        this.fragment.coverView.setEditable(false);
        this.fragment.coverView.setEnabled(true);
        this.fragment.coverListView.setEnabled(true);
        if ((this.fragment.getHostActivity() instanceof NewDesktopActivity))
            ((NewDesktopActivity)this.fragment.getHostActivity()).setTabHostVisible(true);
        // The model is read only after editing ends, and its xScale, yScale, heightScale,
        // widthScale and thumbWidth are exactly what uploadCover receives.
        this.fragment.coverModel = this.fragment.coverView.getCoverModel();
        if (this.fragment.coverModel == null)
        {
            this.fragment.mHandler.sendEmptyMessage(4);
        }
        else
        {
            // The progress text appears before the file is read, and the catch branches here only
            // post message 4.
            this.fragment.showProgress("\u5c01\u9762\u4e0a\u4f20\u4e2d...");
            try
            {
                ContentResolver contentResolver = RenrenApplication.getContext().getContentResolver();
                InputStream inputStream = contentResolver.openInputStream(Uri.parse("file://" + this.fragment.coverKey));
                // The whole file is read into one byte array, which is why OutOfMemoryError is
                // caught alongside FileNotFoundException.
                byte[] coverBytes = Methods.readStreamBytes(inputStream);
                ServiceProvider.uploadCover(coverBytes, this.fragment.coverModel.xScale, this.fragment.coverModel.yScale, this.fragment.coverModel.heightScale, this.fragment.coverModel.widthScale, this.fragment.coverModel.thumbWidth, this.fragment.uploadListener);
            }
            catch (FileNotFoundException e)
            {
                this.fragment.mHandler.sendEmptyMessage(4);
            }
            catch (OutOfMemoryError e)
            {
                this.fragment.mHandler.sendEmptyMessage(4);
            }
        }
    }
}
