/*
 * Shows a confirmation dialog for a game pushed from a computer to this device, driven by an int
 * type read from the launching intent's extras. Only type 1 builds the dialog; any other value
 * leaves the activity with nothing shown. The title wraps the pushed game's name between two
 * string resources. Transfer starts a download whose progress listener is tied to the incoming
 * notification id, then closes the activity. Ignore saves the push message in a user setting, then
 * closes the activity.
 */
package com.meltavex.camera.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.game.base.manager.AppDownloadListerner;
import com.meltavex.camera.android.game.base.manager.SDCardNotMountedException;
import com.meltavex.camera.android.game.base.manager.UserBehaviorImpl;
import com.meltavex.camera.android.game.gamecenter.model.PushGameInfo;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;

import java.io.FileNotFoundException;

public class RenrenConceptDialogActivity extends Activity {

    /**
     * Extra keys read from the launching intent; the sender must put its values under these exact
     * strings.
     */
    private static String TYPE = "STRING_PUSH_DIALOG_APK_FROM_COMPUTER_TO_MOBILE";
    private static String GAME_INFO = "GAME_INFO_PUSH_DIALOG_APK_FROM_COMPUTER_TO_MOBILE";
    private static String NOTIID = "NOTIID_PUSH_DIALOG_APK_FROM_COMPUTER_TO_MOBILE";
    private static String PUSH_MESSAGE = "PUSH_MESSAGE_PUSH_DIALOG_APK_FROM_COMPUTER_TO_MOBILE";
    /**
     * The only type value handled here; every other value reaches the default branch.
     */
    private static final int APK_FROM_COMPUTER_TO_MOBILE = 1;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity =RenrenConceptDialogActivity.this;
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Bundle.getInt returns 0 when the key is absent, and 0 goes to the default branch, so no
        // dialog is built.
        final int pushType = bundle.getInt(TYPE);
        switch (pushType) {
            case APK_FROM_COMPUTER_TO_MOBILE:
                final Resources resources = activity.getResources();
                final PushGameInfo gameInfo = (PushGameInfo) bundle.getSerializable(GAME_INFO);
                final UserBehaviorImpl userBehavior = new UserBehaviorImpl();
                final int notiId = bundle.getInt(NOTIID);
                final String pushMessage = bundle.getString(PUSH_MESSAGE);
                // Example: with prefix 1 "Send ", name "Chess" and prefix 2 " to phone?", the
                // title is "Send Chess to phone?".
                String title = resources.getString(R.string.notification_sync_push_title_prefix_1) + gameInfo.name + resources.getString(R.string.notification_sync_push_title_prefix_2);
                String message = resources.getString(R.string.notification_sync_push_title_message);
                String transferButton = resources.getString(R.string.notification_sync_push_title_transfer_btn);
                String ignoreButton = resources.getString(R.string.notification_sync_push_title_ignore_btn);
                RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(activity).setMessage(message).setTitle(title)
                        .setPositiveButton(transferButton, new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                try {
                                    // The activity finishes only when download returns normally.
                                    // On each caught exception a toast is shown and finish is
                                    // skipped, so the dialog stays up for another try or for
                                    // Ignore.
                                    userBehavior.download(gameInfo, new AppDownloadListerner(activity,notiId));
                                    activity.finish();
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                    Methods.showToast(R.string.download_failed, true);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    Methods.showToast(R.string.download_failed, true);
                                } catch (SDCardNotMountedException e) {
                                    e.printStackTrace();
                                    Methods.showToast(R.string.error_messages_sdcard_not_available, true);
                                }
                            }
                        }).setNegativeButton(ignoreButton, new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The message text is stored before finishing, so the ignore
                                // choice outlives this activity.
                                SettingManager.getInstance().setUserStringSetting6(pushMessage);
                                activity.finish();
                            }
                        }).setCanceledOnTouchOutside(false).create();
                dialog.show();
                break;

            default:
                break;
        }

    }
}
