/*
 * Static helpers for the news feed: tab text styling by read state and theme, a throttled location
 * refresh on app foreground that sends location-based requests and stores weather, builders that
 * turn stamp lists into id strings and JSON, and recursive walkers that release, recycle or reload
 * images across a view tree. Resource lookups go through the RenrenApplication context, and
 * ICON_BITMAPS is decoded as soon as the class is first loaded. The recycle helpers choose their
 * action by each view's tag or concrete type. onAppForeground keeps its throttle timestamp in
 * SharedPrefHelper under LBS_TIME_KEY.
 */
package com.meltavex.camera.android.newsfeed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.newsfeed.insert.NewsfeedInsertView;
import com.meltavex.camera.android.newsfeed.insert.item.AppreciationHolder;
import com.meltavex.camera.android.newsfeed.insert.item.BrandAdHolder;
import com.meltavex.camera.android.newsfeed.insert.item.BrandVideoHolder;
import com.meltavex.camera.android.newsfeed.insert.item.FlipperAdsHolder;
import com.meltavex.camera.android.newsfeed.insert.item.MiniGameHolder;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.shortvideo.ModInterface;
import com.meltavex.camera.android.ui.GifView;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.SharedPrefHelper;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.DrawableCenterTextView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class NewsfeedUtils {
    private static final String TAG = "NewsfeedUtils";
    private static final int TEXT_SIZE_SP = 16;
    private static final int UNREAD_TEXT_SIZE_SP = 16;
    private static final int THEME_TEXT_COLOR_DARK = -13262105;
    private static final int THEME_TEXT_COLOR_LIGHT = -14145496;
    /**
     * Decoded once during class initialization, seven entries in literal order; each drawable must
     * be a BitmapDrawable, or the cast throws and class loading fails.
     */
    public static Bitmap[] ICON_BITMAPS = new Bitmap[]{((BitmapDrawable) RenrenApplication.getContext().getResources().getDrawable(R.drawable.vip_feed_gift_icon_n)).getBitmap(), ((BitmapDrawable) RenrenApplication.getContext().getResources().getDrawable(R.drawable.vip_feed_post_visitor_icon_n)).getBitmap(), ((BitmapDrawable) RenrenApplication.getContext().getResources().getDrawable(R.drawable.vip_feed_peach_icon_n)).getBitmap(), ((BitmapDrawable) RenrenApplication.getContext().getResources().getDrawable(R.drawable.vip_feed_continued_sign_icon_n)).getBitmap(), ((BitmapDrawable) RenrenApplication.getContext().getResources().getDrawable(R.drawable.vip_feed_game_gift_icon_n)).getBitmap(), ((BitmapDrawable) RenrenApplication.getContext().getResources().getDrawable(R.drawable.vip_feed_network_call_icon_n)).getBitmap(), ((BitmapDrawable) RenrenApplication.getContext().getResources().getDrawable(R.drawable.vip_feed_network_work_icon_n)).getBitmap()};
    /**
     * Preference key for the wall-clock time of the last successful locate; when absent it reads
     * as 0, so the first foreground call with LBS enabled always refreshes.
     */
    private static final String LBS_TIME_KEY = "send_lbs_info_time_for_recommend_feed";

    /**
     * Both branches use 16sp (unit 2 is TypedValue.COMPLEX_UNIT_SP), so only the colour differs:
     * fixed ARGB ints under the default theme, theme colour resources otherwise. A null TextView
     * is ignored.
     */
    public static void setTabTextStyle(TextView tv, boolean read) {
        if (tv != null) {
            if (read) {
                if (ThemeManager.getInstance().isDefaultTheme()) {
                    tv.setTextColor(THEME_TEXT_COLOR_DARK);
                } else {
                    tv.setTextColor(getColor(R.color.getting_star_newsfeed_read_name));
                }
                tv.setTextSize(2, 16.0f);
            } else {
                if (ThemeManager.getInstance().isDefaultTheme()) {
                    tv.setTextColor(THEME_TEXT_COLOR_LIGHT);
                } else {
                    tv.setTextColor(getColor(R.color.getting_star_newsfeed_unread_name));
                }
                tv.setTextSize(2, 16.0f);
            }
        }
    }

    /**
     * Decides synchronously whether a refresh is due, then posts the locate to the application
     * handler so it starts on that handler's thread. Nothing happens while LBS is disabled in
     * settings.
     */
    public static void onAppForeground() {
        boolean needRefresh = false;
        if (SettingManager.getInstance().isLbsEnabled()) {
            long lastTime = SharedPrefHelper.getLong(LBS_TIME_KEY, 0L);
            // refresh at most once every six hours
            if (System.currentTimeMillis() - lastTime > 21600000L) {
                needRefresh = true;
            }
        }
        if (needRefresh) {
            RenrenApplication.getApplicationHandler().post(new Runnable() {
                @Override
                public final void run() {
                    // A new locator per call; only the success callback does anything, so a failed
                    // locate writes no timestamp and the next foreground call tries again.
                    new BDMapLocationImpl(RenrenApplication.getContext()).startLocate(new BDMapLocationImpl.LocateStatusListener() {
                        @Override
                        public final void onLocateSuccess(double log, double lat) {
                            // Scaled to micro-degrees and truncated toward zero, e.g. 12.5 becomes
                            // 12500000.
                            long latitude = (long) (1000000.0d * log);
                            long longitude = (long) (1000000.0d * lat);
                            // 255 degrees marks an invalid location
                            if (!(latitude == 255000000 || longitude == 255000000)) {
                                // The cached values are replaced only for a valid fix, but the
                                // batch below is sent even with the marker values.
                                Variables.memoryLimitA = latitude;
                                Variables.memoryLimitB = longitude;
                            }
                            // Both requests go out as one batch; sendAdsSpread receives (latitude,
                            // longitude) and getWeather receives (longitude, latitude) in this
                            // call.
                            ServiceProvider.runBatch(new INetRequest[]{ServiceProvider.sendAdsSpread(latitude, longitude, true), ServiceProvider.getWeather(new INetResponse() {
                                @Override
                                public void response(INetRequest request, JsonValue jsonValue) {
                                    // Non-object responses and a missing or empty weather_list are
                                    // ignored; only the first entry of the list is read.
                                    if (jsonValue instanceof JsonObject) {
                                        JsonArray jsonArray = ((JsonObject) jsonValue).getJsonArray("weather_list");
                                        if (jsonArray != null && jsonArray.size() > 0) {
                                            JsonObject jsonObject = (JsonObject) jsonArray.get(0);
                                            Methods.logInfo("watermarkqbb", "city:" + jsonObject.getString("city"));
                                            SettingManager.getInstance().setWeatherCity(jsonObject.getString("city"));
                                            // Integer.valueOf throws NumberFormatException for a
                                            // non-numeric weather field, which ends the callback
                                            // after the city was stored but before the code is.
                                            Methods.logInfo("watermarkqbb", "weatherCode:" + Integer.valueOf(jsonObject.getString("weather")));
                                            SettingManager.getInstance().setWeatherCode(Integer.valueOf(jsonObject.getString("weather")).intValue());
                                        }
                                    }
                                }
                            }, longitude, latitude, true)});
                            // Written after every successful locate, valid fix or not, which
                            // restarts the throttle window.
                            SharedPrefHelper.putLong2(NewsfeedUtils.LBS_TIME_KEY, System.currentTimeMillis());
                        }

                        @Override
                        public final void onLocateFailed(String error) {
                        }

                        @Override
                        public final void onLocateStart() {
                        }

                        @Override
                        public final void onLocateFinish() {
                        }
                    });
                }
            });
        }
    }

    /**
     * True only when the plugin is already loaded and reports its product task unfinished;
     * short-circuiting means loadPlugin is called only when a plugin is already loaded.
     */
    public static boolean needExitConfirm() {
        return ModInterface.Loader.isLoaded() && !ModInterface.Loader.loadPlugin().isProductTaskDone();
    }

    /**
     * Concatenates buildVipStampIds for each photo in order, keeping each trailing comma, e.g. two
     * photos with vip stamps 3 and 7 give "3,7,". Null or empty input gives the empty string.
     */
    public static String buildPhotoStampIds(ArrayList<PhotoInfoModel> photoInfos) {
        String vipStampIds = "";
        if (photoInfos != null && photoInfos.size() > 0) {
            Iterator it = photoInfos.iterator();
            while (it.hasNext()) {
                vipStampIds = vipStampIds + buildVipStampIds((PhotoInfoModel) it.next());
            }
        }
        Methods.logInfo(TAG, "vipStampIds = " + vipStampIds);
        return vipStampIds;
    }

    /**
     * Builds a JSON array of {normal_id, type, name}, with type 1 for names starting with phototag
     * and 2 otherwise. Null or empty input returns the empty string and null entries are skipped;
     * st.id must parse as an integer and st.name must be non-null.
     */
    public static String buildStampJson(ArrayList<Stamp> stamps) {
        JsonArray stampArr = new JsonArray();
        String stampParam = "";
        if (stamps != null && stamps.size() > 0) {
            for (Stamp st : stamps) {
                if (st != null) {
                    JsonObject stampObj = new JsonObject();
                    stampObj.put("normal_id", Integer.valueOf(st.id).intValue());
                    String name = st.showTitle;
                    int type = 2;
                    if (st.name.startsWith("phototag")) {
                        type = 1;
                        if (TextUtils.isEmpty(name)) {
                            // Without a showTitle, drops the first 9 characters (phototag plus one
                            // separator) and the last 4, e.g. phototag_cat.png gives cat; a name
                            // shorter than 13 characters throws.
                            name = st.name.substring(9, st.name.length() - 4);
                        }
                    } else if (TextUtils.isEmpty(name)) {
                        name = st.name;
                    }
                    stampObj.put("type", type);
                    stampObj.put("name", name);
                    stampArr.add(stampObj);
                }
            }
            stampParam = stampArr.toJsonString();
        }
        return stampParam;
    }

    /**
     * Appends the id and a comma for each non-null stamp whose vip is 1; photoInfos itself must be
     * non-null.
     */
    public static String buildVipStampIds(PhotoInfoModel photoInfos) {
        String vipStampIds = "";
        if (photoInfos.stamps != null) {
            for (Stamp stamp : photoInfos.stamps) {
                if (stamp != null) {
                    if (stamp.vip == 1) {
                        vipStampIds = vipStampIds + stamp.id + ",";
                    }
                }
            }
        }
        Methods.logInfo(TAG, "vipStampIds = " + vipStampIds);
        return vipStampIds;
    }

    /**
     * Depth-first walk where containers only recurse and leaves are released by type. A leaf
     * matching several of the type checks runs every matching branch.
     */
    public static void recycleViewTree(View view) {
        int i;
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (i = 0; i < viewGroup.getChildCount(); i++) {
                recycleViewTree(viewGroup.getChildAt(i));
            }
        } else {
            if (view instanceof AutoAttachRecyclingImageView) {
                AutoAttachRecyclingImageView image = (AutoAttachRecyclingImageView) view;
                Drawable imageDrawable = image.getDrawable();
                // GIF drawables are only paused and stay attached; any other drawable is detached
                // and the view reset.
                if (imageDrawable instanceof GifDrawable) {
                    ((GifDrawable) imageDrawable).pause();
                    new StringBuilder().append(view).append(" gif pause");
                } else {
                    image.setImageDrawable(null);
                    image.reset();
                }
            }
            if (view instanceof DrawableCenterTextView) {
                view.destroyDrawingCache();
            }
            if (view instanceof NewsfeedHeadView) {
                NewsfeedHeadView headView = (NewsfeedHeadView) view;
                headView.cancelPendingLoads();
            }
            if (view instanceof NewsfeedLikeItemView) {
                ((NewsfeedLikeItemView) view).clearImageState();
            }
            if (view instanceof GifView) {
                ((GifView) view).release();
                ((GifView) view).setImageDrawable(null);
            }
        }
    }

    /**
     * A NewsfeedViewBinder tag marks a feed item: only the views its binder lists are walked, and
     * the method returns before the insert check. Otherwise an insert-holder tag clears the view's
     * tracking in NewsfeedInsertView; a view with neither tag is left untouched.
     */
    public static void recycleItemView(View view) {
        int i = 0;
        if (view.getTag() instanceof NewsfeedViewBinder) {
            NewsfeedViewBinder holder = (NewsfeedViewBinder) view.getTag();
            ArrayList<View> recycleViews = holder.getRecycleViews();
            new StringBuilder("recycle item ").append(holder.position);
            while (i < recycleViews.size()) {
                recycleViewTree((View) recycleViews.get(i));
                i++;
            }
            return;
        }
        Object obj = view.getTag();
        if ((obj instanceof FlipperAdsHolder) || (obj instanceof BrandAdHolder) || (obj instanceof MiniGameHolder) || (obj instanceof BrandVideoHolder) || (obj instanceof AppreciationHolder)) {
            NewsfeedInsertView.getInstance().setTracked(view, false);
        }
    }

    /**
     * Same insert-holder check as the end of recycleItemView, without the binder branch.
     */
    private static void recycleInsertView(View view) {
        Object obj = view.getTag();
        if ((obj instanceof FlipperAdsHolder) || (obj instanceof BrandAdHolder) || (obj instanceof MiniGameHolder) || (obj instanceof BrandVideoHolder) || (obj instanceof AppreciationHolder)) {
            NewsfeedInsertView.getInstance().setTracked(view, false);
        }
    }

    /**
     * Lighter than recycleViewTree: only AutoAttachRecyclingImageView leaves are cleared, with no
     * reset and no GIF case.
     */
    public static void releaseImages(View view) {
        int i;
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (i = 0; i < viewGroup.getChildCount(); i++) {
                releaseImages(viewGroup.getChildAt(i));
            }
        } else if (view instanceof AutoAttachRecyclingImageView) {
            ((AutoAttachRecyclingImageView) view).setImageDrawable(null);
            view.destroyDrawingCache();
            new StringBuilder().append(view);
        }
    }

    /**
     * Counterpart of releaseImages: asks each AutoAttachRecyclingImageView leaf to load its image
     * again.
     */
    public static void reloadImages(View root) {
        int i;
        if (root instanceof ViewGroup) {
            for (i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                reloadImages(((ViewGroup) root).getChildAt(i));
            }
        } else if (root instanceof AutoAttachRecyclingImageView) {
            ((AutoAttachRecyclingImageView) root).reLoadImage();
            new StringBuilder().append(root);
        }
    }

    /**
     * Exceptions are printed and swallowed, so an out-of-range pos leaves the list as it was
     * instead of throwing.
     */
    public static <T> void safeRemove(List<T> list, int pos) {
        try {
            list.remove(pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void logObject(Object o) {
        new StringBuilder().append(o).append(" ");
    }

    /**
     * Whitelist of fifteen event type codes; any other type is reported as unsupported.
     */
    public static boolean isSupportedType(NewsfeedEvent event) {
        int type = event.getType();
        return type == 8 || type == 136 || type == 9003 || type == 1 || type == 20 || type == 9004 || type == 2 || type == 22 || type == 9005 || type == 6 || type == 21 || type == 9007 || type == 10 || type == 23 || type == 9006;
    }

    public static int getColor(int colorId) {
        return RenrenApplication.getContext().getResources().getColor(colorId);
    }

    public static String getString(int resid) {
        return RenrenApplication.getContext().getResources().getString(resid);
    }

    /**
     * True for an item holding exactly one video id, or for types 2002 and 9005 whatever their
     * item holds; a null item is guarded.
     */
    public static boolean hasSingleImage(NewsfeedEvent event) {
        return (event.getNewsfeedItem() != null && event.getNewsfeedItem().getVideoIds() != null && event.getNewsfeedItem().getVideoIds().length == 1) || event.getType() == 2002 || event.getType() == 9005;
    }

    /**
     * Captures the id and name; each click opens that profile from the current top activity.
     */
    public static View.OnClickListener createUserClickListener(final long userId, final String userName) {
        return new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("uid", userId);
                bundle.putString("name", userName);
                UserFragment2.openProfile(VarComponent.getTopActivity(), userId, userName);
            }
        };
    }

    /**
     * Exact, case-sensitive comparison with one fixed invite text; a null msg or any variation
     * gives false.
     */
    public static boolean isInviteMessage(String msg) {
        return "我用新版示例客户端给你打了一个免费电话，下载最新示例客户端，开始畅聊 http://mdown.example".equals(msg);
    }

    /**
     * Colours each run of ASCII digits rgb(28,28,28); points holds alternating start and end
     * offsets, and flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. Example: "a12b3" gives points 1,3,4,5, so
     * spans cover "12" and "3".
     */
    public static SpannableStringBuilder toDisplayText(String sentence) {
        int i;
        char[] arr = sentence.toCharArray();
        List<Integer> points = new ArrayList();
        boolean inNumber = false;
        int i2 = 0;
        while (i2 < arr.length) {
            if (arr[i2] < '0' || arr[i2] > '9') {
                if (inNumber) {
                    points.add(Integer.valueOf(i2));
                    inNumber = false;
                }
            } else if (!inNumber) {
                points.add(Integer.valueOf(i2));
                inNumber = true;
            }
            i2++;
        }
        // A run reaching the end never meets a non-digit, so its end offset is added here to keep
        // points in pairs.
        if (arr.length > 0 && arr[arr.length - 1] >= '0' && arr[arr.length - 1] <= '9') {
            points.add(Integer.valueOf(arr.length));
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(sentence);
        for (i = 0; i < points.size() / 2; i++) {
            ssb.setSpan(new ForegroundColorSpan(Color.rgb(28, 28, 28)), ((Integer) points.get(i * 2)).intValue(), ((Integer) points.get((i * 2) + 1)).intValue(), 33);
        }
        return ssb;
    }

    /**
     * Blocking fetch with a 6-second connect timeout, so call it off the main thread; any
     * exception yields null, and decodeStream also returns null for a body that is not an image.
     */
    public static Bitmap loadBitmapFromUrl(String avatarUrl) {
        Bitmap bitmap = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(avatarUrl).openConnection();
            conn.setConnectTimeout(6000);
            conn.setUseCaches(false);
            InputStream inputStream = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Buffers every byte until end of stream and decodes the whole buffer at once as UTF-8, so
     * multi-byte characters are decoded intact.
     */
    private static String readStreamToString(InputStream stream) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        while (true) {
            int i = stream.read();
            if (i == -1) {
                return baos.toString("utf-8");
            }
            baos.write(i);
        }
    }

    /**
     * Returns the dimension already converted to pixels for the current display, without rounding.
     */
    public static float getDimensionPixel(int resid) {
        return RenrenApplication.getContext().getResources().getDimension(resid);
    }

    /**
     * Builds the click-log payload with index sent as a string, e.g. 3 gives other "3".
     */
    public static JsonObject buildTerminalHomeParams(int index) {
        JsonObject juiceParams = new JsonObject();
        juiceParams.put("source", "terminal-home");
        juiceParams.put("action", "click");
        juiceParams.put("other", index + "");
        return juiceParams;
    }
}
