/*
 * Shows a photographer's images full screen in a swipeable pager, opened for a result by start()
 * with a serialized PhotographerMoudle and a start page. onCreate reads the intent bundle, then
 * builds the views and adapter, then binds the clicks. The adapter inflates one page view per
 * entry in titles up front and starts the image load when a page becomes the primary item. Load
 * callbacks fill loadedIndexes, which decides whether the menu button shows. Tapping an image or
 * the menu button toggles the action panel, whose confirm button sends a bind request for the
 * current page's ids, sets resultCode and closes.
 */
package com.meltavex.camera.android.profile.photographerPlan;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.debugtools.DebugManager;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.photo.PhotoViewAttacher;
import com.meltavex.camera.android.photo.RenrenPhotoBasePagerAdapter;
import com.meltavex.camera.android.photo.RenrenPhotoBaseView;
import com.meltavex.camera.android.photo.RenrenPhotoDebugManager;
import com.meltavex.camera.android.photo.RenrenPhotoViewAttacher;
import com.meltavex.camera.android.photo.RenrenPhotoViewPager;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.RoteProgressBar;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhotographerLargeImgActivity extends BaseActivity {
    
    /**
     * Passed to startActivityForResult in start(), so the caller can match the reply that carries
     * resultCode.
     */
    static int requestCode = 111;
    
    /**
     * Set as the activity result only by the confirm button, just before finish().
     */
    public static int resultCode = 112;
    
    /**
     * Page count, assigned as a side effect of the ViewPagerAdapter constructor from
     * titles.size(). initViews hands it to the pager only after the adapter is built, so the value
     * is set by then.
     */
    int count;
    
    /**
     * Set by the adapter constructor to the same object as photographerData; the adapter reads its
     * titles through this field.
     */
    PhotographerMoudle photographer;
    
    /**
     * Index of the pager's primary page, written by setPrimaryItem. The confirm button reads
     * userIds and fanIds at this index.
     */
    int currentIndex;
    
    INetResponse responseListener;
    
    /**
     * One holder per title, in page order, so holders.get(i) is page i; instantiateItem reuses
     * these views instead of inflating new ones.
     */
    List<ViewHolder> holders = new ArrayList<ViewHolder>();
    
    /**
     * Page indexes whose image has finished loading. Entries are only added, so a page stays
     * counted once it has loaded.
     */
    Set<Integer> loadedIndexes = new HashSet<Integer>();
    
    /**
     * Start page read from the intent; initViews uses it for both the adapter and the pager.
     */
    private int position;
    
    View actionPanel;
    
    RenrenPhotoViewPager photoPager;
    
    View menuButton;
    
    PhotographerMoudle photographerData;
    
    private View closeButton;
    private View confirmButton;
    private View cancelButton;
    
    /**
     * The intent must carry the bundle built by start(), under "data"; both keys are read from it.
     */
    private void readIntentData() {
        Intent intent = getIntent();
        photographerData = (PhotographerMoudle) intent.getBundleExtra("data").getSerializable("photographer");
        position = intent.getBundleExtra("data").getInt("position");
    }
    
    private void createResponseListener() {
        // On a failed request it shows the server's error_msg as a toast; on success nothing else
        // happens. The cast assumes every response body is a JSON object.
        responseListener = new INetResponse() {
            
            @Override
            public void response(INetRequest request, JsonValue jsonValue) {
                JsonObject json = (JsonObject) jsonValue;
                if(!Methods.noError(request, json)){
                    Methods.showToast(json.getString("error_msg"), true);
                    return;
                }
            }
        };
    }
    
    /**
     * Must run after initViews, because all four buttons and the action panel are only looked up
     * there.
     */
    private void bindClickListeners() {
        menuButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                toggleView(actionPanel);
            }
        });
        confirmButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Sends the bind request for the current page and finishes right away without
                // waiting; any error reaches the user only as a toast from responseListener.
                // userIds and fanIds are indexed by the same page index as titles.
                ServiceProvider.bindMobile(photographerData.userIds.get(currentIndex), photographerData.fanIds.get(currentIndex), responseListener, false);
                hideView(actionPanel);
                // The result is set before finish() so the caller receives resultCode.
                PhotographerLargeImgActivity.this.setResult(resultCode);
                finish();
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                hideView(actionPanel);
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    
    public static void start(BaseActivity activity, PhotographerMoudle photographer, int position) {
        // Packs the photographer and start page into a Bundle under "data", which readIntentData
        // unpacks. Any exception is printed and swallowed, and then the activity is not started.
        try {
            Intent intent = new Intent(activity, PhotographerLargeImgActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("photographer", photographer);
            b.putInt("position", position);
            intent.putExtra("data", b);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void initViews() {
        photoPager = (RenrenPhotoViewPager) findViewById(R.id.photo_pager);
        menuButton = findViewById(R.id.menu_button);
        actionPanel = findViewById(R.id.action_panel);
        closeButton =  findViewById(R.id.close_btn);
        confirmButton = findViewById(R.id.confirm_btn);
        cancelButton = findViewById(R.id.cancel_btn);
        // Constructing the adapter also assigns count and photographer on this activity, which
        // setpagerCount below relies on.
        ViewPagerAdapter adapter = new ViewPagerAdapter(photographerData, this, position);
        photoPager.setAdapter(adapter);
        photoPager.requestFocus();
        photoPager.setOnPageChangeListener(new OnPageChangeListener() {
            
            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            
            @Override
            public final void onPageSelected(int position) {
                // Keeps the pager's own index in step, because updateMenuButton and
                // onConfigurationChanged read it.
                photoPager.setCurrentIndex(position);
                // A page whose image has loaded leaves the menu button as it is; any other page
                // hides it until its load completes.
                if (loadedIndexes.size() > 0 && loadedIndexes.contains(position)) {

                } else {
                    menuButton.setVisibility(View.GONE);
                }
            }
            
            @Override
            public final void onPageScrollStateChanged(int state) {
                // Any change of scroll state, including the start of a drag, closes the action
                // panel.
                hideView(actionPanel);
            }
        });
        // Jumps to the start page, then gives the pager the count and index it keeps for itself.
        photoPager.setCurrentItem(position);
        photoPager.setpagerCount(count);
        photoPager.setCurrentIndex(position);
    }
    
    /**
     * Uses the pager's current index, not currentIndex, so the result follows onPageSelected.
     */
    private void updateMenuButton() {
        int index = photoPager.getCurrentIndex();
        if (loadedIndexes.contains(index) ) {
            menuButton.setVisibility(View.VISIBLE);
            
        } else {
            menuButton.setVisibility(View.GONE);
        }
    }
    
    
    /**
     * Null views are ignored; otherwise visibility flips with the matching animation.
     */
    void toggleView(View view) {
        if (view != null) {
            if (view.getVisibility() == View.VISIBLE) {
                hideView(view);
            } else {
                showView(view);
            }
        }
    }
    
    private void showView(View view) {
        // The guard keeps the animation from replaying when the view is already visible.
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pull_in_from_top));
        }
    }
    
    final void hideView(View view) {
        // The view is set to GONE first and then runs the push-out animation, so a second call
        // while hidden does nothing.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_out_to_top));
        }
    }
    
    @Override
    public final void applyActivityAnimation(boolean animate) {
        if (animate) {
            super.applyActivityAnimation(animate);
        } else {
            super.overridePendingTransition(0, R.anim.tab_show_fade_out);
        }
    }
    
    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        // Landscape always hides the menu button; portrait shows it only when the current page has
        // loaded.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            menuButton.setVisibility(View.GONE);
        } else {
            if (loadedIndexes.contains(photoPager.getCurrentIndex())) {
                menuButton.setVisibility(View.VISIBLE);
            } else {
                menuButton.setVisibility(View.GONE);
            }
        }
        super.onConfigurationChanged(newConfig);
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photographer_large_img_layout);
        // Order matters: initViews needs photographerData from the intent, and bindClickListeners
        // needs the views found in initViews.
        readIntentData();
        initViews();
        bindClickListeners();
        createResponseListener();
        // In portrait the button is shown at once, before any image has loaded; page changes and
        // load callbacks adjust it afterwards.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            menuButton.setVisibility(View.GONE);
        } else {
            menuButton.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Views of one pager page, inflated once in the adapter constructor and kept for the
     * activity's lifetime.
     */
    static class ViewHolder {
        public View loadingView;
        
        public RoteProgressBar progressBar;
        
        public AutoAttachRecyclingImageView image;
        
        public View itemView;
        
        public View errorView;
        
        private ImageView thumbView;
    }
    
    /**
     * Pager adapter over the pre-inflated holders; images load in setPrimaryItem, not when pages
     * are instantiated.
     */
    class ViewPagerAdapter extends RenrenPhotoBasePagerAdapter {
        
        /**
         * Load listeners keyed by thumbnail URL, removed when that load completes or fails. A
         * second load of the same URL replaces the earlier entry.
         */
        HashMap<String, BaseImageLoadingListener> listeners = new HashMap<String, BaseImageLoadingListener>();
        
        private View placeholderView;
        
        /**
         * Starts at -1, which no page index equals, so the first setPrimaryItem call always starts
         * a load.
         */
        private int lastPosition = -1;
        
        /**
         * Cleared once the start page's load begins.
         */
        boolean initialLoad = true;
        
        Context mContext;
        
        int startPosition;
        
        private LayoutInflater inflater;
        
        /**
         * Eagerly inflates one page per title; with an empty titles list, count is 0 and no
         * holders are made.
         */
        public ViewPagerAdapter(PhotographerMoudle object, Context ctx, int start) {
            super();
            PhotographerLargeImgActivity.this.photographer = object;
            this.mContext = ctx;
            this.startPosition = start;
            PhotographerLargeImgActivity.this.count = PhotographerLargeImgActivity.this.photographer.titles.size();
            for (int i = 0; i < count; i++) {
                // The inflater is fetched once and reused for every page.
                if (inflater == null) {
                    inflater = PhotographerLargeImgActivity.this.getLayoutInflater();
                }
                // Inflated with no parent so the pager can attach it later in instantiateItem.
                RelativeLayout parent = (RelativeLayout) inflater.inflate(R.layout.photographer_image_layout, null);
                ViewHolder holder = new ViewHolder();
                holder.image = (AutoAttachRecyclingImageView) parent.findViewById(R.id.image);
                holder.image.setScaleType(ScaleType.CENTER_INSIDE);
                holder.loadingView = parent.findViewById(R.id.progress_bar);
                holder.progressBar = (RoteProgressBar) parent.findViewById(R.id.progerss_progress);
                holder.itemView = parent;
                holder.errorView = parent.findViewById(R.id.load_failed);
                holders.add(holder);
            }
        }
        
        /**
         * Appends one holder built with the same steps as the constructor; count is left
         * unchanged.
         */
        private void addHolder() {
            if (inflater == null) {
                inflater = PhotographerLargeImgActivity.this.getLayoutInflater();
            }
            RelativeLayout parent = (RelativeLayout) inflater.inflate(R.layout.photographer_image_layout, null);
            ViewHolder holder = new ViewHolder();
            holder.image = (AutoAttachRecyclingImageView) parent.findViewById(R.id.image);
            holder.image.setScaleType(ScaleType.CENTER_INSIDE);
            holder.loadingView = parent.findViewById(R.id.progress_bar);
            holder.progressBar = (RoteProgressBar) parent.findViewById(R.id.progerss_progress);
            holder.itemView = parent;
            holder.errorView = parent.findViewById(R.id.load_failed);
            holders.add(holder);
        }
        
        private void putListener(String newUrl, BaseImageLoadingListener listener) {
            listeners.put(newUrl, listener);
        }
        
        private void showLoadError(ViewHolder holder, FailReason reason) {
            // The toast text comes from the failure reason.
            Methods.showToast(FailReason.getFailMessage(mContext, reason), false);
            // The error view is made visible and the toast is shown. The error view is hidden again
            // when a later load succeeds.
            holder.errorView.setVisibility(View.VISIBLE);
        }
        
        private void removeListener(String newUrl) {
            // Null URLs are skipped.
            if (newUrl != null) {
                listeners.remove(newUrl);
            }
        }
        
        private String buildThumbUrl(String largeUrl) {
            String url = largeUrl;
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                String headUrl = url.substring(0, url.lastIndexOf("/"));
                StringBuilder sb = new StringBuilder();
                sb.append(headUrl);
                sb.append("/p/");
                sb.append("m2w640hq85lt");
                sb.append("_");
                sb.append(url.substring(headUrl.length() + 1));
                // GIF URLs keep their extension and gain ".jpg" after it.
                if (url.endsWith(".gif")) {
                    sb.append(".jpg");
                }
                new StringBuilder("whitteLIst url:").append(sb.toString());
                url = sb.toString();
            }
            return url;
        }
        
        /**
         * Loads one page's image with the same options as setPrimaryItem. On success it leaves the
         * error view as it is and shows the menu button in portrait without checking the current
         * page.
         */
        private void loadImageAt(final int position, final ViewHolder holder) {
            
            final String url = buildThumbUrl(photographer.titles.get(position));
            LoadOptions options = new LoadOptions();
            options.imageOnFail = -1;
            options.highQuality();
            options.setRequestWebp(true);
            BaseImageLoadingListener listener = new BaseImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions loadOptions,
                        Drawable drawable, boolean loadedFromCache) {
                    if (view != null) {
                        view.setImageDrawable(drawable);
                        view.setScaleType(ScaleType.CENTER_INSIDE);
                        // The attacher on the loaded image makes a tap toggle the action panel,
                        // the same as the menu button.
                        RenrenPhotoViewAttacher mAttacher = new RenrenPhotoViewAttacher(view);
                        mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                            
                            @Override
                            public final void onViewTap(View v, float x, float y) {
                                toggleView(actionPanel);
                            }
                        });
                    }
                    // The page is marked loaded before the menu button is updated.
                    loadedIndexes.add(position);
                    holder.loadingView.setVisibility(View.GONE);
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        menuButton.setVisibility(View.GONE);
                    } else {
                        menuButton.setVisibility(View.VISIBLE);
                    }
                    removeListener(url);
                    if (DebugManager.isDebugMode()) {
                        RenrenPhotoDebugManager.getInstance().onImageEnd(url, position);
                    }
                }
                
                @Override
                public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions loadOptions,
                        FailReason failReason) {
                    super.onLoadingFailed(imageUri, view, loadOptions, failReason);
                    showLoadError(holder, failReason);
                    removeListener(url);
                    
                }
                
                @Override
                public void onLoadingProgress(int progress, int total) {
                    super.onLoadingProgress(progress, total);
                    holder.progressBar.setProgress(progress);
                }
                
                @Override
                public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions loadOptions) {
                    super.onLoadingStarted(imageUri, view, loadOptions);
                    holder.loadingView.setVisibility(View.VISIBLE);
                    // Only a load for the start page can clear initialLoad.
                    if (startPosition == position && initialLoad) {
                        initialLoad = false;
                    }
                }
                
                // Reports the download start to the debug manager on each call, without the
                // debug-mode check used on completion.
                @Override
                public boolean onNeedProgress() {
                    RenrenPhotoDebugManager.getInstance().onDownloadStart(url);
                    return true;
                }
            };
            putListener(url, listener);
            holder.image.loadImage(url, options, listener);
        }
        
        @Override
        public RenrenPhotoBaseView getPhotoView() {
            return null;
        }
        
        /**
         * Reuses the pre-inflated view for the page, so position must be below holders.size(). The
         * view itself is the page key, which isViewFromObject matches by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup pager, int position) {
            View v = holders.get(position).itemView;
            ((ViewPager) pager).addView(v);
            return v;
        }
        
        /**
         * Only detaches the view; its holder and loaded image stay in holders for when the page
         * comes back.
         */
        @Override
        public void destroyItem(ViewGroup pager, int position, Object view) {
            ((ViewPager) pager).removeView((View) view);
        }
        
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        
        /**
         * The pager calls this repeatedly; the lastPosition check starts one load per change of
         * primary page. Returning to a page loads it again: moving 0, 1, 0 starts three loads.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // currentIndex is written on every call, even when the page has not changed.
            PhotographerLargeImgActivity.this.currentIndex = position;
            if (PhotographerLargeImgActivity.this.currentIndex != lastPosition) {
                lastPosition = PhotographerLargeImgActivity.this.currentIndex;
                ViewHolder holder = holders.get(position);
                final String url = buildThumbUrl(photographer.titles.get(position));
                LoadOptions options = new LoadOptions();
                options.imageOnFail = -1;
                options.highQuality();
                options.setRequestWebp(true);
                BaseImageLoadingListener listener = new BaseImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions loadOptions,
                            Drawable drawable, boolean loadedFromCache) {
                        if (view != null) {
                            view.setImageDrawable(drawable);
                            view.setScaleType(ScaleType.CENTER_INSIDE);
                            RenrenPhotoViewAttacher mAttacher = new RenrenPhotoViewAttacher(view);
                            mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                                
                                @Override
                                public final void onViewTap(View v, float x, float y) {
                                    toggleView(actionPanel);
                                }
                            });
                        }
                        loadedIndexes.add(position);
                        holder.loadingView.setVisibility(View.GONE);
                        // A success also clears the error view left by an earlier failed load of
                        // this page.
                        holder.errorView.setVisibility(View.GONE);
                        // The menu button is shown only in portrait after a load, and only if the
                        // current page has loaded. The same rule is applied in onConfigurationChanged.
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            menuButton.setVisibility(View.GONE);
                        } else {
                            // Checks the page shown now, so a load finishing for a page that has
                            // since been swiped away does not show the button for an unloaded
                            // current page.
                            updateMenuButton();
                        }
                        removeListener(url);
                        if (DebugManager.isDebugMode()) {
                            RenrenPhotoDebugManager.getInstance().onImageEnd(url, position);
                        }
                    }
                    
                    @Override
                    public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions loadOptions,
                            FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, loadOptions, failReason);
                        showLoadError(holder, failReason);
                        removeListener(url);
                        
                    }
                    
                    @Override
                    public void onLoadingProgress(int progress, int total) {
                        super.onLoadingProgress(progress, total);
                        holder.progressBar.setProgress(progress);
                    }
                    
                    @Override
                    public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions loadOptions) {
                        super.onLoadingStarted(imageUri, view, loadOptions);
                        holder.loadingView.setVisibility(View.VISIBLE);
                        if (startPosition == position && initialLoad) {
                            initialLoad = false;
                        }
                    }
                    
                    @Override
                    public boolean onNeedProgress() {
                        RenrenPhotoDebugManager.getInstance().onDownloadStart(url);
                        return true;
                    }
                };
                putListener(url, listener);
                holder.image.loadImage(url, options, listener);
            }
        }
        
        @Override
        public int getCount() {
            return PhotographerLargeImgActivity.this.count;
        }
        
    }
    
}
