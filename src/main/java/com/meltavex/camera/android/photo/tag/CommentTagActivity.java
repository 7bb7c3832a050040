/*
 * Screen for placing comment tags on one photo before publishing them. onCreate reads the photo
 * list and position, measures the screen, starts loading the scaled image and wires the touch,
 * keyboard and publisher listeners. Once the image has laid out, tag mode turns on and existing
 * tags are loaded. Each touch toggles an add-tag icon and opens the publisher, each submitted text
 * becomes a tag view kept in fakeCommentTags, and the confirm icon uploads them all and finishes.
 * Viewers who are not friends of the photo owner get a dialog that leaves the screen.
 */
package com.meltavex.camera.android.photo.tag;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.photo.PhotoTagView;
import com.meltavex.camera.android.photo.RenrenPhotoImageView;
import com.meltavex.camera.android.photo.RenrenPhotoUtil;
import com.meltavex.camera.android.photo.model.PicsDataHolder;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.ui.newui.ITitleBar;
import com.meltavex.camera.android.ui.newui.TitleBar;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.RoteProgressBar;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;

public class CommentTagActivity extends BaseActivity implements ITitleBar {
    
    /**
     * Photo list passed in by start under the dataHolder extra; userId, pids and largeUrls are
     * read, the last two at photoPosition.
     */
    PicsDataHolder picsDataHolder;
    /**
     * Index into picsDataHolder. It is -1 when the position extra is missing, which makes
     * currentPhotoUrl return an empty string.
     */
    int photoPosition;
    
    TextView tagTipView;
    FrameLayout rootLayout;
    AutoAttachRecyclingImageView photoImageView;
    /**
     * Size that layoutImage picks for the photo; the same width and height are reused for the root
     * layout and the tip overlay.
     */
    FrameLayout.LayoutParams imageLayoutParams;
    View loadingLayer;
    RoteProgressBar loadingProgressBar;
    View errorView;
    ImageView addTagIcon;
    
    TagPublisherView tagPublisher;
    PhotoTagLayout photoTagLayout;
    
    /**
     * Bitmap taken from the application in onCreate and shown once as a placeholder when image
     * loading starts.
     */
    Bitmap backgroundBitmap;
    
    View overlayView;
    /**
     * Status bar height plus the title bar dimension, in pixels, set by measureScreen; subtracting
     * it from screenHeight gives the area below the title bar.
     */
    int topInset = 0;
    private int reservedInset = 0;
    
    /**
     * Last finger-up position. touchX and touchY are relative to the photo view and rawTouchY to
     * the screen; addCommentTag places new tags at touchX, touchY.
     */
    float touchX, touchY, rawTouchY;
    
    private static String commentTagChangedAction = "comment_tag_changed";
    private static String commentCountChangedAction = "comment_count_changed";

    private String TAG;
    
    static float screenWidth = 0;
    /**
     * Screen height in pixels minus the status bar. It is static, so the last measured value is
     * shared by every instance and read by CommentTagActivity$8$1.
     */
    protected static float screenHeight = 0;
    private static float statusBarHeight = 0;
    
    /**
     * Tags placed but not yet uploaded. A non-empty list makes back and the back icon ask before
     * leaving, and five entries block further tags.
     */
    ArrayList<CommentTagActivity$FakeCommentTag> fakeCommentTags = new ArrayList<CommentTagActivity$FakeCommentTag>();
    /**
     * tagModeEnabled stays false until CommentTagActivity$11 sees a laid-out image, so earlier
     * touches only record a position.
     */
    boolean showPlaceholder = true, tagModeEnabled = false;
    
    RenrenConceptDialog friendOnlyDialog, commentInputDialog, singleChoiceDialog, deleteDialog;
    private RenrenConceptDialog cancelDialog;
    
    private ImageView leftTitleIcon, rightTitleIcon;
    private TextView titleText;
    
    /**
     * Launches the screen with the photo list and index as extras; readExtras reads them back
     * under the same keys.
     */
    public static void start(BaseActivity activity, PicsDataHolder dataHolder, int position) {
        Intent intent = new Intent(activity, CommentTagActivity.class);
        intent.putExtra("dataHolder", dataHolder);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_comment_tag);
        
