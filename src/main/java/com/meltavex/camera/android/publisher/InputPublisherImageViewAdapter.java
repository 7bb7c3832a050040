/*
 * Shows a pager of local photos, one page per PhotoInfoModel, loading each page's image from its
 * file path and laying tag labels over it. setData must supply the list, placeholder bitmap and
 * start index before pages are built. instantiateItem then inflates a page, starts loadItem and
 * registers the tag listeners, while destroyItem clears that page's state. Per-uri listeners in
 * loadingListeners let neighbour prefetches forward progress and completion to the visible page,
 * and each listener removes itself when its load ends. Tag views are kept per position in
 * tagViews, built once the image has a display rect and re-placed on each matrix change.
 */
package com.meltavex.camera.android.publisher;

import com.meltavex.camera.android.img.ImageLoader$Response;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.ImageLoader;
import com.meltavex.camera.android.img.ImageLoader$UiResponse;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.img.recycling.RecyclingUtils.Scheme;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.photo.PhotoTagView;
import com.meltavex.camera.android.photo.PhotoTagView.TagLocation;
import com.meltavex.camera.android.photo.PhotoViewAttacher.OnMatrixChangedListener;
import com.meltavex.camera.android.photo.RenrenPhotoBasePagerAdapter;
import com.meltavex.camera.android.photo.RenrenPhotoBaseView;
import com.meltavex.camera.android.photo.RenrenPhotoView;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.photo.tag.AtTag;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class InputPublisherImageViewAdapter extends RenrenPhotoBasePagerAdapter {
    private static String TAG = InputPublisherImageViewAdapter.class.getSimpleName();
    Activity activity;
    private View currentView;
    /**
     * Replaced wholesale by setData; getCount, getItemPosition and the loaders all read this list.
     */
    private ArrayList<PhotoInfoModel> photos = new ArrayList();
    Bitmap placeholderBitmap;
    private static int placeholderResId = R.drawable.common_image_background;
    /**
     * Both callbacks ignore their result.
     */
    private ImageLoader$Response responseCallback = new ImageLoader$UiResponse() {
        @Override
        public final void onBitmap(Bitmap bitmap) {
        }

        @Override
        public void failed() {
        }
    };
    /**
     * Page index that may show placeholderBitmap while its real image loads; set only by setData.
     */
    int currentPosition;

    /**
     * Returning true asks the loader to report progress, which prefetchImage's listener receives
     * and forwards through notifyProgress.
     */
    class ProgressLoadingListener extends BaseImageLoadingListener {
        @Override
        public final boolean onNeedProgress() {
            return true;
        }
    }

    /**
     * Builds the tag overlay for one page once layout has given the image a display rect; until
     * then getDisplayRect is null and the callback waits for the next layout pass.
     */
    class TagLayoutListener implements OnGlobalLayoutListener {
        private int position;
        ViewHolder viewHolder;
        ArrayList tags;
        private FrameLayout layout;

        TagLayoutListener(FrameLayout frameLayout, int position, ViewHolder viewHolder, ArrayList arrayList) {
            this.layout = frameLayout;
            this.position = position;
            this.viewHolder = viewHolder;
            this.tags = arrayList;
        }

        @Override
        public void onGlobalLayout() {
            if (this.viewHolder.imageView.getDisplayRect() != null) {
                // Unregistered first so the overlay is built only once per page, even when tags is
                // null.
                this.viewHolder.imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (this.tags != null) {
                    if (InputPublisherImageViewAdapter.this.tagViews != null && InputPublisherImageViewAdapter.this.tagViews.containsKey(Integer.valueOf(this.position))) {
                        InputPublisherImageViewAdapter.this.tagViews.remove(Integer.valueOf(this.position));
                    }
                    Vector vector = new Vector();
                    Iterator it = this.tags.iterator();
                    while (it.hasNext()) {
                        AtTag atTag = (AtTag) it.next();
                        PhotoTagView tagView = PhotoTagView.create(this.layout, this.viewHolder.imageView, (int) R.layout.photo_tag_layout);
                        // Tags here are display-only: fixed in place at the centre offsets from
                        // the tag data, with that spot kept as the origin TagMatrixListener
                        // re-places them from.
                        tagView.setCanMove(false);
                        tagView.setTagText(atTag.targetName);
                        tagView.setTagDirection(atTag.tagDirections);
                        ((TextView) tagView.findViewById(R.id.tag_text)).setText(atTag.targetName);
                        TagLocation tagLocation = new TagLocation(atTag.centerLeftToPhoto, atTag.centerTopToPhoto);
                        tagView.moveTo(tagLocation);
                        tagView.setOriginLocation(tagLocation);
                        vector.add(tagView);
                    }
                    // The entry for this position is replaced, so a page rebuilt at the same
                    // position keeps only its newest tag set.
                    if (InputPublisherImageViewAdapter.this.tagViews != null) {
                        if (InputPublisherImageViewAdapter.this.tagViews.containsKey(Integer.valueOf(this.position))) {
                            InputPublisherImageViewAdapter.this.tagViews.remove(Integer.valueOf(this.position));
                        }
                        InputPublisherImageViewAdapter.this.tagViews.put(Integer.valueOf(this.position), vector);
                    }
                }
            }
        }
    }

    /**
     * Views of one page, captured by that page's loading listener and its tag layout listener.
     */
    static class ViewHolder {
        public RenrenPhotoView imageView;
        public View progressView;

        ViewHolder() {
        }
    }

    /**
     * Re-places each tag of its page from its stored origin whenever the photo's matrix changes,
     * so tags follow zoom and pan; a position with no entry is skipped.
     */
    class TagMatrixListener implements OnMatrixChangedListener {
        private int position;

        TagMatrixListener(int position) {
            this.position = position;
        }

        @Override
        public final void onMatrixChanged(RectF rectF) {
            if (InputPublisherImageViewAdapter.this.tagViews != null && InputPublisherImageViewAdapter.this.tagViews.size() > 0) {
                Vector vector = (Vector) InputPublisherImageViewAdapter.this.tagViews.get(Integer.valueOf(this.position));
                if (vector != null && vector.size() > 0) {
                    Iterator it = vector.iterator();
                    while (it.hasNext()) {
                        PhotoTagView photoTagView = (PhotoTagView) it.next();
                        photoTagView.updatePosition(photoTagView.getOriginLocation());
                    }
                }
            }
        }
    }

    /**
     * Keyed by the file uri of the page being loaded; two pages with the same filePath share a
     * key, and the later put replaces the earlier listener.
     */
    HashMap<String, BaseImageLoadingListener> loadingListeners = new HashMap();
    boolean showPlaceholder = true;
    /**
     * Maps a position to a Vector of PhotoTagView, filled by TagLayoutListener and cleared per
     * page in destroyItem or wholly in clearTagViews.
     */
    HashMap<Integer, Object> tagViews = new HashMap();

    public InputPublisherImageViewAdapter(Context context) {
        this.activity = (Activity) context;
    }

    private void loadItem(final int position, final ViewHolder viewHolder) {
        // An empty list leaves nothing to show, so the screen closes, through finishWithResult(-1)
        // when the host is InputPublisherImageViewActivity.
        if (this.photos == null || this.photos.size() == 0) {
            Methods.showToast(this.activity.getResources().getString(R.string.photo_shuld_delete), false);
            if (this.activity instanceof InputPublisherImageViewActivity) {
                ((InputPublisherImageViewActivity) this.activity).finishWithResult(-1);
                return;
            } else {
                this.activity.finish();
                return;
            }
        }
        final String uri = Scheme.FILE.wrap(this.photos.get(position).filePath);
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.imageOnFail = R.drawable.common_ic_photo_loading_fail;
        loadOptions.isProcessTransfer = true;
        // Shows the progress view when loading starts; for the start page only, the first time, a
        // given placeholder bitmap is drawn instead and the progress view hidden.
        BaseImageLoadingListener itemListener = new ProgressLoadingListener() {
            @Override
            public final void onLoadingStarted(String url, RecyclingImageView recyclingImageView, LoadOptions loadOptions) {
                super.onLoadingStarted(url, recyclingImageView, loadOptions);
                viewHolder.progressView.setVisibility(View.VISIBLE);
                if (InputPublisherImageViewAdapter.this.showPlaceholder && InputPublisherImageViewAdapter.this.currentPosition == position) {
                    if (InputPublisherImageViewAdapter.this.placeholderBitmap != null) {
                        viewHolder.progressView.setVisibility(View.GONE);
                        viewHolder.imageView.setImageDrawable(new BitmapDrawable(InputPublisherImageViewAdapter.this.activity.getResources(), InputPublisherImageViewAdapter.this.placeholderBitmap));
                    }
                    // Cleared even when no bitmap was given, and nothing in this class sets it
                    // back, so the placeholder is tried only once.
                    InputPublisherImageViewAdapter.this.showPlaceholder = false;
                }
            }

            @Override
            public final void onLoadingFailed(String url, RecyclingImageView recyclingImageView, LoadOptions loadOptions, FailReason failReason) {
                super.onLoadingFailed(url, recyclingImageView, loadOptions, failReason);
                InputPublisherImageViewAdapter.this.showLoadFailure(viewHolder.imageView, failReason);
                viewHolder.progressView.setVisibility(View.GONE);
                InputPublisherImageViewAdapter.this.removeListener(uri);
            }

            @Override
            public final void onLoadingComplete(String url, RecyclingImageView recyclingImageView, LoadOptions loadOptions, Drawable drawable, boolean hasDecoded) {
                super.onLoadingComplete(url, recyclingImageView, loadOptions, drawable, hasDecoded);
                viewHolder.progressView.setVisibility(View.GONE);
                InputPublisherImageViewAdapter.this.removeListener(uri);
            }
        };
        // Registered before loadImage so progress and completion forwarded from a neighbour's
        // prefetch of the same uri can reach this page.
        this.loadingListeners.put(uri, itemListener);
        viewHolder.imageView.loadImage(uri, loadOptions, itemListener);
        // prefetchImage skips out-of-range indices, so page 0 prefetches only page 1 and the last
        // page only its predecessor.
        prefetchImage(position - 1);
        prefetchImage(position + 1);
    }

    private void showLoadFailure(RenrenPhotoView renrenPhotoView, FailReason failReason) {
        Methods.showToast(FailReason.getFailMessage(this.activity, failReason), false);
        renrenPhotoView.setVisibility(View.VISIBLE);
    }

    private void putListener(String uri, BaseImageLoadingListener baseImageLoadingListener) {
        this.loadingListeners.put(uri, baseImageLoadingListener);
    }

    /**
     * Same load as loadItem, without the empty-list check and without prefetching neighbours.
     */
    private void loadItemImage(final int position, final ViewHolder viewHolder) {
        final String uri = Scheme.FILE.wrap(this.photos.get(position).filePath);
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.imageOnFail = R.drawable.common_ic_photo_loading_fail;
        loadOptions.isProcessTransfer = true;
        BaseImageLoadingListener itemListener = new ProgressLoadingListener() {
            @Override
            public final void onLoadingStarted(String url, RecyclingImageView recyclingImageView, LoadOptions loadOptions) {
                super.onLoadingStarted(url, recyclingImageView, loadOptions);
                viewHolder.progressView.setVisibility(View.VISIBLE);
                if (InputPublisherImageViewAdapter.this.showPlaceholder && InputPublisherImageViewAdapter.this.currentPosition == position) {
                    if (InputPublisherImageViewAdapter.this.placeholderBitmap != null) {
                        viewHolder.progressView.setVisibility(View.GONE);
                        viewHolder.imageView.setImageDrawable(new BitmapDrawable(InputPublisherImageViewAdapter.this.activity.getResources(), InputPublisherImageViewAdapter.this.placeholderBitmap));
                    }
                    InputPublisherImageViewAdapter.this.showPlaceholder = false;
                }
            }

            @Override
            public final void onLoadingFailed(String url, RecyclingImageView recyclingImageView, LoadOptions loadOptions, FailReason failReason) {
                super.onLoadingFailed(url, recyclingImageView, loadOptions, failReason);
                InputPublisherImageViewAdapter.this.showLoadFailure(viewHolder.imageView, failReason);
                viewHolder.progressView.setVisibility(View.GONE);
                InputPublisherImageViewAdapter.this.removeListener(uri);
            }

            @Override
            public final void onLoadingComplete(String url, RecyclingImageView recyclingImageView, LoadOptions loadOptions, Drawable drawable, boolean hasDecoded) {
                super.onLoadingComplete(url, recyclingImageView, loadOptions, drawable, hasDecoded);
                viewHolder.progressView.setVisibility(View.GONE);
                InputPublisherImageViewAdapter.this.removeListener(uri);
            }
        };
        this.loadingListeners.put(uri, itemListener);
        viewHolder.imageView.loadImage(uri, loadOptions, itemListener);
    }

    private void notifyProgress(String uri, int current, int total) {
        // Progress for a uri with no registered listener is dropped.
        if (this.loadingListeners.containsKey(uri)) {
            this.loadingListeners.get(uri).onLoadingProgress(current, total);
        }
    }

    private void prefetchAround(int position) {
        prefetchImage(position - 1);
        prefetchImage(position + 1);
    }

    // Loads a neighbouring image without a memory copy and forwards its events to the listener of the same uri.
    private synchronized void prefetchImage(int position) {
        // The bounds check lets callers pass position - 1 and position + 1 freely: with 5 photos,
        // -1 and 5 are skipped.
        if (position < this.photos.size() && position >= 0) {
            LoadOptions loadOptions = new LoadOptions();
            loadOptions.highQuality();
            loadOptions.createMemory = false;
            final String uri = Scheme.FILE.wrap(this.photos.get(position).filePath);
            // No view is given here, so a page sees this load only through the forwarding below.
            RecyclingImageLoader.loadImage(null, uri, loadOptions, new ProgressLoadingListener() {
                @Override
                public final void onLoadingProgress(int current, int total) {
                    super.onLoadingProgress(current, total);
                    notifyProgress(uri, current, total);
                }

                @Override
                public final void onLoadingStarted(String url, RecyclingImageView recyclingImageView, LoadOptions loadOptions) {
                    super.onLoadingStarted(url, recyclingImageView, loadOptions);
                }

                @Override
                public final void onLoadingComplete(String url, RecyclingImageView recyclingImageView, LoadOptions loadOptions, Drawable drawable, boolean hasDecoded) {
                    super.onLoadingComplete(url, recyclingImageView, loadOptions, drawable, hasDecoded);
                    // Forwarding completion lets the page's listener hide its progress view and
                    // remove itself from the map.
                    if (loadingListeners.containsKey(uri)) {
                        loadingListeners.get(uri).onLoadingComplete(url, recyclingImageView, loadOptions, drawable, hasDecoded);
                    }
                }
            });
        }
    }

    private void removeListener(String uri) {
        // A null uri is ignored.
        if (uri != null) {
            this.loadingListeners.remove(uri);
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        ViewHolder viewHolder = new ViewHolder();
        FrameLayout frameLayout = (FrameLayout) View.inflate(this.activity, R.layout.renren_pic_viewpager_item, null);
        viewHolder.imageView = (RenrenPhotoView) frameLayout.findViewById(R.id.pic);
        // Pages whose larger side is above 2048 px get a software layer (type 1): 3000 x 2000
        // gives 3000 and switches, while 2048 x 1536 stays as is.
        if (Methods.hasApiLevel(11)) {
            int maxDimension = getMaxDimension(position);
            if (maxDimension > 2048) {
                viewHolder.imageView.setLayerType(1, null);
                Methods.log("position " + position + " LayerType = SOFTWARE ");
            }
        }
        viewHolder.progressView = frameLayout.findViewById(R.id.progress_layout);
        viewHolder.progressView.setVisibility(View.GONE);
        PhotoInfoModel photoInfoModel = this.photos.get(position);
        // The model stored as tag lets destroyItem rebuild the page's uri and getItemPosition
        // match the page to the list.
        frameLayout.setTag(photoInfoModel);
        viewGroup.addView(frameLayout);
        // The page is already in the container when loading starts.
        loadItem(position, viewHolder);
        ArrayList parseTagInfo = parseTagInfo(photoInfoModel.mTagInfo);
        // Tag overlay is deferred to the first layout that gives the image a display rect.
        viewHolder.imageView.getViewTreeObserver().addOnGlobalLayoutListener(new TagLayoutListener(frameLayout, position, viewHolder, parseTagInfo));
        viewHolder.imageView.setOnMatrixChangeListener(new TagMatrixListener(position));
        return frameLayout;
    }

    // Tags parsed before a failure are kept.
    private static ArrayList<AtTag> parseTagInfo(String tagInfo) {
        // Returns null for empty input or when parsing fails before the list exists; each element
        // must be an object with the five fields, numeric ones truncated to int.
        Methods.log("tagInfo: " + tagInfo);
        if (TextUtils.isEmpty(tagInfo)) {
            return null;
        }
        ArrayList<AtTag> arrayList = null;
        try {
            JsonArray jsonArray = (JsonArray) JsonParser.parse(tagInfo);
            arrayList = new ArrayList();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject jsonObject = (JsonObject) jsonArray.get(i);
                AtTag atTag = new AtTag();
                atTag.targetId = jsonObject.getNum("target_id");
                atTag.targetName = jsonObject.getString("target_name");
                atTag.centerLeftToPhoto = (int) jsonObject.getNum("center_left_to_photo");
                atTag.centerTopToPhoto = (int) jsonObject.getNum("center_top_to_photo");
                atTag.tagDirections = (int) jsonObject.getNum("tagDirections");
                arrayList.add(atTag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    private int getMaxDimension(int position) {
        // Returns 0 when the position is past the list end or the model is null, which keeps the
        // layer check in instantiateItem off.
        if (this.photos == null || this.photos.size() <= position) {
            return 0;
        }
        PhotoInfoModel photoInfoModel = this.photos.get(position);
        if (photoInfoModel != null) {
            return Math.max(photoInfoModel.height, photoInfoModel.width);
        }
        return 0;
    }

    @Override
    public final RenrenPhotoBaseView getPhotoView() {
        // Valid only after setPrimaryItem has stored a page in currentView.
        return (RenrenPhotoView) this.currentView.findViewById(R.id.pic);
    }

    @Override
    public final void startUpdate(ViewGroup viewGroup) {
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
        ((ViewPager) viewGroup).removeView((View) object);
        // The uri is wrapped the same way as in loadItem, so it matches that page's listener key.
        this.loadingListeners.remove(Scheme.FILE.wrap(((PhotoInfoModel) ((View) object).getTag()).filePath));
        if (this.tagViews != null && this.tagViews.containsKey(Integer.valueOf(position))) {
            this.tagViews.remove(Integer.valueOf(position));
        }
        // An emptied photo list closes the screen, with result 33 when the host is
        // InputPublisherImageViewActivity.
        if (this.photos.size() == 0) {
            if (this.activity instanceof InputPublisherImageViewActivity) {
                ((InputPublisherImageViewActivity) this.activity).finishWithResult(33);
            } else {
                this.activity.finish();
            }
        }
    }

    public final void setData(ArrayList<PhotoInfoModel> photos, Bitmap bitmap, int currentPosition) {
        // Keeps the caller's list itself, so later changes to it show here once the pager is
        // notified.
        this.photos = photos;
        this.placeholderBitmap = bitmap;
        this.currentPosition = currentPosition;
        // Makes the pager re-ask getCount and getItemPosition for its live pages.
        notifyDataSetChanged();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }

    public final void clearTagViews() {
        if (this.tagViews != null) {
            this.tagViews.clear();
        }
    }

    public final void clearListeners() {
        this.loadingListeners.clear();
    }

    @Override
    public final int getItemPosition(Object object) {
        // Returns the page's index by equals on its model, or -2 (POSITION_NONE), which makes the
        // pager destroy a page whose photo setData dropped.
        Object tag = ((View) object).getTag();
        for (int i = 0; i < this.photos.size(); i++) {
            if (tag.equals(this.photos.get(i))) {
                return i;
            }
        }
        return -2;
    }

    @Override
    public final void finishUpdate(ViewGroup viewGroup) {
        super.finishUpdate(viewGroup);
    }

    @Override
    public final int getCount() {
        return this.photos.size();
    }

    @Override
    public final void setPrimaryItem(ViewGroup viewGroup, int position, Object object) {
        // Records the shown page for getPhotoView.
        this.currentView = (View) object;
    }
}
