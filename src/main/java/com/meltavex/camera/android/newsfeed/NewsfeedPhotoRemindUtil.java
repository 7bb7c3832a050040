/*
 * Shows reminders to upload recent photos, as a full-screen guide or a list header. HorTipsBuilder
 * supplies the photos: loadRecentPhotos decides whether there are enough, then imagePaths and
 * imageIds give the urls and ids. showGuide builds the guide around the first photo and starts a
 * 20-second dismiss timer. Tapping the photo launches capture; tapping elsewhere defers the
 * reminder. showPhotoRemind adds a header of up to five toggleable thumbnails to the list view.
 * Both write remind state, showing flag, image url and type through SettingManager, and both share
 * dismissTimer and selectedPhotoIds.
 */
package com.meltavex.camera.android.newsfeed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.ImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.view.FullScreenGuideView;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.NewsFeedScrollOverListView;

import java.util.ArrayList;

public class NewsfeedPhotoRemindUtil {

    /**
     * Holds at most one running countdown, since every path that starts a timer first cancels and
     * clears the old one.
     */
    CountDownTimer dismissTimer = null;
    private boolean tipShowing = false;

    /**
     * Parallel to checkIds: index i is a thumbnail view and its check overlay, and the five
     * entries cap the header at five photos.
     */
    private int[] imageIds = { R.id.image_01, R.id.image_02, R.id.image_03, R.id.image_04, R.id.image_05 };
    private int[] checkIds = { R.id.image_01_check, R.id.image_02_check, R.id.image_03_check, R.id.image_04_check,
            R.id.image_05_check };
    /**
     * Photo ids the user has picked; passed in the Bundle to startPhotoCapture.
     */
    ArrayList<Integer> selectedPhotoIds = new ArrayList<Integer>();

    NewsFeedScrollOverListView listView;
    View remindView;
    private LoadOptions loadOptions = new LoadOptions();

    private ArrayList<String> photoUrls = new ArrayList<String>();
    private ArrayList<Integer> photoIds = new ArrayList<Integer>();

    /**
     * Computed once at class initialization from the portrait width, so later width changes do not
     * affect it. If densityToPx(10) were 30 and densityToPx(5) were 15 on a 1080-pixel width, it
     * gives (1080 - 120 - 15) / 6 = 157 by integer division.
     */
    private static int thumbSize = ((Variables.screenWidthForPortrait - 4 * Methods.densityToPx(10)) - Methods
            .densityToPx(5)) / 6;

    Activity mActivity;
    private LayoutInflater inflater;

    private NewsfeedPhotoRemindUtil(Activity activity, LayoutInflater inflater, NewsFeedScrollOverListView listView) {
        this.mActivity = activity;
        this.inflater = inflater;
        this.listView = listView;

        // init options
        loadOptions = new LoadOptions();
    }

    FullScreenGuideView guideView;

