/*
 * Screen that imports the phone's contacts through ContactManager and can delete them again.
 * startSync and startDelete set a busy flag and a fresh Handler, hand listener objects to
 * ContactManager, and those listeners post each UI change back through that handler. Sync progress
 * runs in two phases: a 600 ms ticking updater moves the bar from 1 to 30 and arms a 15 second
 * timeout, then per-contact reports fill 30 to 100. Results land in the shared lists and arrays
 * and open the result screen at once or from onResume.
 */
package com.meltavex.camera.android.contact;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.PicDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;
import java.util.Timer;

@BackTop(methodName = "returnTop")
public class ContactSyncInfoContentFragment extends MiniPublishFragment {
    private static final int MAX_PROGRESS = 100;
    private static final int PROGRESS_THRESHOLD = 30;
    private static final int UPDATE_DELAY_MS = 600;
    Button deleteButton;
    ProgressBar deleteProgressBar;
    /**
     * Delete bar maximum taken from the delete listener's count, reused by the completion runnable
     * to fill the bar.
     */
    int deleteProgressMax;
    TextView deleteStatusText;
    /**
     * True from startDelete until the delete completion runnable; the back-key listener swallows
     * back while it is set.
     */
    boolean deleting;
    private Dialog confirmDialog;
    private FrameLayout rootView;
    /**
     * Built once and reused; the sync result runnable dismisses it if it is still showing.
     */
    RenrenConceptDialog cancelDialog;
    CheckBox hqPhotoCheckBox = null;
    LinearLayout hqPhotoRow;
    TextView hqPhotoLabel;
    Button syncButton;
    ProgressBar syncProgressBar;
    FrameLayout syncProgressContainer;
    TextView syncStatusText;
    Resources resources;

    Activity activity;
    ContactManager cm;
    /**
     * True from startSync until a failure, completion, early stop or error callback clears it; the
     * back key opens the cancel dialog while it is set.
     */
    boolean syncing;
    /**
     * Replaced with a new Handler by each startSync and startDelete, bound to the calling thread;
     * the listeners and the progress updater post their UI work here.
     */
    Handler handler;
    SharedPreferences prefs;
    /**
     * Number of pending contacts processed in the last sync, passed to the result screen.
     */
    int count;
    /**
     * Whether high-quality photos are requested; restored from preferences in bindViews and saved
     * back after a sync that ends normally.
     */
    boolean useHqPhoto = false;
    /**
     * Array snapshots of the result lists, filled on the UI thread after a sync so onResume can
     * still launch the result screen.
     */
    Contact[] contactsWithName;
    Contact[] failedContacts;
    Contact[] syncedContacts;
    /**
     * Read from the "htf" argument, 583 when that key is missing, and passed to
     * ContactManager.startSync.
     */
    int syncLimit;

    /**
     * 等待同步的通讯录
     */
    ArrayList<Contact> pendingList = new ArrayList<Contact>();
    /**
     * 已同步的通讯录
     */
    ArrayList<Contact> syncedList = new ArrayList<Contact>();
    /**
     * 跳过的通讯录
     */
    ArrayList<Contact> skippedList = new ArrayList<Contact>();
    /**
     * 需要下载高清头像的通讯录
     */
    ArrayList<Contact> hqPhotoList = new ArrayList<Contact>();
    /**
     * 失败的通讯录列表
     */
    ArrayList<Contact> failedList = new ArrayList<Contact>();

    /**
     * One-shot 15 second timeout, created when the updater brings the bar to 30 and cancelled once
     * progress passes 30, on early stop, on user cancel and in clear().
     */
    protected Timer timer;

    /**
     * Synchronized contacts that came back with a name; contacts without one are left out.
     */
    ArrayList<Contact> contactsWithNameList = new ArrayList<Contact>();
    /**
     * Ticking runnable that moves the bar from 1 to 30; queued by onSyncStart and removed by the
     * response, error, done, complete and failure paths.
     */
    Runnable progressUpdater = new ContactSyncInfoContentFragment$1(this);
    /**
     * Set when a sync finished while the fragment was not resumed; onResume consumes it and shows
     * the result.
     */
    boolean resultReady = false;

