/*
 * Shows a photo gallery for one chart, picked by stampId and stampType, with a cover header and
 * three tabs: hot, latest and ranking. onAnimationStart starts the first latest-page request and
 * the ranking request. Each answer is handled on the UI thread: it is parsed into an adapter, the
 * header is refreshed and updateEmptyState is called. hotListView hosts either the hot or the
 * latest adapter, swapped by showHotList and showAllList, while allListView holds the ranking
 * adapter. currentTab, pageOffset, the totals and the saved scroll positions are shared by the
 * loaders, the pull callbacks and the tab switches. Like updates reach the adapters through
 * responseListener and handler.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.publisher.InputPublisherActivity;
import com.meltavex.camera.android.publisher.photo.PhotoManager;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.publisher.photo.stamp.StampPaser;
import com.meltavex.camera.android.queue.BaseRequest;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.QueueCommend;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.pinterestLikeAdapterView.MultiColumnListView;
import com.meltavex.camera.android.view.pinterestLikeAdapterView.MultiColumnListView$OnPullDownListener;
import com.meltavex.camera.android.wxapi.WXEntryActivity;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Handles clicks on the tab bars, filter and share buttons, and pull-to-refresh and load-more from
 * either list.
 */
public class PhotoStampOrTagGatherFragment extends BaseFragment implements View.OnClickListener,
        MultiColumnListView$OnPullDownListener {
    private static final String TAG = "PhotoStampGatherFragment";
    /**
     * The host activity, captured in onCreate and used to build both empty views.
     */
    BaseActivity activity;
    ViewGroup rootView;
    /**
     * Holds hotAdapter or allAdapter, whichever tab is current, and shows a footer; its adapter is
     * swapped rather than the view being changed.
     */
    MultiColumnListView hotListView;
    /**
     * Visible only on the ranking tab, where it holds rankAdapter; hidden at creation and whenever
     * hot or latest is chosen.
     */
    MultiColumnListView allListView;
    private View footerView;
    /**
     * One header instance, added as the header of both lists.
     */
    private View headerView;
    /**
     * Root frame; receives the scroll-touch listener and the default overlay.
     */
    private PhotoStampGatherFrameLayout frameLayout;

    private RelativeLayout coverLayout;
    private AutoAttachRecyclingImageView coverImage;
    // 图片蒙板
    private ImageView coverMask;
    private TextView countText;
    private TextView descText;
    /**
     * Empty state for hotListView, so it serves both the hot and the latest tab.
     */
    EmptyErrorView emptyView;
    /**
     * Empty state for allListView, used only by the ranking tab.
     */
    EmptyErrorView rankEmptyView;
    View coverEmptyView;
    /**
     * Its visibility decides how a tab switch restores the scroll position: per-tab positions
     * while it is visible, the shared saved position otherwise.
     */
    View headerSpacer;

    /**
     * The header copy of the tab bar scrolls with the list; the top copies float above it, and
     * both are always set together.
     */
    private PhotoStampSelectedBarLayout headerHotBar;
    private PhotoStampSelectedBarLayout headerAllBar;
    private PhotoStampSelectedBarLayout headerRankBar;
    // 顶部滚动到指定位置时的选项卡
    private PhotoStampSelectedBarLayout topHotBar, topAllBar, topRankBar;
    LinearLayout tabBar;

    /**
     * The hot and latest lists use the same adapter type, each with its own data, so both can be
     * swapped into hotListView.
     */
    PhotoStampOrTagGatherFragment$StampGatherAdapter hotAdapter;
    PhotoStampOrTagGatherFragment$StampGatherAdapter allAdapter;
    PhotoStampOrTagGatherFragment$StampRankingAdapter rankAdapter;
    /**
     * A single scroll listener serves both lists; every load and tab switch points it at the
     * adapter now showing.
     */
    PhotoStampOrTagGatherFragment$PhotoGatherScrollListener scrollListener;

    /**
     * Per-tab first visible positions and offsets, read by the show methods; a position below 2 is
     * replaced by position 2 at the spacer height.
     */
    int allFirstPosition, hotFirstPosition, rankFirstPosition;
    int allScrollTop, hotScrollTop, rankScrollTop;
    /**
     * Fallback position used for any tab when headerSpacer is not visible.
     */
    int savedFirstPosition, savedScrollTop;
    ObjectAnimator slideInAnimator;
    ObjectAnimator slideOutAnimator;

    /**
     * 0 is hot, 1 is latest, 2 is ranking. It is set to 1 when the views are created, matching the
     * latest list shown first, and onRefresh, onLoadMore,
     * updateEmptyState and the touch listener all branch on it.
     */
    int currentTab;
    private int sortIndex;
    /**
     * Read from arguments or saved state in onCreate; sent with both requests and used in the
     * share link.
     */
    int stampId;
    /**
     * Type 4 makes the filter button open photo select, other types open capture; type 3 also
     * stores the tag name on the host activity; types 1 and 2 with certain ids hide the bottom
     * bar.
     */
    private int stampType;
    /**
     * Starts from the arguments and is replaced by a non-empty chart_name from the server; used as
     * the title and saved for recreation.
     */
    String stampName;
    /**
     * Cover image URL from the server's pagetag_name; when empty the cover is hidden and sharing
     * uses firstImageUrl.
     */
    String imageUrl;
    String description;
    /**
     * Built from description on each non-empty chart_desc and shown in descText with link
     * movement.
     */
    SpannableStringBuilder descriptionSpan;

    /**
     * Both totals take the same chart_total_count; updateEmptyState compares the adapters' image
     * counts against them to decide the footer.
     */
    int allTotalCount;
    int hotTotalCount;
    /**
     * Created once in createLeftView and reused on later calls.
     */
    private TextView rightTextView;
    private TextView titleView13;

    private ImageView rightIcon;
    private RelativeLayout filterButton;
    private RelativeLayout shareButton;

    /**
     * Only the first element is read, and it is passed as stamp_list when the filter button opens
     * capture.
     */
    List<Stamp> stamps = new LinkedList<Stamp>();
    StampPaser stampPaser = new StampPaser(null);

    /**
     * Ranking rows; a refresh clears them, while other loads append, and the whole list is given
     * to rankAdapter after each answer.
     */
    List<PhotoStampOrTagGatherFragment$RankingItem> rankingItems = new ArrayList<PhotoStampOrTagGatherFragment$RankingItem>();

    private PopupWindow popupWindow;

    /**
     * Thumb URL of the first image in the latest non-empty page parsed from either tab; share uses
     * it when imageUrl is empty.
     */
    String firstImageUrl;

    /**
     * Read by sendShareResponse for source_id and the owner id key.
     */
    Bundle extras;

    /**
     * Set by the touch listener and cleared by every gather load-more answer and every ranking
     * answer.
     */
    boolean hotLoadingMore = false;

    /**
     * Set true by the ranking loader when the rows fill whole pages.
     */
    boolean canLoadMore = true;

    /**
     * While false and the network is up, an empty tab shows the no-content message; once true, it
     * shows the timed message instead.
     */
    boolean allEmptyChecked = false;
    boolean hotEmptyChecked = false;
    boolean rankEmptyChecked = false;

    /**
     * Rows asked per gather request, and the page size used to count ranking pages.
     */
    int pageSize = 21;

    /**
     * Cover height is screen width times this; a 720 px wide screen gives (int) 582.75 = 582 px.
     */
    private static final float coverRatio = 0.809375F;

    /**
     * Shared by both loaders and read when a request is built, so callers set it first: 0 on
     * refresh, the adapter's image count on load more, and the page count after a full ranking
     * page.
     */
    private int pageOffset = 0;

    /**
     * 点赞数据加载
     */
    protected Handler handler = new Handler(RenrenApplication.getContext().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // A null like_status array fails the instanceof test, so that message is
                    // ignored.
                    if (msg.obj instanceof JsonArray) {
                        try {
                            JsonArray jsonArray = (JsonArray) msg.obj;
                            // The array is copied into a JsonObject[] so that elements can be read
                            // by index.
                            final JsonObject[] objects = new JsonObject[jsonArray.size()];
                            jsonArray.copyInto(objects);
                            ArrayList<String> likeStatus = new ArrayList<String>();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                likeStatus.add(objects[i].getString("key"));
                                // Every key and status pair goes to both the hot and the latest
                                // adapter; a null adapter is skipped.
                                if (hotAdapter != null) {
                                    hotAdapter.updateLikeStatus(objects[i].getString("key"), objects[i].getNum("status"));
                                }
                                if (allAdapter != null) {
                                    allAdapter.updateLikeStatus(objects[i].getString("key"), objects[i].getNum("status"));
                                }
                            }
                            likeStatus.clear();
                        } catch (Exception e) {
                        }

                    }
                    break;
            }
        }
    };

    /**
     * Only JSON object responses are forwarded. Their like_status array goes to handler as what 0,
     * so adapter changes are not made from this callback directly.
     */
    protected QueueCommend.OnResponseListener responseListener = new QueueCommend.OnResponseListener() {

        public void onResponse(BaseRequest request, JsonValue response, BaseRequestModel<?> model) {
            Message msg;
            if (response instanceof JsonObject) {
                msg = new Message();
                msg.obj = ((JsonObject) response).getJsonArray("like_status");
                msg.what = 0;
                handler.sendMessage(msg);
            }
        }
    };

    @Override
    protected final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("stamp_type", stampType);
        bundle.putInt("normal_id", stampId);
        bundle.putString("stamp_name", stampName);
    }

    /**
     * isGetHot为true时加载最热，为false时加载最新
     *
     * @param isGetHot
     * @param isFirst
     */
    final INetRequest loadStampGatherList(final boolean isGetHot, final boolean isGetNew, final boolean isLoadMore,
                                          final boolean isFirst, boolean fromCache) {

        new StringBuilder("loadStampGatherList isRefresh = ").append(isGetNew).append(" isLoadMore = ").append(isLoadMore)
                .append(" isGetHot = ").append(isGetHot);

        // isGetHot picks the hot or latest adapter, isGetNew resets the pull header, and
        // isLoadMore appends rather than replaces; isFirst and fromCache are only forwarded. The
        // page asked for is pageOffset at call time.
        return ServiceProvider.getChartGather(new INetResponse() {
            @Override
            public void response(final INetRequest request, final JsonValue response) {
                // The answer arrives on the network's thread; the lists and the header are the UI thread's.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // A load-more answer for either tab clears hotLoadingMore before the body
                        // is checked, so a failed answer still unblocks loading.
                        if (isLoadMore) {
                            if (isGetHot) {
                                hotLoadingMore = false;
                            } else {
                                hotLoadingMore = false;
                            }
                        }

                        if (response instanceof JsonObject) {
                            JsonObject jsonObject = (JsonObject) response;

                            // Server fields override local values only when present and non-empty,
                            // so a name from the arguments survives a reply without one.
                            if (jsonObject.containsKey("chart_name") && !jsonObject.getString("chart_name").isEmpty()) {
                                stampName = jsonObject.getString("chart_name");
                            }

                            // Type 3 republishes the possibly updated name to the host activity,
                            // as the filter click does.
                            if (stampType == 3) {
                                getHostActivity().putFromExtra("tag_gather_fragment_tag_name", stampName);
                            }

                            if (jsonObject.containsKey("pagetag_name") && !jsonObject.getString("pagetag_name").isEmpty()) {
                                imageUrl = jsonObject.getString("pagetag_name");
                            }

                            if (jsonObject.containsKey("chart_desc") && !jsonObject.getString("chart_desc").isEmpty()) {
                                description = jsonObject.getString("chart_desc");
                                descriptionSpan = new SpannableStringBuilder(description);
                            }

                            allTotalCount = (int) jsonObject.getNum("chart_total_count");
                            hotTotalCount = (int) jsonObject.getNum("chart_total_count");

                            // Load more appends to the chosen adapter; any other load replaces its
                            // images and refreshes the header, since the cover, title or
                            // description may have changed.
                            if (isLoadMore) {
                                if (isGetHot) {
                                    hotAdapter.appendImages(parseImages(jsonObject.getJsonArray("image_info")));
                                } else {
                                    allAdapter.appendImages(parseImages(jsonObject.getJsonArray("image_info")));
                                }

                            } else {

                                if (isGetHot) {
                                    hotAdapter.replaceImages(parseImages(jsonObject.getJsonArray("image_info")));
                                } else {
                                    allAdapter.replaceImages(parseImages(jsonObject.getJsonArray("image_info")));
                                }

                                refreshHeaderView();
                            }

                            // 更新最热数据
                            if (isGetHot) {
                                // hotListView is reset in both branches because it hosts the hot
                                // and the latest adapter alike.
                                if (isGetNew) {
                                    hotListView.scheduleResetPull();
                                }
                                hotAdapter.notifyDataSetChanged();
                                // The scroll listener is moved to the adapter just loaded, even if
                                // another tab is showing.
                                scrollListener.setAdapter(hotAdapter);
                            } else {
                                if (isGetNew) {
                                    hotListView.scheduleResetPull();
                                }
                                allAdapter.notifyDataSetChanged();
                                scrollListener.setAdapter(allAdapter);
                            }

                            // A non-empty error_msg is toasted, then error_code as a second toast.
                            if (jsonObject.containsKey("error_msg") && !jsonObject.getString("error_msg").isEmpty()) {
                                Methods.showToast(jsonObject.getString("error_msg"), false);
                                Methods.showToast(jsonObject.getString("error_code"), false);
                            }
                        }
                        // Runs even for a non-object answer, so a failed load still updates the
                        // footer and empty view.
                        updateEmptyState();

                    }
                });
            }
        }, stampId, stampType, pageSize, pageOffset, isGetHot, isFirst, fromCache);
    }

    /**
     * Builds the arguments under the keys onCreate reads, logs the open event and starts this
     * fragment in a terminal activity.
     */
    public static void launchGather(BaseActivity activity, int stampId, String stampName, int stampType) {
        Bundle bundle = new Bundle();
        bundle.putInt("normal_id", stampId);
        bundle.putString("stamp_name", stampName);
        bundle.putInt("stamp_type", stampType);
        OpLog.create("Ak").setAction("Aa").commit();
        TerminalIAcitvity.launch(activity, PhotoStampOrTagGatherFragment.class, bundle);
    }

    /**
     * Builds arguments for the share publisher: one image URL in a list, the description as title
     * plus two spaces plus desc, an image count of 0 and no media.
     */
    static Bundle buildShareBundle(String imageUrl, long ownerId, String title, String desc) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", InputPublisherActivity.SHARE_PUBLISHER_TAG);
        bundle.putInt("feedType", 701);
        bundle.putLong("userId", ownerId);
        bundle.putString("title", "分享");
        bundle.putString("hint", NewsfeedUtils.getString(R.string.input_publisher_share_hint));
        bundle.putInt("maxlength", InputPublisherActivity.MAX_LENGTH);
        bundle.putBoolean("check_blank", false);
        bundle.putInt("whisper", 1);
        bundle.putString("loadingmess", NewsfeedUtils.getString(R.string.input_publisher_share_loading_mess));
        bundle.putBoolean("check_blank", false);
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(imageUrl);
        bundle.putStringArrayList("share_source_image_urls", imageUrls);
        bundle.putString("share_source_desc", title + "  " + desc);
        bundle.putInt("share_source_image_count", 0);
        bundle.putBoolean("share_source_has_media", false);
        return bundle;
    }

    @Override
    public final void onRefresh() {
        pageOffset = 0;
        switch (currentTab) {
        case 0:
            loadStampGatherList(true, true, false, false, false);
            break;
        case 1:
            loadStampGatherList(false, true, false, false, false);
            break;
        case 2:
            loadRankingList(true);
            break;
        default:
            break;
        }
    }

    @Override
    public final void onLoadMore() {
        switch (currentTab) {
        case 0:
            pageOffset = hotAdapter.getImageCount();
            loadStampGatherList(true, false, true, false, false);
            break;
        case 1:
            pageOffset = allAdapter.getImageCount();
            loadStampGatherList(false, false, true, false, false);
            break;
        default:
            break;
        }
    }

    @Override
    public final View createLeftView(Context context, ViewGroup component) {
        if (this.rightTextView == null) {
            this.rightTextView = TitleBarUtils.createSelectorTitleText(context, "查看更多");
            rightTextView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    getHostActivity().putExtra("PhotoSelectCategory", 999);
                    getHostActivity().putExtra("filter_auto_select_classify_name","查看更多");
                    getHostActivity().putExtra("filter_auto_select_classify_name_type", 0);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("show_thumb", false);
                    getHostActivity().startPhotoSelect(79, bundle, 0);
                }
            });
        }
        return this.rightTextView;

    }

    @Override
    public final View createCenterView(Context context, ViewGroup component) {
        this.rightIcon = TitleBarUtils.createThemedImageView(context);
        this.rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return this.rightIcon;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.stamp_gather_rank_selected_img_btn:
        case R.id.stamp_gather_rank_float_selected_img_btn:
            OpLog.create("Ak").setAction("Ad").commit();
            showRankingList();
            break;
        case R.id.stamp_gather_hot_selected_img_btn:
        case R.id.stamp_gather_hot_float_selected_img_btn:
            OpLog.create("Ak").setAction("Ac").commit();
            showHotList();
            break;
        case R.id.stamp_gather_all_selected_img_btn:
        case R.id.stamp_gather_all_float_selected_img_btn:
            OpLog.create("Ak").setAction("Ab").commit();
            showAllList();
            break;
        case R.id.photo_gather_filter_btn:
            OpLog.create("Ak").setAction("Ae").commit();
            Bundle bundle = new Bundle();
            if (stampType == 4) {
                // Two filter names log an extra event with a fixed value before photo select
                // opens.
                if (stampName != null && stampName.equals("哈哈镜")) {
                    OpLog.create("Ck").setAction("Ba").setValue("MAMI").commit();
                }
                if (stampName != null && stampName.equals("橘子红了")) {
                    OpLog.create("Ck").setAction("Ba").setValue("SINNEL-RED").commit();
                }
                getHostActivity().putFromExtra("filter_gather_fragment_filter_name", stampName);
                bundle.putBoolean("show_thumb", false);
                getHostActivity().startPhotoSelect(79, bundle, 0);
            } else {
                // Only the first stamp is passed, and only when the list has one that is not null.
                if (stamps.size() > 0 && stamps.get(0) != null) {
                    Stamp stamp = stamps.get(0);
                    List<Stamp> data = new ArrayList<Stamp>();
                    data.add(stamp);
                    bundle.putParcelableArrayList("stamp_list", (ArrayList<Stamp>) data);
                }
                int fromType = PhotoManager.clearVideoOption(31, 16);
                if (stampType == 3) {
                    getHostActivity().putFromExtra("tag_gather_fragment_tag_name", stampName);
                }
                getHostActivity().startPhotoCapture(fromType, bundle, 0);
            }
            break;
        case R.id.photo_gather_share_btn:
            // When sharing is disabled, a toast is shown and nothing is launched.
            if (SettingManager.getInstance().isShareDisabled()) {
                Methods.showToast(R.string.contacts_no_network, false);
                return;
            }

            Bundle shareBundle = new Bundle();
            shareBundle.putString("title", stampName);
            shareBundle.putString("description", description);
            // Falls back to the first image's thumb when no cover URL is set.
            shareBundle.putString("img_url", TextUtils.isEmpty(imageUrl) ? firstImageUrl : imageUrl);
            shareBundle.putString("share_url", "http://activity.camera-app.example/outshare/chart/" + stampId + "?type=" + stampType);
            shareBundle.putString("type", "topic");
            // The share activity is started from the fallback activity with the title,
            // description, image and link in its extras.
            Intent wxIntent = new Intent(VarComponent.getFallbackActivity(), WXEntryActivity.class);
            wxIntent.putExtras(shareBundle);
            VarComponent.getFallbackActivity().startActivity(wxIntent);
            break;
        default:
            break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getHostActivity();
        Bundle bundle = this.arguments;
        if (savedInstanceState != null) {
            bundle = savedInstanceState;
        }
        if (bundle != null) {
            stampId = bundle.getInt("normal_id");
            stampName = bundle.getString("stamp_name");
            stampType = bundle.getInt("stamp_type");
        }

    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = (ViewGroup) inflater.inflate(R.layout.v5_11_0_photo_gather, null);
        frameLayout = (PhotoStampGatherFrameLayout) rootView.findViewById(R.id.stamp_gather_frame_layout);
        hotListView = (MultiColumnListView) rootView.findViewById(R.id.hot_photo_gather_list);
        hotListView.setDividerHeight(0);
        hotListView.setVerticalFadingEdgeEnabled(false);
        hotListView.setScrollingCacheEnabled(false);
        hotListView.setHeaderDividersEnabled(false);
        hotListView.setOnPullDownListener(this);
        allListView = (MultiColumnListView) rootView.findViewById(R.id.all_photo_gather_list);
        allListView.setVisibility(View.GONE);
        allListView.setDividerHeight(0);
        allListView.setVerticalFadingEdgeEnabled(false);
        allListView.setScrollingCacheEnabled(false);
        allListView.setHeaderDividersEnabled(false);
        allListView.setOnPullDownListener(this);

        headerSpacer = rootView.findViewById(R.id.stamp_gather_header_list_spacer);
        topHotBar = (PhotoStampSelectedBarLayout) rootView.findViewById(R.id.stamp_gather_hot_float_selected_img_btn);
        topAllBar = (PhotoStampSelectedBarLayout) rootView.findViewById(R.id.stamp_gather_all_float_selected_img_btn);
        topRankBar = (PhotoStampSelectedBarLayout) rootView.findViewById(R.id.stamp_gather_rank_float_selected_img_btn);
        topAllBar.setTextContent("最新");
        topHotBar.setTextContent("最热");
        topRankBar.setTextContent("排行榜");
        tabBar = (LinearLayout) rootView.findViewById(R.id.stamp_gather_bottom_bar);
        filterButton = (RelativeLayout) rootView.findViewById(R.id.photo_gather_filter_btn);
        shareButton = (RelativeLayout) rootView.findViewById(R.id.photo_gather_share_btn);
        filterButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // the bottom bar is hidden for these particular stamps
        if ((stampType == 1 || stampType == 2)
                && (stampId == 2497 || stampId == 2495 || stampId == 2493 || stampId == 2491)) {
            tabBar.setVisibility(View.GONE);
        } else {
            tabBar.setVisibility(View.VISIBLE);
        }
        headerView = inflater.inflate(R.layout.stamp_gather_header_view, null);
        headerView.findViewById(R.id.stamp_gather_header_root_view);
        coverLayout = (RelativeLayout) headerView.findViewById(R.id.stamp_gather_cover_layout);
        coverImage = (AutoAttachRecyclingImageView) headerView.findViewById(R.id.stamp_gather_cover_image);
        coverMask = (ImageView) headerView.findViewById(R.id.stamp_gather_cover_mask);
        countText = (TextView) headerView.findViewById(R.id.user_info_text);
        descText = (TextView) headerView.findViewById(R.id.user_info_sign);
        coverEmptyView = headerView.findViewById(R.id.stamp_gather_cover_empty_view);

        headerHotBar = (PhotoStampSelectedBarLayout) headerView.findViewById(R.id.stamp_gather_hot_selected_img_btn);
        headerAllBar = (PhotoStampSelectedBarLayout) headerView.findViewById(R.id.stamp_gather_all_selected_img_btn);

        headerRankBar = (PhotoStampSelectedBarLayout) headerView.findViewById(R.id.stamp_gather_rank_selected_img_btn);

        headerHotBar.setTextContent("最热");
        headerAllBar.setTextContent("最新");
        headerRankBar.setTextContent("排行榜");

        // The same header view goes to both lists, so whichever list is visible shows the cover
        // and tabs.
        hotListView.addHeaderView(headerView);
        allListView.addHeaderView(headerView);

        hotAdapter = new PhotoStampOrTagGatherFragment$StampGatherAdapter(this);
        allAdapter = new PhotoStampOrTagGatherFragment$StampGatherAdapter(this);
        rankAdapter = new PhotoStampOrTagGatherFragment$StampRankingAdapter(this);
        // The scroll listener starts on allAdapter, matching the latest tab shown first.
        scrollListener = new PhotoStampOrTagGatherFragment$PhotoGatherScrollListener(this, allAdapter);
        hotListView.setOnScrollListener(scrollListener);
        hotListView.setAdapter(allAdapter);
        hotListView.setFooterShown(true, 1);
        currentTab = 1;
        allListView.setOnScrollListener(scrollListener);
        allListView.setAdapter(rankAdapter);
        allListView.setHideFooter();
        // Runs before any data arrives; imageUrl is still empty here, so the cover starts hidden.
        refreshHeaderView();

        addDefaultOverlay(frameLayout);

        emptyView = new EmptyErrorView(activity, rootView, hotListView);
        rankEmptyView = new EmptyErrorView(activity, rootView, allListView);

        // Falls back to a generic title when no name was passed.
        if (TextUtils.isEmpty(stampName)) {
            setTitle("图集");
        } else {
            setTitle(stampName);
        }
        headerHotBar.setOnClickListener(this);
        headerAllBar.setOnClickListener(this);
        headerRankBar.setOnClickListener(this);
        topHotBar.setOnClickListener(this);
        topAllBar.setOnClickListener(this);
        topRankBar.setOnClickListener(this);

        // Scrolling up marks hot data as loading, which slides the tab bar away; scrolling down
        // clears it.
        frameLayout.setOnScrollTouchListener(new PhotoStampOrTagGatherFragment$1(this));
        return rootView;
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        showOverlay();
        loadStampGatherList(false, false, false, true, false);
        loadRankingList(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        rootView.postDelayed(new PhotoStampOrTagGatherFragment$4(this), 50L); // hides the keyboard
    }

    public static void sendLog() {}

    private void sendShareResponse(INetResponse response, String forward, int hashCode, QueueCommend.OnResponseListener onSubmitPublishListener) {
        new StringBuilder("shareHandlerResponse pageId = ").append(hashCode);

        ServiceProvider.shareResource(null, extras.getLong("source_id"), extras.getLong("onwerid"), 2, 0, forward, null, 0L, 0L, response, false,
                Methods.buildNetworkParam(VarComponent.getTopActivity(), 0, true, 0),
                hashCode, onSubmitPublishListener, null);
    }

    /**
     * Unlike the other two tabs, this switch runs even when ranking is already current. It marks
     * the rank bars, shows allListView with rankAdapter and restores its position; with a 120 px
     * spacer and rankFirstPosition below 2 the list goes to position 2 at offset 118.
     */
    private void showRankingList() {

        headerHotBar.setSelectedState(false);
        topHotBar.setSelectedState(false);

        headerAllBar.setSelectedState(false);
        topAllBar.setSelectedState(false);

        headerRankBar.setSelectedState(true);
        topRankBar.setSelectedState(true);

        hotListView.setVisibility(View.GONE);
        allListView.setVisibility(View.VISIBLE);
        allListView.setAdapter(rankAdapter);
        scrollListener.setAdapter(rankAdapter);
        if (headerSpacer.getVisibility() == View.VISIBLE) {
            if (rankFirstPosition >= 2) {
                allListView.setSelectionFromTop(rankFirstPosition, rankScrollTop);
            } else {
                allListView.setSelectionFromTop(2, headerSpacer.getHeight() - 2);
            }
        } else {
            allListView.setSelectionFromTop(savedFirstPosition, savedScrollTop);
        }
        rankAdapter.notifyDataSetChanged();
        currentTab = 2;

        updateEmptyState();

    }

    /**
     * Does nothing when hot is already current; otherwise it puts hotAdapter in hotListView and
     * restores the hot position the same way ranking does.
     */
    private void showHotList() {
        if (currentTab != 0) {
            headerHotBar.setSelectedState(true);
            topHotBar.setSelectedState(true);

            headerAllBar.setSelectedState(false);
            topAllBar.setSelectedState(false);

            headerRankBar.setSelectedState(false);
            topRankBar.setSelectedState(false);

            allListView.setVisibility(View.GONE);
            hotListView.setVisibility(View.VISIBLE);
            hotListView.setAdapter(hotAdapter);
            scrollListener.setAdapter(hotAdapter);
            new StringBuilder("onHotBtnClicked mHotListFirstPostion = ").append(hotFirstPosition).append(" mHotScrollTop = ")
                    .append(hotScrollTop).append(" mAllListFirstPostion = ").append(allFirstPosition).append(" mAllScrollTop = ")
                    .append(allScrollTop);
            if (headerSpacer.getVisibility() == View.VISIBLE) {
                if (hotFirstPosition >= 2) {
                    hotListView.setSelectionFromTop(hotFirstPosition, hotScrollTop);
                } else {
                    hotListView.setSelectionFromTop(2, headerSpacer.getHeight() - 2);
                }
            } else {
                hotListView.setSelectionFromTop(savedFirstPosition, savedScrollTop);
            }
            hotAdapter.notifyDataSetChanged();
            currentTab = 0;

            updateEmptyState();
        }
    }

    /**
     * Does nothing when latest is already current; otherwise it puts allAdapter back into
     * hotListView, hides the ranking list and restores the latest position.
     */
    private void showAllList() {
        if (currentTab != 1) {
            headerHotBar.setSelectedState(false);
            topHotBar.setSelectedState(false);

            headerAllBar.setSelectedState(true);
            topAllBar.setSelectedState(true);

            headerRankBar.setSelectedState(false);
            topRankBar.setSelectedState(false);

            allListView.setVisibility(View.GONE);
            hotListView.setVisibility(View.VISIBLE);
            hotListView.setAdapter(allAdapter);
            scrollListener.setAdapter(allAdapter);
            new StringBuilder("onAllBtnClicked mHotListFirstPostion = ").append(hotFirstPosition).append(" mHotScrollTop = ")
                    .append(hotScrollTop).append(" mAllListFirstPostion = ").append(allFirstPosition).append(" mAllScrollTop = ")
                    .append(allScrollTop);
            if (headerSpacer.getVisibility() == View.VISIBLE) {
                if (allFirstPosition >= 2) {
                    hotListView.setSelectionFromTop(allFirstPosition, allScrollTop);
                } else {
                    hotListView.setSelectionFromTop(2, headerSpacer.getHeight() - 2);
                }
            } else {
                hotListView.setSelectionFromTop(savedFirstPosition, savedScrollTop);
            }

            allAdapter.notifyDataSetChanged();
            currentTab = 1;

            updateEmptyState();
        }
    }

    /**
     * The footer shows only when some, but not all, images are loaded: 21 of 50 shows it, while 50
     * of 50 or 0 hides it. An empty adapter also shows the no-content message or the timed
     * message. The ranking tab checks only for emptiness.
     */
    final void updateEmptyState() {
        switch (currentTab) {
        case 0:
            if (hotAdapter.getImageCount() > 0 && hotAdapter.getImageCount() < hotTotalCount) {
                hotListView.setShowFooter();
            } else {
                hotListView.setHideFooter();
            }
            if (hotAdapter.getCount() == 0) {
                if (!hotEmptyChecked && Methods.isNetworkAvailable()) {
                    emptyView.showMessage(R.drawable.common_no_content_icon, "无内容");
                } else {
                    emptyView.showTimedMessage();
                }
                hotListView.setHideFooter();
            } else {
                emptyView.hide();
            }
            break;
        case 1:
            if (allAdapter.getImageCount() > 0 && allAdapter.getImageCount() < allTotalCount) {
                hotListView.setShowFooter();
            } else {
                hotListView.setHideFooter();
            }
            if (allAdapter.getCount() == 0) {
                if (!allEmptyChecked && Methods.isNetworkAvailable()) {
                    emptyView.showMessage(R.drawable.common_no_content_icon, "无内容");
                } else {
                    emptyView.showTimedMessage();
                }
                hotListView.setHideFooter();
            } else {
                emptyView.hide();
            }
            break;
        case 2:
            if (rankAdapter.getCount() == 0) {
                if (!rankEmptyChecked && Methods.isNetworkAvailable()) {
                    rankEmptyView.showMessage(R.drawable.common_no_content_icon, "无内容");
                } else {
                    rankEmptyView.showTimedMessage();
                }
                allListView.setHideFooter();
            } else {
                rankEmptyView.hide();
            }
            break;
        default:
            break;
        }
    }

    /**
     * A null or empty array gives an empty list and leaves firstImageUrl as it was; null elements
     * are skipped. The like count falls back to like_count when like_total_count is 0, and the
     * like key is "photo_" followed by photo_id.
     */
    private List<StampOrTagGatherImage> parseImages(JsonArray array) {
        List<StampOrTagGatherImage> images = new ArrayList<StampOrTagGatherImage>();
        if (array != null && array.size() > 0) {
            JsonObject[] objects = new JsonObject[array.size()];
            array.copyInto(objects);
            for (int i = 0; i < array.size(); i++) {
                JsonObject objectGet = objects[i];
                if (objectGet != null) {
                    StampOrTagGatherImage info = new StampOrTagGatherImage();
                    info.ownerId = objectGet.getNum("photo_id");
                    info.createTime = objectGet.getNum("photo_owner_id");
                    info.url = objectGet.getString("img_large");
                    info.width = (int) objectGet.getNum("img_large_width");
                    info.height = (int) objectGet.getNum("img_large_height");
                    info.likeData.setText("photo_" + info.ownerId);
                    int count = (int) objectGet.getNum("like_total_count");
                    if (count == 0) {
                        count = (int) objectGet.getNum("like_count");
                    }
                    info.likeData.setCount(count);
                    info.likeData.setLiked(objectGet.getBool("liked"));
                    info.likeData.setTimestamp(info.createTime);
                    info.likeData.setExtraCount((int) objectGet.getNum("host_like_type"));
                    info.likeData.setSelfCount((int) objectGet.getNum("host_like_count"));
                    images.add(info);
                }
            }
            // Overwritten by every non-empty page from either tab, so the most recent page parsed
            // sets the share fallback.
            firstImageUrl = images.get(0).getThumbUrl();
        }
        return images;
    }

    /**
     * Rebuilds the header from the current fields: cover shown and sized only with a URL, title
     * set only with a name, description shown only when non-empty, tab bars marked for tabs 0 and
     * 1, and the count from allTotalCount.
     */
    final void refreshHeaderView() {

        if (TextUtils.isEmpty(imageUrl)) {
            coverLayout.setVisibility(View.GONE);
            coverImage.setVisibility(View.GONE);
            coverMask.setVisibility(View.GONE);
        } else {
            // Both cover and mask get the same height, and the mask also gets the full portrait
            // screen width, so it lies exactly over the image.
            int realHeight = (int) (Variables.screenWidthForPortrait * coverRatio);
            new StringBuilder("height = ").append(realHeight);
            ViewGroup.LayoutParams imageParams = coverImage.getLayoutParams();
            ViewGroup.LayoutParams maskParams = coverMask.getLayoutParams();
            imageParams.height = realHeight;
            maskParams.height = realHeight;
            maskParams.width = Variables.screenWidthForPortrait;
            coverImage.setLayoutParams(imageParams);
            coverMask.setLayoutParams(maskParams);

            coverLayout.setVisibility(View.VISIBLE);
            coverImage.setVisibility(View.VISIBLE);
            coverMask.setVisibility(View.VISIBLE);

            LoadOptions options = LoadOptions.defaultOption();
            options.stubImage = R.drawable.common_image_stub;
            options.imageOnFail = 2130839041;
            coverImage.loadImage(imageUrl, options, null);
        }

        if (!TextUtils.isEmpty(stampName)) {
            setTitle(stampName);
        }

        if (TextUtils.isEmpty(description)) {
            descText.setVisibility(View.GONE);
        } else {
            descText.setVisibility(View.VISIBLE);
            descText.setText(descriptionSpan);
            // Lets links in the description span respond to taps.
            descText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // The ranking tab leaves the bar states as they are.
        switch (currentTab) {
        case 0:
            headerHotBar.setSelectedState(true);
            topHotBar.setSelectedState(true);

            headerAllBar.setSelectedState(false);
            topAllBar.setSelectedState(false);

            break;
        case 1:
            headerHotBar.setSelectedState(false);
            topHotBar.setSelectedState(false);

            headerAllBar.setSelectedState(true);
            topAllBar.setSelectedState(true);
            break;
        default:
            break;
        }
        countText.setText("共" + allTotalCount + "张");

    }

    /**
     * isRefresh clears the rows before the answer is parsed; without it new rows are appended
     * after the existing ones.
     */
    private void loadRankingList(final boolean isRefresh) {
        ServiceProvider.getPhotoRankByChart(new INetResponse() {
            @Override
            public void response(final INetRequest request, final JsonValue response) {
                // On the UI thread, as the gather's answer.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Every ranking answer clears hotLoadingMore, whether it succeeded or not.
                        hotLoadingMore = false;
                        if (response instanceof JsonObject) {
                            JsonObject object = (JsonObject) response;
                            if (object.containsKey("rank_photos")) {
                                JsonArray array = object.getJsonArray("rank_photos");
                                if (isRefresh) {
                                    rankingItems.clear();
                                }
                                if (array != null && array.size() > 0) {
                                    JsonObject[] objects = new JsonObject[array.size()];
                                    array.copyInto(objects);
                                    for (int i = 0; i < array.size(); i++) {
                                        JsonObject objectGet = objects[i];
                                        PhotoStampOrTagGatherFragment$RankingItem item = new PhotoStampOrTagGatherFragment$RankingItem();
                                        item.sourceId = objectGet.getNum("photoId");
                                        item.rankIndex = (int) objectGet.getNum("img_large_width");
                                        item.commentCount = (int) objectGet.getNum("img_large_height");
                                        item.imageUrl = objectGet.getString("img_large");
                                        item.title = objectGet.getString("photo_content");
                                        item.desc = objectGet.getString("chart_desc");
                                        item.likeData.setCount((int) objectGet.getNum("like_total_count"));
                                        item.likeData.setLiked(objectGet.getBool("liked"));
                                        item.likeData.setText("photo_" + item.sourceId);
                                        item.likeData.setTimestamp(objectGet.getNum("photo_owner"));
                                        item.likeData.setExtraCount((int) objectGet.getNum("host_like_type"));
                                        item.likeData.setSelfCount((int) objectGet.getNum("host_like_count"));
                                        rankingItems.add(item);
                                    }
                                }

                                // Only a whole number of pages moves the offset: 42 rows with a
                                // page size of 21 set pageOffset to 2 and allow more loading,
                                // while 30 rows leave both unchanged.
                                if (rankingItems.size() > 0 && (rankingItems.size() % pageSize == 0)) {
                                    pageOffset = rankingItems.size() / pageSize;
                                    canLoadMore = true;
                                }
                            }
                        } else {
                            // A non-object answer marks ranking as checked, so an empty ranking
                            // tab shows the timed message from now on.
                            rankEmptyChecked = true;
                        }
                        if (isRefresh) {
                            allListView.scheduleResetPull();
                        }
                        // Hands the rows to rankAdapter and moves the scroll listener to it, even
                        // when another tab is showing.
                        rankAdapter.setData(rankingItems);
                        scrollListener.setAdapter(rankAdapter);

                        // The ranking footer is shown only while that tab is current;
                        // updateEmptyState hides it again if there are no rows.
                        if (currentTab == 2) {
                            allListView.setShowFooter();
                        }

                        updateEmptyState();
                    }
                });
            }
        }, stampId, stampType);
    }

}