    /**
     * With toCheck true it only marks the reminder as showing and builds no views. Because ||
     * short-circuits, loadRecentPhotos is skipped when forced reminding is on.
     */
    private void showGuide(FullScreenGuideView guideView, boolean toCheck, HorTipsBuilder hort) {
        tipShowing = false;
        if (guideView != null && guideView.isShowing()) {
            return;
        }
        if (!SettingManager.getInstance().isAllowRemindPhotoUpload()) {
            return;
        }
        int minCount = SettingManager.getInstance().getRemindMinCount();
        int maxCount = SettingManager.getInstance().getRemindMaxCount();
        if (SettingManager.getInstance().isForceRemind() || hort.loadRecentPhotos(minCount, maxCount)) {

            SettingManager.getInstance().setRemindShowing(true);
            if (toCheck) {
                return;
            }
            // An empty first path falls back to the stored user setting; the result is saved as
            // the remind image url.
            final String image = hort.imagePaths.get(0);
            String userimage = image;
            // fall back to the stored image url when empty
            if (TextUtils.isEmpty(userimage)) {
                userimage = SettingManager.getInstance().getUserStringSetting();
            }

            SettingManager.getInstance().setRemindImageUrl(userimage);
            this.guideView = new FullScreenGuideView(this.mActivity);
            this.guideView.setBackgroundColor(this.mActivity.getResources().getColor(
                    R.color.publisher_private_list_loading_text_dark_color));
            // position of the menu item
            int space = Methods.densityToPx(42);
            // Horizontal offset of the menu item. For example, 1080 / 2 minus 225 (if
            // densityToPx(75) were 225) is 315.
            int x = Variables.screenWidthForPortrait / 2 - Methods.densityToPx(75);
            View view = this.inflater.inflate(R.layout.guide_camera_menu, null);
            AutoAttachRecyclingImageView userimageview = (AutoAttachRecyclingImageView) view
                    .findViewById(R.id.guide_photo_camera);
            userimageview.setBackgroundResource(R.drawable.upload_img_default_ico);
            if (!TextUtils.isEmpty(userimage)) {
                loadTipImage(userimageview, userimage, Methods.densityToPx(30), R.drawable.upload_img_default_ico);
            }
            // Places the inflated item at bottom-left gravity, with x and the 42 dp space as its
            // offsets.
            this.guideView.addViewWithGravity(view, Gravity.BOTTOM | Gravity.LEFT, x, 0, 0, space,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The timer is cancelled first so its onFinish cannot dismiss again or
                            // reset flags after the user has acted.
                            if (NewsfeedPhotoRemindUtil.this.dismissTimer != null) {
                                NewsfeedPhotoRemindUtil.this.dismissTimer.cancel();
                                NewsfeedPhotoRemindUtil.this.dismissTimer = null;
                            }

                            OpLog.create("Ce").addField("Ba").commit();

                            // Marks the reminder done and clears the showing flag and url. The
                            // selection is reset to just the first photo's id before capture is
                            // launched.
                            SettingManager.getInstance().setRemindState(
                                    SettingManager.getInstance().getRemindStateDone());

                            SettingManager.getInstance().setRemindShowing(false);
                            SettingManager.getInstance().setRemindImageUrl("");
                            NewsfeedPhotoRemindUtil.this.selectedPhotoIds.clear();
                            Bundle bundle = new Bundle();

                            NewsfeedPhotoRemindUtil.this.selectedPhotoIds.add(hort.imageIds.get(0));

                            bundle.putInt("upload_from_extend_extra", 3);
                            bundle.putIntegerArrayList(
                                    "photo_upload_remind_selectd_photo_ids",
                                    NewsfeedPhotoRemindUtil.this.selectedPhotoIds);
                            ((BaseActivity) NewsfeedPhotoRemindUtil.this.mActivity).startPhotoCapture(
                                    31, bundle, 3);
                            // Dismissed only after the capture request has been issued.
                            NewsfeedPhotoRemindUtil.this.guideView.dismiss();
                        }
                    });
            // A tap on the guide outside the item stores the "later" state instead of "done".
            this.guideView.setOnGuideClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (NewsfeedPhotoRemindUtil.this.dismissTimer != null) {
                        NewsfeedPhotoRemindUtil.this.dismissTimer.cancel();
                        NewsfeedPhotoRemindUtil.this.dismissTimer = null;
                    }
                    SettingManager.getInstance().setRemindState(SettingManager.getInstance().getRemindStateLater());
                    SettingManager.getInstance().setRemindShowing(false);
                    SettingManager.getInstance().setRemindImageUrl("");
                    NewsfeedPhotoRemindUtil.this.guideView.dismiss();
                }
            });
            OpLog.create("Ce").addField("Aa").commit();

            // The guide is shown before the timer starts, so the 20-second countdown runs while it
            // is visible.
            this.guideView.show();
            // start count down for dismiss
            if (this.dismissTimer != null) {
                this.dismissTimer.cancel();
                this.dismissTimer = null;
            }

            // Fires after 20000 ms with 1000 ms ticks, which are ignored. On finish it dismisses
            // the guide and clears the showing flag and url, but it does not change the remind
            // state, unlike the two click paths.
            this.dismissTimer = new CountDownTimer(20000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    dismissGuide();
                    SettingManager.getInstance().setRemindShowing(false);
                    SettingManager.getInstance().setRemindImageUrl("");
                }
            }.start();

        }
    }

    private boolean isTipShowing() {
        return this.tipShowing;
    }

    /**
     * Same cancel-then-null step used before each new timer, so a cancelled timer is never reused.
     */
    private void cancelTimer() {
        if (this.dismissTimer != null) {
            this.dismissTimer.cancel();
            this.dismissTimer = null;
        }
    }

    /**
     * Replaces any running timer with a fresh 20-second countdown that ends exactly like the one
     * started in showGuide.
     */
    private void restartTimer(int id, int lastUploadTime) {
        if (this.dismissTimer != null) {
            this.dismissTimer.cancel();
            this.dismissTimer = null;
        }

        this.dismissTimer = new CountDownTimer(20000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                dismissGuide();
                SettingManager.getInstance().setRemindShowing(false);
                SettingManager.getInstance().setRemindImageUrl("");
            }
        }.start();

    }

    /**
     * Does nothing if no guide has been built. It leaves SettingManager untouched, so callers
     * reset the flags themselves, as the timer's onFinish does.
     */
    public final void dismissGuide() {
        if (this.guideView != null) {
            this.guideView.dismiss();
        }
    }

    /**
     * The single loadOptions instance is reconfigured on each call with a square size and a stub
     * image. Only onLoadingComplete acts, so on failure or cancellation the view keeps its stub or
     * background.
     */
    private void loadTipImage(AutoAttachRecyclingImageView imageview, String url, int size, final int defaultresid) {
        this.loadOptions.setSize(size, size);
        this.loadOptions.isProcessTransfer = true;
        this.loadOptions.stubImage = defaultresid;
        imageview.loadImage(url, this.loadOptions, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String uri, RecyclingImageView view, LoadOptions options) {
            }

            @Override
            public void onLoadingFailed(String uri, RecyclingImageView view, LoadOptions options, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String uri, RecyclingImageView view, LoadOptions options, Drawable drawable,
                    boolean fromCache) {
                // Both the view and the drawable may be null here, and nothing is set unless both
                // are present.
                if (view != null && drawable != null) {
                    RecyclingImageView imageView = view;
                    imageView.setImageDrawable(drawable);
                    imageView.invalidate();
                }
            }

            @Override
            public void onLoadingCancelled(String uri, RecyclingImageView view, LoadOptions options) {
            }

            @Override
            public void onLoadingProgress(int progress, int total) {
            }

            @Override
            public boolean onNeedProgress() {
                return false;
            }

        });
    }

    /**
     * Uses the current remind count, not the configured minimum, as the lower bound, and returns
     * without any views when loadRecentPhotos reports false.
     */
    private void showPhotoRemind(HorTipsBuilder hort) {
        if (!SettingManager.getInstance().isAllowRemindPhotoUpload()) {
            return;
        }
        // get current photo how many
        int minCount = SettingManager.getInstance().getRemindCurrentCount();
        int maxCount = SettingManager.getInstance().getRemindMaxCount();

        if (!hort.loadRecentPhotos(minCount, maxCount)) {
            return;
        }

        // Sets the remind type to 0 and tipShowing to true before any views are built.
        SettingManager.getInstance().setRemindType(0);
        this.tipShowing = true;
        // draw photos
        FrameLayout.LayoutParams line1Params = new FrameLayout.LayoutParams(thumbSize, thumbSize);
        LinearLayout.LayoutParams line2Params = new LinearLayout.LayoutParams(thumbSize, thumbSize);
        // Clearing all three lists keeps photos and selections from an earlier header out of this
        // one.
        this.selectedPhotoIds.clear();
        this.photoIds.clear();
        this.photoIds.addAll(hort.imageIds);
        this.photoUrls.clear();
        this.photoUrls.addAll(hort.imagePaths);
        this.remindView = this.inflater.inflate(R.layout.newsfeed_list_tip_remind_view_2, null);
        // Capped to the five view ids. For example, 8 photos show 5, while 3 photos fill image_01
        // to image_03 and leave the rest as the layout defines them.
        int count = this.photoIds.size();
        if (count >= 5) {// 最多显示5张
            count = 5;
        }
        final AutoAttachRecyclingImageView[] images = new AutoAttachRecyclingImageView[count];
        final AutoAttachRecyclingImageView[] checks = new AutoAttachRecyclingImageView[count];
        AutoAttachRecyclingImageView previewView = (AutoAttachRecyclingImageView) this.remindView
                .findViewById(R.id.image_perview);
        previewView.setLayoutParams(line2Params);
        // Preview removes the header and launches capture with whatever is selected, which may be
        // nothing.
        previewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                OpLog.create("Ce").addField("Cc").commit();

                listView.removeHeaderView(remindView);
                Bundle bundle = new Bundle();
                bundle.putInt("upload_from_extend_extra", 3);
                bundle.putIntegerArrayList("photo_upload_remind_selectd_photo_ids",
                        NewsfeedPhotoRemindUtil.this.selectedPhotoIds);
                ((BaseActivity) NewsfeedPhotoRemindUtil.this.mActivity).startPhotoCapture(
                        31, bundle, 3);
            }
        });
        ImageView addView = (ImageView) this.remindView.findViewById(R.id.image_add);

        // The add button closes the reminder: it removes the header and stores the close type
        // without launching capture.
        addView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OpLog.create("Ce").addField("Ac").commit();

                listView.removeHeaderView(remindView);
                SettingManager.getInstance().setRemindType(SettingManager.getInstance().getRemindTypeClose());
            }
        });
        for (int i = 0; i < count; i++) {
            // 第一行的照片
            images[i] = (AutoAttachRecyclingImageView) this.remindView.findViewById(this.imageIds[i]);
            images[i].setLayoutParams(line1Params);
            images[i].setVisibility(View.VISIBLE);
            loadTipImage(images[i], this.photoUrls.get(i), NewsfeedPhotoRemindUtil.thumbSize,
                    R.drawable.newsfeed_issharephoto_photo_default_ic);
            checks[i] = (AutoAttachRecyclingImageView) this.remindView.findViewById(this.checkIds[i]);
            // These final copies are what each row's listener captures, tying its toggle to one
            // photo id and one check view.
            final Integer photoId = this.photoIds.get(i);
            final AutoAttachRecyclingImageView checkView = checks[i];
            images[i].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Toggles the photo, and the contains check keeps duplicate ids out of the
                    // list. Because photoId is an Integer, remove(Object) removes by value, not by
                    // index.
                    boolean remove = NewsfeedPhotoRemindUtil.this.selectedPhotoIds.contains(photoId);
                    if (remove) {
                        NewsfeedPhotoRemindUtil.this.selectedPhotoIds.remove(photoId);
                        checkView.setVisibility(View.GONE);
                    } else {
                        OpLog.create("Ce").addField("Bc").commit();

                        NewsfeedPhotoRemindUtil.this.selectedPhotoIds.add(photoId);
                        checkView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        // The header is added only after every view and listener has been set up.
        this.listView.addHeaderView(this.remindView);

    }
}
