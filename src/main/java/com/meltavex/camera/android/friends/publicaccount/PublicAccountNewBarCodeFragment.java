/*
 * Shows the bar code of a public account. onCreate builds a FriendItem from the accountId,
 * username, desc and headUrl arguments, the same keys launch writes. When the base fragment calls
 * onBarCodeReady, the title and avatar are filled and any running request is cancelled. A worker
 * thread then asks the service for the account. Its response handler either downloads the returned
 * qrcode_url or calls requestBarCode with type 3. The progress field links that request to clear,
 * which cancels it.
 */
package com.meltavex.camera.android.friends.publicaccount;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.plugin.barcode.R;
import com.meltavex.camera.android.barcode.BaseBarCodeFragment;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

public class PublicAccountNewBarCodeFragment extends BaseBarCodeFragment {

    /**
     * Type passed to requestBarCode for public accounts; the group fragment passes 4.
     */
    private static final int barCodeType = 3;

    /**
     * Assigned on the worker thread from getAccountProgress; stays null until the first
     * onBarCodeReady.
     */
    com.meltavex.camera.android.service.CommunicationProgress progress;
    FriendItem friendItem;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getResources().getString(R.string.publicaccount_barcode_title);
        getResources().getString(2131230747);
        friendItem = new FriendItem();
        // Bundle.getLong gives 0 when accountId is missing and getString gives null, so a fragment
        // started without these keys works with id 0.
        friendItem.userId = arguments.getLong("accountId");
        friendItem.name = arguments.getString("username");
        friendItem.desc = arguments.getString("desc");
        friendItem.headUrl = arguments.getString("headUrl");
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hintText.setText(R.string.publicaccount_barcode_hint);
        bindClickListeners(friendItem.userId);
    }

    @Override
    protected final void onImageReady() {
    }

    private void fillAccountInfo() {
        if (!TextUtils.isEmpty(friendItem.name)) {
            titleText.setText(friendItem.name);
        }
        loadAvatar(friendItem.headUrl, R.drawable.common_default_head);
    }

    public final String getTitleText() {
        return "公众号二维码";
    }

    private static void launch(Activity context, FriendItem friendItem) {
        // A null activity launches nothing.
        if (context != null) {
            Bundle args = new Bundle();
            args.putLong("accountId", friendItem.userId);
            args.putString("username", friendItem.name);
            args.putString("desc", friendItem.desc);
            args.putString("headUrl", friendItem.headUrl);
            TerminalIAcitvity.launchWithMap(context, PublicAccountNewBarCodeFragment.class, args, null);
        }
    }

    // Lets the response handler request a fresh bar code; only the id is taken from the arguments
    static void requestNewBarCode(PublicAccountNewBarCodeFragment fragment, long id, int index, int type, boolean force) {
        fragment.requestBarCode(id, 0, barCodeType, true);
    }

    @Override
    protected final void onBarCodeReady() {
        if (!TextUtils.isEmpty(friendItem.name)) {
            titleText.setText(friendItem.name);
        }
        loadAvatar(friendItem.headUrl, R.drawable.common_default_head);

        // A previous request that is still running is cancelled before the new thread starts and
        // overwrites progress.
        if (progress != null && progress.isRunning()) {
            progress.cancel();
        }
        new PublicAccountNewBarCodeFragment$1(this).start();
    }

    public final void clear() {
        // Cancels whether or not the request is still running; does nothing before the first
        // request.
        if (progress != null) {
            progress.cancel();
        }
    }
}
