/*
 * Shows a list of photos in a ViewPager, one inflated photo_pager_item page per position, and
 * overlays comment and @ tags on each image. setPhotoData and updatePhotos fill four parallel
 * lists indexed by position: URLs, widths, heights and ids. instantiateItem builds a ViewHolder
 * and loads the image at once only when preloading is on or the position is 0; otherwise
 * setPrimaryItem starts the load when the page becomes current. preloadAround fetches neighbouring
 * images into the cache and passes their progress to the visible page through loadingListeners, a
 * map keyed by the scaled URL. After the first layout in portrait, each page's tags are fetched
 * into tagViewsByPhotoId, which zoom changes, show/hide calls and comment deletion all read or
 * change.
 */
package com.meltavex.camera.android.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.comment.BaseCommentFragment$DeleteCommentParameters;
import com.meltavex.camera.android.comment.BaseCommentFragment$DeleteCommentParameters$CommentFrom;
import com.meltavex.camera.android.debugtools.DebugManager;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.photo.tag.AtTag;
import com.meltavex.camera.android.photo.tag.CommentTag;
import com.meltavex.camera.android.photo.tag.GetTagListHelper;
import com.meltavex.camera.android.photo.tag.PhotoTagUpdater;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.RoteProgressBar;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import pl.droidsonroids.gif.GifDrawable;

public class RenrenPhotoAdapter extends RenrenPhotoBasePagerAdapter {
    /**
     * Used for resources and toasts. When it is a RenrenPhotoActivity, it also receives
     * onPhotoLoaded reports and the photo view's gesture listeners, and it is finished when there
     * are no photos.
     */
    Context mContext;
    /**
     * Only one delete dialog is kept: bindTagClicks dismisses a showing one before building the
     * next, and clearAll dismisses it on teardown.
     */
    RenrenConceptDialog deleteDialog; //删除评论对话框
    
    /**
     * Set from the pid given to updatePhotos or setPhotoData. It is passed as the first argument
     * of GetTagListHelper.loadTags, next to the per-position id taken from photoIds.
     */
    long photoId;
    
    private View currentItemView; //当前item的view引用
    /**
     * Written only in setPrimaryItem. isCurrentLoaded, getCurrentUrlType and getCachedImageFile
     * read it.
     */
    private int currentPosition; //当前图片位置
    
    /**
     * The four lists below are parallel and indexed by pager position. getCount returns this
     * list's size, so updatePhotos must run before the pager asks for pages.
     */
    private List<String> photoUrls;
    
    /**
     * Widths and heights may be shorter than the URL list; getPhotoWidth and getPhotoHeight return
     * 0 past their end, and that 0 is passed on to URL scaling.
     */
    private List<Integer> photoWidths; //源图片宽
    private List<Integer> photoHeights; //源图片高
    private List<Long> photoIds; //源图片id
    
    /**
     * The position the viewer was opened at. The first-image placeholder is shown only for this
     * page, and a value of 0 lets the load of position 0 also start neighbour preloading.
     */
    int firstComePosition;
    /**
     * Holds the result of the last RenrenPhotoUtil.getImageType call in loadPhoto; a value of -1
     * means that page's load is skipped.
     */
    private int urlType;
    private static int defaultImageRes = R.drawable.common_default_image;
    /**
     * Maps the scaled URL of each page being loaded to its on-screen listener. preloadPhoto looks
     * up the same key to forward its progress and completion. Entries are removed on completion,
     * on failure and in destroyItem.
     */
    HashMap<String, BaseImageLoadingListener> loadingListeners = new HashMap<String, BaseImageLoadingListener>();
    
    /**
     * Filled in instantiateItem and emptied in destroyItem, so setPrimaryItem can find a live page
     * and start a load it deferred.
     */
    private HashMap<Integer, ViewHolder> viewHolders = new HashMap<Integer, RenrenPhotoAdapter.ViewHolder>();

    /**
     * Each value is a Vector<PhotoTagView> stored as Object, so every reader casts it. A photo's
     * whole vector is replaced each time its tags are reloaded.
     */
    HashMap<Long, Object> tagViewsByPhotoId = new HashMap<Long, Object>(); //每个图片对应tag集合

    /**
     * When true, every page loads as soon as it is built and its neighbours are preloaded. When
     * false, only position 0 loads in instantiateItem, other pages wait for setPrimaryItem, and
     * preloadAround does nothing.
     */
    private boolean preloadEnabled = false;
    private static String TAG = "PhotoNewAdapter";
    
    /**
     * -1 means no page is recorded. destroyItem resets it for the page it removes, so returning to
     * that position runs the selection work again.
     */
    private int primaryPosition = -1; // 在setPrimaryItem中记录

    /**
     * Positions whose full image finished loading. A position is removed when its page is built
     * again or destroyed, because a fresh view has nothing shown yet.
     */
    Set<Integer> loadedPositions = new HashSet<Integer>();
    
    String firstComeUrl = null; //首图先显示的url
    /**
     * Cleared at the first onLoadingStarted for firstComePosition, whatever the orientation.
     * Nothing in this class sets it back to true, so the placeholder is shown at most once.
     */
    boolean firstLoadPending = true; //首图是否需要加载
    
    public RenrenPhotoAdapter(Context context) {
        this.mContext = context;
    }
    
