/*
 * Static helpers for photo stamps: they read and write stamp records and cached stamp JSON through
 * two DAOs fetched once in a static block, run most writes on a shared thread pool, and drive
 * stamp dialogs, downloads and server refreshes. Group loading uses AsyncTasks that deliver cached
 * data first and then go to the network. A click on an unused stamp flows through a dialog to
 * handleStampClick or downloadStamp, whose download callback marks the stamp status 3 and notifies
 * the listener. Writes on the pool may run at the same time as each other, so their order is not
 * guaranteed.
 */
package com.meltavex.camera.android.publisher.photo.stamp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.DownloadBackgroundBaseInfo;
import com.meltavex.camera.android.chat.DownloadBackgroundManager;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.StampDAO;
import com.meltavex.camera.android.dao.StampJsonDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.publisher.photo.PhotoDialog;
import com.meltavex.camera.android.publisher.photo.UploadImageUtil;
import com.meltavex.camera.android.publisher.photo.stamp.lib.StampLibFragment;
import com.meltavex.camera.android.publisher.photo.stamp.mini.StampLoadListener;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.Md5;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StampUtils {
    /**
     * Five days in milliseconds: 1000 × 60 × 60 × 24 × 5 = 432,000,000.
     */
    private static long stampExpireMillis = 1000L * 60L * 60L * 24L * 5L;

    /**
     * A cached pool runs each task on an idle or new thread, so tasks submitted here are not
     * ordered against each other.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();

    private static String stampCategoryInfoKey = "key_stamp_category_info";
    private static String groupIdKey = "key_stamp_group_id";
    private static String stampKey = "key_stamp";

    /**
     * Shared by the Runnables and tasks of this package; assigned once in the static block below.
     */
    static StampDAO stampDao;
    static StampJsonDAO stampJsonDao;

    static {
        // On NotFoundDAOException only the stack trace is printed, and any DAO not assigned before
        // the throw stays null.
        try {
            stampDao = (StampDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.STAMP);
            stampJsonDao = (StampJsonDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.STAMP_JSON);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be called where AsyncTask.execute is allowed, the UI thread; the listener hears back
     * from onPostExecute or from a network response.
     */
    public static void loadGroupStamps(long groupId , StampLoadListener listener) {
        new StampUtils$22(groupId, listener).execute();
    }

    /**
     * Nothing happens when the limit check fails, which shows its own toast. Status 1 goes to
     * onStampClick and 3, the value set once a file is present, to onStampLongClick; any other
     * status is ignored.
     */
    public static void handleStampClick(Context context, final Stamp stamp,
                                        OnClickStampListener listener) {
        if (!StampUtils.isStampLimitReached(stamp, context)) {
            switch (stamp.status) {
                case 1 :
                    listener.onStampClick(stamp);
                    break;
                case 3 :
                    listener.onStampLongClick(stamp);
                    break;
                default :
                    break;
            }
        }
    }

    /**
     * At most one badge is shown, chosen by the first matching flag in this order: limited time,
     * prize, mirrored, random type, selected, VIP; with none the view is hidden. Example: a VIP
     * stamp that is also limited-time shows the limited-time badge.
     */
    public static void showStampBadge(Stamp stamp , ImageView badgeView) {
        if (stamp.limitedTime == 1) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setImageResource(2130840021);
        } else if (stamp.prizeFlag == 1) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setImageResource(2130840018);
        } else if (stamp.mirrored == 1) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setImageResource(2130840016);
        } else if (stamp.randomType == 1) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setImageResource(2130840017);
        } else if (stamp.selected) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setImageResource(2130840014);
        } else if (stamp.vip == 1) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setImageResource(2130840023);
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns quietly if the stamp directory cannot be made, or if this stamp is already being
     * downloaded. Otherwise any file already at the target path is deleted and recreated empty
     * first. Exceptions from creating the file or starting the
     * download are only printed.
     */
    public static void downloadStamp(final Stamp stamp, final OnClickStampListener listener) {
        final DownloadBackgroundManager dbm = DownloadBackgroundManager.getInstance();
        final DownloadBackgroundBaseInfo info = new DownloadBackgroundBaseInfo();

        File dir = new File(StampLibFragment.STAMP_DIR);
        if(!dir.exists()) {
            if(!dir.mkdirs()) {
                Methods.logInfo("stampqbb" , "make dir:"+dir.getAbsolutePath()+" failed");
                return;
            }
        }

        info.downloadUrl = stamp.mainUrl;
        // Same path as getStampFilePath gives, so the file name depends on the stamp's name and
        // id.
        info.localPath = getStampFilePath(stamp);
        File destFile = new File(info.localPath);
        // Checked before the file is touched, so an in-progress download's target file is not
        // deleted.
        if (dbm.isDownloading(info)) {
            return;
        }
        if(destFile.exists()) {
            destFile.delete();
        }
        try {
            destFile.createNewFile();
            if (!dbm.isDownloading(info)) {
                dbm.startDownload(info , new StampUtils$15(stamp, listener), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void showStampDialog(Stamp stamp, OnClickStampListener listener,
                            Activity activity) {
        // Entries 0 to 4 of the returned array are read, so buildStampInfo must return at least
        // five; 0, 1 and 2 fill image, title and content.
        String[] stampInfo = UploadImageUtil.buildStampInfo(stamp);
        // A used stamp gets one button leading to the web page; an unused one gets a left button
        // that applies it through handleStampClick and a right button to the same page.
        if (UploadImageUtil.isStampUsed(stamp.id)) {
            PhotoDialog.Builder builder = new PhotoDialog.Builder(activity).setCenterMode(false)
                    .setImageUri(stampInfo[0])
                    .setTitle(stampInfo[1], -1)
                    .setContent(stampInfo[2], -1);
            String extraLabel = stampInfo[3];
            String extraTag = stampInfo[4];
            builder.setLeftButtonRes(2131427815, 2131296469, 2130839226, new StampUtils$10())
                    .setRightButton(null, -1, -1, null).create().show();
        } else {
            PhotoDialog.Builder builder = new PhotoDialog.Builder(activity).setCenterMode(false)
                    .setImageUri(stampInfo[0])
                    .setTitle(stampInfo[1], -1)
                    .setContent(stampInfo[2], -1);
            String extraLabel = stampInfo[3];
            String extraTag = stampInfo[4];
            builder.setLeftButtonRes(2131429295, -1, -1, new StampUtils$12(activity, stamp, listener))
                    .setRightButtonRes(2131427815, -1, -1, new StampUtils$11()).create().show();
        }
    }

    /**
     * same becomes StampUtils$9's refresh flag: when no usable local file is found, true shows the
     * purchase dialog and false starts the download directly.
     */
    public static void checkLocalStamp(Stamp stamp,OnClickStampListener listener, boolean same , Activity activity) {
        new StampUtils$9(stamp ,listener , same, activity).execute();
    }

    /**
     * Edits the list in place through its iterator, so the list must support remove. A
     * limited-time stamp whose modifiedAt is before now is dropped and its id queued for database
     * deletion; any other stamp with index 1 is dropped from the list only. Example: expired ids 7
     * and 9 build "7,9,", the trailing comma is cut and "7,9" is deleted.
     */
    public static void removeExpiredStamps(List<Stamp> stamps ,boolean langExpire , boolean idxExpire) {
        if (!Methods.isEmptyCollection(stamps)) {
            Iterator<Stamp> iterator = stamps.iterator();
            StringBuilder ids = new StringBuilder();
            while(iterator.hasNext()) {
                Stamp stamp = iterator.next();
                if (stamp.limitedTime == 1) {
                    // Date.getTime() is epoch milliseconds, so modifiedAt is compared on that
                    // scale.
                    if (stamp.modifiedAt < new Date().getTime()) {
                        ids.append(stamp.id).append(",");
                        iterator.remove();
                        continue;
                    }
                }
                if (stamp.index == 1) {
                    iterator.remove();
                }
            }
            String idsStr = ids.toString();
            if (!TextUtils.isEmpty(idsStr)) {
                batchDeleteStampAsync(idsStr.substring(0, idsStr.length() - 1));
            }
        }
    }

    /**
     * Only mirrored stamps have a limit: when photo_count is at or above index a toast is shown
     * and true returned. Example: photo_count 3 and index 3 give true, photo_count 2 gives false.
     */
    public static boolean isStampLimitReached(Stamp stamp, Context context) {
        if (stamp.mirrored == 1) {
            if (stamp.photo_count >= stamp.index) {
                Toast.makeText(
                        context,
                        2131429217,
                        Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }

    public static void resetStampSettings() {
        SettingManager.getInstance().setSelectedStampGroupId(-99L);
        SettingManager.getInstance().setStampUpdateTime(0L);
    }

    /**
     * Reads on the calling thread, unlike the write helpers that go through the executor.
     */
    public static ArrayList<Stamp> getLocalStamps() {
        return stampDao.getStamps(RenrenApplication.getContext());
    }

    public static void refreshStampJson() {
        // Skipped only for user id 0. The four requests are built first and then sent together by
        // batchRun; each response stores its JSON under its own key through the new StampJsonDAO
        // made here.
        if (Variables.user_id != 0) {
            Methods.logInfo("stampqbb", "updateStampJson");
            // 重新请求各类 stamp json 并存入数据库
            INetRequest[] reqs = new INetRequest[4];
            StampJsonDAO stampJsonDAO = new StampJsonDAO();
            reqs[0] = ServiceProvider.getStampList(true, 1, Integer.MAX_VALUE, 0, new StampUtils$17(stampJsonDAO));
            reqs[1] = ServiceProvider.getThemeStampList(true, 1, 32, true, new StampUtils$18(stampJsonDAO));
            reqs[2] = ServiceProvider.getMyStampList(true, 1, Integer.MAX_VALUE, new StampUtils$19(stampJsonDAO));

            reqs[3] = ServiceProvider.getStampCategories(true, new StampUtils$20(stampJsonDAO));
            ServiceProvider.batchRun(reqs);
        }
    }

    private static void deleteStampsByIds(List<String> ids) {
        executor.submit(new StampUtils$7(ids));
    }

    /**
     * Ids are joined with commas and no trailing comma, e.g. ids 4, 8 and 15 give "4,8,15";
     * StampUtils$21 then deletes whatever ids the reply lists as invalid.
     */
    public static void checkInvalidStamps(List<Stamp> stamps) {
        if (!Methods.isEmptyCollection(stamps)) {
            StringBuilder ids = new StringBuilder(stamps.get(0).id);
            for (int i = 1; i < stamps.size(); i++) {
                ids.append(",").append(stamps.get(i).id);
            }
            ServiceProvider.checkStampValidity(false,
                    ids.toString(),
                    new StampUtils$21());
        }
    }

    /**
     * Returns at once; the write happens later on the executor.
     */
    public static void saveStampJson(String jsonKey , String jsonValue) {
        executor.submit(new StampUtils$1(jsonKey, jsonValue));
    }

    /**
     * Same as loadGroupStamps, except that with no cache the server list comes from getStampList
     * rather than getGroupStampList.
     */
    public static void loadStampGroup(long groupId , StampLoadListener listener) {
        new StampUtils$23(groupId, listener).execute();
    }

    /**
     * Centered dialog built from the stamp's own fields, with description as the image URI;
     * confirm logs for the special stamp and downloads, cancel only logs.
     */
    public static void showStampPurchaseDialog(final Stamp stamp, final OnClickStampListener listener,
                                    final Activity activity) {
        PhotoDialog.Builder builder = new PhotoDialog.Builder(activity).setCenterMode(true)
                .setImageUri(stamp.description)
                .setTitle(stamp.showTitle, -1)
                .setContent(stamp.tag, -1);
        String extraLabel = stamp.extraLabel;
        String extraTag = stamp.extraTag;
        builder.setConfirmListener(new StampUtils$14(stamp, activity, listener))
                .setCancelListener(new StampUtils$13(stamp, activity))
                .create().show();
    }

    private static String getGroupStampJson(long groupId) {
        return stampJsonDao.getGroupStampJson(RenrenApplication.getContext(), groupId);
    }

    /**
     * Each private async helper below hands one DAO call to the shared executor and returns at
     * once, so the caller gets no completion signal and no error.
     */
    private static void insertStampAsync(Stamp stamp) {
        executor.submit(new StampUtils$3(stamp));
    }

    public static void saveGroupStampJson(long groupId , String groupJson) {
        executor.submit(new StampUtils$2(groupId, groupJson));
    }

    private static void updateStampAsync(Stamp stamp) {
        executor.submit(new StampUtils$4(stamp));
    }

    public static String getStampJson(String jsonKey) {
        return stampJsonDao.getJson(RenrenApplication.getContext(), jsonKey);
    }

    private static void deleteStampByIdAsync(String stampId) {
        executor.submit(new StampUtils$6(stampId));
    }

    /**
     * stampIds is one comma-separated string, as built by removeExpiredStamps or returned as
     * invalid_ids.
     */
    public static void batchDeleteStampAsync(String stampIds) {
        executor.submit(new StampUtils$8(stampIds));
    }

    private static String getStampLocalPath(String id) {
        return stampDao.getStampLocalPathById(RenrenApplication.getContext(), id);
    }

    private static void updateStampTimeAsync(Stamp stamp) {
        executor.submit(new StampUtils$5(stamp));
    }

    public static String getStampFilePath(Stamp stamp){
        // The same stamp always maps to the same file: the MD5 of its name, then its id, then
        // ".png", e.g. id 12 gives STAMP_DIR/<md5 of name>12.png.
        return StampLibFragment.STAMP_DIR + File.separator+ Md5.toMD5(stamp.name) + stamp.id + ".png";
    }

    public static void sendStampChangedBroadcast(Stamp stamp) {
        Intent intent = new Intent();
        intent.setAction("com.meltavex.camera.android.publisher.photo");
        // putExtra takes the stamp here only as Parcelable or Serializable, so Stamp must be one
        // of them.
        intent.putExtra("changeStamp", stamp);
        RenrenApplication.getContext().sendBroadcast(intent);
    }

    /**
     * Starts a new thread on each call instead of using the executor, and StampUtils$16 builds its
     * own StampDAO.
     */
    public static void updateStampTimeInBackground(final Stamp stamp){
        Thread thread = new Thread(new StampUtils$16(stamp));
        thread.start();
    }
}
