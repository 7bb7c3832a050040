/*
 * Shows one or more images full screen, opened from chat messages, feeds, group info, event
 * details or profiles. The static start methods pack image addresses into the Intent extras and
 * keep the originating message models in static fields, which onCreate and the dialogs read back.
 * onCreate picks one of two layouts. When the list holds more than one entry it builds a ViewPager
 * whose pages are set up by initPageView. Otherwise it shows the small image as a preview and then
 * loads the local file or the large network image into one zoomable view. Each finished load
 * records its bitmap in `bitmap`, and in pager mode also in `pageBitmaps`; saving writes that
 * bitmap to disk and registers it with MediaStore, while long press opens option dialogs and a tap
 * or double tap closes the screen.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.photo.RenrenPhotoView$IShowOrHideInfoListener;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;

import android.graphics.drawable.Drawable;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.photo.RenrenPhotoView;
import com.meltavex.camera.android.photo.RenrenPhotoViewPager;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.newui.ITitleBar;
import com.meltavex.camera.android.ui.newui.TitleBar;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.ClickMapping;
import com.meltavex.camera.utils.ViewMapUtil;
import com.meltavex.camera.utils.ViewMapping;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import com.meltavex.camera.android.photo.PhotoViewAttacher;

/**
 * 图片显示Activity
 */
@ViewMapping(2130969382)
public class ChatImageViewActivity extends BaseActivity implements ITitleBar {

    /**
     * Spinner for the single-image layout. onCreate calls ViewMapUtil.inflateAndMap only in the
     * single-image branch, so showLoading and hideLoading null-check it to cover the pager layout.
     */
    @ViewMapping(2131627659)
    ProgressBar loadingProgressBar;

    /**
     * Zoomable view for the single-image layout. loadLocalImage, loadNetImage and initView all act
     * on it, while pager pages use their own photo view found in initPageView.
     */
    @ViewMapping(2131627657)
    RenrenPhotoView mChatPhotoView;

    /**
     * Quick preview loaded from small_url. When it completes, onCreate copies its bitmap into
     * mChatPhotoView before initView starts the full-size load.
     */
    @ViewMapping(2131627658)
    AutoAttachRecyclingImageView preloadImageView;

    /**
     * Title bar of the single-image layout; this activity is its ITitleBar and supplies the left,
     * center and right views.
     */
    @ViewMapping(2131624146)
    TitleBar titleBar;

    /**
     * One Bundle per page, with small_url, large_url and local_url keys. More than one entry
     * selects the pager layout; null or a single entry selects the single-image layout.
     */
    ArrayList<Bundle> imageUrlList = null;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private ChatImageViewActivity$ViewPagerAdapter pagerAdapter;
    /**
     * Bitmaps keyed by page index, filled as each page finishes loading. onPageSelected restores
     * `bitmap` from here, so saving works for a swiped-to page without reloading it. Cleared in
     * onDestroy.
     */
    private final SparseArray<Bitmap> pageBitmaps = new SparseArray<Bitmap>();
    RenrenPhotoViewPager viewPager;
    private String TAG;
    /**
     * The image that save acts on. In pager mode it is set only for the current index; it can be
     * null before the current image has loaded, in which case saveBitmap shows an error toast and
     * writes nothing.
     */
    Bitmap bitmap;
    String smallUrl;
    String largeUrl;
    String localUrl;
    /**
     * Initial page from the "location" extra; used only in pager mode.
     */
    private int startLocation;
    private boolean isPendingState;
    private String pendingUrl;
    private boolean hasPendingSave;
    boolean isFromEventDetail = false;
    /**
     * Selected page index. Load callbacks compare against it, so a neighbouring page that finishes
     * late fills pageBitmaps but does not replace `bitmap`.
     */
    int currentIndex;
    int pageIndex = 1;
    /**
     * Stays -1 in single-image mode. No list size can equal -1, so there the long-press check
     * always falls through to showBothOptionsDialog.
     */
    int pageCount = -1;
    private boolean isInitialized;
    private View titleBarRightView;

    /**
     * The dialog shown most recently; each show method replaces it, and onDestroy dismisses it if
     * it is still open.
     */
    RenrenConceptDialog actionDialog;

    /**
     * Message models handed over by the start methods, static because they are not put into the
     * Intent. When its size equals pageCount, page i is treated as message i. Cleared in
     * onDestroy.
     */
    static ArrayList<ChatMessageModel> messageModelList = null;
    /**
     * Message the viewer was opened from. saveBitmap writes the saved path back into its history
     * in the own-chat single-image case, and notifyCurrentSession uses it.
     */
    static ChatMessageModel currentMessageModel;

