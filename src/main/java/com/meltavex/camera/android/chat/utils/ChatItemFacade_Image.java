/*
 * Binds a chat row for an image message: it either shows an emotion layout filled from message
 * fields, or loads a picture into a masked image view sized within a density-scaled box. A stored
 * local file is loaded first; if that fails, or no local path is stored, loadImageWithFallback
 * picks the original or the thumbnail URL from the Wi-Fi and cache state. Each picture load sets
 * the target size in the shared options before calling loadImage, then sizes the view from the
 * stored dimensions when loading starts (if both are nonzero) and from the decoded bitmap when it
 * completes, both through computeDisplaySize. The options instance and the context field are
 * shared by every row this facade binds. A tap opens a viewer over the adapter's photo messages,
 * and a long press opens a menu.
 */
package com.meltavex.camera.android.chat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatImageViewActivity;
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMaskImageView;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.chat.utils.CommonChatItemType;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.ui.CoolEmotionLayout;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;

public class ChatItemFacade_Image extends ChatItemFacade {

    private static final String TAG = "DiyGif";

    /**
     * minSide and maxSide are pixel bounds scaled by screen density: with density 2, minSide is
     * 120*2*0.67+0.5 = 161.3 and maxSide is 200*2*0.67+0.5 = 268.5, and the added 0.5 makes the
     * later intValue truncation round to nearest.
     */
    private static final float minSide = 120.0f * Variables.density * 0.67f + 0.5f;

    private static final float maxSide = 200.0f * Variables.density * 0.67f + 0.5f;

    /**
     * Reassigned from the row's root view on every bind, so it holds the context of the most
     * recently bound row.
     */
    Context context;

    /**
     * One instance serves all loads; each load overwrites its target size just before calling
     * loadImage, so the size held here is that of the latest request.
     */
    private LoadOptions options = new LoadOptions();

    public ChatItemFacade_Image() {
        // The same drawable is used as the placeholder during loading and as the image on failure.
        options.imageOnFail = 2130837702;
        options.stubImage = 2130837702;
    }