        readExtras(getIntent());
        
        photoImageView = (AutoAttachRecyclingImageView) findViewById(R.id.comment_tag_image_view);
        loadingLayer = (View) findViewById(R.id.photo_image_loading);
        loadingProgressBar = (RoteProgressBar) findViewById(R.id.comment_tag_loading_progress);
        rootLayout = (FrameLayout) findViewById(R.id.root_layout);
        errorView = findViewById(R.id.photo_tag_layout_error_view);
        
        // Must run before the layout params below, which use screenWidth, screenHeight and
        // topInset.
        measureScreen();
        
        // The loading and error views span the area below the title bar, centred horizontally and
        // pushed down by half of it. For example, screenHeight 1800 and topInset 200 give a 1600
        // px tall layer with an 800 px top margin.
        FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams((int) screenWidth,
                (int) (screenHeight - topInset));
        loadingParams.gravity = 1;
        loadingParams.topMargin = (int) ((screenHeight - topInset) / 2.0f);
        loadingLayer.setLayoutParams(loadingParams);
        errorView.setLayoutParams(loadingParams);
        
        String url = currentPhotoUrl();
        LoadOptions options = new LoadOptions();
        options.imageOnFail = -1;
        options.highQuality();
        options.setRequestWebp(true);
        loadingLayer.setVisibility(View.VISIBLE);
        // CommentTagActivity$10 later calls layoutImage on success, and that call starts the chain
        // that turns tag mode on.
        photoImageView.loadImage(url, options, new CommentTagActivity$10(this));
        
        tagPublisher = (TagPublisherView) findViewById(R.id.tag_publisher);
        tagPublisher.setPublisherListener(new CommentTagActivity$6(this));
        
        photoImageView.setOnTouchListener(new CommentTagActivity$7(this));
        
        photoTagLayout = (PhotoTagLayout) findViewById(R.id.photo_tag_layout);
        
        photoTagLayout.setOnSoftInputOpenListener(new CommentTagActivity$8(this));
        
