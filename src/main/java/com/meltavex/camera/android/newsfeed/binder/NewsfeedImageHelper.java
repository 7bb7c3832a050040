/*
 * Sizes, builds urls for and loads newsfeed photos into image views, and saves a chosen photo to
 * the device. A lazily created singleton turns the portrait screen width into grid cell sizes and
 * a display width. The compute…Setting methods turn a photo's natural width and height into
 * displayed dimensions, and getPhotoType sorts a photo as normal, long or wide. buildImageUrl
 * inserts a size spec path segment into http urls, and the load methods pair these with options
 * and listeners from createLoadOptions and createImageListener. GIF loads drive a progress bar and
 * a state icon through showLoadState, which posts to the application handler when called off the
 * main thread.
 */
package com.meltavex.camera.android.newsfeed.binder;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.debugtools.DebugManager;
import com.meltavex.camera.android.img.ImageController;
import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.ImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.img.recycling.RecyclingUtils.Scheme;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.newsfeed.BlogImageView;
import com.meltavex.camera.android.newsfeed.ImageViewSetting;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.photo.PhotosNew;
import com.meltavex.camera.android.photo.RenrenPhotoUtil;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.NetworkType;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.IconImageView;
import com.meltavex.camera.android.view.IconImageView.IconType;
import com.meltavex.camera.android.view.RoteProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Each instance method reads sizes computed once per instance, so results follow the screen width
 * seen when getInstance first built the object, or when updateSizes last ran.
 */
public class NewsfeedImageHelper {
    /**
     * Side of one cell in a three-column grid, in pixels, rounded to the nearest pixel;
     * bindMultiImages uses it as both the load size and the listener's target size.
     */
    private int gridCellSize;
    /**
     * Read from a dimension resource, truncated to int, in both the constructor and updateSizes.
     */
    private int itemGap;
    /**
     * Holds what Methods.densityToPx returns for 20; the cell formulas subtract the same value
     * from the screen width.
     */
    private int padding;
    private int contentWidth;

    /**
     * Reads resources and the current portrait width, so it must run after the application context
     * and Variables.screenWidthForPortrait are available; the size part is repeated verbatim in
     * updateSizes.
     */
    public NewsfeedImageHelper() {
        int screenWidth;
        Resources res = RenrenApplication.getContext()
                .getResources();
        this.dpGap = Methods.densityToPx(1);
        this.gridGap = (int) RenrenApplication.getContext()
                .getResources()
                .getDimension(2131231042);
        int screenWidth2 = Variables.screenWidthForPortrait + 0;
        this.screenWidth = screenWidth2;
        screenWidth = Variables.screenWidthForPortrait;
        this.padding = Methods.densityToPx(20);
        // Three cells and two dpGap gaps fill the width minus the 20 dp margin, and adding 0.5
        // before the int cast rounds to nearest. With a 1080 px width, densityToPx(20) giving 60
        // and dpGap 3: (1080 - 60 - 6) / 3 = 338.0, plus 0.5 is 338.5, cast to 338.
        this.gridCellSize = (int) ((((float) ((Variables.screenWidthForPortrait - Methods.densityToPx(20)) + 0)) - ((float) (this.dpGap * 2)))
                / 3.0f + 0.5);
        // Five small cells with four gridGap gaps; in the same example with gridGap 6: (1020 - 24)
        // / 5 = 199.2, plus 0.5 is 199.7, cast to 199.
        this.smallCellSize = (int) ((((float) ((Variables.screenWidthForPortrait - Methods.densityToPx(20)) + 0)) - ((float) (this.gridGap * 4)))
                / 5.0f + 0.5);
        screenWidth = Variables.screenWidthForPortrait;
        this.padding = Methods.densityToPx(20);
        this.itemGap = (int) res.getDimension(2131230910);
        this.imageController = ImageController.getInstance();
        // Decoded once and handed out by getPlaceholderBitmap; the same drawable id is the failure
        // image in every LoadOptions built here.
        this.placeholderBitmap = BitmapFactory.decodeResource(RenrenApplication.getContext()
                .getResources(), 2130840333);
    }

    /**
     * Builds a listener for blog-style images. On failure or on a too-small result, only a
     * BlogImageView is changed: it gets the given default background, is hidden, and the layout
     * gets a fallback background resource. Other view kinds are left as they were in those cases,
     * and the base class is not called for them.
     */
    public static ImageLoadingListener createLayoutLoadingListener(final long defaultBackground,
            final LinearLayout layout) {
        return new BaseImageLoadingListener() {
            @Override
            public final void onLoadingFailed(String imageUri,
                    RecyclingImageView view,
                    LoadOptions options,
                    FailReason failReason) {
                if (view instanceof BlogImageView) {
                    BlogImageView blogView = (BlogImageView) view;
                    blogView.setDefaultBg(defaultBackground);
                    blogView.setVisibility(View.GONE);
                    layout.setBackgroundResource(2130839044);
                }
            }

            @Override
            public final void onLoadingComplete(String imageUri,
                    RecyclingImageView view,
                    LoadOptions options,
                    Drawable drawable,
                    boolean frombitmapManager) {
                // Images that are too small fall back to the default background
                if (drawable == null || drawable.getIntrinsicWidth() < 300 || drawable.getIntrinsicHeight() < 200) {
                    if (view instanceof BlogImageView) {
                        BlogImageView blogView = (BlogImageView) view;
                        blogView.setDefaultBg(defaultBackground);
                        blogView.setVisibility(View.GONE);
                        layout.setBackgroundResource(2130839044);
                    }
                    return;
                }
                // The failure path sets the view GONE, so a good load has to make it visible again
                // and drop the fallback layout background before the base class shows the
                // drawable.
                view.setVisibility(View.VISIBLE);
                layout.setBackground(null);
                super.onLoadingComplete(imageUri, view, options, drawable, frombitmapManager);
            }
        };
    }

