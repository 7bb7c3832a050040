/*
 * Full-screen pager viewer for a list of photos passed in by intent, where the user can page
 * through them, delete the current one or open it in the editor. onCreate builds the views, reads
 * the list, start index and flags from the launching intent and sets up the adapter. The two
 * listener classes read and change photoList, photoPager and pagerAdapter directly. The back key
 * and both title buttons exit through finishWithResult, which hands the possibly shortened list
 * back to the caller.
 */
package com.meltavex.camera.android.publisher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.photo.RenrenPhotoViewPager;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * 编辑点击图片点击查看大图
 */
public class InputPublisherImageViewActivity extends BaseActivity implements
        PubSimpleTitleBar.SimpelTitleBarListener {
    private PubSimpleTitleBar titleBar;
    private TextView deleteView;
    private TextView editView;
    RenrenPhotoViewPager photoPager;
    InputPublisherImageViewAdapter pagerAdapter;
    String TAG = "InputPublisherImageViewActivity";

    /**
     * These are package-private so the delete and edit listeners can read them and pass them on;
     * onCreate fills all of them from the launching intent.
     */
    int uploadFrom = 0;
    boolean needPhotoEffect = false;
    boolean needPhotoTag = false;
    ArrayList<PhotoInfoModel> photoList = new ArrayList<PhotoInfoModel>();
    private int currentIndex;

    private ProgressDialog progressDialog;
    private Intent intent;

    /**
     * Caller tag read from the intent; only the publisher fragment's value makes the edit button
     * visible.
     */
    private String previewFrom = "GalleryActivity";
    private static String PREVIEW_FROM_KEY = "upload_photo_preview_from_key";
    private static String GALLERY_FROM = "GalleryActivity";
    private static String REMIND_GALLERY_FROM = "RemindPhotoUploadGalleryActivity";
    private static String PUBLISHER_FRAGMENT_FROM = "InputPublisherFragment";

    /**
     * Result code for the back key and the left title button; the right button returns RESULT_OK
     * instead.
     */
    private static int RESULT_CONFIRM = 33;
    int requestCode;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK (-1) from the editor is passed straight back to this viewer's caller and
        // closes the viewer; any other result keeps the viewer open.
        if (resultCode == -1) {
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_publisher_imageview_activity);
        // The views must exist first, because setupAdapter and updateTitle use the pager and the
        // title bar.
        initView();
        this.intent = getIntent();
        if (intent != null) {
            previewFrom = intent.getStringExtra(PREVIEW_FROM_KEY);
            if (previewFrom == null) {
                previewFrom = GALLERY_FROM;
            }
            needPhotoEffect = intent.getBooleanExtra("need_photo_effect", false);
            needPhotoTag = intent.getBooleanExtra("need_photo_tag", false);
            // The previewFrom check below sets the edit button's final visibility and overrides
            // this step.
            if (!needPhotoEffect) {
                editView.setVisibility(View.GONE);
            }
            requestCode = intent.getIntExtra("request_code", 0);
            uploadFrom = intent.getIntExtra("upload_from", 0);
            photoList = getIntent().getParcelableArrayListExtra("photo_info_list");
            // Without an index extra, the viewer starts at the first photo.
            this.currentIndex = getIntent().getIntExtra("index", 0);
            setupAdapter();
            updateTitle(currentIndex);
            if (PUBLISHER_FRAGMENT_FROM.equals(previewFrom)) {
                editView.setVisibility(View.VISIBLE);
            } else {
                editView.setVisibility(View.GONE);
            }
        }

        RecyclingImageLoader.clearMemoryCache();
    }

    /**
     * Reuses an existing adapter, gives it the list and start index, and tells the pager how many
     * pages there are before jumping to the start page without animation.
     */
    private void setupAdapter() {
        if (photoPager != null) {
            if (pagerAdapter == null) {
                pagerAdapter = new InputPublisherImageViewAdapter(this);
            }
            photoPager.setAdapter(pagerAdapter);
            pagerAdapter.setData(photoList, null, currentIndex);
            photoPager.setpagerCount(pagerAdapter.getCount());
            photoPager.setCurrentItem(currentIndex, false);
        }
    }

    private void initView() {
        titleBar = (PubSimpleTitleBar) findViewById(R.id.manage_title);
        titleBar.setSimpelTitleBarListener(this);
        deleteView = (TextView) findViewById(R.id.manage_Bottombar_Delete);
        deleteView.setOnClickListener(new InputPublisherImageViewActivity$onDeleteViewClickListener(this));
        editView = (TextView) findViewById(R.id.manage_Bottombar_Edit);
        editView.setOnClickListener(new InputPublisherImageViewActivity$onEditViewClickListener(this));
        photoPager = (RenrenPhotoViewPager) findViewById(R.id.photoviewer_pager);
        photoPager.setHorizontalFadingEdgeEnabled(false);
        photoPager.requestFocus();
        photoPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {
                // Keeps the pager's own index in step with the selected page, because the delete
                // and edit listeners read it through getCurrentIndex.
                photoPager.setCurrentIndex(index);
                updateTitle(index);
            }
        });
        // The dialog is non-cancelable and indeterminate, and this class dismisses it only in
        // onDestroy.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.GiftWall_activity_Constant5));
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);

    }

    final void updateTitle(final int index) {
        int current = index;
        // Clamps to the last photo and shows a 1-based position: with five photos, index 2 gives
        // "3/5" and index 7 gives "5/5"; an empty list gives "0/0".
        if (current >= photoList.size() - 1) {
            current = photoList.size() - 1;
        }
        titleBar.setTitleString(current + 1 + "/" + photoList.size());
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy; after it, the adapter's listeners and
        // tag views are cleared and the reference is dropped.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        super.onDestroy();
        if (pagerAdapter != null) {
            pagerAdapter.clearListeners();
            pagerAdapter.clearTagViews();
        }
        pagerAdapter = null;
    }

    @Override
    public final void onLeftClick() {
        finishWithResult(RESULT_CONFIRM);
    }

    @Override
    public final void onRightClick() {
        finishWithResult(Activity.RESULT_OK);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult(RESULT_CONFIRM);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void finishWithResult(int result) {
        // The launching intent is reused as the result, so its original extras come back along
        // with the current list, the upload source and set_all_session_background set to true.
        Intent resultIntent = getIntent();
        resultIntent.putExtra("photo_info_list", photoList);
        resultIntent.putExtra("upload_from", uploadFrom);
        resultIntent.putExtra("set_all_session_background", true);
        // RESULT_CANCELED returns no data; any other code, including 33 and RESULT_OK, carries the
        // intent.
        if (result == Activity.RESULT_CANCELED) {
            setResult(Activity.RESULT_CANCELED);
        } else {
            setResult(result, resultIntent);
        }
        finishWithoutHooks(false);
    }

}