        initTitleBar();
        backgroundBitmap = ((RenrenApplication) getApplication()).getBitmap();
        verifyFriendship();
    }
    
    /**
     * Skips the request when the viewer owns the photo; otherwise CommentTagActivity$18 may show
     * the friends-only dialog.
     */
    private void verifyFriendship() {
        if (Variables.user_id != picsDataHolder.userId) {
            ServiceProvider.areFriends(new CommentTagActivity$18(this), Variables.user_id, picsDataHolder.userId);
        }
    }
    
    /**
     * Builds the friends-only dialog once and reuses it, dismissing an instance that is already
     * showing before showing it again. The positive button, the negative button and cancel all end
     * in quit.
     */
    void showDialog() {
        if (friendOnlyDialog != null && friendOnlyDialog.isShowing()) {
            friendOnlyDialog.dismiss();
        }
        if (friendOnlyDialog == null) {
            friendOnlyDialog = new RenrenConceptDialog.Builder(this)
            .setMessage("仅好友可添加评论标签").setPositiveButton("确定", new CommentTagActivity$21(this))
            .setCanceledOnTouchOutside(false).setNegativeButton("取消", new CommentTagActivity$20(this))
            .setCanceledOnTouchOutside(false).setOnCancelListener(new CommentTagActivity$19(this)).create();
        }
        friendOnlyDialog.show();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the tag views and the add-tag icon that were added to rootLayout while the
        // screen ran.
        if (rootLayout != null) {
            rootLayout.removeAllViews();
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        Methods.logInfo("CommentTagActivity", "onKeyDown()  mRootLayout.isSoftInoputOpen() = " + photoTagLayout.isSoftInputOpen());
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// Back asks for confirmation only when tags are placed and the keyboard is closed;
        	// with the keyboard open, the default handling runs instead.
        	if (fakeCommentTags != null && fakeCommentTags.size() > 0 && !photoTagLayout.isSoftInputOpen()) {
                showCancelDialog();
                ret = true;
        	} else {
            	ret = super.onKeyDown(keyCode, event);
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
    
    /**
     * Builds the cancel-publish dialog lazily and reuses it. Its positive button quits without
     * uploading, and its negative button keeps the user editing.
     */
    final void showCancelDialog() {
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
        if (cancelDialog == null) {
            cancelDialog = new RenrenConceptDialog.Builder(this).setMessage("是否取消发布")
                    .setPositiveButton("是", new CommentTagActivity$4(this))
                    .setNegativeButton("否", new CommentTagActivity$3(this)).create();
        }
        cancelDialog.show();
    }
    
    /**
     * With the keyboard open, it first closes the editor, hides the publisher, resets the scroll
     * and hides the icon, then finishes 300 ms later through CommentTagActivity$2. Otherwise it
     * finishes at once.
     */
    void quit() {
        if (photoTagLayout != null && photoTagLayout.isSoftInputOpen()
                && tagPublisher != null) {
            tagPublisher.hideEditor();
            tagPublisher.setSoftInputStatus(false);
            tagPublisher.setVisibility(View.GONE);
            if (rootLayout != null) {
                rootLayout.scrollTo(0, 0);
            }
            if (addTagIcon != null) {
                if (addTagIcon.getVisibility() == View.VISIBLE) {
                    addTagIcon.setVisibility(View.GONE);
                }
            }
            new Handler(Looper.getMainLooper()).postDelayed(new CommentTagActivity$2(this), 300);
        } else {
            finish();
        }
    }
    
    /**
     * The touch listener shows this once five tags exist. The dialog is created once, and its
     * single item and listener are set again on every call.
     */
    void showTagLimitList() {
        if (singleChoiceDialog != null && singleChoiceDialog.isShowing()) {
            singleChoiceDialog.dismiss();
        }
        if (singleChoiceDialog == null) {
            singleChoiceDialog = new RenrenConceptDialog.Builder(this).create();
        }
        String[] items = {"最多标记5个标签,点击标签可删除"};
        singleChoiceDialog.setItems(items, new CommentTagActivity$16(this));
        singleChoiceDialog.show();
    }
    
    /**
     * Requests the existing tags for the owner and the current photo id, delivered to
     * CommentTagActivity$9. In the code shown, only CommentTagActivity$11 calls it, after the
     * image rect is known.
     */
    void loadTagList() {
        GetTagListHelper.getInstance().loadTags(picsDataHolder.userId,
                picsDataHolder.pids.get(photoPosition), new CommentTagActivity$9(this));
    }
    
    void hideTagTip() {
        if (tagTipView != null && tagTipView.getVisibility() == View.VISIBLE) {
            tagTipView.setVisibility(View.GONE);
        }
    }
    
    /**
     * With placed tags, it starts the upload and finishes straight away, so CommentTagActivity$17
     * may receive the reply after finish. With no tags, it replaces any earlier input prompt with
     * a new one.
     */
    void publishTags() {
        if (fakeCommentTags != null && fakeCommentTags.size() > 0) {
            uploadTags(fakeCommentTags);
            finish();
        } else {
            if (commentInputDialog != null) {
                commentInputDialog.dismiss();
            }
            commentInputDialog = new RenrenConceptDialog.Builder(this).setMessage("请输入评论并发布")
                    .setPositiveButton("确定", new CommentTagActivity$15(this)).create();
            commentInputDialog.show();
        }
    }
    
    /**
     * Creates a tag view in rootLayout over the photo at the last touch point and hides the
     * add-tag icon. It records the text and the view in fakeCommentTags; clicking the view later
     * offers deletion.
     */
    void addCommentTag(String s) {
        PhotoTagView view = PhotoTagView.createTagView(rootLayout, photoImageView,
                R.layout.photo_tag_view);
        TextView text = (TextView) view.findViewById(R.id.photo_tag_text_content);
        text.setText(s);
        view.placeAt(touchX, touchY);
        if (addTagIcon != null) {
            addTagIcon.setVisibility(View.GONE);
        }
        
        CommentTagActivity$FakeCommentTag tag = new CommentTagActivity$FakeCommentTag();
        tag.content = s;
        
        // The listener keeps only the tag reference and reads tagView at click time, so assigning
        // the view on the next lines is enough.
        view.setOnClickListener(new CommentTagActivity$12(this, tag));
        
        tag.tagView = view;
        
        fakeCommentTags.add(tag);
    }
    
    /**
     * Dismisses any earlier delete dialog and builds a new one bound to this tag, so the positive
     * button always removes the tag that was clicked.
     */
    void confirmDeleteTag(final CommentTagActivity$FakeCommentTag t) {
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        deleteDialog = new RenrenConceptDialog.Builder(this).setMessage("确认删除？")
                .setPositiveButton("是", new CommentTagActivity$14(this, t))
                .setNegativeButton("否", new CommentTagActivity$13(this)).create();
        deleteDialog.show();
    }
    
    
    
    /**
     * Sizes the photo view from the loaded bitmap. Images smaller than a third of the screen on
     * both sides are drawn at double size; others are scaled to the portrait screen width with the
     * aspect ratio kept. The root layout takes the same size, the tip overlay is inflated, and a
     * layout listener is registered to enable tagging.
     */
    void layoutImage(Drawable d) {
        Bitmap bmp = ((BitmapDrawable) d).getBitmap();
        if (bmp == null) {
            Methods.logInfo("CommentTagActivity", "bitmap 为空");
        } else {
            // Both sides must be small. On a 1080 x 1800 screen, a 300 x 400 bitmap becomes 600 x
            // 800, while an 800 x 500 bitmap fails the width test.
            if (bmp.getHeight() < screenHeight / 3.0f
                    && bmp.getWidth() < screenWidth / 3.0f) {
                imageLayoutParams = new FrameLayout.LayoutParams(
                        bmp.getWidth() * 2, bmp.getHeight() * 2);
            } else {
                int targetWidth = Variables.screenWidthForPortrait;
                // Integer math keeps the aspect ratio: a 1000 x 1500 bitmap at width 1080 gives
                // 1500 * 1080 / 1000 = 1620.
                int targetHeight = bmp.getHeight() * targetWidth / bmp.getWidth();
                imageLayoutParams = new FrameLayout.LayoutParams(targetWidth,
                        targetHeight);
            }
            
            imageLayoutParams.gravity = 1;
            
            photoImageView.setLayoutParams(imageLayoutParams);
            LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(
                    (int) imageLayoutParams.width,
                    (int) imageLayoutParams.height);
            rootLayoutParams.gravity = 1;
            rootLayout.setLayoutParams(rootLayoutParams);
            
            LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            overlayView = inflate.inflate(R.layout.comment_tag_tip_overlay,
                    null);
            tagTipView = (TextView) overlayView
                    .findViewById(R.id.comment_tag_tip);
            overlayView.setLayoutParams(imageLayoutParams);
            
            // For bitmaps taller than the visible area, the tip gets the visible height and a top
            // margin of half the remaining space.
            if (bmp.getHeight() > screenHeight - topInset) {
                LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(
                        (int) imageLayoutParams.width,
                        (int) (screenHeight - topInset));
                tagTipView.setGravity(1);
                tipParams.topMargin = (int) ((screenHeight - topInset - tagTipView
                        .getHeight()) / 2.0f);
                tagTipView.setLayoutParams(tipParams);
            }
            
            // Tagging needs real image bounds, so CommentTagActivity$11 waits for a layout pass
            // with a non-empty image rect.
            photoImageView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new CommentTagActivity$11(this));
        }
    }
    
    /**
     * Builds two parallel forms of the placed tags: a JSON array of centre positions and text for
     * the request, and CommentTag objects for the local update. Both use each tag view's location
     * relative to the photo.
     */
    private void uploadTags(final ArrayList<CommentTagActivity$FakeCommentTag> tags) {
        JsonArray commentTags = new JsonArray();
        final long photoId = picsDataHolder.pids.get(photoPosition);
        final ArrayList<CommentTag> bridgeTags = new ArrayList<CommentTag>();
        for (CommentTagActivity$FakeCommentTag tag : tags) {
            JsonObject obj = new JsonObject();
            obj.put("center_left_to_photo", tag.tagView.getTagLocation().horizontal);
            obj.put("center_top_to_photo", tag.tagView.getTagLocation().vertical);
            obj.put("comment", tag.content);
            commentTags.add(obj);
            
            CommentTag commentTag = new CommentTag();
            commentTag.userId = Variables.user_id;
            commentTag.ownerId = picsDataHolder.userId;
            String headUrl = Variables.head_url;
            commentTag.content = tag.content;
            commentTag.leftToPhoto = tag.tagView.getTagLocation().horizontal;
            commentTag.topToPhoto = tag.tagView.getTagLocation().vertical;
            bridgeTags.add(commentTag);
        }
        final long ownerId = picsDataHolder.userId;
        CommentTagActivity$17 response = new CommentTagActivity$17(this, tags, photoId, bridgeTags);
        // The reply goes to CommentTagActivity$17, which keeps the CommentTag list to pass on to
        // PhotoTagUpdater.
        ServiceProvider.addPhotoCommentTag(ownerId, photoId, commentTags.toJsonString(), response);
    }
    
    /**
     * Shows the failure message as a toast and reveals the error view; CommentTagActivity$10 then
     * hides the loading layer.
     */
    void showLoadError(FailReason failReason) {
        Methods.showToast(FailReason.toMessage(this, failReason), false);
        errorView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Fills the static screen sizes and topInset. An exception leaves the earlier values in place,
     * which start at 0.
     */
    private void measureScreen() {
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            statusBarHeight = Methods.getStatusBarHeight();
            // For example, 1920 px with a 60 px status bar gives a screenHeight of 1860.
            screenHeight = metrics.heightPixels - statusBarHeight;
            topInset = (int) (statusBarHeight + RenrenApplication
                    .getContext().getResources().getDimension(R.dimen.forum_title_height));
            RenrenPhotoImageView.setWHParams(screenWidth, screenHeight);
            
            StringBuilder sb = new StringBuilder();
            sb.append(screenWidth).append(",").append(screenHeight);
        } catch (Exception e) {
        }
    }
    
    private void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.comment_tag_title_bar);
        titleBar.setTitleBarListener(this);
        setTitle("标记标签");
    }
    
    /**
     * Builds the scaled URL for the photo at photoPosition from largeUrls. It uses the group id
     * and default flag at the same index when those lists reach that far, and 0 otherwise. It
     * returns an empty string for position -1, missing data or an out-of-range index.
     */
    private String currentPhotoUrl() {
        String url = "";
        if (photoPosition != -1 && picsDataHolder != null) {
            if (picsDataHolder.largeUrls != null
                    && picsDataHolder.largeUrls != null) {
                if (photoPosition >= picsDataHolder.largeUrls.size()) {
                    return "";
                }
                int groupId = 0, subGroupId = 0;
                if (picsDataHolder.groupIds != null
                        && photoPosition < picsDataHolder.groupIds.size()) {
                    groupId = picsDataHolder.groupIds.get(photoPosition);
                }
                if (picsDataHolder.largePicDefaultFlags != null
                        && photoPosition < picsDataHolder.largePicDefaultFlags.size()) {
                    subGroupId = picsDataHolder.largePicDefaultFlags .get(photoPosition);
                }
                url = RenrenPhotoUtil.getScaledImageUrl(
                        picsDataHolder.largeUrls.get(photoPosition), groupId,
                        subGroupId);
            }
        }
        return url;
    }
    
    private void readExtras(Intent intent) {
        if (intent != null) {
            picsDataHolder = (PicsDataHolder) intent.getParcelableExtra("dataHolder");
            photoPosition = intent.getIntExtra("position", -1);
        }
    }
    
    private void showPublisher() {
        tagPublisher.showEditor();
    }
    
    /**
     * Replaces any earlier input prompt with a newly built one carrying the CommentTagActivity$15
     * listener.
     */
    private void showCommentInputDialog() {
        if (commentInputDialog != null) {
            commentInputDialog.dismiss();
        }
        commentInputDialog = new RenrenConceptDialog.Builder(this).setMessage("请输入评论并发布")
                .setPositiveButton("确定", new CommentTagActivity$15(this)).create();
        commentInputDialog.show();
    }
    
    /**
     * Places the add-tag icon at the last touch point and switches between showing it with the
     * publisher and hiding both. The first call creates, measures and adds the icon as visible.
     * Later calls flip its visibility and move it.
     */
    public final void toggleAddTagIcon() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // The margins subtract the photo view's left and top and rootLayout's padding from the
        // touch coordinates.
        params.leftMargin = (int) touchX - photoImageView.getLeft() - rootLayout.getPaddingLeft();
        params.topMargin = (int) touchY - photoImageView.getTop() - rootLayout.getPaddingTop();
        
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        if (addTagIcon == null) {
            addTagIcon = new ImageView(this);
            addTagIcon.setImageResource(R.drawable.photo_comment_tag_btn_normal);
            // Measured with unspecified specs so that clampMargins can use the icon's size before
            // it has been laid out.
            addTagIcon.measure(widthSpec, heightSpec);
            
            clampMargins(params);
            rootLayout.addView(addTagIcon, params);
            showPublisher();
        } else {
            if (addTagIcon != null) {
                if (addTagIcon.getVisibility() == View.GONE) {
                    addTagIcon.setVisibility(View.VISIBLE);
                    showPublisher();
                } else {
                    addTagIcon.setVisibility(View.GONE);
                    tagPublisher.hideEditor();
                }
                
                clampMargins(params);
                addTagIcon.setLayoutParams(params);
            }
        }
    }
    
    /**
     * Keeps the whole icon inside the displayed image rect, adjusted for rootLayout padding, and
     * does nothing when the rect is null. addTagIcon must already exist. For example, with the
     * rect spanning 0 to 1080, an 80 px wide icon and no padding, a left margin of 1050 becomes
     * 1000.
     */
    private void clampMargins(FrameLayout.LayoutParams params) {
        RectF imageRect = PhotoTagView.getImageRect(photoImageView);
        if (imageRect != null) {
            float leftLimit = imageRect.left - (float) rootLayout.getPaddingLeft();
            float rightLimit = imageRect.right - (float) addTagIcon.getMeasuredWidth()
                    - (float) rootLayout.getPaddingLeft();
            float topLimit = imageRect.top - (float) rootLayout.getPaddingTop();
            float bottomLimit = imageRect.bottom - (float) addTagIcon.getMeasuredHeight()
                    - (float) rootLayout.getPaddingTop();
            if (params.leftMargin < leftLimit) {
                params.leftMargin = (int) leftLimit;
            } else if (params.leftMargin > rightLimit) {
                params.leftMargin = (int) rightLimit;
            }
            if (params.topMargin < topLimit) {
                params.topMargin = (int) topLimit;
            } else if (params.topMargin > bottomLimit) {
                params.topMargin = (int) bottomLimit;
            }
        }
    }
    
    /**
     * Back icon whose image depends on whether the default theme is in use; its clicks go to
     * CommentTagActivity$1.
     */
    @Override
    public final View createLeftView(Context context, ViewGroup parent) {
        leftTitleIcon = TitleBarUtils.createThemedImageView(context);
        int resId = ThemeManager.getInstance().isUsingDefaultTheme() ? R.drawable.common_return_btn_normal
                : R.drawable.common_return_btn;
        leftTitleIcon.setImageResource(resId);
        leftTitleIcon.setOnClickListener(new CommentTagActivity$1(this));
        return leftTitleIcon;
    }
    
    /**
     * The right slot holds the title text.
     */
    @Override
    public final View createRightView(Context context, ViewGroup parent) {
        titleText = TitleBarUtils.createEllipsizeTitleText(context);
        titleText.setText("标记标签");
        return titleText;
    }
    
    /**
     * The center slot holds the confirm icon, whose image depends on the theme and whose clicks
     * publish through CommentTagActivity$5.
     */
    @Override
    public final View createCenterView(Context context, ViewGroup parent) {
        rightTitleIcon = TitleBarUtils.createDrawableImageView(context,
                !ThemeManager.getInstance().isUsingDefaultTheme() ? R.drawable.common_icon_ok_new
                        : R.drawable.common_icon_ok);
        rightTitleIcon.setOnClickListener(new CommentTagActivity$5(this));
        return rightTitleIcon;
    }
    
    @Override
    public final void attachTo(ViewGroup contentView) {
        
    }
    
    @Override
    public final void detachFrom(ViewGroup contentView) {

    }
}