    /**
     * Maps a photo type to the same size spec that buildImageUrl picks, but takes the GIF flag
     * from the caller instead of the url. SINGLE_NOMAL gets the 480-width spec in image mode 2,
     * the 720-width spec when shouldUseLowResolution is true or the photo is a GIF, and null
     * otherwise, meaning the full-size url is kept.
     */
    private String getSizeSpec(PhotoType type, boolean isGif) {
        String sizeSpec = null;
        int imageMode = this.imageController.getImageMode();
        switch (type) {
            case MULTI:
                sizeSpec = "m3w200h200q85lt";
                break;

            case SINGLE_NOMAL:
                if (imageMode == 2) {
                    sizeSpec = "m2w480hq85lt";
                    break;
                }
                if (shouldUseLowResolution() || isGif) {
                    sizeSpec = "m2w720hq85lt";
                }
                break;

            case SINGLE_LONG:
            case SINGLE_WIDE:
                sizeSpec = "m3w600h600q70lt";
                break;

            case IMAGE_400X400Q85:
                sizeSpec = "m3w400h400q85lt";
                break;

            case IMAGE_WIDTH720Q85:
                sizeSpec = "m2w720hq85lt";
                break;
            case IMAGE_300X300Q85:
                sizeSpec = "m3w300h300q85lt";
                break;
        }
        return sizeSpec;
    }

