/*
 * Runs a staged new-user task. It asks the server for the user's task stage and warn status,
 * updates the tip drawn by a HorTipsBuilder, and opens the screen that belongs to the current
 * stage. At stage 0 a dialog click builds a dated task image on a background thread, saves it as a
 * PNG, queues it for upload and broadcasts a finished action. A receiver on the application
 * context then asks the server to advance the stage, refreshes the tip, fetches any award and
 * checks the status again. The fields stage and taskStatus and the static taskWarnStatus carry
 * state between these asynchronous callbacks.
 */
package com.meltavex.camera.android.loginB;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.gallery.MultiImageManager;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.loginB.register.ui.RegisterAddHotPeople;
import com.meltavex.camera.android.newsfeed.HorTipsBuilder;
import com.meltavex.camera.android.newsfeed.HorTipsManager;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.profile.info.ProfileInfoFragment;
import com.meltavex.camera.android.publisher.photo.FilterLogUtil;
import com.meltavex.camera.android.publisher.photo.UploadImageUtil;
import com.meltavex.camera.android.publisher.photo.stamp.RandomStampUtil;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.queue.GroupRequestModel;
import com.meltavex.camera.android.queue.QueueManager;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.view.FullScreenGuideView;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.webview.RenrenPowerWebFragment;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * Holds one shared instance, made through the private constructor by getInstance, so the cached
 * dialogs, receiver and stage live as long as that instance.
 */
public class NewTaskUtils {
    /**
     * Task stage from the last status or stage-change response. It starts at 0 until a response
     * sets it. showNewTaskDialog uses it to pick a screen, and the receiver sends it to
     * changeNewUserTaskStage.
     */
    public int stage;

    /**
     * 解析成JsonValue
     */
    public JsonValue taskStatus = null;

    /**
     * Passed as the stage argument to NewTaskDialog, where 0 selects the stage layout and
     * STAGE_ONE (1) selects the award layout.
     */
    private static int STAGE_INIT = 0;

    private static int STAGE_ONE = 1;

    private static int STAGE_TWO = 2;

    private static int STAGE_THREE = 3;

    /**
     * One string joins both ends: submitPhotosAsTask broadcasts it and the receiver's IntentFilter
     * listens for it.
     */
    private static String ACTION_TASK_FINISHED = "action.new.task.finished";

    /**
     * Set to true in the bundle that openGalleryForTask hands to the photo capture screen.
     */
    private static String EXTRA_FROM_TASK_UTILS = "is_from_new_task_utils";

    /**
     * Static and -1 until the first status response. 0 hides the tip, while 1 and 2 show it with
     * the flag true or false. checkTaskStatus skips its request while this is 0 and the user id is
     * unchanged.
     */
    static int taskWarnStatus = -1;

    private static NewTaskUtils instance = null;

    private BroadcastReceiver finishedReceiver ;

    /**
     * Keeps registerReceiver from being called twice for the same receiver.
     */
    private boolean receiverRegistered = false;

    /**
     * User id captured when the instance is built; checkTaskStatus compares it with the current id
     * so that another logged-in user still triggers a status request.
     */
    private long userId = Variables.user_id;

    public boolean hasShownGuide = false;

    private NewTaskUtils() {

    }