    @Override
    public final String getTitleText() {
        return getResources().getString(R.string.contact_sync_title);
    }

    /**
     * Called from onDestroy: empties and drops all result lists, cancels a pending timeout so the
     * timer task cannot fire after destruction, and drops the resources reference.
     */
    @Override
    public final void clear() {
        if (contactsWithNameList != null) {
            contactsWithNameList.clear();
            contactsWithNameList = null;
        }
        if (syncedList != null) {
            syncedList.clear();
            syncedList = null;
        }
        if (pendingList != null) {
            pendingList.clear();
            pendingList = null;
        }
        if (skippedList != null) {
            skippedList.clear();
            skippedList = null;
        }
        if (hqPhotoList != null) {
            hqPhotoList.clear();
            hqPhotoList = null;
        }
        if (failedList != null) {
            failedList.clear();
            failedList = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (resources != null) {
            resources = null;
        }
    }

    /**
     * 更新通讯录
     */
    public final void resolveContactDetails(Contact contact) {
        // Looks up the system contact whose _ID equals serialNumber and has a display name, copies
        // that name into userName, and when it has a photo saves the blob through PicDAO under the
        // first phone number and points headUrl at that number. contact.phones must hold at least
        // one entry. With no matching row userName stays as it was, and the caller decides by
        // userName.
        String contactPhone = contact.phones.get(0).number;
        String contactId = String.valueOf(contact.serialNumber);
        Cursor cursor = activity.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[] {
                ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_ID },
                ContactsContract.Contacts._ID + " = ?"
                + " AND " + ContactsContract.Contacts.DISPLAY_NAME + " is not null",
                new String[] { contactId }, null);
        if (cursor.moveToFirst()) {
            contact.userName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            // PHOTO_ID is the id of the photo's Data row, hence the second query on the Data table
            // by _ID and photo MIME type.
            String photoID = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_ID));
            if (!TextUtils.isEmpty(photoID)) {
                Cursor photoCursor = activity.getContentResolver().query(
                        ContactsContract.Data.CONTENT_URI,
                        new String[] { ContactsContract.CommonDataKinds.Photo.PHOTO },
                        ContactsContract.Data._ID + " = ? AND " + ContactsContract.Data.MIMETYPE
                                + " = ?" + " AND " + ContactsContract.CommonDataKinds.Photo.PHOTO
                                + " is not null ",
                        new String[] { photoID,
                                ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE }, null);
                if (photoCursor.moveToFirst()) {
                    byte[] data = photoCursor
                            .getBlob(photoCursor
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO));
                    if (data != null) {
                        try {
                            PicDAO picDao = (PicDAO) DAOFactory.getInstance().getDAO(
                                    DAOFactory.DAOTYPE.PIC);
                            picDao.saveImage(data, contactPhone);
                        } catch (NotFoundDAOException e) {
                            e.printStackTrace();
                        }
                        // headUrl is set whenever a blob was read, also when the DAO lookup
                        // throws.
                        contact.headUrl = contactPhone;
                    }
                }
                photoCursor.close();
            }
        }
        cursor.close();
    }

    /**
     * The first flag picks the button: true acts on the delete button, false on the sync button;
     * the second sets its enabled state and that of the high-quality row and checkbox, with a
     * black or gray label. Sync start uses (true, false), delete start (false, false), sync end
     * (true, true), delete end (false, true).
     */
    void setSyncButtonsEnabled(boolean enable, boolean value) {
        if (enable) {
            deleteButton.setEnabled(value);
        } else {
            syncButton.setEnabled(value);
        }
        hqPhotoRow.setEnabled(value);
        if (value) {
            hqPhotoLabel.setTextColor(resources.getColor(R.color.black));
        } else {
            hqPhotoLabel.setTextColor(resources.getColor(R.color.gray));
        }
        hqPhotoCheckBox.setEnabled(value);
    }

    /**
     * 是否需要更新高清头像
     */
    protected final void showHqPhotoDialog() {
        // Built once and cached; the positive button checks the network and starts the sync, the
        // negative one only dismisses.
        if (confirmDialog == null) {
            confirmDialog = new AlertDialog.Builder(activity)
                    .setTitle(resources.getString(R.string.contact_notice))
                    .setMessage(resources.getString(R.string.contact_upload_hq_photo_confirm))
                    .setPositiveButton(resources.getString(R.string.common_ok),
                            new ContactSyncInfoContentFragment$10(this))
                    .setNegativeButton(resources.getString(R.string.common_cancel),
                            new ContactSyncInfoContentFragment$9(this)).create();
        }
        confirmDialog.show();
    }

    private void bindViews(View view) {
        // 同步通讯录部分
        hqPhotoLabel = (TextView) view.findViewById(R.id.contact_sync_set_up_label);
        hqPhotoCheckBox = (CheckBox) view.findViewById(R.id.contact_sync_set_up_checkbox);
        // prefs must be set before this runs; the stored choice is applied before the listener is
        // attached, so restoring a checked state does not open the overwrite dialog.
        useHqPhoto = prefs.getBoolean(Variables.user_id + "_useHQPoto", false);
        hqPhotoCheckBox.setChecked(useHqPhoto);
        hqPhotoCheckBox.setOnCheckedChangeListener(new ContactSyncInfoContentFragment$2(this));
        hqPhotoRow = (LinearLayout) view.findViewById(R.id.contact_sync_set_up_row);
        hqPhotoRow.setOnClickListener(new ContactSyncInfoContentFragment$3(this));
        // 开始同步button
        syncButton = (Button) view.findViewById(R.id.contact_sync_start_btn);
        syncButton.setOnClickListener(new ContactSyncInfoContentFragment$4(this));

        syncProgressBar = (ProgressBar) view.findViewById(R.id.contact_sync_progressbar);
        syncStatusText = (TextView) view.findViewById(R.id.contact_sync_progress_label);
        syncProgressContainer = (FrameLayout) view.findViewById(R.id.contact_sync_progress);
        // The sync progress area is visible only when ContactManager.hasRenrenPhotoData() returns
        // true; with no manager it keeps the layout's visibility.
        if (cm != null) {
            syncProgressContainer.setVisibility(ContactManager.hasRenrenPhotoData() ? View.VISIBLE
                    : View.INVISIBLE);
        }

        deleteButton = (Button) view.findViewById(R.id.delete_contact_start_btn);
        deleteButton.setOnClickListener(new ContactSyncInfoContentFragment$5(this));
        deleteStatusText = (TextView) view.findViewById(R.id.delete_contact_progress_label);
        deleteProgressBar = (ProgressBar) view.findViewById(R.id.delete_contact_progressbar);
        // The root view takes focus so its key listener receives the back key.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new ContactSyncInfoContentFragment$6(this));
    }

    /**
     * 提示用户是否覆盖已有头像
     */
    void showOverwriteDialog() {
        // Built anew on each check; OK keeps the choice, while the negative button and cancelling
        // both clear it.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(resources.getString(R.string.contact_notice))
                .setMessage(resources.getString(R.string.contact_upload_hq_photo_overwrite_avatar))
                .setPositiveButton(resources.getString(R.string.common_ok),
                        new ContactSyncInfoContentFragment$12(this))
                .setNegativeButton(resources.getString(R.string.common_cancel),
                        new ContactSyncInfoContentFragment$11(this)).create();
        dialog.setOnCancelListener(new ContactSyncInfoContentFragment$13(this));
        dialog.show();
    }

    /**
     * 开始同步
     */
    void startSync() {
        // syncing is set first so the back key opens the cancel dialog for the whole run, even
        // before ContactManager calls back.
        syncing = true;
        // 更新进度条
        handler = new Handler();
        // The new handler binds to the calling thread, the UI thread of the dialog click; every
        // sync callback and the progress updater post to it.
        handler.post(new ContactSyncInfoContentFragment$16(this));
        if (cm != null) {
            ContactManager$ContactSyncProgressListener progressListener = new ContactSyncInfoContentFragment$17(this);
            //开始同步
            cm.startSync(new ContactSyncInfoContentFragment$18(this), progressListener, syncLimit);
        }
    }

    /**
     * Mirrors startSync for deletion: deleting is set first so back is swallowed, a fresh handler
     * receives the listener's posts, and the deletion itself runs on its own thread.
     */
    void startDelete() {
        deleting = true;
        handler = new Handler();
        handler.post(new ContactSyncInfoContentFragment$19(this));

        ContactManager$ContactDeleInfoProgressListener deleteListener = new ContactSyncInfoContentFragment$20(this);

        if (cm != null) {
            new ContactSyncInfoContentFragment$21(this, deleteListener).start();
        }
    }

    /**
     * Called by the progress updater when the bar reaches 30; replaces the timer field and
     * schedules one run of the timeout task after 15000 ms, with a handler bound to the calling
     * thread for its UI posts.
     */
    void startTimeout() {
        timer = new Timer();
        final Handler handler2 = new Handler();
        timer.schedule(new ContactSyncInfoContentFragment$22(this, handler2), 15000L);
    }

    /**
     * 取消同步对话框
     */
    void showCancelDialog() {
        // A handler is created on every call but reaches the dialog only when it is first built;
        // later calls reuse the cached dialog and its first handler.
        final Handler handler = new Handler();
        if (cancelDialog == null) {
            cancelDialog = new RenrenConceptDialog.Builder(activity)
                    .setMessage(resources.getString(R.string.fragment_contact_book_giveup_cancel))
                    .setPositiveButton(resources.getString(R.string.common_ok),
                            new ContactSyncInfoContentFragment$8(this, handler))
                    .setNegativeButton(resources.getString(R.string.common_cancel),
                            new ContactSyncInfoContentFragment$7(this)).create();
        }
        cancelDialog.show();

    }

    /**
     * Built and shown fresh each time; OK hides the delete button and starts the deletion.
     */
    protected final void showDeleteConfirmDialog() {
        new AlertDialog.Builder(activity).setTitle(resources.getString(R.string.delete_contact))
                .setMessage(resources.getString(R.string.delete_contact_confirm))
                .setPositiveButton(resources.getString(R.string.common_ok),
                        new ContactSyncInfoContentFragment$15(this))
                .setNegativeButton(resources.getString(R.string.common_cancel),
                        new ContactSyncInfoContentFragment$14(this)).show();
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // activity, cm, prefs and resources are set before bindViews, which reads prefs and whose
        // listeners use resources.
        activity = getHostActivity();
        cm = ContactManager.getInstance(activity);
        prefs = activity.getSharedPreferences("MY_PREF",
                Context.MODE_PRIVATE);
        resources = activity.getResources();

        // Without arguments syncLimit stays 0.
        if (arguments != null) {
            syncLimit = arguments.getInt("htf", 583);
        }

        rootView = (FrameLayout) inflater.inflate(R.layout.fragment_contacts_sync_info, container,
                false);
        bindViews(rootView);

        return rootView;
    }

    @ProguardKeep
    public void returnTop() {

    }

    @Override
    public final void onDestroy() {
        clear();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Shows a result that finished while the fragment was not resumed; the flag is cleared
        // first so it is shown once.
        if (resultReady) {
            resultReady = false;
            ContactSyncInfoResultContentFragment.launch((BaseActivity) activity, count, useHqPhoto,
                    contactsWithName, syncedContacts, failedContacts);
        }
    }

}
