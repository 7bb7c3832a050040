/*
 * Turns a feed item's native-ad list into a feed entry. The constructor keeps the first ad and
 * builds five click listeners, and bindHolder later fills a BrandAdHolder's views from that ad and
 * attaches the listeners. Each listener first reports the click through
 * NewsfeedInsertUtil.reportFeedDetail with a position code. The banner and action listeners then
 * open the installed app, start a confirmed APK download, or open a web page. The ad image is
 * sized from the ad's declared dimensions before loading, then resized from the loaded drawable.
 * When the item carries no ads, adData stays null and bindHolder leaves the holder untouched.
 */
package com.meltavex.camera.android.newsfeed.insert.item;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.camera.android.newsfeed.insert.model.NativeAdData;
import com.meltavex.camera.android.newsfeed.monitor.utils.DeviceInfoUtils;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.webview.BaseWebViewFragment;
import com.meltavex.camera.android.webview.SimpleAppWebViewFragment;
import com.meltavex.camera.net.INetResponse;

import java.util.ArrayList;

/**
 * 广告model
 */
public class NativeAd extends NewsfeedEvent {

    /**
     * Taken from the feed item; only its first element is ever displayed or reported.
     */
    private ArrayList<NativeAdData> adDataList;
    /**
     * Null when the item's list is null or empty. Package-private. Each listener reads this field
     * when it is clicked, not when it is built, so replacing it changes what later clicks report
     * and open.
     */
    NativeAdData adData;
    /**
     * Each of the five listeners stays null unless the item carries at least one ad.
     */
    private View.OnClickListener adImageClickListener = null;
    private View.OnClickListener adAvatarClickListener = null;
    private View.OnClickListener adTitleClickListener = null;
    private View.OnClickListener adBannerClickListener = null;
    private View.OnClickListener adActionClickListener = null;