    /**
     * Fills the grid cells of a FrameLayout with square thumbnails; a null or empty url array
     * hides the whole layout. Only IconImageView children are touched. A child whose position is
     * below the url count gets the next url, crop scaling, an orientation icon and the listener at
     * the same index, and the other IconImageView children are hidden.
     */
    private void bindMultiImages(FrameLayout layout,
            String[] thumbUrls,
            int[] gifState,
            int[] width,
            int[] height,
            View.OnClickListener[] listeners,
            int count) {
        if (thumbUrls == null || thumbUrls.length <= 0) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        // At most maxImageCount urls are used; for example 12 urls yield 9 entries in
        // thumbUrlsSpec.
        int maxImage = thumbUrls.length < maxImageCount ? thumbUrls.length : maxImageCount;
        // Missing size arrays become all-zero arrays, and getPhotoType maps a zero size to
        // SINGLE_NOMAL, so no long or wide icon appears.
        if (width == null || height == null || width.length == 0 || height.length == 0) {
            width = new int[maxImage];
            height = new int[maxImage];
            for (int i = 0; i < height.length; i++) {
                width[i] = 0;
                height[i] = 0;
            }
        }
        int size = this.gridCellSize;
        String[] thumbUrlsSpec = new String[maxImage];
        int i2 = 0;
        while (i2 < maxImage) {
            thumbUrlsSpec[i2] = buildImageUrl(PhotoType.MULTI, thumbUrls[i2]);
            // buildImageUrl returns non-http input unchanged, so local paths are wrapped in the
            // file scheme here; a null entry stays null.
            if (!(thumbUrlsSpec[i2] == null || thumbUrlsSpec[i2].startsWith("http"))) {
                thumbUrlsSpec[i2] = Scheme.FILE.wrap(thumbUrlsSpec[i2]);
            }
            i2++;
        }
        // One options object and one listener serve every cell, since all cells share the same
        // square size.
        LoadOptions loadOptions = createLoadOptions(size, size);
        ImageLoadingListener listener = createImageListener(size, size);
        int index = 0;
        for (int j = 0; j < layout.getChildCount(); j++) {
            if (layout.getChildAt(j) instanceof IconImageView) {
                IconImageView itemView = (IconImageView) layout.getChildAt(j);
                if (j < thumbUrlsSpec.length) {
                    itemView.loadImage(thumbUrlsSpec[index], loadOptions, listener);
                    itemView.setScaleType(ScaleType.CENTER_CROP);
                    itemView.setVisibility(View.VISIBLE);
                    setIconForType(itemView, getPhotoType(width[index], height[index]));
                    if (listeners != null) {
                        itemView.setOnClickListener(listeners[index]);
                    }
                    // Only the ninth cell (position 8) shows a count, and only when there are more
                    // photos than cells. For example, count 15 puts 15 on that cell, while count 9
                    // clears the badge on every cell.
                    if (count <= maxImageCount || j != 8) {
                        itemView.setImageCount(0);
                    } else {
                        itemView.setImageCount(count);
                    }
                    index++;
                } else {
                    itemView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * View changes must happen on the main thread. Called from a loader callback on another
     * thread, the state change is posted to the application handler and applied later, not before
     * this method returns.
     */
    private void showLoadState(final ImageView loadState, final RoteProgressBar pr, final int state) {
        if (Methods.isOnMainThread()) {
            applyLoadState(loadState, pr, state);
        } else {
            RenrenApplication.getApplicationHandler()
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            applyLoadState(loadState, pr, state);
                        }
                    });
        }
    }

    /**
     * Opens the photo viewer for a feed item from the current top activity. For comments the rank
     * argument is 0, and the video id is the item's first one, or 0 when it has none.
     */
    public static void openPhotos(NewsfeedItem item, boolean forComment) {
        PhotosNew.launch(VarComponent.getTopActivity(), item.getFetchTime(), item.getSummary(),
                forComment ? 0L : item.getRank(),
                item.getVideoIds().length > 0 ? item.getVideoIds()[0] : 0L, item.getTitle(),
                null, null, null, null, null, null, null, 0, null, 0, 0, -100, item.getPriority());
    }

    /**
     * Only long and wide photos get an overlay icon; every other type, including MULTI, clears it.
     */
    private static void setIconForType(IconImageView imageView, PhotoType type) {
        if (type == PhotoType.SINGLE_LONG) {
            imageView.setIconType(IconType.LONG_ICON);
        } else if (type == PhotoType.SINGLE_WIDE) {
            imageView.setIconType(IconType.WIDE_ICON);
        } else {
            imageView.setIconType(IconType.NO_ICON);
        }
    }

    /**
     * True on any network other than wifi or 4G, or on a screen narrower than 720 px in portrait.
     * For example, a 1080 px phone on wifi gets false, and the same phone on any other network
     * type gets true.
     */
    public static boolean shouldUseLowResolution() {
        return (NetworkType.getCurrentType() != NetworkType.wifi && NetworkType.getCurrentType() != NetworkType._4g) || Variables.screenWidthForPortrait < 720;
    }

    /**
     * Recomputes the gaps, widths and cell sizes from the current portrait width with the same
     * formulas as the constructor. The image controller and placeholder bitmap are left unchanged.
     */
    private void updateSizes() {
        Resources res = RenrenApplication.getContext()
                .getResources();
        this.dpGap = Methods.densityToPx(1);
        this.gridGap = (int) RenrenApplication.getContext()
                .getResources()
                .getDimension(2131231042);
        int screenWidth2 = Variables.screenWidthForPortrait + 0;
        this.screenWidth = screenWidth2;
        screenWidth2 = Variables.screenWidthForPortrait;
        this.padding = Methods.densityToPx(20);
        this.gridCellSize = (int) ((((float) ((Variables.screenWidthForPortrait - Methods.densityToPx(20)) + 0)) - ((float) (this.dpGap * 2)))
                / 3.0f + 0.5);
        this.smallCellSize = (int) ((((float) ((Variables.screenWidthForPortrait - Methods.densityToPx(20)) + 0)) - ((float) (this.gridGap * 4)))
                / 5.0f + 0.5);
        screenWidth2 = Variables.screenWidthForPortrait;
        this.padding = Methods.densityToPx(20);
        this.itemGap = (int) res.getDimension(2131230910);
    }

    /**
     * The first call constructs the shared instance, and later calls return that same object. The
     * synchronized method and the block both lock the class object, so only one instance is ever
     * created.
     */
    public static synchronized NewsfeedImageHelper getInstance() {
        NewsfeedImageHelper newsfeedImageHelper;
        synchronized (NewsfeedImageHelper.class) {
            if (instance == null) {
                instance = new NewsfeedImageHelper();
            }
            newsfeedImageHelper = instance;
        }
        return newsfeedImageHelper;
    }

    /**
     * Out-of-range or null input yields null instead of an exception, e.g. index 3 on a 3-element
     * array.
     */
    public static String getStringAt(String[] strings, int index) {
        if (strings == null || index < 0 || index >= strings.length) {
            return null;
        }
        return strings[index];
    }

    /**
     * States: 1 and 2 hide the progress bar and show one of two icons on loadState, 3 shows only
     * the progress bar, and 4 hides both. Any other value leaves both views unchanged; the STATE_
     * constants below match these literals.
     */
    private static void applyLoadState(ImageView loadState,
            RoteProgressBar pr,
            int state) {
        switch (state) {
            case 1:
                pr.setVisibility(View.GONE);
                loadState.setImageResource(2130839048);
                loadState.setVisibility(View.VISIBLE);
                return;

            case 2:
                pr.setVisibility(View.GONE);
                loadState.setImageResource(2130839049);
                loadState.setVisibility(View.VISIBLE);
                return;

            case 3:
                pr.setVisibility(View.VISIBLE);
                loadState.setVisibility(View.GONE);
                return;

            case 4:
                pr.setVisibility(View.GONE);
                loadState.setVisibility(View.GONE);
                return;

            default:
                return;
        }
    }

    /**
     * Shared base options for sized loads: WebP is requested, the async animation is on, and the
     * placeholder drawable id is shown on failure. Callers pass 0, 0 when they want no explicit
     * size, as loadImage does for photos up to 2048 px.
     */
    public static LoadOptions createLoadOptions(int onlineWidth, int onlineHeight) {
        LoadOptions options = new LoadOptions();
        options.animationForAsync = true;
        options.setRequestWebp(true);
        options.imageOnFail = 2130840333;
        options.setSize(onlineWidth, onlineHeight);
        options.resContext = RenrenApplication.getContext();
        return options;
    }

    /**
     * True when the second argument is smaller than the first, e.g. isLessThan(10, 3) is true.
     */
    private static boolean isLessThan(int base, int compare) {
        return compare < base;
    }

    /**
     * A zero width or height counts as normal. Otherwise width/height above 6 is wide and below
     * about 5/9 is long. For example, 1200 x 100 gives 12 and is SINGLE_WIDE, 300 x 1000 gives 0.3
     * and is SINGLE_LONG, and 800 x 600 is SINGLE_NOMAL.
     */
    public static PhotoType getPhotoType(int width, int height) {
        if (width == 0 || height == 0) {
            return PhotoType.SINGLE_NOMAL;
        }
        float wideRatio = ((float) width) / ((float) height);
        if (wideRatio > maxWideRatio) {
            return PhotoType.SINGLE_WIDE;
        }
        if (wideRatio < minLongRatio) {
            return PhotoType.SINGLE_LONG;
        }
        return PhotoType.SINGLE_NOMAL;
    }

    /**
     * Saves the image at url into the photo directory, choosing a path by the type RenrenPhotoUtil
     * reports. Type -1 only shows a message, and type 0 is saved from the image cache. Type 1 is
     * streamed byte for byte on a new thread into the file createGifFile returns. Each path
     * reports the saved path or a failure through a toast.
     */
    public static void saveImageToAlbum(final String url) {
        int imageType = RenrenPhotoUtil.getImageType(url);
        try {
            switch (imageType) {
                case -1:
                    Methods.showToast(RenrenApplication.getContext()
                            .getResources()
                            .getString(2131427641), false);
                    break;

                case 0:
                    try {
                        final String savePath = RenrenPhotoUtil.photoDirectory;
                        // Consists of a fixed prefix, the current time in milliseconds and the
                        // url's extension, so repeated saves of one url get distinct names.
                        // savePath and name are final so the async callback below writes to the
                        // same file.
                        final String name = "renren_" + String.valueOf(System.currentTimeMillis()) + RecyclingUtils.getFileExtension(url);
                        // The first attempt copies from the cache; a null result means the image
                        // is not cached yet.
                        File fileDest = RecyclingUtils.saveImageCache(url, savePath + name, false, null);
                        if (fileDest == null) {
                            // Not cached yet: load it first, then save from the cache
                            LoadOptions loadOptions = new LoadOptions();
                            loadOptions.createMemory = false;
                            RecyclingImageLoader.loadImage(null,
                                    url,
                                    loadOptions,
                                    new BaseImageLoadingListener() {
                                        @Override
                                        public final void onLoadingComplete(String imageUri,
                                                RecyclingImageView view,
                                                LoadOptions options,
                                                Drawable drawable,
                                                boolean frombitmapManager) {
                                            // The load has finished, so the same copy is tried
                                            // again; a null here still means failure.
                                            File file = RecyclingUtils.saveImageCache(url, savePath + name, false, null);
                                            if (file != null) {
                                                // The new file is passed to the media scanner so it
                                                // shows up in the gallery, and the toast appends its
                                                // absolute path.
                                                ImageUtil.scanMediaFile(RenrenApplication.getContext(), file.getAbsolutePath());
                                                Methods.showToast(RenrenApplication.getContext()
                                                        .getResources()
                                                        .getString(2131427637) + file.getAbsolutePath(), true);
                                            } else {
                                                Methods.showToast(RenrenApplication.getContext()
                                                        .getResources()
                                                        .getString(2131427638), false);
                                            }
                                        }
                                    });
                        } else {
                            ImageUtil.scanMediaFile(RenrenApplication.getContext(), fileDest.getAbsolutePath());
                            Methods.showToast(RenrenApplication.getContext()
                                    .getResources()
                                    .getString(2131427637) + fileDest.getAbsolutePath(), true);
                        }
                    } catch (Exception e2) {
                        Methods.showToast(RenrenApplication.getContext()
                                .getResources()
                                .getString(2131427638), false);
                        e2.printStackTrace();
                    }
                    break;

                case 1:
                    // Downloaded as raw bytes so the file keeps its original format
                    new Thread(new Runnable() {
                        @Override
                        public final void run() {
                            // Runs on its own thread because it blocks on network reads. Any
                            // exception in the copy falls through to the failure toast, and the
                            // finally block still releases the connection.
                            int downLoadSize = 0;
                            HttpURLConnection conn = null;
                            InputStream is = null;
                            FileOutputStream fos = null;
                            try {
                                conn = (HttpURLConnection) new URL(url).openConnection();
                                conn.connect();
                                is = conn.getInputStream();
                                File gifFile = RenrenPhotoUtil.createGifFile();
                                fos = new FileOutputStream(gifFile);
                                // getContentLength is -1 when the server sends no length; the
                                // whole stream then counts as the download.
                                int total = conn.getContentLength();
                                // Copies in 1 KB chunks until read returns -1. downLoadSize counts
                                // the bytes written so it can be compared with total after the
                                // loop.
                                byte[] buffer = new byte[1024];
                                while (true) {
                                    int len = is.read(buffer);
                                    if (-1 == len) {
                                        break;
                                    }
                                    fos.write(buffer, 0, len);
                                    downLoadSize += len;
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.arg1 = (int) ((((float) downLoadSize) / ((float) total)) * 100.0f);
                                }
                                fos.close();
                                is.close();
                                // Success is reported only when every byte announced by the server
                                // was written, or when it announced no length.
                                if (total < 0 || downLoadSize == total) {
                                    Message msg = new Message();
                                    msg.what = 2;
                                    ImageUtil.scanMediaFile(RenrenApplication.getContext(), gifFile.getPath());
                                    Methods.showToast(RenrenApplication.getContext()
                                            .getResources()
                                            .getString(2131427637) + gifFile.getPath(), true);
                                }
                            } catch (Exception e2) {
                                Message msgError = new Message();
                                msgError.what = 3;
                                Methods.showToast(RenrenApplication.getContext()
                                        .getResources()
                                        .getString(2131427638), false);
                                e2.printStackTrace();
                            } finally {
                                // Runs on success and on failure, so the connection is
                                // disconnected and any open stream is closed even when reading
                                // throws.
                                if (conn != null) {
                                    conn.disconnect();
                                }
                                try {
                                    if (is != null) {
                                        is.close();
                                    }
                                    if (fos != null) {
                                        fos.close();
                                    }
                                } catch (IOException e3) {
                                    e3.printStackTrace();
                                }
                            }
                        }
                    }).start();
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            Methods.showToast(RenrenApplication.getContext()
                    .getResources()
                    .getString(2131427638), false);
            e.printStackTrace();
        }
    }

    /**
     * Picks the first usable url source in this order: video urls, image urls, thumbnail urls,
     * then the single cover url. An array counts only if its first entry is non-empty, and it is
     * returned as the item's getter gives it. Returns an empty array, never null, when nothing
     * matches.
     */
    public static String[] getImageUrls(NewsfeedItem item) {
        String[] imageUrlsSpec = new String[0];
        if (item.getVideoUrls() != null && item.getVideoUrls().length > 0 && !TextUtils.isEmpty(item.getVideoUrls()[0])) {
            return item.getVideoUrls();
        }
        if (item.getImageUrls() != null && item.getImageUrls().length > 0 && !TextUtils.isEmpty(item.getImageUrls()[0])) {
            return item.getImageUrls();
        }
        if (!(item.getThumbUrls() == null || item.getThumbUrls().length <= 0 || TextUtils.isEmpty(item.getThumbUrls()[0]))) {
            return item.getThumbUrls();
        }
        if (item.getCoverUrl() != null) {
            return new String[]{
                item.getCoverUrl()
            };
        }
        return imageUrlsSpec;
    }

    /**
     * Null only when getImageUrls finds nothing; the first entry of the chosen array is returned
     * as it is.
     */
    public static String getFirstImageUrl(NewsfeedItem item) {
        String[] urls = getImageUrls(item);
        if (urls != null && urls.length > 0) {
            return urls[0];
        }
        return null;
    }

    /**
     * Returns 0 for a null or empty array, the same value bindMultiImages uses for unknown sizes.
     */
    public static int getFirstInt(int[] array) {
        if (array == null || array.length <= 0) {
            return 0;
        }
        return array[0];
    }

    /**
     * Rejects long photos (width/height below about 5/9) and any side above 2048. For example, 600
     * x 1200 fails on ratio, 2400 x 1600 fails on size, and 1000 x 1200 passes.
     */
    public static boolean isWithinLimits(float width, float height) {
        return !(width / height < minLongRatio) && !(width > 2048.0f) && !(height > 2048.0f);
    }

    /**
     * Landscape or square passes while width/height stays below 6; portrait passes while the ratio
     * stays above about 5/9. For example, 1200 x 300 passes, 700 x 100 does not, and 500 x 1000
     * does not.
     */
    private static boolean isAspectAcceptable(float w, float h) {
        if (w >= h) {
            return w / h < 6.0f;
        } else {
            return w / h > 0.5555555f;
        }
    }

    /**
     * Display size for a single photo, anchored on the screen width. Very wide photos are capped
     * at a 6:1 strip, and very long ones become a square. Moderately tall ones use 0.8 of the
     * width, and photos with a side under 350 keep their own size. With screenWidth 1080: 1200 x
     * 600 gives 1080 x 540, 3000 x 300 gives 1080 x 180, 200 x 100 stays 200 x 100, 600 x 1200
     * gives 1080 x 1080, 600 x 900 gives 864 x 1296, and 800 x 1000 gives 1080 x 1350.
     */
    public final ImageViewSetting computeFitSetting(float w, float h) {
        float displayedWidth;
        float displayedHeight;
        ScaleType scaleType = ScaleType.CENTER_CROP;
        if (w == 0.0f || h == 0.0f) {
            displayedWidth = (float) this.screenWidth;
            displayedHeight = (float) this.screenWidth;
        } else if (w >= h) {
            displayedWidth = (float) this.screenWidth;
            if (w / h > 6.0f) {
                displayedHeight = displayedWidth / 6.0f;
            } else if (w < 350.0f || h < 350.0f) {
                displayedHeight = h;
                displayedWidth = w;
            } else {
                displayedHeight = (displayedWidth * h) / w;
            }
        } else if (w / h < 0.5555555f) {
            displayedWidth = (float) this.screenWidth;
            displayedHeight = displayedWidth;
        } else if (w / h < midRatioThreshold) {
            displayedWidth = shrinkRatio * ((float) this.screenWidth);
            displayedHeight = (displayedWidth * h) / w;
        } else if (w < 350.0f || h < 350.0f) {
            displayedHeight = h;
            displayedWidth = w;
        } else {
            displayedWidth = (float) this.screenWidth;
            displayedHeight = (displayedWidth * h) / w;
        }
        return new ImageViewSetting((int) w, (int) h, (int) displayedWidth, (int) displayedHeight, scaleType);
    }

    /**
     * Unlike computeFitSetting, portrait photos are anchored on height, not width, and no size
     * keeps its own pixels. With screenWidth 1080, 600 x 900 gives 720 x 1080, 600 x 1200 becomes
     * a 1080 square, and landscape matches the fit rules, e.g. 1200 x 600 gives 1080 x 540.
     */
    public final ImageViewSetting computeCropSetting(float w, float h) {
        float displayedWidth;
        float displayedHeight;
        ScaleType scaleType = ScaleType.CENTER_CROP;
        if (w == 0.0f || h == 0.0f) {
            displayedWidth = (float) this.screenWidth;
            displayedHeight = (float) this.screenWidth;
        } else if (w >= h) {
            displayedWidth = (float) this.screenWidth;
            if (w / h > 6.0f) {
                displayedHeight = displayedWidth / 6.0f;
            } else {
                displayedHeight = (displayedWidth * h) / w;
            }
        } else {
            displayedHeight = (float) this.screenWidth;
            if (w / h < 0.5555555f) {
                displayedWidth = displayedHeight;
            } else {
                displayedWidth = (displayedHeight * w) / h;
            }
        }
        return new ImageViewSetting((int) w, (int) h, (int) displayedWidth, (int) displayedHeight, scaleType);
    }

    /**
     * Every caller gets the same bitmap instance decoded in the constructor.
     */
    public final Bitmap getPlaceholderBitmap() {
        return this.placeholderBitmap;
    }

    /**
     * Same branches as computeFillSetting, but anchored on the screen width plus the 20 dp margin.
     * With 1080 px and a 60 px margin the base is 1140, so 600 x 900 gives 912 x 1368.
     */
    public final ImageViewSetting computePaddedSetting(float w, float h, boolean isSinglePic) {
        float displayedWidth;
        float displayedHeight;
        int size = this.screenWidth + Methods.densityToPx(20);
        ScaleType scaleType = ScaleType.CENTER_CROP;
        if (w == 0.0f || h == 0.0f) {
            displayedWidth = (float) size;
            displayedHeight = (float) size;
        } else if (w >= h) {
            displayedWidth = (float) size;
            if (w / h > 6.0f) {
                displayedHeight = displayedWidth / 6.0f;
            } else {
                displayedHeight = (displayedWidth * h) / w;
            }
        } else if (w / h < 0.5555555f) {
            displayedWidth = (float) size;
            displayedHeight = displayedWidth;
        } else if (w / h < midRatioThreshold) {
            displayedWidth = shrinkRatio * ((float) size);
            displayedHeight = (displayedWidth * h) / w;
        } else {
            displayedWidth = (float) size;
            displayedHeight = (displayedWidth * h) / w;
        }
        return new ImageViewSetting((int) w, (int) h, (int) displayedWidth, (int) displayedHeight, scaleType);
    }

    /**
     * Non-http input, including local paths, is returned unchanged. Otherwise a /p/ segment with
     * the size spec is placed before the file name: a url ending in /dir/pic.jpg with type MULTI
     * becomes .../dir/p/m3w200h200q85lt_pic.jpg. A GIF url also gets .jpg appended, so pic.gif
     * ends as m3w200h200q85lt_pic.gif.jpg.
     */
    public final String buildImageUrl(PhotoType type, String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            new StringBuilder("invalid parameter url = ").append(url);
            return url;
        }
        String spec = null;
        // The base is everything before the last slash; the file name after it is appended once
        // the spec is known.
        String baseUrl = url.substring(0, url.lastIndexOf("/"));
        StringBuilder imageUrlBuilder = new StringBuilder();
        boolean isFormatGif = url.endsWith(".gif");
        int imageMode = this.imageController.getImageMode();
        switch (type) {
            case MULTI:
                spec = "m3w200h200q85lt";
                break;

            // In image mode 2 the spec is 480 wide. Otherwise, on a fast network with a wide
            // screen and a non-GIF url, spec stays null and the full-size url is used.
            case SINGLE_NOMAL:
                if (imageMode != 2) {
                    if (!shouldUseLowResolution() && !isFormatGif) {
                        break;
                    }
                    spec = "m2w720hq85lt";
                    break;
                }
                spec = "m2w480hq85lt";
                break;

            case SINGLE_LONG:
            case SINGLE_WIDE:
                spec = "m3w600h600q70lt";
                break;

            case IMAGE_400X400Q85:
                spec = "m3w400h400q85lt";
                break;

            case IMAGE_WIDTH720Q85:
                spec = "m2w720hq85lt";
                break;
            case IMAGE_300X300Q85:
                spec = "m3w300h300q85lt";
                break;
        }
        // No spec means the url is used as it is.
        if (TextUtils.isEmpty(spec)) {
            new StringBuilder("attach==null url = ").append(url);
            return url;
        }
        imageUrlBuilder.append(baseUrl)
                .append("/p/")
                .append(spec)
                .append("_")
                .append(url.substring(baseUrl.length() + 1));
        if (isFormatGif) {
            imageUrlBuilder.append(".jpg");
        }
        String imageUrl = imageUrlBuilder.toString();
        new StringBuilder("whitteLIst url:").append(imageUrl);
        return imageUrl;
    }

    /**
     * Loads the animated GIF into imageView with progress reporting, so loadState and pr show
     * loading, then playing (1) on success, or state 2 on cancel or failure for GIF options. WebP
     * is disabled and isGif is set so the loader keeps the animation.
     */
    public final void loadGif(final AutoAttachRecyclingImageView imageView,
            final String gifUrl,
            final ImageView loadState,
            final RoteProgressBar pr) {
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.setRequestWebp(false);
        loadOptions.imageOnFail = 2130840333;
        loadOptions.resContext = RenrenApplication.getContext();
        loadOptions.isGif = true;
        imageView.loadImage(gifUrl, loadOptions, new BaseImageLoadingListener() {
            @Override
            public final boolean onNeedProgress() {
                return true;
            }

            @Override
            public final void onLoadingProgress(int total, int current) {
                // Each progress callback switches the overlay to the progress bar before updating
                // it.
                NewsfeedImageHelper.this.showLoadState(loadState, pr, 3);
                pr.setProgress(total);
            }

            @Override
            public final void onLoadingComplete(String imageUri,
                    RecyclingImageView view,
                    LoadOptions options,
                    Drawable drawable,
                    boolean frombitmapManager) {
                super.onLoadingComplete(imageUri, view, options, drawable, frombitmapManager);
                // A drawable that is not visible is made visible with a restart, and a visible but
                // stopped one is started; a running one is left alone.
                if (drawable instanceof GifDrawable) {
                    GifDrawable gifDrawable = (GifDrawable) drawable;
                    if (!gifDrawable.isVisible()) {
                        gifDrawable.setVisible(true, true);
                    } else if (!gifDrawable.isRunning()) {
                        gifDrawable.start();
                    }
                }
                NewsfeedImageHelper.this.showLoadState(loadState, pr, 1);
            }

            @Override
            public final void onLoadingCancelled(String imageUri, RecyclingImageView view, LoadOptions options) {
                super.onLoadingCancelled(imageUri, view, options);
                // These options set isGif, so this normally resolves to 2, which shows the paused
                // icon again and lets the user retry.
                NewsfeedImageHelper.this.showLoadState(loadState, pr, (options == null || !options.isGif) ? 4 : 2);
            }

            @Override
            public final void onLoadingFailed(String imageUri,
                    RecyclingImageView view,
                    LoadOptions options,
                    FailReason failReason) {
                super.onLoadingFailed(imageUri, view, options, failReason);
                NewsfeedImageHelper.this.showLoadState(loadState, pr, (options == null || !options.isGif) ? 4 : 2);
            }
        });
    }

    /**
     * Loads a single photo into imageView. The url is resized through buildImageUrl by the photo's
     * type, and a non-http result is wrapped as a file uri. The long or wide icon is set before
     * loading starts.
     */
    public final void loadImage(IconImageView imageView, ImageViewSetting setting, String urls, int w, int h) {
        String onLineUrl = urls;
        PhotoType type = getPhotoType(w, h);
        onLineUrl = buildImageUrl(type, onLineUrl);
        if (!(onLineUrl == null || onLineUrl.startsWith("http"))) {
            onLineUrl = Scheme.FILE.wrap(onLineUrl);
        }
        LoadOptions loadOptions;
        // Only photos with a side above 2048 are loaded at the setting's w and h. For example,
        // 3000 x 1000 is bounded, while 1200 x 800 gets 0, 0.
        if (w > 2048 || h > 2048) {
            loadOptions = createLoadOptions(setting.w, setting.h);
        } else {
            loadOptions = createLoadOptions(0, 0);
        }
        ImageLoadingListener listener1 = createImageListener(setting.w, setting.h);
        setIconForType(imageView, type);
        // Normal photos keep whatever scale type the view already has.
        if (type != PhotoType.SINGLE_NOMAL) {
            imageView.setScaleType(ScaleType.CENTER_CROP);
        }
        // Clearing first means the previous drawable is not left showing while the new load runs.
        imageView.setImageDrawable(null);
        imageView.loadImage(onLineUrl, loadOptions, listener1);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * State 1 loads the still preview and shows the paused icon, and a tap on that icon toggles
     * playback. Any other state loads the still image and hides both overlay views.
     */
    public final void loadImageWithState(final IconImageView imageView,
            final ImageViewSetting setting,
            final String url,
            final int w,
            final int h,
            int state,
            final ImageView loadState,
            final RoteProgressBar pr) {
        if (state == 1) {
            loadImage(imageView, setting, url, w, h);
            showLoadState(loadState, pr, 2);
            loadState.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Playback only runs for photos within the 2048 and long-ratio limits. A tap
                    // stops a running GIF, or loads the original url as an animation with progress
                    // and logs the play action.
                    if (NewsfeedImageHelper.isWithinLimits((float) w, (float) h)) {
                        if (imageView.isGifRunning(url)) {
                            imageView.stopGif();
                            NewsfeedImageHelper.this.showLoadState(loadState, pr, 2);
                            return;
                        }
                        LoadOptions loadOptions = new LoadOptions();
                        loadOptions.setRequestWebp(false);
                        loadOptions.imageOnFail = 2130840333;
                        loadOptions.resContext = RenrenApplication.getContext();
                        loadOptions.isGif = true;
                        imageView.loadImage(url, loadOptions, new BaseImageLoadingListener() {
                            @Override
                            public final boolean onNeedProgress() {
                                return true;
                            }

                            @Override
                            public final void onLoadingProgress(int total, int current) {
                                NewsfeedImageHelper.this.showLoadState(loadState, pr, 3);
                                pr.setProgress(total);
                            }

                            @Override
                            public final void onLoadingComplete(String imageUri,
                                    RecyclingImageView view,
                                    LoadOptions options,
                                    Drawable drawable,
                                    boolean frombitmapManager) {
                                super.onLoadingComplete(imageUri, view, options, drawable, frombitmapManager);
                                if (drawable instanceof GifDrawable) {
                                    GifDrawable gifDrawable = (GifDrawable) drawable;
                                    if (!gifDrawable.isVisible()) {
                                        gifDrawable.setVisible(true, true);
                                    } else if (!gifDrawable.isRunning()) {
                                        gifDrawable.start();
                                    }
                                }
                                NewsfeedImageHelper.this.showLoadState(loadState, pr, 1);
                            }

                            @Override
                            public final void onLoadingCancelled(String imageUri,
                                    RecyclingImageView view,
                                    LoadOptions options) {
                                super.onLoadingCancelled(imageUri, view, options);
                                NewsfeedImageHelper.this.showLoadState(loadState,
                                        pr,
                                        (options == null || !options.isGif) ? 4 : 2);
                            }

                            @Override
                            public final void onLoadingFailed(String imageUri,
                                    RecyclingImageView view,
                                    LoadOptions options,
                                    FailReason failReason) {
                                super.onLoadingFailed(imageUri, view, options, failReason);
                                NewsfeedImageHelper.this.showLoadState(loadState,
                                        pr,
                                        (options == null || !options.isGif) ? 4 : 2);
                            }
                        });
                        OpLog.create("Ah")
                                .withParam("Aa")
                                .submit();
                        return;
                    }
                    // For photos outside the limits, the icon tap is forwarded as a tap on the
                    // image itself.
                    imageView.performClick();
                }
            });
            return;
        }
        loadImage(imageView, setting, url, w, h);
        showLoadState(loadState, pr, 4);
    }

    /**
     * Loads one thumbnail into a five-column cell sized smallCellSize, showing the placeholder
     * while it loads. The count badge works as in bindMultiImages but also requires
     * showImageCount.
     */
    public final void loadMultiImage(IconImageView imageView,
            String url,
            int index,
            int count,
            boolean showImageCount) {
        int size = this.smallCellSize;
        String spec = buildImageUrl(PhotoType.MULTI, url);
        if (!(spec == null || spec.startsWith("http"))) {
            spec = Scheme.FILE.wrap(spec);
        }
        LoadOptions loadOptions = createLoadOptions(size, size);
        loadOptions.animationForAsync = true;
        loadOptions.stubImage = 2130840333;
        ImageLoadingListener listener = createImageListener(size, size);
        if (imageView instanceof IconImageView) {
            imageView.loadImage(spec, loadOptions, listener);
            imageView.setScaleType(ScaleType.CENTER_CROP);
            imageView.setVisibility(View.VISIBLE);
            // For example, index 8 with count 20 and showImageCount true shows 20; the same call
            // with count 9 or index 7 clears the badge.
            if (!showImageCount || count <= maxImageCount || index != 8) {
                imageView.setImageCount(0);
            } else {
                imageView.setImageCount(count);
            }
        }
    }

    /**
     * Like computeCropSetting, but based on the screen width plus the 20 dp margin. With a base of
     * 1140, 600 x 900 gives 760 x 1140.
     */
    public final ImageViewSetting computePaddedCropSetting(float w, float h, boolean isSinglePic) {
        float displayedWidth;
        float displayedHeight;
        int size = this.screenWidth + Methods.densityToPx(20);
        ScaleType scaleType = ScaleType.CENTER_CROP;
        if (w == 0.0f || h == 0.0f) {
            displayedWidth = (float) size;
            displayedHeight = (float) size;
        } else if (w >= h) {
            displayedWidth = (float) size;
            if (w / h > 6.0f) {
                displayedHeight = displayedWidth / 6.0f;
            } else {
                displayedHeight = (displayedWidth * h) / w;
            }
        } else {
            displayedHeight = (float) size;
            if (w / h < 0.5555555f) {
                displayedWidth = displayedHeight;
            } else {
                displayedWidth = (displayedHeight * w) / h;
            }
        }
        return new ImageViewSetting((int) w, (int) h, (int) displayedWidth, (int) displayedHeight, scaleType);
    }

    /**
     * The target size feeds the fit matrix only when the view uses MATRIX scaling; any other scale
     * type is forced to CENTER_CROP before the base class shows the drawable.
     */
    public final ImageLoadingListener createImageListener(final int onlineWidth, final int onlineHeight) {
        return new BaseImageLoadingListener() {
            @Override
            public final void onLoadingComplete(String imageUri,
                    RecyclingImageView view,
                    LoadOptions options,
                    Drawable drawable,
                    boolean frombitmapManager) {
                if (view.getScaleType()
                        .equals(ScaleType.MATRIX)) {
                    // Uses the drawable's own intrinsic size, so the matrix matches what was
                    // actually decoded, which can differ from the requested size.
                    view.setImageMatrix(ImageController.computeFitMatrix(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), onlineWidth, onlineHeight));
                } else {
                    view.setScaleType(ScaleType.CENTER_CROP);
                }
                super.onLoadingComplete(imageUri, view, options, drawable, frombitmapManager);
            }

            @Override
            public final void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, options, failReason);
                // Failure reasons are shown as toasts only in debug builds; release builds rely on
                // the failure image set in the load options.
                if (DebugManager.isDebugBuild()) {
                    Methods.showToast(FailReason.getErrorMessage(RenrenApplication.getContext(), failReason), false);
                }
            }
        };
    }

    /**
     * The same branches as computeFitSetting without the keep-own-size case for photos under 350
     * px. With screenWidth 1080, 200 x 100 is scaled up to 1080 x 540.
     */
    public final ImageViewSetting computeFillSetting(float w, float h) {
        float displayedWidth;
        float displayedHeight;
        ScaleType scaleType = ScaleType.CENTER_CROP;
        if (w == 0.0f || h == 0.0f) {
            displayedWidth = (float) this.screenWidth;
            displayedHeight = (float) this.screenWidth;
        } else if (w >= h) {
            displayedWidth = (float) this.screenWidth;
            if (w / h > 6.0f) {
                displayedHeight = displayedWidth / 6.0f;
            } else {
                displayedHeight = (displayedWidth * h) / w;
            }
        } else if (w / h < 0.5555555f) {
            displayedWidth = (float) this.screenWidth;
            displayedHeight = displayedWidth;
        } else if (w / h < midRatioThreshold) {
            displayedWidth = shrinkRatio * ((float) this.screenWidth);
            displayedHeight = (displayedWidth * h) / w;
        } else {
            displayedWidth = (float) this.screenWidth;
            displayedHeight = (displayedWidth * h) / w;
        }
        return new ImageViewSetting((int) w, (int) h, (int) displayedWidth, (int) displayedHeight, scaleType);
    }

    /**
     * Load-state codes used as literals by applyLoadState and its callers: 1 playing, 2 paused, 3
     * loading, 4 hidden.
     */
    private static final int STATE_LOADING = 3;
    private static final int STATE_HIDDEN = 4;
    /**
     * A width below about 5/9 of the height counts as long.
     */
    private static float minLongRatio = 0.5555555f;
    /**
     * A width more than 6 times the height counts as wide.
     */
    private static float maxWideRatio = 6.0f;
    /**
     * Portrait photos with a width/height ratio between the long limit and this value get
     * shrinkRatio of the full width in the fit, fill and padded settings.
     */
    private static float midRatioThreshold = 0.73170733f;
    private static float shrinkRatio = 0.8f;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;
    /**
     * Same limit as the 2048 literals in isWithinLimits and loadImage.
     */
    private static int maxDirectSize = 2048;
    /**
     * Grid capacity: at most 9 cells are bound, and position 8 carries the overflow count.
     */
    private static int maxImageCount = 9;
    /**
     * Set once by getInstance under the class lock.
     */
    private static NewsfeedImageHelper instance;
    /**
     * The 1 dp gap between the three grid cells.
     */
    private int dpGap;
    private int gridGap;
    /**
     * The portrait width captured at construction or in updateSizes; the setting methods base
     * their display sizes on it.
     */
    public int screenWidth;
    /**
     * Side of one cell in the five-column grid that loadMultiImage uses.
     */
    public int smallCellSize;
    private Bitmap placeholderBitmap;
    /**
     * Consulted for the image mode; mode 2 selects the 480-width spec.
     */
    protected ImageController imageController;

    /**
     * MULTI and the SINGLE_ types come from layout and aspect ratio; the remaining entries name
     * fixed specs that buildImageUrl maps directly.
     */
    public enum PhotoType {
        MULTI,
        SINGLE_NOMAL,
        SINGLE_LONG,
        SINGLE_WIDE,
        IMAGE_400X400Q85,
        IMAGE_WIDTH720Q85,
        IMAGE_300X300Q85;
    }
}