    /**
     * Loads the Bundle at currentIndex into a newly built photo view, trying local_url first and
     * large_url after a local failure. Whichever load completes stores its bitmap in `bitmap`.
     */
    private void loadCurrentImage() {
        showLoading();
        String localPath = imageUrlList.get(currentIndex).getString("local_url");
        final String url = imageUrlList.get(currentIndex).getString("large_url");

        final RenrenPhotoView renrenPhotoView = new RenrenPhotoView(this);
        if (!TextUtils.isEmpty(localPath)) {
            renrenPhotoView.loadImage(localPath, null, new BaseImageLoadingListener() {
                @Override
                public void onLoadingCancelled(String imageUrl, RecyclingImageView imageView, LoadOptions options) {
                }

                @Override
                public void onLoadingComplete(String imageUrl, RecyclingImageView view, LoadOptions loadOptions, Drawable drawable, boolean hasDecoded) {
                    hideLoading();
                    if (view != null && view.getBitmap() != null) {
                        bitmap = view.getBitmap();
                    }
                }

                @Override
                public void onLoadingFailed(String imageUrl, RecyclingImageView imageView, LoadOptions options, FailReason reason) {
                    // 本地图片加载失败时改用网络地址
                    renrenPhotoView.loadImage(url, null, null);
                }

                @Override
                public void onLoadingStarted(String imageUrl, RecyclingImageView imageView, LoadOptions options) {
                    showLoading();
                }
            });
        } else {
            renrenPhotoView.loadImage(url, null, new BaseImageLoadingListener() {
                @Override
                public void onLoadingCancelled(String imageUrl, RecyclingImageView imageView, LoadOptions options) {
                    hideLoading();
                }

                @Override
                public void onLoadingComplete(String imageUrl, RecyclingImageView view, LoadOptions loadOptions, Drawable drawable, boolean hasDecoded) {
                    hideLoading();
                    if (view != null && view.getBitmap() != null) {
                        bitmap = view.getBitmap();
                    }
                }

                @Override
                public void onLoadingFailed(String imageUrl, RecyclingImageView imageView, LoadOptions options, FailReason reason) {
                    hideLoading();
                }

                @Override
                public void onLoadingStarted(String imageUrl, RecyclingImageView imageView, LoadOptions options) {
                    showLoading();
                }

            });
        }
        // Hides the spinner after one second no matter which callbacks have fired. This covers the
        // local-failure retry, which reports nothing back.
        RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }

        }, 1000L);

    }

    /**
     * Save entry point for every dialog's save option. It saves whatever `bitmap` holds, which in
     * pager mode is the last selected page once that page has finished loading.
     */
    private void saveCurrentImage() {
        // isImageSaved is set after a successful save and cleared when another page is selected,
        // so a repeated save request for the same image shows a toast and writes nothing.
        if (!isImageSaved) {
            // saveBitmap runs synchronously and reports by toast, so the spinner is shown only for
            // a fixed second as visual feedback.
            showLoading();
            saveBitmap(bitmap);
            RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            }, 1000L);
        } else {
            Methods.showToast(2131428156, true);
        }
    }

    /**
     * Refreshes the chat list adapter of the session that owns the shown image. The adapter is
     * looked up in Variables.chatListAdapters by sessionId parsed as a long; Long.parseLong throws
     * if sessionId is not decimal text.
     */
    private void notifySessionChanged() {
        ChatMessageModel chatMessageModel;
        // Uses the per-page message only when the lists line up. For example, 5 pages with 5
        // messages and currentIndex 3 takes messages.get(3); any other case uses
        // currentMessageModel.
        if (messageModelList != null && messageModelList.size() == pageCount) {
            chatMessageModel = messageModelList.get(currentIndex);
        } else {
            chatMessageModel = currentMessageModel;
        }

        final MessageHistory messageHistory = chatMessageModel.getMessageHistory();

        if (Variables.chatListAdapters.containsKey(Long.parseLong(messageHistory.sessionId))) {
            // Posted to the application handler, so the refresh runs after the dialog click
            // handler and the finish() that follows it have returned.
            RenrenApplication.getApplicationHandler().post(new Runnable() {
                @Override
                public void run() {
                    Variables.chatListAdapters.get(Long.parseLong(messageHistory.sessionId)).notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Same refresh as notifySessionChanged, but always for currentMessageModel. It does nothing
     * when that field is null or the session has no registered adapter.
     */
    private void notifyCurrentSession() {
        if (currentMessageModel != null) {
            final MessageHistory messageHistory = currentMessageModel.getMessageHistory();
            if (Variables.chatListAdapters.containsKey(Long.parseLong(messageHistory.sessionId))) {
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        Variables.chatListAdapters.get(Long.parseLong(messageHistory.sessionId)).notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Single-image local load. The path is wrapped as a file URI, and a failure falls through to
     * loadNetImage with the network address. An empty path or a missing mChatPhotoView loads
     * nothing.
     */
    private void loadLocalImage(String localPath, final String url) {
        if (!TextUtils.isEmpty(localPath)) {
            String fileUri = RecyclingUtils.Scheme.FILE.wrap(localPath);
            LoadOptions options = new LoadOptions();
            options.imageOnFail = 2130838220;
            options.highQuality();
            if (mChatPhotoView != null) {
                mChatPhotoView.loadImage(fileUri, null, new BaseImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUrl, RecyclingImageView imageView, LoadOptions options) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUrl, RecyclingImageView imageView, LoadOptions options, FailReason reason) {
                        // 本地图片加载失败时改用网络地址
                        loadNetImage(url);
                    }

                    @Override
                    public void onLoadingComplete(String imageUrl, RecyclingImageView view, LoadOptions loadOptions, Drawable drawable, boolean hasDecoded) {
                        if (view != null && view.getBitmap() != null) {
                            bitmap = view.getBitmap();
                            isPendingState = false;
                            // A save requested before the bitmap existed runs here, once, as soon
                            // as the bitmap arrives; the flag is then cleared so a later
                            // completion does not save again.
                            if (hasPendingSave) {
                                saveBitmap(bitmap);
                                hasPendingSave = false;
                            }
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUrl, RecyclingImageView imageView, LoadOptions options) {
                    }
                });
            }
        }
    }

    /**
     * Opens the viewer for a chat image. The message's data0, data1 and data2 become small_url,
     * large_url and local_url. The statics are set before startActivity so they are in place when
     * onCreate runs. A null urlList leaves imageUrlList null, which gives single-image mode.
     */
    public static void startFromChatMessage(Activity activity, ChatMessageModel chatMessage,
                                            ArrayList<Bundle> urlList,
                                            int location,
                                            ArrayList<ChatMessageModel> messages) {
        Bundle arguments = new Bundle();
        currentMessageModel = chatMessage;

        messageModelList = messages;

        MessageHistory messageHistory = chatMessage.getMessageHistory();
        arguments.putString("small_url", messageHistory.data0);
        arguments.putString("large_url", messageHistory.data1);
        arguments.putString("local_url", messageHistory.data2);
        // false here keeps the title bar's right button visible, and together with a null list it
        // lets saveBitmap store the saved path in this message.
        arguments.putBoolean("isFromOthers", false);
        arguments.putParcelableArrayList("image_url_list", urlList);
        arguments.putInt("location", location);

        Intent intent = new Intent(activity, ChatImageViewActivity.class);
        intent.putExtras(arguments);
        activity.startActivity(intent);
        activity.overridePendingTransition(2131034112, 2131034162);

    }

    /**
     * Same contract as startFromChatMessage, for a feed item. Both small_url and large_url get the
     * high-resolution address, so the preview and the full load fetch the same image.
     */
    public static void startFromFeed(Activity activity, FeedDataModel feedDataModel,
                                     ArrayList<Bundle> urlList,
                                     int location,
                                     ArrayList<ChatMessageModel> messages){
        Bundle arguments = new Bundle();
        currentMessageModel = feedDataModel.chatMessage;

        messageModelList = messages;

        arguments.putString("small_url", feedDataModel.getResHighUrl());
        arguments.putString("large_url", feedDataModel.getResHighUrl());
        arguments.putString("local_url", feedDataModel.getData2());
        arguments.putBoolean("isFromOthers", false);
        arguments.putParcelableArrayList("image_url_list", urlList);
        arguments.putInt("location", location);

        Intent intent = new Intent(activity, ChatImageViewActivity.class);
        intent.putExtras(arguments);
        activity.startActivity(intent);
        activity.overridePendingTransition(2131034112, 2131034162);
    }

    /**
     * Opens a single image with the title hidden. It stores isFromOthers as true, which hides the
     * title bar's right button and stops saveBitmap from writing back into any message.
     */
    public static void startFromUrls(Activity activity, String smallUrl, String largeUrl, boolean isFromOthers) {
        Bundle arguments = new Bundle();
        arguments.putString("small_url", smallUrl);
        arguments.putString("large_url", largeUrl);
        arguments.putBoolean("isFromOthers", true);
        arguments.putBoolean("hideTitle", true);
        Intent intent = new Intent(activity, ChatImageViewActivity.class);
        intent.putExtras(arguments);
        activity.startActivity(intent);
        activity.overridePendingTransition(2131034112, 2131034162);
    }

    /**
     * The extra key is spelled "isFromEventDeatail" and must match the read in onCreate exactly.
     * When that flag is true, createRightView shows the right button even though isFromOthers is
     * true.
     */
    private static void startFromEventDetail(Activity activity, String smallUrl, String largeUrl, boolean hideTitle, boolean fromEventDetail) {
        Bundle arguments = new Bundle();
        arguments.putString("small_url", smallUrl);
        arguments.putString("large_url", largeUrl);
        arguments.putBoolean("isFromEventDeatail", fromEventDetail);
        arguments.putBoolean("isFromOthers", true);
        arguments.putBoolean("hideTitle", hideTitle);
        Intent intent = new Intent(activity, ChatImageViewActivity.class);
        intent.putExtras(arguments);
        activity.startActivity(intent);
        activity.overridePendingTransition(2131034112, 2131034162);
    }

    /**
     * Passes the whole list and also copies a single entry to the top-level keys, because onCreate
     * uses the pager only for more than one entry. For example, a list of 1 is read through
     * small_url, large_url and local_url, while a list of 3 goes to the pager and these keys stay
     * unset.
     */
    public static void startFromGroupInfo(Activity activity, ArrayList<Bundle> imageUrlList, int location) {
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("image_url_list", imageUrlList);
        if (imageUrlList.size() == 1) {
            arguments.putString("small_url", imageUrlList.get(0).getString("small_url"));
            arguments.putString("large_url", imageUrlList.get(0).getString("large_url"));
            arguments.putString("local_url", imageUrlList.get(0).getString("local_url"));

        }
        arguments.putInt("location", location);
        arguments.putBoolean("isFromGroupInfo", true);
        Intent intent = new Intent(activity, ChatImageViewActivity.class);
        intent.putExtras(arguments);
        activity.startActivity(intent);
        activity.overridePendingTransition(2131034112, 2131034162);
    }

    /**
     * Pager-page version of loadLocalImage, working on one page's own photo view, preloader and
     * spinner. A failure switches to loadNetworkImageIntoViews with the same views and index.
     */
    private void loadImageIntoViews(final RenrenPhotoView photoView, final AutoAttachRecyclingImageView preloader, final ProgressBar progressBar, String localPath, final String url, final int index) {
        if (!TextUtils.isEmpty(localPath)) {
            String fileUri = RecyclingUtils.Scheme.FILE.wrap(localPath);
            LoadOptions options = new LoadOptions();
            options.imageOnFail = 2130838220;
            options.highQuality();
            photoView.loadImage(fileUri, null, new BaseImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUrl, RecyclingImageView imageView, LoadOptions options) {
                }

                @Override
                public void onLoadingFailed(String imageUrl, RecyclingImageView imageView, LoadOptions options, FailReason reason) {
                    // 本地图片加载失败时改用网络地址
                    loadNetworkImageIntoViews(photoView, preloader, progressBar, url, index);
                }

                @Override
                public void onLoadingComplete(String imageUrl, RecyclingImageView view, LoadOptions loadOptions, Drawable drawable, boolean hasDecoded) {
                    progressBar.setVisibility(View.GONE);
                    preloader.setVisibility(View.GONE);
                    if (view != null && view.getBitmap() != null) {
                        pageBitmaps.put(index, view.getBitmap());
                    }
                    // Example: the pager builds page 4 while the user is on page 3. Page 4's
                    // bitmap goes into pageBitmaps only, and swiping to page 4 later moves it into
                    // `bitmap` through onPageSelected.
                    if (view != null && view.getBitmap() != null && index == currentIndex) {
                        bitmap = view.getBitmap();
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUrl, RecyclingImageView imageView, LoadOptions options) {
                }
            });
        }

    }


    /**
     * Opens a profile image in single-image mode with the title hidden. isFromOthers is true, so
     * the right button is hidden and no message is updated on save.
     */
    public static void startFromProfile(String decorationUrl, boolean isDefaultDecoration, boolean isPage, Activity activity, String smallUrl, String largeUrl, boolean isFromOthers) {
        Bundle arguments = new Bundle();
        arguments.putString("decorationUrl", decorationUrl);
        arguments.putString("small_url", smallUrl);
        arguments.putString("large_url", largeUrl);
        arguments.putBoolean("isFromProfile", true);
        arguments.putBoolean("isPage", isPage);
        arguments.putBoolean("isFromOthers", true);
        arguments.putBoolean("hideTitle", true);
        Intent intent = new Intent(activity, ChatImageViewActivity.class);
        intent.putExtras(arguments);
        activity.startActivity(intent);
        activity.overridePendingTransition(2131034112, 2131034162);
    }

    /**
     * Copies the extras into fields with the same keys and defaults as the start of onCreate.
     */
    private void readArguments(Bundle arguments) {
        smallUrl = arguments.getString("small_url");
        largeUrl = arguments.getString("large_url");
        localUrl = arguments.getString("local_url");
        isFromOthers = arguments.getBoolean("isFromOthers");
        isTitleHidden = arguments.getBoolean("hideTitle");
        imageUrlList = arguments.getParcelableArrayList("image_url_list");
        isFromGroupInfo = arguments.getBoolean("isFromGroupInfo", false);
        isFromEventDetail = arguments.getBoolean("isFromEventDeatail", false);
        arguments.getBoolean("isFromProfile", false);
        arguments.getBoolean("isPage", false);
        arguments.getString("decorationUrl");
    }

    /**
     * Finishes the single-image setup. onCreate runs it only after the preview load completes or
     * fails, so the full-size load starts after the preview bitmap, if any, is already in
     * mChatPhotoView.
     */
    private void initView() {
        titleBar.setTitleBarListener(this);
        // A title bar that is not hidden is still shown only briefly: it hides after one second,
        // and the photo view's show/hide callbacks bring it back.
        if (isTitleHidden) {
            titleBar.setVisibility(View.GONE);
        } else {
            RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    titleBar.setVisibility(View.GONE);
                }
            }, 1000L);
        }
        // A local path takes priority. Otherwise both addresses must be non-empty: a large_url
        // with an empty small_url loads nothing, and only the preview stays on screen.
        if (!TextUtils.isEmpty(localUrl)) {
            Methods.logInfo("ChatImageViewActivity", "set bitmap for local");
            loadLocalImage(localUrl, largeUrl);
        } else if (!TextUtils.isEmpty(largeUrl) && !TextUtils.isEmpty(smallUrl)) {
            Methods.logInfo("ChatImageViewActivity", "set bitmap for net");
            loadNetImage(largeUrl);
        }

        mChatPhotoView.setIShowOrHideInfoListener(new RenrenPhotoView$IShowOrHideInfoListener() {
            @Override
            public void showInfo() {
                titleBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideInfo() {
                titleBar.setVisibility(View.GONE);
            }
        });

        // Returns true so the long press is consumed. In this layout pageCount is -1, so the
        // both-options dialog is the one that opens.
        mChatPhotoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (messageModelList != null && messageModelList.size() == pageCount) {
                    showAltOptionsDialog();
                } else {
                    showBothOptionsDialog();
                }
                return true;
            }
        });

        // A single tap and a double tap both close the viewer, so double tap is not available for
        // zooming here.
        mChatPhotoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });

        mChatPhotoView.setOnDoubleTapListener(new PhotoViewAttacher.OnDoubleTapListener() {
            @Override
            public void onDoubleTap(boolean zoomed) {
                finish();
            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Reads the extras every start method sets, then builds one of two layouts. getExtras must not
     * be null; each start method here puts a Bundle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Methods.logInfo("ChatImageViewActivity", "onCreate()");
        super.onCreate(savedInstanceState);
        Bundle arguments = getIntent().getExtras();
        smallUrl = arguments.getString("small_url");
        largeUrl = arguments.getString("large_url");
        localUrl = arguments.getString("local_url");
        isFromOthers = arguments.getBoolean("isFromOthers");
        isTitleHidden = arguments.getBoolean("hideTitle");
        imageUrlList = arguments.getParcelableArrayList("image_url_list");
        isFromGroupInfo = arguments.getBoolean("isFromGroupInfo", false);
        isFromEventDetail = arguments.getBoolean("isFromEventDeatail", false);
        arguments.getBoolean("isFromProfile", false);
        arguments.getBoolean("isPage", false);
        arguments.getString("decorationUrl");

        // Example: a list of 2 or more entries builds the pager, while a null list or a single
        // entry takes the single-image branch below.
        if (imageUrlList != null && imageUrlList.size() > 1) {
            setContentView(2130969383);
            viewPager = ((RenrenPhotoViewPager) findViewById(2131624806));
            startLocation = getIntent().getExtras().getInt("location");
            currentIndex = startLocation;
            pageCount = imageUrlList.size();
            pagerAdapter = new ChatImageViewActivity$ViewPagerAdapter(ChatImageViewActivity.this, this);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setpagerCount(pageCount);
            // The listener is attached only after this call, so the first page is not reported
            // through onPageSelected; currentIndex was already set directly from startLocation.
            viewPager.setCurrentItem(startLocation);
            viewPager.setCurrentIndex(startLocation);
            pageChangeListener = new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // pageBitmaps can return null for a page still loading; that page's completion
                    // callback then fills `bitmap`, because its index now equals currentIndex.
                    currentIndex = position;
                    bitmap = pageBitmaps.get(position);
                    // A new page may be saved even if the previous one already was.
                    isImageSaved = false;
                }

            };
            viewPager.setOnPageChangeListener(pageChangeListener);
        } else {
            // Inflation through ViewMapUtil fills the ViewMapping fields, and ClickMapping binds
            // click handlers on the same view tree.
            View view = ViewMapUtil.inflateAndMap(this, (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE), null);
            setContentView(view);
            ClickMapping.bindView(view, this);
            showLoading();
            // Only completion and failure continue to initView, so the full-size load still starts
            // when the preview cannot be loaded.
            preloadImageView.loadImage(smallUrl, null, new BaseImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUrl, RecyclingImageView imageView, LoadOptions options) {
                }

                @Override
                public void onLoadingFailed(String imageUrl, RecyclingImageView imageView, LoadOptions options, FailReason reason) {
                    hideLoading();
                    initView();
                }

                @Override
                public void onLoadingComplete(String imageUrl, RecyclingImageView view, LoadOptions loadOptions, Drawable drawable, boolean hasDecoded) {
                    if (view != null && view.getBitmap() != null) {
                        mChatPhotoView.setImageBitmap(view.getBitmap());
                    }
                    hideLoading();
                    initView();
                }

                @Override
                public void onLoadingCancelled(String imageUrl, RecyclingImageView imageView, LoadOptions options) {
                }
            });
        }
    }

    /**
     * Drops references to the bitmaps and clears the per-page map; the bitmaps themselves are not
     * recycled here. Clearing the statics keeps the next launch from reading this screen's message
     * models.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null) {
            bitmap = null;
        }
        pageBitmaps.clear();
        if (actionDialog != null && actionDialog.isShowing()) {
            actionDialog.dismiss();
        }
        currentMessageModel = null;
        messageModelList = null;

    }

    /**
     * Single-option menu opened by the title bar's right button; its one item saves the current
     * image.
     */
    public final void showDialog() {
        final String[] array = {"保存到手机"};
        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(this);
        builder.setTitle(getResources().getString(2131428584));
        builder.setItems(array, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                if (which == 0) {
                    // 保存图片到本地
                    saveCurrentImage();
                }
            }
        });
        actionDialog = builder.create();
        actionDialog.show();

    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into the image save directory and registers it
     * with MediaStore. Any exception during the write or the insert ends in the failure toast.
     * isImageSaved is set only after the insert succeeds, so a failed save can be retried.
     */
    final void saveBitmap(Bitmap bitmap) {
        try {
            if (bitmap == null) {
                String message = RenrenApplication.getContext().getResources().getString(2131427633);
                Methods.showToast(message, false);
            } else {
                ContentValues contentValues = new ContentValues();
                // Missing directories are created here; if the file still cannot be opened,
                // FileOutputStream throws and the catch below reports it.
                String rootPath = Methods.getImageSaveDir(null) + "/";
                File file = new File(rootPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The name is a fixed prefix plus System.currentTimeMillis() and ".jpg", so each
                // save produces a new file instead of overwriting an older one.
                String imageName = "renren_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
                //保存到图片目录
                File f = new File(file, imageName);
                FileOutputStream stream = new FileOutputStream(f);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                } finally {
                    // Closing in finally releases the file even when compress throws.
                    stream.close();
                }
                //加入Gallery索引
                contentValues.put(MediaStore.Images.ImageColumns.DATA, f.getPath());
                contentValues.put(MediaStore.Images.ImageColumns.DESCRIPTION, "Image from renren_android");
                contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                ContentResolver resolver = getContentResolver();
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                isImageSaved = true;
                // Only for the viewer's own chat image opened without a list. The absolute path
                // goes into data2, which startFromChatMessage passes as local_url, so the next
                // open of this message tries the local file first.
                if (!isFromOthers && imageUrlList == null) {
                    currentMessageModel.getMessageHistory().data2 = f.getAbsolutePath();// 指定本地图片路径
                    currentMessageModel.getMessageHistory().save();
                }
                String message = RenrenApplication.getContext().getResources().getString(2131427634);
                Methods.showToast(message + rootPath, true);

            }
        } catch (Exception e) {
            String message = RenrenApplication.getContext().getResources().getString(2131427635);
            Methods.showToast(message, false);
            e.printStackTrace();
        }
    }

    /**
     * Sets up one pager page from the Bundle at index, using that page's own photo view, title
     * bar, preloader and spinner. It mirrors initView, but loads through the page-aware methods
     * that fill pageBitmaps.
     */
    void initPageView(final View psView, final int index) {
        Methods.logInfo("ChatImageViewActivity", "initView()");
        String smallUrl = imageUrlList.get(index).getString("small_url");
        String largeUrl = imageUrlList.get(index).getString("large_url");
        String localPath = imageUrlList.get(index).getString("local_url");
        RenrenPhotoView photoView = (RenrenPhotoView) psView.findViewById(2131627657);
        final TitleBar titleBar = (TitleBar) psView.findViewById(2131624146);
        AutoAttachRecyclingImageView preloader = (AutoAttachRecyclingImageView) psView.findViewById(2131627658);
        ProgressBar progressBar = (ProgressBar) psView.findViewById(2131627659);
        titleBar.setTitleBarListener(this);

        // The page title bar hides after 300 ms, sooner than the one-second delay in the
        // single-image layout.
        if (isTitleHidden) {
            titleBar.setVisibility(View.GONE);
        } else {
            RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    titleBar.setVisibility(View.GONE);
                }
            }, 300L);
        }
        // Example: an entry with an empty local_url and both addresses set loads from the network;
        // an entry with neither loads nothing, and its preloader and spinner are left as inflated.
        if (!TextUtils.isEmpty(localPath)) {
            loadImageIntoViews(photoView, preloader, progressBar, localPath, largeUrl, index);
        } else if (!TextUtils.isEmpty(largeUrl) && !TextUtils.isEmpty(smallUrl)) {
            loadNetworkImageIntoViews(photoView, preloader, progressBar, largeUrl, index);
        }

        photoView.setIShowOrHideInfoListener(new RenrenPhotoView$IShowOrHideInfoListener() {
            @Override
            public void showInfo() {
                titleBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideInfo() {
                titleBar.setVisibility(View.GONE);
            }
        });

        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // With a message per page (list size equal to pageCount) the alternate dialog acts
                // on that page's message; otherwise the both-options dialog uses
                // currentMessageModel.
                if (messageModelList != null && messageModelList.size() == pageCount) {
                    showAltOptionsDialog();
                } else {
                    showBothOptionsDialog();
                }
                return true;
            }
        });

        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });

        photoView.setOnDoubleTapListener(new PhotoViewAttacher.OnDoubleTapListener() {
            @Override
            public void onDoubleTap(boolean zoomed) {
                finish();
            }
        });

    }

    /**
     * Null-safe, because the spinner field is mapped only in the single-image layout.
     */
    final void showLoading() {
        if (loadingProgressBar != null) {
            loadingProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (loadingProgressBar != null) {
            loadingProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Two-option menu: option 0 saves the current image; option 1 refreshes the session of
     * currentMessageModel and closes the viewer.
     */
    public final void showBothOptionsDialog() {
        final String[] array = {getString(2131427840), getString(2131427841)};
        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(this);
        builder.setTitle(getResources().getString(2131428584));
        builder.setItems(array, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                switch (which) {
                    case 0:
                        saveCurrentImage();
                        break;

                    case 1:
                        notifyCurrentSession();
                        finish();
                        break;

                    default:
                        break;
                }

            }
        });
        actionDialog = builder.create();
        actionDialog.show();
    }

    /**
     * Same two options as showBothOptionsDialog, but option 1 goes through notifySessionChanged,
     * which picks the message for the current page when the lists line up.
     */
    public final void showAltOptionsDialog() {
        final String[] array = {getString(2131427840), getString(2131427841)};
        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(this);
        builder.setTitle(getResources().getString(2131428584));
        builder.setItems(array, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                switch (which) {
                    case 0:
                        saveCurrentImage();
                        break;

                    case 1:
                        notifySessionChanged();
                        finish();
                        break;

                    default:
                        break;
                }
            }
        });
        actionDialog = builder.create();
        actionDialog.show();
    }

    /**
     * One-option menu whose only item refreshes the owning session through notifySessionChanged
     * and then closes the viewer.
     */
    public final void showDeleteOptionDialog() {
        final String[] array = {getString(2131427841)};
        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(this);
        builder.setTitle(getResources().getString(2131428584));
        builder.setItems(array, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                switch (which) {
                    case 0:
                        notifySessionChanged();
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
        actionDialog = builder.create();
        actionDialog.show();
    }

    @Override
    public final void attachTo(ViewGroup titleHeader) {
        titleHeader.setBackgroundResource(2130840055);
    }

    /**
     * Builds the right-hand image button that opens showDialog. The event-detail flag is checked
     * first: startFromEventDetail makes it visible even though it also sets isFromOthers, while
     * startFromProfile, startFromUrls and startFromGroupInfo hide it.
     */
    @Override
    public final View createRightView(Context context, ViewGroup titleHeader) {
        titleBarRightView = TitleBarUtils.createRightImageView(context, 2130837775);
        titleBarRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        if(isFromEventDetail){
            titleBarRightView.setVisibility(View.VISIBLE);
        }else if(isFromOthers || isFromGroupInfo){
            titleBarRightView.setVisibility(View.GONE);
        }
        return titleBarRightView;
    }

    /**
     * Network load for one pager page. The progress bar follows the load, and a completed load
     * hides both the progress bar and the preloader. The bitmap is always stored in pageBitmaps,
     * but goes into `bitmap` only for the current page; an empty url does nothing.
     */
    public final void loadNetworkImageIntoViews(RenrenPhotoView photoView, final AutoAttachRecyclingImageView preloader, final ProgressBar progressBar, String url, final int index) {
        if (!TextUtils.isEmpty(url)) {
            LoadOptions options = new LoadOptions();
            options.imageOnFail = 2130838218;
            options.highQuality();
            photoView.loadImage(url, options, new BaseImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUrl, RecyclingImageView imageView, LoadOptions options) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUrl, RecyclingImageView imageView, LoadOptions options, FailReason reason) {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUrl, RecyclingImageView view, LoadOptions loadOptions, Drawable drawable, boolean hasDecoded) {
                    progressBar.setVisibility(View.GONE);
                    preloader.setVisibility(View.GONE);
                    if (view != null && view.getBitmap() != null) {
                        pageBitmaps.put(index, view.getBitmap());
                    }
                    if (view != null && view.getBitmap() != null && index == currentIndex) {
                        bitmap = view.getBitmap();
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUrl, RecyclingImageView imageView, LoadOptions options) {
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Back button that simply closes the viewer.
     */
    @Override
    public final View createLeftView(Context context, ViewGroup titleHeader) {
        ImageView backButton = TitleBarUtils.createBackButton(context);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return backButton;
    }

    /**
     * Page counter text. Single-image mode always shows "1/1"; pager mode formats pageIndex + 1
     * over pageCount.
     */
    @Override
    public final View createCenterView(Context context, ViewGroup titleHeader) {
        TextView titleView = TitleBarUtils.createTitleTextView(context);
        if (imageUrlList != null && imageUrlList.size() > 1) {
            titleView.setText((String.valueOf(pageIndex + 1)) + "/" + String.valueOf(pageCount));
        } else {
            titleView.setText("1/1");
        }
        return titleView;
    }

    @Override
    public final void detachFrom(ViewGroup leftButton) {

    }

    /**
     * Read from the extras. It hides the title bar's right button unless the event-detail flag is
     * set, and it stops saveBitmap from writing the path into a message.
     */
    boolean isFromOthers = false;
    boolean isFromGroupInfo;
    boolean isTitleHidden = false;
    /**
     * Set by saveBitmap after a successful MediaStore insert, and reset by onPageSelected.
     */
    boolean isImageSaved = false;

    /**
     * Network load for the single-image view. The shared spinner follows the load, and a completed
     * decode becomes `bitmap`; an empty url does nothing.
     */
    public final void loadNetImage(final String url) {
        if (!TextUtils.isEmpty(url)) {
            LoadOptions options = new LoadOptions();
            options.imageOnFail = 2130838218;
            options.highQuality();
            mChatPhotoView.loadImage(url, null, new BaseImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUrl, RecyclingImageView imageView, LoadOptions options) {
                    showLoading();
                }

                @Override
                public void onLoadingFailed(String imageUrl, RecyclingImageView imageView, LoadOptions options, FailReason reason) {
                    hideLoading();
                }

                @Override
                public void onLoadingComplete(String imageUrl, RecyclingImageView view, LoadOptions loadOptions, Drawable drawable, boolean hasDecoded) {
                    hideLoading();
                    if (view != null && view.getBitmap() != null) {
                        bitmap = view.getBitmap();
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUrl, RecyclingImageView imageView, LoadOptions options) {
                    hideLoading();
                }
            });
        }

    }

    /**
     * Closing plays the PICTURE_SHOW animation through AnimationManager; opening defers to the
     * base class, while the start methods set their own transition with overridePendingTransition.
     */
    @Override
    public final void applyActivityAnimation(boolean show) {
        if (!show) {
            AnimationManager.playActivityAnimation(this, show, AnimationManager$ActivityAnimationType.PICTURE_SHOW);
        } else {
            super.applyActivityAnimation(show);
        }
    }
}
