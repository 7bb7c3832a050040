/*
 * Binds feed items of seven insert templates into list row views through one shared instance, and
 * reports each row's exposure once each time the row is armed. bindView asks the item for its
 * template and passes it to the matching bind method. That method inflates a new row, or reuses
 * the given one through the holder in its tag, then the row is recorded in trackedViews and passed
 * to reportExpose. Exposure runs through exposedViews: binding arms a row, reportExpose reports
 * and disarms it, and toggleExposures re-arms rows whose tracked value is false. clear empties
 * both maps and raises every per-type flag, so the next reused row of each type is armed again.
 * All state sits in plain HashMaps, with no locking beyond instance creation.
 */
package com.meltavex.camera.android.newsfeed.insert;

import android.util.Pair;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.insert.item.AppreciationAd;
import com.meltavex.camera.android.newsfeed.insert.item.AppreciationHolder;
import com.meltavex.camera.android.newsfeed.insert.item.BrandAd;
import com.meltavex.camera.android.newsfeed.insert.item.BrandAdHolder;
import com.meltavex.camera.android.newsfeed.insert.item.BrandVideo;
import com.meltavex.camera.android.newsfeed.insert.item.BrandVideoHolder;
import com.meltavex.camera.android.newsfeed.insert.item.FlipperAds;
import com.meltavex.camera.android.newsfeed.insert.item.FlipperAdsHolder;
import com.meltavex.camera.android.newsfeed.insert.item.IntegralVideo;
import com.meltavex.camera.android.newsfeed.insert.item.MiniGame;
import com.meltavex.camera.android.newsfeed.insert.item.MiniGameHolder;
import com.meltavex.camera.android.newsfeed.insert.item.NativeAd;
import com.meltavex.camera.android.newsfeed.insert.model.ActivityData;
import com.meltavex.camera.android.newsfeed.insert.model.AppData;
import com.meltavex.camera.android.newsfeed.insert.model.BrandAdData;
import com.meltavex.camera.android.newsfeed.insert.model.NativeAdData;
import com.meltavex.camera.android.newsfeed.monitor.MonitorManager;
import com.meltavex.camera.android.newsfeed.video.VideoPlayerController;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewsfeedInsertView
{
    /**
     * Sole instance, created lazily by getInstance; every caller shares the three maps below
     * through it.
     */
    private static NewsfeedInsertView instance;
    /**
     * Views returned by bindView, mapped to true. setTracked stores the value given. Entries are keyed by
     * View instance and held until clear().
     */
    private HashMap<View, Boolean> trackedViews;
    /**
     * Exposure switch per row view: true means the next reportExpose for that view sends a report,
     * after which it is set false. A view with no entry counts as false. Entries are keyed by View
     * instance and held until clear().
     */
    private HashMap<View, Boolean> exposedViews;
    /**
     * INSERT_AD_STATE 需要更新的广告刷新状态
     * INSERT_BRAND_AD_STATE 需要更新的品牌广告刷新状态
     * INSERT_GAME_STATE 需要更新的小游戏刷新状态
     * INSERT_BRAND_VIDEO_STATE 需要更新的品牌视频刷新状态
     * INSERT_APPRECIATION_TEMPLATE_STATE 需要更新赞助模板刷新状态
     */
    private HashMap<String, Boolean> stateFlags;

    /**
     * Seeds all seven flag keys with false. The bind methods unbox stateFlags.get directly, so
     * each key they read must be present or unboxing a null would throw.
     */
    private NewsfeedInsertView() {

        this.trackedViews = new HashMap<View, Boolean>();
        this.exposedViews = new HashMap<View, Boolean>();
        this.stateFlags = new HashMap<String, Boolean>();

        this.stateFlags.put("INSERT_AD_STATE", false);
        this.stateFlags.put("INSERT_BRAND_AD_STATE", false);
        this.stateFlags.put("INSERT_GAME_STATE", false);
        this.stateFlags.put("INSERT_BRAND_VIDEO_STATE", false);
        this.stateFlags.put("INSERT_APPRECIATION_TEMPLATE_STATE", false);
        this.stateFlags.put("INSERT_INTEGRAL_VIDEO_STATE", false);
        this.stateFlags.put("INSERT_NATIVE_AD_STATE", false);
    }

    /**
     * Pattern shared by every bind method below. A null view is inflated, given a new holder as
     * its tag and armed in exposedViews, and the type's flag is lowered. A reused view gets its
     * holder back from the tag and is re-armed only while the flag is up, which clear sets.
     * Lowering the flag at once means only the first reused view of the type after clear is
     * re-armed. The item is then bound into the holder.
     */
    private View bindFlipperAdView(final NewsfeedEvent item, View view) {
        FlipperAdsHolder holder = null;

        if (view == null) {
            view = View.inflate(RenrenApplication.getContext(), R.layout.feed_ad_layout, null);
            holder = new FlipperAdsHolder(view);
            view.setTag(holder);

            this.exposedViews.put(view, true);
            this.stateFlags.put("INSERT_AD_STATE", false);
        }
        else {
            // The cast needs the reused view to carry a FlipperAdsHolder tag, as set when it was
            // inflated here; a view tagged with another holder type would throw
            // ClassCastException.
            holder = (FlipperAdsHolder)view.getTag();
            if (this.stateFlags.get("INSERT_AD_STATE")) {
                this.exposedViews.put(view, true);
                this.stateFlags.put("INSERT_AD_STATE", false);
            }
        }

        ((FlipperAds)item).bindHolder(holder);
        return view;
    }

    /**
     * Lazily creates the instance, checking null again inside a lock on the class before
     * constructing.
     */
    public static NewsfeedInsertView getInstance() {
        if (NewsfeedInsertView.instance == null) {
            synchronized (NewsfeedInsertView.class) {
                if (NewsfeedInsertView.instance == null) {
                    NewsfeedInsertView.instance = new NewsfeedInsertView();
                }
            }
        }
        return NewsfeedInsertView.instance;
    }

    /**
     * Swaps in a fresh map with all seven keys false, the same flag state the constructor builds.
     */
    private void resetStates() {
        this.stateFlags = new HashMap<String, Boolean>();
        this.stateFlags.put("INSERT_AD_STATE", false);
        this.stateFlags.put("INSERT_BRAND_AD_STATE", false);
        this.stateFlags.put("INSERT_GAME_STATE", false);
        this.stateFlags.put("INSERT_BRAND_VIDEO_STATE", false);
        this.stateFlags.put("INSERT_APPRECIATION_TEMPLATE_STATE", false);
        this.stateFlags.put("INSERT_INTEGRAL_VIDEO_STATE", false);
        this.stateFlags.put("INSERT_NATIVE_AD_STATE", false);
    }

    /**
     * Raises all seven flags, the same flag step clear performs, but leaves both view maps as they
     * are.
     */
    private void setAllStates() {
        this.stateFlags.put("INSERT_AD_STATE", true);
        this.stateFlags.put("INSERT_BRAND_AD_STATE", true);
        this.stateFlags.put("INSERT_GAME_STATE", true);
        this.stateFlags.put("INSERT_BRAND_VIDEO_STATE", true);
        this.stateFlags.put("INSERT_APPRECIATION_TEMPLATE_STATE", true);
        this.stateFlags.put("INSERT_INTEGRAL_VIDEO_STATE", true);
        this.stateFlags.put("INSERT_NATIVE_AD_STATE", true);
    }

    private View bindBrandAdView(final NewsfeedEvent item, View view) {
        BrandAdHolder holder = null;

        if (view == null) {
            view = View.inflate(RenrenApplication.getContext(), R.layout.feed_brand_ad_layout, null);
            holder = new BrandAdHolder(view);
            view.setTag(holder);

            this.exposedViews.put(view, true);
            this.stateFlags.put("INSERT_BRAND_AD_STATE", false);
        }
        else {
            holder = (BrandAdHolder)view.getTag();
            if (this.stateFlags.get("INSERT_BRAND_AD_STATE")) {
                this.exposedViews.put(view, true);
                this.stateFlags.put("INSERT_BRAND_AD_STATE", false);
            }
        }

        ((BrandAd)item).bindView(holder);
        return view;
    }

    /**
     * Same inflate-or-reuse steps as bindFlipperAdView, for mini games with the INSERT_GAME_STATE
     * flag and a MiniGameHolder tag.
     */
    private View bindMiniGameView(final NewsfeedEvent item, View view)     {
        MiniGameHolder holder = null;
        if (view == null) {
            view = View.inflate(RenrenApplication.getContext(), R.layout.feed_minigame_layout, null);
            holder = new MiniGameHolder(view);
            view.setTag(holder);

            this.exposedViews.put(view, true);
            this.stateFlags.put("INSERT_GAME_STATE", false);
        }
        else {
            holder = (MiniGameHolder)view.getTag();
            if (this.stateFlags.get("INSERT_GAME_STATE")) {
                this.exposedViews.put(view, true);
                this.stateFlags.put("INSERT_GAME_STATE", false);
            }
        }

        ((MiniGame)item).bindHolder(holder);
        return view;
    }

    /**
     * Reads the exposure switch for a view, treating a missing entry as false and logging it;
     * reportExpose repeats this check inline.
     */
    private boolean isExposed(View view) {
        boolean exposed = true;
        if (!this.exposedViews.containsKey(view)) {
            exposed = false;
            Methods.logInfo("insertExpose", " Not ContainsKey View");
        }
        else {
            exposed = this.exposedViews.get(view);
        }
        return exposed;
    }

    private View bindBrandVideoView(final NewsfeedEvent item, View view) {
        BrandVideoHolder holder = null;

        if (view == null) {
            view = View.inflate(RenrenApplication.getContext(), R.layout.feed_brand_video_layout, null);
            holder = new BrandVideoHolder(view);
            view.setTag(holder);

            this.exposedViews.put(view, true);
            this.stateFlags.put("INSERT_BRAND_VIDEO_STATE", false);
        }
        else {
            // The tag must be the BrandVideoHolder set at inflation; re-arming follows
            // INSERT_BRAND_VIDEO_STATE only.
            holder = (BrandVideoHolder)view.getTag();
            if (this.stateFlags.get("INSERT_BRAND_VIDEO_STATE")) {
                this.exposedViews.put(view, true);
                this.stateFlags.put("INSERT_BRAND_VIDEO_STATE", false);
            }
        }

        ((BrandVideo)item).bindHolder(holder);
        return view;
    }

    private View bindAppreciationView(final NewsfeedEvent item, View view) {
        AppreciationHolder holder = null;

        // Appreciation rows use their own layout and holder, with
        // INSERT_APPRECIATION_TEMPLATE_STATE controlling re-arming.
        if (view == null) {
            view = View.inflate(RenrenApplication.getContext(), R.layout.appreciation_template_feed, null);
            holder = new AppreciationHolder(view);
            view.setTag(holder);

            this.exposedViews.put(view, true);
            this.stateFlags.put("INSERT_APPRECIATION_TEMPLATE_STATE", false);
        }
        else {
            holder = (AppreciationHolder)view.getTag();
            if (this.stateFlags.get("INSERT_APPRECIATION_TEMPLATE_STATE")) {
                this.exposedViews.put(view, true);
                this.stateFlags.put("INSERT_APPRECIATION_TEMPLATE_STATE", false);
            }
        }

        ((AppreciationAd)item).bindHolder(holder);
        return view;
    }

    /**
     * Uses the brand ad layout and BrandAdHolder, like bindBrandAdView and bindNativeAdView, but
     * its own INSERT_INTEGRAL_VIDEO_STATE flag. A reused view is therefore re-armed independently
     * of the brand and native ad flags. The item must be an IntegralVideo or the cast at the end
     * throws.
     */
    private View bindIntegralVideoView(final NewsfeedEvent item, View view) {
        BrandAdHolder holder = null;

        if (view == null) {
            view = View.inflate(RenrenApplication.getContext(), R.layout.feed_brand_ad_layout, null);
            holder = new BrandAdHolder(view);
            view.setTag(holder);

            this.exposedViews.put(view, true);
            this.stateFlags.put("INSERT_INTEGRAL_VIDEO_STATE", false);
        }
        else {
            holder = (BrandAdHolder)view.getTag();
            if (this.stateFlags.get("INSERT_INTEGRAL_VIDEO_STATE")) {
                this.exposedViews.put(view, true);
                this.stateFlags.put("INSERT_INTEGRAL_VIDEO_STATE", false);
            }
        }

        ((IntegralVideo)item).bindHolder(holder);
        return view;
    }
    /**
     * Same as bindIntegralVideoView apart from the flag, INSERT_NATIVE_AD_STATE, and the item cast
     * to NativeAd.
     */
    private View bindNativeAdView(final NewsfeedEvent item, View view) {
        BrandAdHolder holder = null;

        if (view == null) {
            view = View.inflate(RenrenApplication.getContext(), R.layout.feed_brand_ad_layout, null);
            holder = new BrandAdHolder(view);
            view.setTag(holder);

            this.exposedViews.put(view, true);
            this.stateFlags.put("INSERT_NATIVE_AD_STATE", false);
        }
        else {
            holder = (BrandAdHolder)view.getTag();
            if (this.stateFlags.get("INSERT_NATIVE_AD_STATE")) {
                this.exposedViews.put(view, true);
                this.stateFlags.put("INSERT_NATIVE_AD_STATE", false);
            }
        }

        ((NativeAd)item).bindHolder(holder);
        return view;
    }

    /**
     * Sends at most one report per armed view: when exposedViews holds true for the view, it is
     * set false before the switch. A second bind of the same row then reports nothing until the
     * row is re-armed. Disarming comes first, so even a type that falls to default, which only
     * logs, uses up the arming. The report chosen depends on item.getType(), not on the template
     * bindView used.
     */
    private void reportExpose(final NewsfeedEvent item, final View view) {
        MonitorManager monitorManager = null;
        String appPackageName = "";
        ArrayList<AppData> list = null;
        ArrayList<BrandAdData> brandList = null;
        ArrayList<ActivityData> integralList = null;
        ArrayList<NativeAdData> nativeList = null;

        boolean isExpose = true;
        if (!this.exposedViews.containsKey(view)) {
            isExpose = false;
            Methods.logInfo("insertExpose", " Not ContainsKey View");
        }
        else {
            isExpose = this.exposedViews.get(view);
        }
        if (isExpose) {
            Methods.logInfo("insertExpose", "expose: " + item.getType());
            this.exposedViews.put(view, false);

            switch (item.getType()) {
                // Reports with the first activity's id; a missing or empty list leaves the id
                // empty, but the report is still sent.
                case 32100000:
                    integralList = item.getNewsfeedItem().getActivityList();
                    String integralId = "";
                    if (integralList != null && integralList.size() > 0) {
                        integralId = integralList.get(0).id;
                    }
                    NewsfeedInsertUtil.reportFeedWithSpread(item.getNewsfeedItem().getExtraInfo2(), item.getNewsfeedItem().getMerchantUrl(), integralId, 2);
                    break;
                // These three type codes report through reportFeedNoSpread, which takes no id.
                case 32300000:
                case 34600000:
                case 34800000:
                    NewsfeedInsertUtil.reportFeedNoSpread(item.getNewsfeedItem().getExtraInfo2(), item.getNewsfeedItem().getMerchantUrl(), 2);
                    break;

                // A MonitorManager is created on every exposure of these types. The report is
                // dispatched only when the app list has an entry, using the first app's package
                // name; otherwise nothing is sent.
                case 8030:
                case 8120:
                    monitorManager = MonitorManager.create(RenrenApplication.getContext());
                    list = item.getNewsfeedItem().getAppList();
                    if (list != null && list.size() > 0) {
                        appPackageName = list.get(0).packageName;
                        monitorManager.setFreshParams(item.getNewsfeedItem().getMerchantUrl(), appPackageName, 1);
                        monitorManager.dispatchReport(3001, 4005);
                    }
                    break;

                // Unlike 8030 and 8120, these types report even with no app, passing an empty
                // package name.
                case 34000000:
                case 34200000: {

                    list = item.getNewsfeedItem().getAppList();
                    if (list != null && list.size() > 0) {
                        appPackageName = list.get(0).packageName;
                    }
                    NewsfeedInsertUtil.reportFeedWithSpread(item.getNewsfeedItem().getExtraInfo2(), item.getNewsfeedItem().getMerchantUrl(), appPackageName, 2);
                    break;
                }
                // The id passed is the first brand ad's startTime as text, so a startTime of 1500
                // gives "1500"; with no brand ads the id is empty.
                case 34400000: {

                    brandList = item.getNewsfeedItem().getBrandAds();
                    String adid = "";
                    if (brandList != null && brandList.size() > 0) {
                        adid = String.valueOf(brandList.get(0).startTime);
                    }
                    NewsfeedInsertUtil.reportFeedWithSpread(item.getNewsfeedItem().getExtraInfo2(), item.getNewsfeedItem().getMerchantUrl(), adid, 2);
                    break;
                }
                case 37200000: {

                    // no video list is read for this type, so the id stays empty
                    item.getNewsfeedItem();
                    String adIdStr = "";
                    NewsfeedInsertUtil.reportFeedWithSpread(item.getNewsfeedItem().getExtraInfo2(), item.getNewsfeedItem().getMerchantUrl(), adIdStr, 2);
                    break;
                }

                // Uses the first native ad's id turned to a string, or empty when the list is
                // missing or empty.
                case 41100000: {
                    nativeList = item.getNewsfeedItem().getNativeAdList();
                    String adId = "";
                    if (nativeList != null && nativeList.size() > 0) {
                        adId =String.valueOf(nativeList.get(0).id);
                    }
                    NewsfeedInsertUtil.reportFeedWithSpread(item.getNewsfeedItem().getExtraInfo2(), item.getNewsfeedItem().getMerchantUrl(), adId, 2);
                    break;
                }
                default:
                    Methods.logInfo("newsfeedInsert", "reportExpose Not deal Type... " + item.getType());
                    break;
            }
        }
    }

    /**
     * Returns (true, bound view) for the seven insert templates and (false, the view passed in)
     * for any other template, in which case nothing is tracked or reported. position is used only
     * by the brand video branch. The returned view is new when view was null, so the caller must
     * use the pair's view.
     */
    public final Pair<Boolean, View> bindView(final NewsfeedEvent item, final View view, final int position) {
        boolean result = false;
        View holderView = view;
        final NewsfeedTemplate template = item.createTemplate();

        switch (template) {
            case INSERT_AD:
                holderView = bindFlipperAdView(item, view);
                result = true;
                break;
            case INSERT_GAME:
                holderView = bindMiniGameView(item, view);
                result = true;
                break;
            case INSERT_BRAND_AD:
                holderView = bindBrandAdView(item, view);
                result = true;
                break;

            case INSERT_BRAND_VIDEO:
                // Hands the item id and row position to the shared video controller before the row
                // is bound.
                VideoPlayerController.getInstance().cacheDuration(item.getNewsfeedItem().getId(), position);
                holderView = bindBrandVideoView(item, view);
                result = true;
                break;

            case INSERT_APPRECIATION_TEMPLATE:
                holderView = bindAppreciationView(item, view);
                result = true;
                break;
            case INSERT_INTEGRAL_VIDEO:
                holderView = bindIntegralVideoView(item, view);
                result = true;
                break;
            case INSERT_NATIVE_AD:
                holderView = bindNativeAdView(item, view);
                result = true;
                break;
            default:
                result = false;
                break;
        }
        // Tracking is set to true before reporting on every successful bind. This overwrites any
        // earlier setTracked(view, false), so the next toggleExposures disarms this view.
        if (result) {
            this.trackedViews.put(holderView, true);
            reportExpose(item, holderView);
        }
        return new Pair<Boolean, View>(result, holderView);
    }

    /**
     * Sets each tracked view's exposure to the opposite of its tracked value. Views that were only
     * bound keep true, so they are disarmed, while a view given setTracked(view, false) is armed.
     * Example: bind A (report sent, A disarmed), setTracked(A, false), toggleExposures arms A,
     * then binding A reports again and resets its tracked value to true. Views found only in
     * exposedViews are untouched.
     */
    public final void toggleExposures() {
        for (final Map.Entry<View, Boolean> entry : this.trackedViews.entrySet()) {
            if (entry.getValue()) {
                this.exposedViews.put(entry.getKey(), false);
            }
            else {
                this.exposedViews.put(entry.getKey(), true);
            }
        }
    }

    /**
     * Raises every per-type flag, then empties both maps. After this a reused row is missing from
     * exposedViews and reports nothing, except the first reused row of each type, which its bind
     * method re-arms because the flag is up. Newly inflated rows are armed as usual.
     */
    public final void clear() {
        this.stateFlags.put("INSERT_AD_STATE", true);
        this.stateFlags.put("INSERT_BRAND_AD_STATE", true);
        this.stateFlags.put("INSERT_GAME_STATE", true);
        this.stateFlags.put("INSERT_BRAND_VIDEO_STATE", true);
        this.stateFlags.put("INSERT_APPRECIATION_TEMPLATE_STATE", true);
        this.stateFlags.put("INSERT_INTEGRAL_VIDEO_STATE", true);
        this.stateFlags.put("INSERT_NATIVE_AD_STATE", true);
        this.trackedViews.clear();
        this.exposedViews.clear();
    }

    /**
     * Overwrites the tracked value that toggleExposures inverts; it can also add a view that
     * bindView never returned.
     */
    public final void setTracked(final View view, final boolean isTracked) {
        this.trackedViews.put(view, isTracked);
    }

}