    /**
     * Picks the first ad from the item's list and builds all five listeners. With a null or empty
     * list nothing beyond adDataList is assigned.
     */
    public NativeAd(NewsfeedItem item, MiniPublishFragment fragment) {
        super(item, fragment);
        this.adDataList = item.getNativeAdList();
        if (this.adDataList != null && this.adDataList.size() > 0) {
            //取出广告数据
            this.adData = this.adDataList.get(0);
            // Report-only click with position code 1 and 0 as the fifth argument. The three
            // report-only listeners pass 0 there, while the two that also navigate pass 1.
            this.adImageClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl(),
                                                        String.valueOf(adData.id), 1, 0, 3);
                }
            };
            // Report-only click with position code 2; bindHolder attaches it to nameArea, not to
            // the avatar image.
            this.adAvatarClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl(),
                                                        String.valueOf(adData.id), 2, 0, 3);
                }
            };
            // Report-only click with position code 3; bindHolder attaches it to descText.
            this.adTitleClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl(),
                                                        String.valueOf(adData.id), 3, 0, 3);
                }
            };
            // Reports position code 4, then chooses a destination from hasApp, isInstalled and the
            // form of clickUrl.
            this.adBannerClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl(),
                                                        String.valueOf(adData.id), 4, 1, 3);
                    // Without an app the ad is a plain web link opened on the top activity. With
                    // an app, the install state decides between launching and fetching it.
                    if (adData.hasApp) {
                        //app 打开安装 打开或者用wap 下载或者wap
                        if (adData.isInstalled) {
                            // Launches the installed app through its scheme, with surrounding
                            // whitespace trimmed off first.
                            DeviceInfoUtils.openApp2(adData.openScheme.trim());
                        } else {
                            String url = adData.clickUrl;
                            // The match is case-sensitive and on the very end of the string. For
                            // example, ".../game.apk" goes to the confirmed download, while
                            // ".../game.APK" or ".../game.apk?v=2" falls through to the web
                            // fragment.
                            if (url.endsWith(".apk")) {
                                NewsfeedInsertUtil
                                        .downloadAppWithConfirm(adData.appId, url, newsfeedItem.getMerchantUrl(), -1, String.valueOf(adData.id),
                                                                newsfeedItem.getExtraInfo2(), true);
                            } else {
                                // Non-APK links open in the in-app web fragment, which is also
                                // given the merchant URL, the ad id, the app id and the extra
                                // info, with -1 in the same slot the download call uses.
                                SimpleAppWebViewFragment.start(VarComponent.getTopActivity(), "", url,
                                                               newsfeedItem.getMerchantUrl(), -1,
                                                               String.valueOf(adData.id),
                                                               adData.appId,
                                                               newsfeedItem.getExtraInfo2());
                            }
                        }
                    } else {
                        //wap 打开
                        BaseWebViewFragment.openWebPageSimple(VarComponent.getTopActivity(), "", adData.clickUrl);
                    }
                }
            };
            // Reports position code 5, then repeats the banner's installed / not-installed branch
            // without checking hasApp. bindHolder shows bottomBar only when hasApp is true.
            this.adActionClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl(),
                                                        String.valueOf(adData.id), 5, 1, 3);
                    if (adData.isInstalled) {
                        DeviceInfoUtils.openApp2(adData.openScheme.trim());
                    } else {
                        String url = adData.clickUrl;
                        if (url.endsWith(".apk")) {
                            NewsfeedInsertUtil
                                    .downloadAppWithConfirm(adData.appId, url, newsfeedItem.getMerchantUrl(), -1, String.valueOf(adData.id),
                                                            newsfeedItem.getExtraInfo2(), true);
                        } else {
                            SimpleAppWebViewFragment.start(VarComponent.getTopActivity(), "", url,
                                                           newsfeedItem.getMerchantUrl(), -1,
                                                           String.valueOf(adData.id),
                                                           adData.appId,
                                                           newsfeedItem.getExtraInfo2());
                        }
                    }
                }
            };
        }
    }

    /**
     * Builds the same five listeners as the constructor, with the same position codes and
     * branches. adData must be non-null by the time any of them is clicked, because every onClick
     * dereferences it.
     */
    private void initClickListeners() {
        this.adImageClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl(),
                                                    String.valueOf(adData.id), 1, 0, 3);
            }
        };
        this.adAvatarClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl(),
                                                    String.valueOf(adData.id), 2, 0, 3);
            }
        };
        this.adTitleClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl(),
                                                    String.valueOf(adData.id), 3, 0, 3);
            }
        };
        this.adBannerClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl(),
                                                    String.valueOf(adData.id), 4, 1, 3);
                if (adData.hasApp) {
                    //app 打开安装 打开或者用wap 下载或者wap
                    if (adData.isInstalled) {
                        DeviceInfoUtils.openApp2(adData.openScheme.trim());
                    } else {
                        String url = adData.clickUrl;
                        if (url.endsWith(".apk")) {
                            NewsfeedInsertUtil
                                    .downloadAppWithConfirm(adData.appId, url, newsfeedItem.getMerchantUrl(), -1, String.valueOf(adData.id),
                                                            newsfeedItem.getExtraInfo2(), true);
                        } else {
                            SimpleAppWebViewFragment.start(VarComponent.getTopActivity(), "", url,
                                                           newsfeedItem.getMerchantUrl(), -1,
                                                           String.valueOf(adData.id),
                                                           adData.appId,
                                                           newsfeedItem.getExtraInfo2());
                        }
                    }
                } else {
                    //wap 打开
                    BaseWebViewFragment.openWebPageSimple(VarComponent.getTopActivity(), "", adData.clickUrl);
                }
            }
        };
        this.adActionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl(),
                                                    String.valueOf(adData.id), 5, 1, 3);
                if (adData.isInstalled) {
                    DeviceInfoUtils.openApp2(adData.openScheme.trim());
                } else {
                    String url = adData.clickUrl;
                    if (url.endsWith(".apk")) {
                        NewsfeedInsertUtil
                                .downloadAppWithConfirm(adData.appId, url, newsfeedItem.getMerchantUrl(), -1, String.valueOf(adData.id),
                                                        newsfeedItem.getExtraInfo2(), true);
                    } else {
                        SimpleAppWebViewFragment.start(VarComponent.getTopActivity(), "", url,
                                                       newsfeedItem.getMerchantUrl(), -1,
                                                       String.valueOf(adData.id),
                                                       adData.appId,
                                                       newsfeedItem.getExtraInfo2());
                    }
                }
            }
        };
    }

    /**
     * Reloads adDataList from the item. When the list has entries, it takes the first ad and
     * rebuilds the listeners. With a null or empty list, adData and the listeners keep their
     * previous values.
     */
    private void initData(NewsfeedItem item) {
        this.adDataList = item.getNativeAdList();
        if (this.adDataList != null && this.adDataList.size() > 0) {
            //取出广告数据
            this.adData = this.adDataList.get(0);
            initClickListeners();
        }
    }

    /**
     * The body is empty, so calls have no effect.
     */
    @Override
    public final void sendCommentMessage(Message msg, INetResponse response, long requestSign) {

    }

    @Override
    public final NewsfeedTemplate createTemplate() {
        // Always returns INSERT_NATIVE_AD, whatever ad data is held.
        return NewsfeedTemplate.INSERT_NATIVE_AD;
    }

    @Override
    public final SpannableStringBuilder buildContent() {
        // Returns null; the ad's text is written straight into the holder's views by bindHolder.
        return null;
    }

    /**
     * Fills the BrandAdHolder argument from adData and wires up the listeners. The whole body is
     * skipped when adData is null.
     */
    public final void bindHolder(BrandAdHolder ah) {

        if (this.adData != null) {
            //隐藏图片广告区域
            ah.adContainer.setVisibility(View.GONE);
            //加载广告图片
            LoadOptions avatarOptions = new LoadOptions();
            // The avatar falls back to ugc_default_photo on failure. It is loaded with no
            // listener, so unlike the big image it is never resized after loading.
            avatarOptions.imageOnFail = R.drawable.ugc_default_photo;
            ah.avatarImage.loadImage(this.adData.imageUrl, avatarOptions, null);
            //应用名字
            ah.nameText.setVisibility(View.GONE);
            //应用标题
            ah.leftText.setVisibility(View.VISIBLE);//显示title
            // The ad's title goes into leftText, while nameText is hidden, so the brand name is
            // not shown.
            ah.leftText.setText(adData.title);
            //设置广告信息
            ah.descText.setText(adData.description);
            //标识为广告
            ah.rightText.setVisibility(View.VISIBLE);
            ah.rightText.setText("推广");
            // The label colour is read from app resources through the application context, not the
            // view's context.
            ah.rightText.setTextColor(RenrenApplication.getContext().getResources().getColor(R.color.app_blue));
            // Clears any compound drawables the reused TextView may still carry from an earlier
            // bind.
            ah.rightText.setCompoundDrawables(null, null, null, null);
            //设置广告大图
            RelativeLayout.LayoutParams paramsIP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (this.adData.imageHeight
                                                                                                          * Variables.screenWidthForPortrait / this.adData.imageWidth));
            // The pre-load height scales the declared image size to the portrait screen width. For
            // example, a 1200x600 ad on a 1080-wide screen gives 600*1080/1200 = 540. The product
            // is formed before the division in long arithmetic, then cast to int. A zero
            // imageWidth throws ArithmeticException.
            ah.adImage.setLayoutParams(paramsIP);
            // Views are reused across binds. If the stored tag is a different URL string, the
            // placeholder replaces the old picture while the new one loads. With the same URL, the
            // current image is kept.
            if (ah.adImage.getTag() != null) {
                if (ah.adImage.getTag() instanceof String) {
                    if (!this.adData.thumbUrl.equals(ah.adImage.getTag())) {
                        ah.adImage.setImageResource(R.drawable.new_name_feed_default);
                    }
                }
            }
            // The URL is stored so the next bind can compare against it.
            ah.adImage.setTag(this.adData.thumbUrl);
            LoadOptions adOptions = new LoadOptions();
            // The stub and failure images are the same default. animationForAsync is what the
            // completion callback checks before crossfading.
            adOptions.animationForAsync = true;
            adOptions.imageOnFail = R.drawable.new_name_feed_default;
            adOptions.stubImage = R.drawable.new_name_feed_default;
            // The callback resizes the view to the real image's aspect ratio and swaps the
            // drawable in, with an optional fade.
            ah.adImage.loadImage(this.adData.thumbUrl, adOptions, new BaseImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUrl, RecyclingImageView view, LoadOptions options,
                                              Drawable currentDrawable, boolean isImmediaCallBack) {
                    // Nothing is done when the loader hands back no view.
                    if (view != null) {
                        Drawable oldDraw = view.getDrawable();
                        // Skips the work when the loaded drawable is already the one displayed, so
                        // an image never fades into itself.
                        if (currentDrawable != oldDraw) {
                            int preWidth = Variables.screenWidthForPortrait;
                            // The height follows the drawable's aspect ratio at screen width and
                            // is capped at that width. On a 1080-wide screen, a 800x400 drawable
                            // gives 540, while a 400x800 one gives 2160 and is capped at 1080. The
                            // result overrides the height set before loading.
                            int height = preWidth *
                                         currentDrawable.getIntrinsicHeight() / currentDrawable.getIntrinsicWidth();
                            ViewGroup.LayoutParams params = view.getLayoutParams();
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            params.height = height <= preWidth ? height : preWidth;
                            view.setLayoutParams(params);
                            // The fade runs only when animation was requested and the result did
                            // not arrive in the immediate callback. Otherwise the drawable is set
                            // directly.
                            if (options.animationForAsync && !isImmediaCallBack) {
                                // TransitionDrawable is itself a LayerDrawable, so an earlier
                                // crossfade or any layered drawable is replaced by a transparent
                                // start layer instead of being nested. A null old drawable is
                                // replaced the same way.
                                Drawable oldDrawble = oldDraw != null && !(oldDraw instanceof LayerDrawable)
                                                      ? oldDraw
                                                      : new ColorDrawable(android.graphics.Color.TRANSPARENT);
                                Drawable[] drawArr = {oldDrawble, currentDrawable};
                                // The pair crossfades from the old drawable to the new one over
                                // 100 ms.
                                view.setImageDrawable(new TransitionDrawable(drawArr));
                                Object draw = view.getDrawable();
                                // The drawable is read back from the view before the transition is
                                // started on it.
                                if (draw instanceof TransitionDrawable) {
                                    ((TransitionDrawable) draw).startTransition(100);
                                }
                            } else {
                                view.setImageDrawable(currentDrawable);
                            }
                        }
                    }
                }
            });
            // Hidden for every native ad.
            ah.footer.setVisibility(View.GONE);
            //按钮文案
            if (this.adData.hasApp) {
                // The action button's text reflects the install state at bind time. The action
                // listener re-reads isInstalled when clicked.
                ah.bottomBar.setVisibility(View.VISIBLE);
                ah.actionButton.setText(this.adData.isInstalled ? "打开" : "下载");
            } else {
                //没有app底下的button区域就隐藏 按钮文案为下载或者打开
                ah.bottomBar.setVisibility(View.GONE);
            }
            //设置点击响应事件
            ah.avatarImage.setOnClickListener(this.adImageClickListener);
            // Listener names differ from the views they are set on. avatarImage gets code 1,
            // nameArea code 2, descText code 3, adImage (the banner) code 4 and actionButton code
            // 5.
            ah.nameArea.setOnClickListener(this.adAvatarClickListener);
            ah.descText.setOnClickListener(this.adTitleClickListener);
            ah.adImage.setOnClickListener(this.adBannerClickListener);
            ah.actionButton.setOnClickListener(this.adActionClickListener);
        }
    }
}