    /**
     * Returns a bitmap only when the current page's photo view holds a BitmapDrawable. With no
     * current page, no view or any other drawable type, it returns null.
     */
    private Bitmap getCurrentBitmap() {
        if (currentItemView != null) {
            ImageView photoView = (ImageView) currentItemView
                    .findViewById(R.id.photo_view);
            
            if (photoView != null) {
                Drawable drawable = photoView.getDrawable();
                if (drawable != null) {
                    if (drawable instanceof BitmapDrawable) {
                        Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
                        
                        return bmp;
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Main load path for one page. An empty list shows a toast and finishes the activity. A
     * malformed URL shows a toast and reports -1 to the activity. Otherwise the image is fetched
     * with a listener that drives the spinner, progress bar and fail view of the given holder.
     */
    private void loadPhoto(final int position, final ViewHolder holder) {
        if (photoUrls == null || photoUrls.size() == 0) {
            Methods.showToast(mContext.getResources().getString(R.string.photo_null) , false);
            if (mContext instanceof Activity) {
                ((Activity)mContext).finish();
            }
        } else {
            String url = photoUrls.get(position);
            
            // Same rule as isValidUrl: the URL must be non-empty and contain a dot after its first
            // character. For example, "a.jpg" passes (dot at 1), ".jpg" fails (dot at 0) and
            // "photo" fails (-1).
            boolean validUrl = !url.equals("") && url.lastIndexOf(".") > 0;
            if (!validUrl) {
                Methods.showToast(mContext.getResources().getString(R.string.photo_loading_url_error) , false);
                if (mContext instanceof RenrenPhotoActivity) {
                    Thread.currentThread().getId();
                    ((RenrenPhotoActivity)mContext).onPhotoLoaded(-1);
                }
                // Even after a bad URL, the first page of a viewer opened at position 0 still asks
                // for its neighbours, so paging onward does not depend on this image.
                if (firstComePosition == 0
                        && position == 0) {
                    new StringBuilder("updateView  当前的图片url出错 firstComeInPosition == 0  position = ").append(position);
                    preloadAround(position);
                }
            } else {
                urlType = RenrenPhotoUtil.getImageType(photoUrls
                        .get(position));
                // The type of the raw URL decides whether anything loads; -1 leaves the page
                // without an image request.
                if (urlType != -1) {
                    // getPhotoUrl may rewrite the URL to a scaled size, so loadUrl can differ from
                    // the list entry. The listener map uses this scaled form, the same key
                    // preloadPhoto builds.
                    final String loadUrl = getPhotoUrl(position);
                    
                    LoadOptions options = new LoadOptions();
                    options.imageOnFail = -1;
                    
                    options.highQuality();
                    // The gif check uses the unscaled URL: gifs are flagged so the loader produces
                    // an animated drawable, and every other image asks for WebP instead.
                    if (photoUrls.get(position).endsWith(".gif")) {
                        options.isGif = true;
                    } else {
                        options.setRequestWebp(true);
                    }
                    
                    BaseImageLoadingListener listener = new BaseImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
                            super.onLoadingStarted(imageUri, view, options);
                            
                            holder.loadingView.setVisibility(View.VISIBLE);
                            // On the first start for the page the user opened, in portrait and
                            // with a first URL set, that image is put in the view while the full
                            // one downloads. The position is also reported to the activity early.
                            if (firstLoadPending && firstComePosition == position) {
                                boolean b1 = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                                if (firstComeUrl != null && b1) {
                                    holder.photoView.loadImage(firstComeUrl);
                                    if (mContext instanceof RenrenPhotoActivity) {
                                        Thread.currentThread().getId();
                                        ((RenrenPhotoActivity)mContext).onPhotoLoaded(position);
                                    }
                                }
                                firstLoadPending = false;
                            }
                            if (DebugManager.isDebugMode()) {
                                RenrenPhotoDebugManager.getInstance().onImageStart(loadUrl, position, getPhotoWidth(position), getPhotoHeight(position));
                            }
                        }
                        
                        @Override
                        public void onLoadingProgress(int current, int max) {
                            super.onLoadingProgress(current, max);
                            // The raw current value goes to the progress bar, and exactly 100 is
                            // treated as the end of the download, so this code assumes progress on
                            // a 0–100 scale.
                            holder.progressBar.setProgress(current);
                            
                            if (DebugManager.isDebugMode()) {
                                RenrenPhotoDebugManager.getInstance().onImageProgress(loadUrl,position, current, max);
                            }
                            
                            if (current == 100) {
                                RenrenPhotoDebugManager.getInstance().onDownloadEnd(loadUrl);
                            }
                            
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable loadedDrawable, boolean loadFromMemory) {
                            super.onLoadingComplete(imageUri, view, options, loadedDrawable, loadFromMemory);

                            new StringBuilder("set img  success").append(imageUri);
                            
                            //图片加载完成, 用下面这段代码激活gif
                            if (loadedDrawable instanceof GifDrawable) {
                                loadedDrawable.setVisible(true, true);
                            }
                            // Marks the position as shown for isCurrentLoaded, tells the activity,
                            // hides the spinner and removes the listener so later preload
                            // callbacks for this URL are no longer forwarded.
                            loadedPositions.add(position);
                            if (mContext instanceof RenrenPhotoActivity) {
                                Thread.currentThread().getId();
                                ((RenrenPhotoActivity)mContext).onPhotoLoaded(position);
                            }
                            holder.loadingView.setVisibility(View.GONE);
                            if (loadUrl != null) {
                                loadingListeners.remove(loadUrl);
                            }
                            
                            if (DebugManager.isDebugMode()) {
                                RenrenPhotoDebugManager.getInstance().onImageEnd(loadUrl, position);
                            }
                        }
                        
                        @Override
                        public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason reason) {
                            super.onLoadingFailed(imageUri, view, options, reason);
                            
                            // Shows a toast with the failure text, reports -1 to the activity,
                            // reveals the fail view and drops the listener, just like the
                            // completion path.
                            showLoadFailure(holder,reason);
                            holder.loadingView.setVisibility(View.GONE);
                            if (loadUrl != null) {
                                loadingListeners.remove(loadUrl);
                            }
                        }

                        @Override
                        public boolean onNeedProgress() {
                            // Always returns true and marks the download start for the debug
                            // tracker.
                            RenrenPhotoDebugManager.getInstance().onDownloadStart(loadUrl);
                            return true;
                        }
                    };
                    
                    // Registered before loadImage, so a preload already running for the same
                    // scaled URL can pass its progress and completion to this page.
                    loadingListeners.put(loadUrl, listener);
                    holder.photoView.loadImage(loadUrl, options, listener);
                    
                    // Whenever zoom or pan changes the displayed rectangle, each tag view of this
                    // photo is placed again from its stored location, so the tags follow the image
                    // instead of the screen.
                    holder.photoView.setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener() {
                        
                        @Override
                        public void onMatrixChanged(RectF rect) {
                            if (tagViewsByPhotoId != null 
                                    && tagViewsByPhotoId.size() > 0) {
                                Vector<PhotoTagView> tagViews = (Vector<PhotoTagView>) tagViewsByPhotoId.get(getPhotoId(position));
                                
                                if (tagViews != null
                                        && tagViews.size() > 0) {
                                    for (PhotoTagView view : tagViews) {
                                        view.moveToLocation(view.getLocation());
                                    }
                                }
                            }
                        }
                    });
                }
                // With a valid URL, the first page of a viewer opened at 0 also starts neighbour
                // preloading, whether or not the image type allowed a load.
                if (firstComePosition == 0
                        && position == 0) {
                    new StringBuilder("updateView firstComeInPosition == 0  position = ").append(position);
                    preloadAround(position);
                }
            }
        }
    
    }
    
    /**
     * Wires the two touch areas of a comment tag. The avatar opens the commenter's profile when a
     * user id is set, and the text offers deletion to the right users.
     */
    private void bindTagClicks(final PhotoTagView cmtTagView,final CommentTag commentTag,final long commentId,final long photoId) {
        cmtTagView.findViewById(R.id.comment_tag_avatar).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A userId of 0 means there is no profile to open, so the tap is ignored.
                if (commentTag.userId != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("uid", commentTag.userId);
                    UserFragment2.openProfile(
                            VarComponent.getTopActivity(), commentTag.userId, "");
                }
            }
        });
        cmtTagView.findViewById(R.id.comment_tag_content).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deletion is offered only to a signed-in user (non-zero id) who owns the photo or
                // wrote the comment. For example, a current id of 5 with ownerId 5 and userId 9
                // may delete, while a current id of 0 never may.
                if ((Variables.user_id == commentTag.ownerId
                        || Variables.user_id == commentTag.userId)
                        && Variables.user_id != 0) {
                    // Dismissing the previous dialog first keeps at most one confirmation on
                    // screen when tags are tapped quickly.
                    if (deleteDialog != null && deleteDialog.isShowing()) {
                        deleteDialog.dismiss();
                    }
                    deleteDialog = new RenrenConceptDialog.Builder(VarComponent.getFallbackActivity())
                    .setMessage("确认删除？")
                    .setPositiveButton("确认", new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            // Only the positive button sends the delete request; the negative
                            // button has an empty handler.
                            deleteComment(cmtTagView, commentTag, commentId, photoId);
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                        }
                    }).create();
                    deleteDialog.show();
                }
            }
        });
    }
    
    /**
     * Shared failure display: a toast with the reason's message, a -1 report to the activity, and
     * the page's fail view made visible.
     */
    private void showLoadFailure(ViewHolder holder, FailReason reason) {
        Methods.showToast(FailReason.getMessage(mContext, reason), false);
        if (mContext instanceof RenrenPhotoActivity) {
            Thread.currentThread().getId();
            ((RenrenPhotoActivity)mContext).onPhotoLoaded(-1);
        }
        holder.failView.setVisibility(View.VISIBLE);
    }
    
    private void putListener(String url,BaseImageLoadingListener listener) {
        loadingListeners.put(url, listener);
    }
    
    /**
     * Records the URL to show first, then merges largeUrls through updatePhotos, where gravity
     * chooses replace (-1), prepend (0) or append (1).
     */
    private void setFirstComeData(List<String> originUrls
            , List<String> largeUrls, List<Integer> widths
            , List<Integer> heights, int gravity, String url, long photoId, List<Long> ids) {
        this.firstComeUrl = url;
        updatePhotos(largeUrls, widths, heights, gravity, photoId, ids);
    }
    
    /**
     * Clears the tag views of every photo at once; the views themselves stay in their layouts.
     */
    private void clearTagViews() {
        if(tagViewsByPhotoId != null) {
            tagViewsByPhotoId.clear();
        }
    }
    
    /**
     * The possibly scaled URL of the page last made primary.
     */
    private String getCurrentUrl() {
        return getPhotoUrl(currentPosition);
    }
    
    /**
     * Loads one page's image with the same options and callbacks as the valid-URL branch of
     * loadPhoto. It skips the empty-list, URL-format and image-type checks and never starts
     * neighbour preloading.
     */
    private void loadPhotoImage(final int position, final ViewHolder holder) {
        //图片显示
        final String url = getPhotoUrl(position);
        
        LoadOptions options = new LoadOptions();
        options.imageOnFail = -1;
        options.highQuality();
        
        if (photoUrls.get(position).endsWith(".gif")) {
            options.isGif = true;
        } else {
            options.setRequestWebp(true);
        }
        
        BaseImageLoadingListener listener = new BaseImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
                super.onLoadingStarted(imageUri, view, options);
                holder.loadingView.setVisibility(View.VISIBLE);
                if (firstLoadPending && firstComePosition == position) {
                    boolean b1 = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                    if (firstComeUrl != null && b1) {
                        holder.photoView.loadImage(firstComeUrl);
                        if (mContext instanceof RenrenPhotoActivity) {
                            Thread.currentThread().getId();
                            ((RenrenPhotoActivity)mContext).onPhotoLoaded(position);
                        }
                    }
                    firstLoadPending = false;
                }
                
                if (DebugManager.isDebugMode()) {
                    RenrenPhotoDebugManager.getInstance().onImageStart(url, position, getPhotoWidth(position), getPhotoHeight(position));
                }
            }
            
            @Override
            public void onLoadingProgress(int current, int max) {
                super.onLoadingProgress(current, max);
                holder.progressBar.setProgress(current);
                if (DebugManager.isDebugMode()) {
                    RenrenPhotoDebugManager.getInstance().onImageProgress(url, position, current, max);
                }
                
                if (current == 100) {
                    RenrenPhotoDebugManager.getInstance().onDownloadEnd(url);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable loadedDrawable, boolean loadFromMemory) {
                super.onLoadingComplete(imageUri, view, options, loadedDrawable, loadFromMemory);

                new StringBuilder("set img  success").append(imageUri);
                
                //图片加载完成, 用下面这段代码激活gif
                if (loadedDrawable instanceof GifDrawable) {
                    loadedDrawable.setVisible(true, true);
                }
                loadedPositions.add(position);
                if (mContext instanceof RenrenPhotoActivity) {
                    Thread.currentThread().getId();
                    ((RenrenPhotoActivity)mContext).onPhotoLoaded(position);
                }
                holder.loadingView.setVisibility(View.GONE);
                if (url != null) {
                    loadingListeners.remove(url);
                }
                
                if (DebugManager.isDebugMode()) {
                    RenrenPhotoDebugManager.getInstance().onImageEnd(url, position);
                }
            }
            
            @Override
            public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason reason) {
                super.onLoadingFailed(imageUri, view, options, reason);
                showLoadFailure(holder, reason);
                holder.loadingView.setVisibility(View.GONE);
                if (url != null) {
                    loadingListeners.remove(url);
                }
            }

            @Override
            public boolean onNeedProgress() {
                RenrenPhotoDebugManager.getInstance().onDownloadStart(url);
                return true;
            }
        };
        
        loadingListeners.put(url, listener);
        holder.photoView.loadImage(url, options, listener);
        
        holder.photoView.setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener() {
            
            @Override
            public void onMatrixChanged(RectF rect) {
                if (tagViewsByPhotoId != null 
                        && tagViewsByPhotoId.size() > 0) {
                    Vector<PhotoTagView> tagViews = (Vector<PhotoTagView>) tagViewsByPhotoId.get(getPhotoId(position));
                    
                    if (tagViews != null
                            && tagViews.size() > 0) {
                        for (PhotoTagView view : tagViews) {
                            view.moveToLocation(view.getLocation());
                        }
                    }
                }
            }
        });
    }
    
    /**
     * Asks the server to delete a comment tag. Only a reply whose result field is 1 clears the tag
     * cache, removes the tag from screen, broadcasts the tag and count changes and notifies
     * PhotoTagUpdater; any other reply changes nothing.
     */
    private void deleteComment(final PhotoTagView commentTag,final CommentTag comment,
            final long commentId,
            final long photoId) {
        INetResponse deleteCommentResponse = new INetResponse() {
            
            @Override
            public void response(INetRequest request, JsonValue response) {
                
                // A null reply ends the callback; otherwise it is cast to JsonObject and must pass
                // Methods.noError before the result field is read.
                if (response != null) {
                    JsonObject jsonObject = (JsonObject)response;
                    if (Methods.noError(request, jsonObject)
                            && jsonObject != null
                            && jsonObject.containsKey("result")
                            && (int) jsonObject.getNum("result") == 1) {
                        GetTagListHelper.getInstance();
                        // Removing the cached tag list means the next loadTags for this photo
                        // fetches fresh data rather than returning the deleted tag.
                        GetTagListHelper.deleteTagCache(commentId,photoId);
                        Intent intent = new Intent("comment_tag_changed");
                        RenrenApplication.getContext().sendBroadcast(intent);
                        // The view and map changes are posted to the main looper, because Android
                        // views must be touched on the UI thread and this callback is not assumed
                        // to run there.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {

                            @Override
                            public void run() {
                                if (tagViewsByPhotoId != null && tagViewsByPhotoId.containsKey(photoId)) {
                                    // The photo's whole vector leaves the map, while only the
                                    // deleted tag's view is removed from the layout.
                                    tagViewsByPhotoId.remove(photoId);
                                }
                                commentTag.remove();
                            }
                        });
                        
                        Intent intent2 = new Intent("comment_count_changed");
                        intent2.putExtra("pid", photoId);
                        // Listeners of comment_count_changed receive the photo id and a change of
                        // -1, so they can lower the shown comment count without reloading.
                        intent2.putExtra("comment_count_to_add", -1);
                        RenrenApplication.getContext().sendBroadcast(intent2);
                        PhotoTagUpdater.getInstance().notifyTagRemoved(comment.commentId);
                    }
                }
            }
        };
        
        // The request is marked as coming from photos and carries the comment id, its owner id and
        // the photo id.
        BaseCommentFragment$DeleteCommentParameters dcParam = new BaseCommentFragment$DeleteCommentParameters(BaseCommentFragment$DeleteCommentParameters$CommentFrom.PHOTOS);
        dcParam.id = comment.commentId;
        dcParam.ownerId = comment.ownerId;
        dcParam.photoId = photoId;
        ServiceProvider.deleteComment(deleteCommentResponse, dcParam, false);
    }
    
    /**
     * Sends progress from a preload to the page listener registered for the same scaled URL; with
     * no such listener, the progress is dropped.
     */
    private void notifyLoadingProgress(String url, int current, int max) {
        if (loadingListeners.containsKey(url)) {
            loadingListeners.get(url).onLoadingProgress(current, max);
        }
    }
    
    /**
     * Preloads one photo on each side when preloading is on. At position 0 the request for -1
     * falls outside the bounds check in preloadPhoto, so only position 1 is fetched.
     */
    private void preloadAround(int position) {
        if (preloadEnabled) {
            preloadPhoto(position -1);
            preloadPhoto(position + 1);
        }
    }
    
    /**
     * True for a non-empty string with a dot after its first character; the same test loadPhoto
     * runs inline.
     */
    private static boolean isValidUrl(String url) {
        return !url.equals("") && url.lastIndexOf(".") > 0;
    }
    
    private void removeListener(String url) {
        if (url != null) {
            loadingListeners.remove(url);
        }
    }
    
    /**
     * Fetches one neighbour into the loader's cache without a target view (view is null), with
     * high quality, WebP and createMemory turned off. Out-of-range positions and gif URLs are
     * skipped. The method is synchronized, so overlapping preload calls queue on this adapter.
     */
    private synchronized void preloadPhoto(final int position) {
        new StringBuilder("preloading downloadPhoto position = ").append(position);
        if (position < photoUrls.size() && position >= 0) {

            LoadOptions loadOptions = new LoadOptions();

            loadOptions.highQuality();
            loadOptions.createMemory = false;
            loadOptions.setRequestWebp(true);

            final String url1 = getPhotoUrl(position);
            
            //针对gif的 优化
            if (!url1.endsWith(".gif")) {
                new StringBuilder("preloading downloadPhoto url = ").append(url1);
                RecyclingImageLoader.loadImage(null, url1, loadOptions, new BaseImageLoadingListener(){

                    @Override
                    public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable loadedDrawable, boolean loadFromMemory) {
                        super.onLoadingComplete(imageUri, view, options, loadedDrawable, loadFromMemory);

                        // If the page for this URL is already showing its spinner, it receives the
                        // same completion and so finishes its own UI; the page's listener then
                        // removes itself from the map.
                        if (loadingListeners.containsKey(url1)) {
                            loadingListeners.get(url1).onLoadingComplete(imageUri, view, options, loadedDrawable, loadFromMemory);
                        }
                        
                        if (DebugManager.isDebugMode()) {
                            RenrenPhotoDebugManager.getInstance().onImageEnd(url1, position);
                        }
                    }
                    
                    @Override
                    public void onLoadingProgress(int current, int max) {
                        super.onLoadingProgress(current, max);
                        // Progress goes to the page listener through notifyLoadingProgress, so a
                        // visible page's bar moves even when the bytes arrive through the preload
                        // request.
                        notifyLoadingProgress(url1, current, max);
                        if (DebugManager.isDebugMode()) {
                            RenrenPhotoDebugManager.getInstance().onImageProgress(url1, position, current, max);
                        }
                    }

                    @Override
                    public boolean onNeedProgress() {
                        RenrenPhotoDebugManager.getInstance().onDownloadStart(url1);
                        return true;
                    }

                    @Override
                    public void onLoadingStarted(String imageUri,
                            RecyclingImageView view, LoadOptions options) {
                        super.onLoadingStarted(imageUri, view, options);
                        if (DebugManager.isDebugMode()) {
                            RenrenPhotoDebugManager.getInstance().onImageRequest(url1, position, getPhotoWidth(position), getPhotoHeight(position));
                        }
                    }
                    
                });
            }
        }
    }
    
    /**
     * Widths and heights are looked up by position, with 0 past the end of their list; for
     * example, with 3 widths, position 5 gives 0.
     */
    final int getPhotoWidth(int position) {
        return position >= photoWidths.size() ? 0 : photoWidths.get(position);
    }
    
    final int getPhotoHeight(int position) {
        return position >= photoHeights.size() ? 0 : photoHeights.get(position);
    }
    
    /**
     * Returns "" past the end of the list. Otherwise it returns the list entry, rewritten by
     * getScaledImageUrl with this position's width and height unless the URL's type is 1. Every
     * listener key and cache lookup in this class goes through it.
     */
    private String getPhotoUrl(int position) {
        String url = "";
        
        if (position >= photoUrls.size()) {
            return "";
        } else {
            url = photoUrls.get(position);
            
            int width = getPhotoWidth(position);
            int height = getPhotoHeight(position);
            
            if (RenrenPhotoUtil.getImageType(photoUrls.get(position)) != 1) {
                url = RenrenPhotoUtil.getScaledImageUrl(url, width, height);
            }
        }
        
        return url;
    }
    
    /**
     * Returns 0 for a missing or empty id list or a position past its end, so tag lookups for such
     * pages all share the key 0.
     */
    final long getPhotoId(int position) {
        return photoIds != null && photoIds.size() > 0 ? (position < photoIds.size() ? photoIds
                .get(position) : 0L)
                : 0L;
    }

    /**
     * Requires setPrimaryItem to have run first, since it reads from currentItemView.
     */
    @Override
    public final RenrenPhotoBaseView getPhotoView() {
        View view = currentItemView.findViewById(R.id.photo_view);
        return (RenrenPhotoView) view;
    }
    
    /**
     * Inflates a fresh page for every call, sets up its views and listeners, records its holder
     * and returns the layout itself as the pager's key object. It also registers a one-time layout
     * hook that loads the page's tags.
     */
    @Override
    public final Object instantiateItem(ViewGroup container, final int position) {
        new StringBuilder("instantiateItem,position =").append(position);
        final FrameLayout layout;
        
        new StringBuilder("instantiateItem,position =").append(position);
        // The new view has no image yet, so any earlier loaded mark for this position is dropped.
        loadedPositions.remove(position);
        final ViewHolder holder = new ViewHolder();
        
        layout = (FrameLayout) View.inflate(mContext, R.layout.photo_pager_item, null);
        holder.photoView = (RenrenPhotoView) layout.findViewById(R.id.photo_view);
        if (Methods.isSdkAtLeast(11)) {
            // On API 11 and up, a photo whose larger side is at least 2048 (for example 3000 by
            // 1500) first clears the loader's memory cache and is then drawn with a software layer
            // instead of a hardware one.
            if (Math.max(getPhotoHeight(position), getPhotoWidth(position)) >= 2048) {
                RecyclingImageLoader.clearMemoryCache();
                
                holder.photoView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                Methods.log("position " + position + " LayerType = SOFTWARE ");
                
            }
            
        }
        
        holder.loadingView = layout.findViewById(R.id.loading_view);
        holder.progressBar = (RoteProgressBar) layout.findViewById(R.id.loader);
        holder.failView = layout.findViewById(R.id.load_fail);
        
        // The portrait screen size is stored once; in landscape, width and height are swapped so
        // the minimum size matches the screen in either orientation.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            holder.photoView.setMinimumWidth(Variables.screenWidthForPortrait);
            holder.photoView.setMinimumHeight(Variables.screenHeightForPortrait);
        } else {
            holder.photoView.setMinimumWidth(Variables.screenHeightForPortrait);
            holder.photoView.setMinimumHeight(Variables.screenWidthForPortrait);
        }
        
        container.addView(layout);
        // The spinner starts hidden and is shown by onLoadingStarted. Pages after the first that
        // are built while preloading is off stay empty until setPrimaryItem loads them.
        if (preloadEnabled || position == 0) {
            holder.loadingView.setVisibility(View.GONE);
            loadPhoto(position, holder);
        }

        // The activity handles long press, tap, double tap and the show/hide-info toggle for every
        // page.
        if (mContext instanceof RenrenPhotoActivity ) {
            holder.photoView.setOnLongClickListener((RenrenPhotoActivity) mContext);
            holder.photoView.setOnViewTapListener((RenrenPhotoActivity) mContext);
            holder.photoView.setIShowOrHideInfoListener((RenrenPhotoActivity) mContext);
            holder.photoView.setOnDoubleTapListener((RenrenPhotoActivity) mContext);
        }
        
        // Keyed by position, so setPrimaryItem can start a deferred load once this page becomes
        // current.
        viewHolders.put(position, holder);
        
        holder.photoView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        // Waits until the photo view has a display rectangle, meaning the image
                        // has been laid out. The hook then removes itself, using the API 16 method
                        // name or the older one, so the tag load runs only once per page.
                        if (holder.photoView.getDisplayRect() != null) {
                            if (Methods.isSdkAtLeast(16)) {
                                holder.photoView.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                            } else {
                                holder.photoView.getViewTreeObserver()
                                        .removeGlobalOnLayoutListener(this);
                            }
                            
                            // Tags are loaded only in portrait; a page built in landscape gets
                            // none.
                            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                // 在这里请求
                                long photoId1 = getPhotoId(position);
                                
                                if (tagViewsByPhotoId != null
                                        && tagViewsByPhotoId.containsKey(photoId1)) {
                                    // Any earlier tag views of this photo are removed from the map
                                    // before the new request, so show, hide and zoom never act on
                                    // stale views.
                                    tagViewsByPhotoId.remove(photoId1);
                                }

                                // The first argument is the adapter-wide photoId and the second
                                // the id of this position. The listener receives both back as pid
                                // and photoId1.
                                GetTagListHelper.getInstance().loadTags(photoId, photoId1, new GetTagListHelper.TagLoadListener() {

                                    @Override
                                    public void onTagsLoaded(final long pid,final long photoId1, final ArrayList<AtTag> atTags,
                                            final ArrayList<CommentTag> commentTags) {
                                        // Tag views are built on the main thread 300 ms after the
                                        // tags arrive. Each view is anchored to this page's layout
                                        // and photo view.
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                                            @Override
                                            public void run() {
                                                final Vector<PhotoTagView> tagViews = new Vector<PhotoTagView>();
                                                
                                                // 设置PhotoTagView
                                                if (commentTags != null) {
                                                    for (final CommentTag comment : commentTags) {
                                                        
                                                        // Each comment tag shows its text, gets its tap
                                                        // handlers, and stores its photo-relative
                                                        // coordinates as both its current and its original
                                                        // location. It starts visible only when
                                                        // RenrenPhotoActivity.infoVisible is set and cannot
                                                        // be dragged.
                                                        final PhotoTagView tagView = PhotoTagView
                                                                .create(layout, holder.photoView,
                                                                        R.layout.photo_comment_tag_item);
                                                        TextView tv = (TextView) tagView
                                                                .findViewById(R.id.comment_tag_content);
                                                        tv.setText(comment.content);
                                                        
                                                        bindTagClicks(tagView,comment,pid,photoId1);
                                                        
                                                        PhotoTagView.TagLocation location1 = new PhotoTagView.TagLocation(comment.leftToPhoto, comment.topToPhoto);
                                                        tagView.setLocation(location1);
                                                        tagView.setOriginLocation(location1);
                                                        if (!RenrenPhotoActivity.infoVisible) {
                                                            tagView.setVisibility(View.GONE);
                                                        } else {
                                                            tagView.setVisibility(View.VISIBLE);
                                                        }
                                                        tagView.setCanMove(false);
                                                        
                                                        tagViews.add(tagView);
                                                    }
                                                }
                                                if (atTags != null) {
                                                    for (final AtTag at : atTags){
                                                        PhotoTagView tagView = PhotoTagView.create(layout, holder.photoView, R.layout.photo_at_tag_item);
                                                        tagView.setTagText(at.targetName);
                                                        tagView.setTagDirection(at.tagDirections);
                                                        
                                                        // An @ tag opens the target's profile only when both
                                                        // a non-zero target id and a non-empty name are
                                                        // present.
                                                        tagView.setOnClickListener(new View.OnClickListener() {
                                                            
                                                            @Override
                                                            public void onClick(View v) {
                                                                if (at.targetId != 0 && !TextUtils.isEmpty(at.targetName)) {
                                                                    Bundle b = new Bundle();
                                                                    b.putLong("uid", at.targetId);
                                                                    b.putString("name", at.targetName);
                                                                    UserFragment2.openProfile(VarComponent.getTopActivity(), at.targetId,at.targetName);
                                                                }
                                                            }
                                                        });
                                                        
                                                        // @ tags are placed by their centre coordinates,
                                                        // while comment tags use left and top.
                                                        PhotoTagView.TagLocation location = new PhotoTagView.TagLocation(at.centerLeftToPhoto, at.centerTopToPhoto);
                                                        tagView.setLocation(location);
                                                        tagView.setOriginLocation(location);
                                                        if (!RenrenPhotoActivity.infoVisible) {
                                                            tagView.setVisibility(View.GONE);
                                                        } else {
                                                            tagView.setVisibility(View.VISIBLE);
                                                        }
                                                        tagView.setCanMove(false);
                                                        
                                                        tagViews.add(tagView);
                                                    }
                                                }
                                                // The finished vector replaces any earlier entry for
                                                // this photo id, so matrix changes and show/hide
                                                // calls act on the new views.
                                                if (tagViewsByPhotoId != null) {
                                                    if (tagViewsByPhotoId.containsKey(photoId1)) {
                                                        tagViewsByPhotoId.remove(photoId1);
                                                    }
                                                    // 加一个PhotoTagView集合
                                                    tagViewsByPhotoId.put(photoId1, tagViews);
                                                }

                                            }
                                        }, 300);
                                        
                                    }
                                });
                            }
                        }
                    }
                    
                });
        
        return layout;
    }
    
    @Override
    public final void startUpdate(ViewGroup container) {
    }

    /**
     * Undoes instantiateItem: it resets primaryPosition if this page held it, so coming back loads
     * again. It then drops the holder, view and loaded mark, the listener keyed by this position's
     * scaled URL, and the photo's tag views.
     */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        new StringBuilder("destroyItem,position =").append(position);
        if (primaryPosition == position) {
            primaryPosition = -1;
        }
        if (viewHolders.containsKey(position)) {
            viewHolders.remove(position);
        }
        container.removeView((View) object);
        loadedPositions.remove(position);
        loadingListeners.remove(getPhotoUrl(position));
        if (tagViewsByPhotoId != null && tagViewsByPhotoId.containsKey(getPhotoId(position))) {
            tagViewsByPhotoId.remove(getPhotoId(position));
        }
    }
    
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }
    
    /**
     * direction -1 replaces all four lists with synchronized copies, 0 prepends and 1 appends; any
     * other value changes only photoId. Prepending and appending add to the lists created by an
     * earlier -1 call. For example, URLs [a, b] with direction 0 and [x] become [x, a, b], so
     * every old position moves up by one.
     */
    public final void updatePhotos(List<String> urls,
            List<Integer> widths, List<Integer> heights, int direction, long pid, List<Long> ids) {
        this.photoId = pid;
        switch (direction) {
            case -1:
                photoUrls = Collections.synchronizedList(new ArrayList<String>(
                        urls));
                photoWidths = Collections.synchronizedList(new ArrayList<Integer>(
                       widths));
                photoHeights = Collections.synchronizedList(new ArrayList<Integer>(
                        heights));
                photoIds = Collections.synchronizedList(new ArrayList<Long>(
                        ids));
                break;
            case 0:
                photoUrls.addAll(0, urls);
                photoWidths.addAll(0, widths);
                photoHeights.addAll(0, heights);
                photoIds.addAll(0, ids);
                break;
            case 1:
                photoUrls.addAll(urls);
                photoWidths.addAll(widths);
                photoHeights.addAll(heights);
                photoIds.addAll(ids);
            default:
                break;
        }
        // Since getItemPosition answers POSITION_NONE, this makes the pager rebuild every page
        // against the new positions.
        this.notifyDataSetChanged();
    }
    
    /**
     * Records the starting position and the first URL before the lists are replaced, so the first
     * load of that page sees them. The pager's contents come from largeUrls.
     */
    public final void setPhotoData(List<String> originUrls,
            List<String> largeUrls, List<Integer> widths,
            List<Integer> heights, int gravity, String photoName, String firstUrl, int position, long photoId, List<Long>ids) {
        this.firstComePosition = position;
        this.photoId = photoId;
        this.firstComeUrl = firstUrl;
        updatePhotos(largeUrls, widths, heights, -1, photoId, ids);
    }
    
    /**
     * Holds the views of one page: the zoomable photo view, the spinner, the progress bar inside
     * it and the view shown on failure.
     */
    static class ViewHolder {
        public RenrenPhotoView photoView;
        public View loadingView;
        public RoteProgressBar progressBar;
        public View failView;

        private ViewHolder() {
        }
    }
    
    /**
     * Drops all holders, closes any open delete dialog and clears every tag view; loading
     * listeners are cleared separately by clearListeners.
     */
    public final void clearAll() {
        viewHolders.clear();
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        if (tagViewsByPhotoId != null) {
            tagViewsByPhotoId.clear();
        }
    }
    
    /**
     * Writes the photo on screen to path plus ".jpg" and returns the file, or null when no
     * bitmap is shown or it can't be written.
     */
    public final File saveCurrentImageTo(String path) {
        Bitmap bitmap = getCurrentBitmap();
        if (bitmap == null) {
            return null;
        }
        File file = new File(path + ".jpg");
        // Creates any missing parent folders first, so a new path in a fresh folder can still be
        // written.
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 100; if compress returns false, the caller gets null rather than a
            // partly written file.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out) ? file : null;
        } catch (IOException e) {
            return null;
        } finally {
            // Closes the stream on success, failure and exceptions alike.
            Methods.closeStream(out);
        }
    }

    /**
     * True only after the current page's full image finished loading; a placeholder or a failure
     * leaves it false.
     */
    public final boolean isCurrentLoaded() {
        return loadedPositions.contains(currentPosition);
    }
    
    /**
     * Uses the raw list entry rather than the scaled URL.
     */
    public final int getCurrentUrlType() {
        return RenrenPhotoUtil.getImageType(photoUrls.get(currentPosition));
    }
    
    /**
     * After this call, preloads no longer reach visible pages, and later completions find no
     * listener to remove.
     */
    public final void clearListeners() {
        loadingListeners.clear();
    }
    
    @Override
    public final int getItemPosition(Object object) {
        // Every notifyDataSetChanged therefore makes the pager destroy and rebuild all pages. This
        // is needed because prepending in updatePhotos shifts every position.
        return -2; // POSITION_NONE
    }

    @Override
    public final void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }
    
    @Override
    public final void setPrimaryItem(ViewGroup container, int position,
            Object object) {
        new StringBuilder("setPrimaryItem position = ").append(position);
        new StringBuilder("setPrimaryItem position = ").append(position);
        currentItemView = (View) object;
        currentPosition = position;
        
        if (currentPosition != primaryPosition) {
            primaryPosition = currentPosition;
            // 非Wifi流量下未缓存图片需要加载
            if (!preloadEnabled) {
                new StringBuilder("onPageSelected !isNetworkWIFI ").append(position);
                // A missing holder means the page has not been built yet; it will be loaded on a
                // later call.
                ViewHolder holder = viewHolders.get(position);
                if (holder != null) {
                    new StringBuilder("onPageSelected holder != null ").append(position);
                    loadPhoto(position, holder);
                }
            }
            new StringBuilder("preloading onPageSelected position = ").append(position);
            preloadAround(position);
        }
    }
    
    /**
     * Makes every tag view of the given photo visible, changing only views that are not already
     * visible; a photo with no entry is ignored.
     */
    public final void showTagViews(long pid) {
        if (tagViewsByPhotoId != null
                && tagViewsByPhotoId.size() > 0) {
            Vector<PhotoTagView> views = (Vector<PhotoTagView>) tagViewsByPhotoId.get(pid);
            
            if (views != null
                    && views.size() > 0) {
                for (PhotoTagView view : views) {
                    if (view.getVisibility() != View.VISIBLE){
                        view.setVisibility(View.VISIBLE);
                   }
                }
            }
        }
    }
    
    /**
     * Counterpart of showTagViews: it sets each tag view of the photo to GONE, so it takes no
     * space in the layout.
     */
    public final void hideTagViews(long pid) {
        if (tagViewsByPhotoId != null
                && tagViewsByPhotoId.size() > 0) {
            Vector<PhotoTagView> views = (Vector<PhotoTagView>) tagViewsByPhotoId.get(pid);
            
            if (views != null
                    && views.size() > 0) {
                for (PhotoTagView view : views) {
                    if (view.getVisibility() != View.GONE){
                         view.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Returns how many tag views the photo currently has, or 0 when it has none or its tags were
     * never loaded.
     */
    public final int getTagViewCount(long pid) {
        if (tagViewsByPhotoId != null
                && tagViewsByPhotoId.size() > 0) {
            final Vector<PhotoTagView> views = (Vector<PhotoTagView>) tagViewsByPhotoId.get(pid);
            
            if (views != null
                    && views.size() > 0) {
                return views.size();
            }
        }
        
        return 0;
    }
    
    /**
     * Affects only later calls to instantiateItem, setPrimaryItem and preloadAround; pages already
     * built keep their state.
     */
    public final void setPreloadEnabled(boolean enabled) {
        preloadEnabled = enabled;
    }
    
    @Override
    public final int getCount() {
        // Depends on photoUrls having been set by updatePhotos or setPhotoData.
        return photoUrls.size();
    }

    /**
     * Passes the current page's scaled URL, the given uri and the bitmap to
     * RecyclingUtils.saveImageCache. The bitmap is null when no page is current or its drawable is
     * not a BitmapDrawable.
     */
    public final File getCachedImageFile(String uri) {
        
        final String url = getPhotoUrl(currentPosition);
        
        Bitmap bitmap = null;
        
        if (currentItemView != null) {
            ImageView photoView = (ImageView) currentItemView
                    .findViewById(R.id.photo_view);
            
            if (photoView != null) {
                Drawable drawable = photoView.getDrawable();
                if (drawable != null) {
                    if (drawable instanceof BitmapDrawable) {
                        bitmap = ((BitmapDrawable) drawable).getBitmap();
                    }
                }
            }
        }
        
        return RecyclingUtils.saveImageCache(url, uri, true, bitmap);
    }
}