    @Override
    protected final void bindContent(View item, ChatMessageModel model, ChatListAdapter adapter) {
        View root = item.findViewById(R.id.chat_big_image_message_root);
        this.context = root.getContext();
        ChatMaskImageView image = (ChatMaskImageView) item.findViewById(R.id.chat_big_image_message_image);
        CoolEmotionLayout emoji = (CoolEmotionLayout) item.findViewById(R.id.chat_message_emotion_layout);
        MessageHistory sq = model.getMessageHistory();

        // A data6 of "1" selects the emotion layout; OnImageLongClickImpl applies the same test to
        // choose the text menu, so the two checks must stay in step.
        if (sq.data6 != null && sq.data6.equals("1")) {
            root.setVisibility(View.VISIBLE);
            emoji.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            emoji.showEmotion(sq.data1, sq.data2, sq.data3);
            emoji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ChatItemFacade_Image.this.context == null) {
                    }
                }
            });
            emoji.setOnLongClickListener(new OnImageLongClickImpl(adapter, model));
        } else {
            // Rows without an emotion layout return null here, so it is hidden only when present.
            if (emoji != null) {
                emoji.setVisibility(View.GONE);
            }
            // Resetting the background colour and clearing the image background undo state that a
            // recycled row may carry from a previous bind.
            root.setBackgroundColor(context.getResources().getColor(2131558917));
            root.setVisibility(View.VISIBLE);
            image.setVisibility(View.VISIBLE);
            image.setBackgroundResource(0);
            // On this path data0 is the thumbnail URL, data1 the original URL, data2 a local file
            // path, and num0/num1 the stored width and height.
            String thumb = sq.data0;

            String original = sq.data1;
            String local = sq.data2;
            if (!TextUtils.isEmpty(local)) {
                int width = sq.num0;
                int height = sq.num1;

                model.isReceived();
                if (!TextUtils.isEmpty(local)) {

                    final int w = width;
                    final int h = height;
                    image.setTag(local);
                    // Wrapping the path in the file scheme makes the loader read it from disk
                    // instead of the network.
                    String str = RecyclingUtils.Scheme.FILE.wrap(local);
                    Pair<Float, Float> v = computeDisplaySize(w, h);
                    options.setSize(v.first.intValue(), v.second.intValue());
                    // Copied into finals so the anonymous listener below can capture them.
                    final String u = original, t = thumb;
                    image.loadImage(str, options, new BaseImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String uri, RecyclingImageView view, LoadOptions loadOptions) {
                            super.onLoadingStarted(uri, view, loadOptions);
                            // Sizing before decoding gives the view its final box early; with
                            // either stored dimension 0 this is skipped and the size comes only
                            // from onLoadingComplete.
                            if (w != 0 && h != 0) {
                                view.setAdjustViewBounds(true);
                                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                                Pair<Float, Float> result = computeDisplaySize(w, h);
                                layoutParams.width = result.first.intValue();
                                layoutParams.height = result.second.intValue();
                                view.setLayoutParams(layoutParams);
                            }
                        }

                        @Override
                        public void onLoadingFailed(String uri, RecyclingImageView view, LoadOptions loadOptions, FailReason failReason) {
                            // A missing or unreadable local file falls back to the network URLs,
                            // keeping the stored dimensions.
                            loadImageWithFallback(view, u, t, w, h);
                        }

                        @Override
                        public void onLoadingComplete(String uri, RecyclingImageView view, LoadOptions loadOptions, Drawable d, boolean fromCache) {
                            // Only a BitmapDrawable exposes a bitmap to measure; its real size
                            // then replaces the size derived from the stored dimensions.
                            if (d instanceof BitmapDrawable) {
                                sizeViewToBitmap(((BitmapDrawable) d).getBitmap(), view);
                            }
                            super.onLoadingComplete(uri, view, loadOptions, d, fromCache);
                        }
                    });
                }
            } else {
                // With no local copy the network choice is made at once; loadImageWithFallback
                // casts the view to AutoAttachRecyclingImageView, so this layout's image view must
                // be of that type.
                loadImageWithFallback(image, original, thumb, sq.num0, sq.num1);
            }
            // Both listeners sit on the root, so the whole bubble responds to tap and long press.
            root.setOnClickListener(new OnBigImageClickImpl(adapter, model));
            root.setOnLongClickListener(new OnImageLongClickImpl(adapter, model));
        }
    }

    /**
     * Requires the view's layout params to be FrameLayout.LayoutParams, i.e. the view must sit in
     * a FrameLayout, or the cast throws ClassCastException; returns the size it applied.
     */
    private Pair<Float, Float> sizeViewToBitmap(Bitmap bitmap, ImageView v) {
        if (bitmap == null || v == null) {
            return Pair.create((float) bitmap.getWidth(), (float) bitmap.getHeight());
        }
        // For example, with density 2 a 1000x500 bitmap has ratio 2, above 5:3, so the view
        // becomes 268 by 161 after intValue truncation.
        Pair<Float, Float> result = computeDisplaySize(bitmap.getWidth(), bitmap.getHeight());
        v.setAdjustViewBounds(true);
        v.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
        layoutParams.width = result.first.intValue();
        layoutParams.height = result.second.intValue();
        v.setLayoutParams(layoutParams);
        return result;
    }

    /**
     * Loads a network URL into the view with the same start/complete sizing as the local-file
     * path; unlike that path, a failure here is final and triggers no further fallback.
     */
    private void loadSizedImage(AutoAttachRecyclingImageView image, String originUrl, int width, int height) {
        final int w = width;
        final int h = height;
        // A null or empty URL becomes "" so that the tag and the loader always receive a non-null
        // string.
        if (TextUtils.isEmpty(originUrl)) {
            originUrl = "";
        }
        image.setTag(originUrl);
        Pair<Float, Float> v = computeDisplaySize(width, height);
        options.setSize(v.first.intValue(), v.second.intValue());
        image.loadImage(originUrl, options, new BaseImageLoadingListener() {
            @Override
            public void onLoadingStarted(String uri, RecyclingImageView view, LoadOptions loadOptions) {
                super.onLoadingStarted(uri, view, loadOptions);
                if (w != 0 && h != 0) {
                    view.setAdjustViewBounds(true);
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    Pair<Float, Float> result = computeDisplaySize(w, h);
                    layoutParams.width = result.first.intValue();
                    layoutParams.height = result.second.intValue();
                    view.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onLoadingFailed(String uri, RecyclingImageView view, LoadOptions loadOptions, FailReason failReason) {
                // On failure the view is still sized from the stored dimensions, so the failure
                // image fills the box the message would have occupied.
                super.onLoadingFailed(uri, view, loadOptions, failReason);
                if (w != 0 && h != 0) {
                    view.setAdjustViewBounds(true);
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    Pair<Float, Float> result = computeDisplaySize(w, h);
                    layoutParams.width = result.first.intValue();
                    layoutParams.height = result.second.intValue();
                    view.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onLoadingComplete(String uri, RecyclingImageView view, LoadOptions loadOptions, Drawable d, boolean fromCache) {
                if (d instanceof BitmapDrawable) {
                    sizeViewToBitmap(((BitmapDrawable) d).getBitmap(), view);
                }
                super.onLoadingComplete(uri, view, loadOptions, d, fromCache);
            }
        });
    }

    /**
     * Packages the local-file branch of bindContent as a method: load from disk, and on failure
     * defer to loadImageWithFallback with the original and thumbnail URLs; an empty localUrl does
     * nothing.
     */
    private void loadFileImage(AutoAttachRecyclingImageView image, String localUrl, String originUrl, String thumbUrl, int width, int height) {
        if (!TextUtils.isEmpty(localUrl)) {
            final int w = width;
            final int h = height;
            final String u = originUrl, t = thumbUrl;
            image.setTag(localUrl);
            final String uri = RecyclingUtils.Scheme.FILE.wrap(localUrl);
            Pair<Float, Float> v = computeDisplaySize(width, height);
            options.setSize(v.first.intValue(), v.second.intValue());
            image.loadImage(uri, options, new BaseImageLoadingListener() {
                @Override
                public void onLoadingStarted(String uri, RecyclingImageView view, LoadOptions loadOptions) {
                    super.onLoadingStarted(uri, view, loadOptions);
                    if (w != 0 && h != 0) {
                        view.setAdjustViewBounds(true);
                        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        Pair<Float, Float> result = computeDisplaySize(w, h);
                        layoutParams.width = result.first.intValue();
                        layoutParams.height = result.second.intValue();
                        view.setLayoutParams(layoutParams);
                    }
                }

                @Override
                public void onLoadingFailed(String url, RecyclingImageView view, LoadOptions loadOptions, FailReason failReason) {
                    loadImageWithFallback(view, u, t, w, h);
                }

                @Override
                public void onLoadingComplete(String uri, RecyclingImageView view, LoadOptions loadOptions, Drawable d, boolean fromCache) {
                    if (d instanceof BitmapDrawable) {
                        sizeViewToBitmap(((BitmapDrawable) d).getBitmap(), view);
                    }
                    super.onLoadingComplete(uri, view, loadOptions, d, fromCache);
                }
            });
        }
    }

    /**
     * Nothing loads when originUrl is empty, even if thumbUrl is set. On Wi-Fi the
     * original is always loaded. Otherwise the original is loaded only if it is already in the
     * memory or disk cache; if not, the thumbnail is used.
     */
    final void loadImageWithFallback(RecyclingImageView image, String originUrl, String thumbUrl, int width, int height) {
        if (!TextUtils.isEmpty(originUrl)) {
            if (Methods.isWifiActive(RenrenApplication.getContext())) {
                this.loadSizedImage((AutoAttachRecyclingImageView) image, originUrl, width, height);
            } else {
                // The memory key is built from the URL and the shared options as they stand, so it
                // reflects whatever size the last load set.
                String key = RecyclingUtils.buildMemoryCacheKey(originUrl, options);
                Bitmap memory = RecyclingImageLoader.getMemoryCachedBitmap(key);
                if (memory != null) {
                    this.loadSizedImage((AutoAttachRecyclingImageView) image, originUrl, width, height);
                } else if(RecyclingUtils.isCached(originUrl)){
                    this.loadSizedImage((AutoAttachRecyclingImageView) image, originUrl, width, height);
                } else {
                    // If the thumbnail URL is empty too, no load starts and the view keeps what it
                    // already shows.
                    if (!TextUtils.isEmpty(thumbUrl)) {
                        this.loadSizedImage((AutoAttachRecyclingImageView) image, thumbUrl, width, height);
                    }
                }
            }
        }
    }

    /**
     * Fits an image of the given size into the maxSide box: if one side is more than 5/3 times the
     * other, the result is fixed at maxSide by minSide in that orientation; otherwise the longer
     * side becomes maxSide and the other keeps the aspect ratio.
     */
    static Pair<Float, Float> computeDisplaySize(int textureWidth, int textureHeight) {
        float value1 = maxSide / textureWidth;
        float value2 = maxSide / textureHeight;
        float width;
        float height;
        // Float division is used, so a zero height gives infinity here and a zero width gives
        // infinity in the next test, both landing on a clamped result; for 400x200 the ratio is 2,
        // giving maxSide wide by minSide high.
        if ((float) textureWidth / textureHeight > 1.6666666666666667) {
            width = maxSide;
            height = minSide;
        } else if ((float) textureHeight / textureWidth > 1.6666666666666667) {
            width = minSide;
            height = maxSide;
        } else if (value1 < value2) {
            width = maxSide;
            height = maxSide * textureHeight / textureWidth;
        } else {
            // For 0x0 every comparison above is false, so height is maxSide and width is 0/0 =
            // NaN, which intValue turns into 0.
            height = maxSide;
            width = maxSide * textureWidth / textureHeight;
        }
        return Pair.create(width, height);

    }

    /**
     * Builds the viewer's list from the adapter's messages in list order and opens it at the
     * tapped message.
     */
    private class OnBigImageClickImpl implements View.OnClickListener {
        private ChatListAdapter adapter;

        private ChatMessageModel model;

        public OnBigImageClickImpl(ChatListAdapter adapter, ChatMessageModel model) {
            super();
            this.adapter = adapter;
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            ArrayList<Bundle> paths = new ArrayList<Bundle>();
            ArrayList<ChatMessageModel> sqs = new ArrayList<ChatMessageModel>();
            int currentIndex = -1;
            for (ChatMessageModel sq : this.adapter.messageList) {
                MessageHistory data = sq.getMessageHistory();
                // Only app messages whose type code maps to ONLY_PHOTO are added; the type value
                // must parse as an integer or parseInt throws.
                if (data.type == MessageType.APPMSG) {
                    CommonChatItemType _type = CommonChatItemType.fromCode(Integer.parseInt(data.appMsg.type.getValue()));
                    if (_type == CommonChatItemType.ONLY_PHOTO) {
                        Bundle item = new Bundle();
                        item.putString("small_url", data.appMsg.resLowUrl.getValue());
                        item.putString("large_url", data.appMsg.resHighUrl.getValue());
                        item.putString("local_url", data.data2);
                        paths.add(item);
                        sqs.add(sq);
                    }
                }
                if (data.type == MessageType.IMAGE) {
                    // The index is taken before this message's bundle is added, so it is that
                    // bundle's position; for the list [image, text, photo app message, tapped
                    // image] it is 2. Only IMAGE messages can match, so currentIndex stays -1 when
                    // the tapped model is not found by equals.
                    if (this.model.getMessageHistory().equals(data)) {
                        currentIndex = paths.size();
                    }
                    Bundle item = new Bundle();
                    item.putString("small_url", data.data0);
                    item.putString("large_url", data.data1);
                    item.putString("local_url", data.data2);
                    paths.add(item);
                    sqs.add(sq);
                }
            }
            // paths and sqs are filled in step, so the same index selects a bundle and its message
            // in both lists.
            ChatImageViewActivity.startFromChatMessage(this.adapter.activity, this.model, paths, currentIndex, sqs);
        }
    }

    /**
     * Attached to both the emotion layout and the image root, so a single listener type chooses
     * the menu from the message itself.
     */
    public class OnImageLongClickImpl implements View.OnLongClickListener {

        private ChatListAdapter adapter = null;
        private ChatMessageModel model;

        public OnImageLongClickImpl(ChatListAdapter adapter, ChatMessageModel model) {
            this.adapter = adapter;
            this.model = model;
        }

        @Override
        public boolean onLongClick(View v) {
            if (!TextUtils.isEmpty(model.getMessageHistory().data6) && model.getMessageHistory().data6.equals("1")) {
                this.adapter.showTextMenu(this.model);
            } else {
                this.adapter.showImageMenu(this.model);
            }
            // Returning true consumes the long press, so the view does not also deliver a click
            // when the touch ends.
            return true;
        }
    }
}