    /**
     * Stores the whole hot-people response in taskStatus, which stage 2 later hands to
     * RegisterAddHotPeople.launch; until the response arrives taskStatus stays null.
     */
    private void requestTaskInfo() {
        ServiceProvider.requestHotPeople(new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue value) {
                Methods.logInfo("newtask", value.toJsonString());
                taskStatus = value;
            }
        }, 4);
    }

    /**
     * Each dialog is cached and rebuilt only when the calling activity differs from the one it was
     * built for.
     */
    NewTaskDialog firstDialog = null;
    NewTaskDialog rewardDialog = null;

    /**
     * The receiver is built once, so the builder captured here is the one from the first call;
     * later calls return the same object. On each broadcast it sends the current stage to the
     * server. On success it switches to the UI thread, takes the new stage from the response and
     * redraws the tip without emphasis.
     */
    private BroadcastReceiver createFinishedReceiver(final HorTipsBuilder builder) {
        if (finishedReceiver == null) {
            finishedReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Methods.logInfo("newtask", "newTaskFinishedReceiver  ");
                    ServiceProvider.changeNewUserTaskStage(new INetResponse() {

                        @Override
                        public void response(INetRequest request, final JsonValue value) {
                            final JsonObject object = (JsonObject) value;
                            Methods.logInfo("newtask", "changeNewUserTaskStage2  " + object.toJsonString());
                            if (Methods.noError(request, object, false)) {
                                VarComponent.getCurrentActivity().runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        stage = (int) object.getNum("stage");
                                        builder.showNewTaskTip(false, stage);
                                        // Stops the chain at stage 4. For example, a response of 2
                                        // gives 2 - 1 = 1, so the award for stage 2 is fetched and
                                        // the status checked again; a response of 4 gives 3, so
                                        // neither happens.
                                        if (stage - 1 != 3) {
                                            VarComponent.getCurrentActivity();
                                            fetchAward(stage);
                                            VarComponent.getCurrentActivity();
                                            checkTaskStatus(builder);
                                        }
                                    }
                                });
                            }
                        }

                    }, stage);
                }
            };
        }
        return finishedReceiver;
    }

    /**
     * Decoding, drawing and writing bitmaps happen on a new thread so the dialog click does not
     * block. The date is formatted as a four-digit year, two-digit month and two-digit day joined
     * by dots.
     */
    public final void generateTaskPhoto() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                String currentTime = new SimpleDateFormat("yyyy.MM.dd").format(new Date(System.currentTimeMillis()));
                Random random = new Random();
                // nextInt(5) returns 0 to 4, one index into the five-entry array, so each
                // foreground image is equally likely.
                final int taskImgId = (new int[]{2130838760, 2130838756, 2130838759, 2130838761, 2130838762})[random.nextInt(5)];
                Methods.logInfo("newtask", taskImgId + "  " + currentTime);
                Bitmap finalImg = createTaskImage(RenrenApplication.getContext(), taskImgId, currentTime);
                // The file is named after the chosen resource id, so the same choice overwrites
                // its earlier file in the image cache directory.
                File savedTaskImage = saveBitmapToFile(MultiImageManager.getImageCacheDir(), finalImg, taskImgId + ".png");
                if (savedTaskImage == null) {
                    return;
                }
                PhotoInfoModel model = new PhotoInfoModel();
                model.filePath = savedTaskImage.getAbsolutePath();
                Methods.logInfo("newtask", "photoPath = " + model.filePath);
                ArrayList<PhotoInfoModel> list = new ArrayList<PhotoInfoModel>();
                list.add(model);
                // Queuing the photo also sends the finished broadcast, which is what moves the
                // task on to the next stage.
                submitPhotosAsTask(list, RenrenApplication.getContext());
            }
        }).start();
    }

    /**
     * Any existing file is deleted first. I/O errors are printed, and null is returned when the
     * write fails. PNG is lossless, so the quality argument 50 has no
     * effect.
     */
    private static File saveBitmapToFile(String dir, Bitmap bm, String fileName) {
        File dirFile = new File(dir, fileName);
        if (dirFile.exists()) {
            dirFile.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(dirFile);
            bm.compress(Bitmap.CompressFormat.PNG, 50, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return dirFile;
    }

    private static Bitmap overlayBitmap(Bitmap bmp, Bitmap _wm, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(RenrenApplication.getContext().getResources().getColor(2131558932));
        canvas.drawRect(0, 0, bmp.getWidth(), bmp.getHeight(), paint);
        canvas.drawBitmap(bmp, new Matrix(), null);
        canvas.drawBitmap(_wm, x, y, null);
        return bitmap;
    }

    /**
     * Registers the receiver once, on the application context. Stages 0 to 3 each open their own
     * screen and log their own action; any other stage opens nothing.
     */
    private void showNewTaskDialog(BaseActivity activity,HorTipsBuilder builder) {
        if (finishedReceiver == null) {
            // Uses the builder passed here only if the receiver does not exist yet.
            finishedReceiver = createFinishedReceiver(builder);
        }
        if (!receiverRegistered) {
            activity.getApplicationContext().registerReceiver(finishedReceiver, new IntentFilter(ACTION_TASK_FINISHED));
            receiverRegistered = true;
        }
        switch (stage) {
        case 0:
            showFirstDialog(activity);
            OpLog.create("Zm").setAction("Aa").commit();
            break;
        case 1:
            showRewardDialog(activity);
            OpLog.create("Zm").setAction("Ba").commit();
            break;
        case 2:
            // taskStatus is filled only when checkTaskStatus saw stage 2 with a nonzero warn
            // status, so it may still be null here.
            RegisterAddHotPeople.launch(activity, taskStatus, 3);
            OpLog.create("Zm").setAction("Ca").commit();
            break;
        case 3:
            openProfileInfo(activity);
            OpLog.create("Zm").setAction("Da").commit();
            break;
        }
    }


    /**
     * Does nothing for ids where LoginUtils.isLastDigitSpecial is true. Otherwise it requests the
     * status unless a previous response set the warn status to 0 for this same user. A successful
     * response stores the warn status and stage, adjusts the tip, loads hot-people data for stage
     * 2 and asks for the award of the returned stage.
     */
    public final void checkTaskStatus(final HorTipsBuilder builder) {
        if (!LoginUtils.isLastDigitSpecial(Variables.user_id)) {
            if (taskWarnStatus != 0 || userId != Variables.user_id) {
                ServiceProvider.getNewUserTaskStatus(new INetResponse() {

                    @Override
                    public void response(INetRequest request, JsonValue value) {
                        JsonObject object = (JsonObject) value;
                        Methods.logInfo("newtask", "getNewUserTaskStatus: " + object.toJsonString());
                        if (Methods.noError(request, object, false)) {
                            taskWarnStatus = (int) object.getNum("is_warn");
                            stage = (int) object.getNum("stage");
                            // Any warn value other than 0, 1 or 2 leaves the tip as it was.
                            switch (taskWarnStatus) {
                            case 0:
                                builder.setTaskTipShown(false);
                                break;
                            case 1:
                                builder.showNewTaskTip(true, stage);
                                break;
                            case 2:
                                builder.showNewTaskTip(false, stage);
                                break;
                            }
                            // Hot-people data is needed only when the stage-2 screen can actually
                            // be reached through a visible tip.
                            if (stage == 2 && taskWarnStatus != 0) {
                                requestTaskInfo();
                            }
                            VarComponent.getCurrentActivity();
                            fetchAward(stage);
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds the instance lazily on the first call and returns the same one afterwards.
     */
    private static NewTaskUtils getInstance() {
        if (instance == null) {
            instance = new NewTaskUtils();
        }
        return instance;
    }

    private static boolean shouldShowWarn() {
        return (taskWarnStatus == STAGE_ONE || taskWarnStatus == STAGE_TWO) && HorTipsManager.tipsEnabled;
    }

    /**
     * Stage 0 has no award, so no request is made. Responses that are not JSON objects, or that
     * carry errors, are ignored. Result codes -1 and -2 show nothing, and any other code is passed
     * to showAwardGuide on the current activity.
     */
    public final void fetchAward(final int taskLevel) {
        if (taskLevel != 0) {
            ServiceProvider.getNewTaskAward(new INetResponse() {
                @Override
                public void response(INetRequest request, JsonValue responseData) {
                    if (responseData instanceof JsonObject) {
                        final JsonObject object = (JsonObject) responseData;
                        Methods.logInfo("newtask", "getNewtaskAward  mTaskLevel = " + taskLevel + "  " + object.toJsonString());
                        if (Methods.noError(request, object, false)) {
                            final int result = (int) object.getNum("result");
                            if (result != -1 && result != -2) {
                                showAwardGuide(VarComponent.getCurrentActivity(), result);
                            }
                        }
                    }
                }
            }, taskLevel);
        }
    }

    /**
     * 将图片加入上传队列，并广播任务完成
     */
    private static void submitPhotosAsTask(ArrayList<PhotoInfoModel> list, Context context) {
        try {
            // An empty list queues nothing and sends no broadcast. Any exception, including
            // OutOfMemoryError, is printed and swallowed, and if it happens before the broadcast
            // the task does not advance.
            if (list.size() > 0) {
                String attachString = NewsfeedUtils.buildPhotoStampIds(list);
                GroupRequestModel mGroup = new GroupRequestModel(list.size(), 1, "手机相册", 0, 0, 0L, "", "", attachString,  "");
                mGroup.setDescription("");
                StringBuilder firstPhotoIds = new StringBuilder(list.get(0).filePath);
                mGroup.setPhotoCount(list.size());
                // The first photo's local path serves as the group thumbnail.
                mGroup.setThumbnailUrl(firstPhotoIds.toString());
                mGroup.setResendEnabled(true);
                for (int i = 0; i < list.size(); i++) {
                    String internalPath = list.get(i).filePath;
                    ArrayList<Stamp> arrayList = list.get(i).stamps;
                    // When a random stamp is present, the rendered file's path replaces the
                    // original in the upload request.
                    if (RandomStampUtil.hasRandomStamp(arrayList)) {
                        internalPath = RandomStampUtil.renderStamps(internalPath, arrayList);
                    }
                    // Takes the text after the last slash: "/cache/7.png" gives "7.png". A path
                    // without a slash gives lastIndexOf of -1, so substring(0) keeps the whole
                    // path.
                    String fileName = internalPath.substring(internalPath.lastIndexOf("/") + 1);
                    // Positions are one-based (i + 1). The rotation of the first photo is
                    // used for every photo.
                    mGroup.addRequestWithOptions(System.currentTimeMillis(), fileName, internalPath, 0, 0, "", "", "", list.get(0).rotation, i + 1, 0, list.get(i).mTagInfo, list.get(i).stamps != null ? NewsfeedUtils.buildStampJson(list.get(i).stamps) : "", UploadImageUtil.buildFilterJson(list.get(i).sourceType));
                    Variables.hasPendingUpload = true;
                    FilterLogUtil.logFilterSelected(UploadImageUtil.getFilterType(list.get(i).cropMode));
                }
                mGroup.setPaused(false);
                // The broadcast is sent only after the group is in the queue, so the receiver
                // advances the stage only for a queued upload.
                QueueManager.getInstance().addModel(mGroup, false);
                Intent taskIntent = new Intent(ACTION_TASK_FINISHED);
                context.sendBroadcast(taskIntent);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills a rectangle the size of the background with a resource color, then draws the
     * background and the chosen foreground. Offsets are scaled by half the display density: at
     * density 2.0 the foreground lands at (93, 345); at 3.0, 93 × 1.5 = 139.5 and 345 × 1.5 =
     * 517.5 truncate to (139, 517). Any exception returns null.
     */
    final Bitmap createTaskImage(Context mContext, int taskImgId, String currentTime) {
        Bitmap finalImg = null;
        try {
            Resources resources = mContext.getResources();
            final float scale = resources.getDisplayMetrics().density;
            Methods.logInfo("newtask", "scale = " + scale);
            Bitmap mBackground = BitmapFactory.decodeResource(resources, 2130838755);
            Bitmap mForeground = BitmapFactory.decodeResource(resources, taskImgId);
            Bitmap bitmap = Bitmap.createBitmap(mBackground.getWidth(), mBackground.getHeight(), mBackground.getConfig());
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(RenrenApplication.getContext().getResources().getColor(2131558932));
            canvas.drawRect(0, 0, mBackground.getWidth(), mBackground.getHeight(), paint);
            canvas.drawBitmap(mBackground, new Matrix(), null);
            canvas.drawBitmap(mForeground, (int) ((93) * scale / 2), (int) ((345) * scale / 2), null);

            String text = currentTime;
            Bitmap.Config bitmapConfig = bitmap.getConfig();
            // Bitmap.getConfig can return null for some formats, so ARGB_8888 is used for the copy
            // in that case.
            if (bitmapConfig == null) {
                bitmapConfig = Bitmap.Config.ARGB_8888;
            }
            // The copy is requested as mutable so the second Canvas can draw the date onto it.
            finalImg = bitmap.copy(bitmapConfig, true);

            // new antialised Paint
            Canvas canvas2 = new Canvas(finalImg);
            Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint2.setColor(Color.rgb(237, 228, 199));
            paint2.setTextSize((37) * scale / 2);
            // At density 2.0 the text is 37 px high with its baseline at x 154 and y 110 × 1.25 =
            // 137.5.
            canvas2.drawText(text, (154) * scale / 2, (110) * scale / 2 * 1.25f, paint2);
        } catch (Exception e) {
            e.printStackTrace();
            finalImg = null;
        }
        return finalImg;
    }

    /**
     * Opens photo capture with a bundle holding filter mode 1 and the task flag.
     */
    public static void openGalleryForTask(final BaseActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putInt("gallery_filter_mode", 1);
        bundle.putBoolean(EXTRA_FROM_TASK_UTILS, true);
        activity.startPhotoCapture(31, bundle, 0);
    }

    /**
     * Opens the logged-in user's own profile, passing null for the two remaining arguments.
     */
    private static void openProfileInfo (Context context) {
        ProfileInfoFragment.start(context, Variables.user_id, null, Variables.user_name, null);
    }

    /**
     * Builds its content view in the constructor and only sets it in onCreate. Stage 0 inflates
     * the stage layout and stage 1 the award layout; any other stage inflates nothing. Both
     * layouts show the icon from iconRes and attach clickListener to their button.
     */
    public static class NewTaskDialog extends Dialog {

        /**
         * Compared with the caller by showFirstDialog and showRewardDialog to decide whether the
         * cached dialog can be reused.
         */
        private Activity mActivity;

        private LayoutInflater inflater;

        private View contentView;

        private int iconRes;

        private View.OnClickListener clickListener;

        public NewTaskDialog(int stage, Activity activity, int iconRes, View.OnClickListener clickListener) {
            super(activity, 2131296342);
            mActivity = activity;
            this.iconRes = iconRes;
            this.clickListener = clickListener;
            switch (stage) {
            case 0:
                inflateStageView();
                break;
            case 1:
                inflateAwardView();
                break;
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(contentView);
        }

        private void inflateStageView() {
            inflater = mActivity.getLayoutInflater();
            contentView = inflater.inflate(2130968956, null);
            AutoAttachRecyclingImageView icon = (AutoAttachRecyclingImageView) contentView.findViewById(2131625747);
            icon.setImageResource(iconRes);
            View button = contentView.findViewById(2131625748);
            button.setOnClickListener(clickListener);
        }

        private void inflateAwardView () {
            inflater = mActivity.getLayoutInflater();
            contentView = inflater.inflate(2130968958, null);
            AutoAttachRecyclingImageView icon = (AutoAttachRecyclingImageView) contentView.findViewById(2131625764);
            icon.setImageResource(iconRes);
            View button = contentView.findViewById(2131625765);
            button.setOnClickListener(clickListener);
        }
    }


    /**
     * Posts to the given activity's UI thread but inflates the guide from the current activity.
     * Codes 1 to 5 each pick a background image, and codes 2, 3 and 5 also show a button that
     * opens the rewards web page. Code 0 shows a failure toast. Code -2 shows its toast and then
     * falls into default.
     */
    private void showAwardGuide(Activity activity, final int mk) {
        // A one-element array so the Runnable can assign to it while the local reference stays
        // final.
        final int[] backgroundResId = {0};
        activity.runOnUiThread(new Runnable() {
            public void run() {

                final FullScreenGuideView layout = new FullScreenGuideView(VarComponent.getCurrentActivity());
                layout.setTouchCancelable(false);
                View view = VarComponent.getCurrentActivity().getLayoutInflater().inflate(2130968961, null);
                final AutoAttachRecyclingImageView backgroundImage = (AutoAttachRecyclingImageView) view.findViewById(2131625768);
                final Button button = (Button) view.findViewById(2131625769);
                final int resultMK = mk;
                switch (resultMK) {
                case -2:
                    Methods.showToast("新手任务阶段不对", false);
                default:

                    break;
                case -1:

                    break;
                case 0:
                    Methods.showToast("失败", false);

                    break;
                case 1:
                    backgroundResId[0] = 2130838750;
                    break;
                case 2:
                    backgroundResId[0] = 2130838749;
                    button.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    backgroundResId[0] = 2130838753;
                    button.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    backgroundResId[0] = 2130838752;
                    break;
                case 5:
                    backgroundResId[0] = 2130838751;
                    button.setVisibility(View.VISIBLE);
                    break;
                }

                // Only codes 1 to 5 set a nonzero image, so every other code shows no guide.
                if (backgroundResId[0] != 0) {
                    backgroundImage.setBackgroundResource(backgroundResId[0]);
                    button.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View clicked) {
                            layout.dismiss();
                            // Dismisses the guide first, then opens the rewards page in whatever
                            // activity is current.
                            RenrenPowerWebFragment.start(VarComponent.getCurrentActivity(), "http://rewards.example/wap/myrp");
                        }
                    });
                    // Tapping the image or the area around it only closes the guide, and
                    // setTouchCancelable(false) has already been applied to the layout.
                    View.OnClickListener listener = new View.OnClickListener() {

                        @Override
                        public void onClick(View clicked) {
                            layout.dismiss();
                        }
                    };
                    backgroundImage.setOnClickListener(listener);
                    layout.addGuideView(view, Gravity.CENTER, 0, 0, 0, 0, null);
                    layout.setOnBackgroundClickListener(listener);
                    layout.setViewDismissListener(null);
                    layout.showGuide();
                }
            }
        });
    }

    /**
     * Cached, and created again when called from a different activity. A click
     * opens the gallery for the task.
     */
    private void showRewardDialog(BaseActivity activity) {
        if (rewardDialog == null || rewardDialog.mActivity != activity) {
            rewardDialog = new NewTaskDialog(STAGE_ONE, activity, 2130838767, new View.OnClickListener() {

                @Override
                public void onClick(View clicked) {
                    OpLog.create("Zm").setAction("Bb").commit();
                    // Opens the gallery from the current activity, which may differ from the one
                    // the dialog was built with.
                    openGalleryForTask(VarComponent.getCurrentActivity());
                    rewardDialog.dismiss();
                }
            });
        }
        // The isShowing check stops a repeated call from showing the same dialog twice.
        if (!rewardDialog.isShowing()) {
            rewardDialog.show();
        }
    }

    /**
     * Cached, and created again when called from a different activity. A click generates the task
     * photo, which is queued and then triggers the task-finished broadcast.
     */
    private void showFirstDialog(Activity activity) {
        if (firstDialog == null || firstDialog.mActivity != activity) {
            firstDialog = new NewTaskDialog(STAGE_INIT, activity, 2130838758, new View.OnClickListener() {

                @Override
                public void onClick(View clicked) {
                    OpLog.create("Zm").setAction("Ab").commit();
                    RenrenApplication.getContext();
                    // generateTaskPhoto starts its own thread, so the dialog is dismissed right
                    // away while the image is still being built.
                    generateTaskPhoto();
                    firstDialog.dismiss();
                }
            });
        }
        if (!firstDialog.isShowing()) {
            // Shown only if not already visible, mirroring the reward dialog.
            firstDialog.show();
        }
    }
}
