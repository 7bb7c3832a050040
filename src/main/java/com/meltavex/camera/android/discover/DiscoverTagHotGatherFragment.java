/*
 * Screen that lists stamp charts and hot topics. loadData sends two requests together. The
 * stamp-chart reply, handled by $8, becomes rows in a container inside the second list header. The
 * hot-topic reply, routed through handleResponse, becomes the adapter's tagModels behind a topic
 * header row. Reply handlers hand all view work to numbered runnables posted with runOnUiThread,
 * and each path falls back to a JasonFileUtil cache keyed by user id when a request fails.
 * cachedModels is static, so its content outlives one fragment instance.
 */
package com.meltavex.camera.android.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.photo.stamportaggather.PhotoStampOrTagGatherFragment;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.publisher.photo.stamp.StampPaser;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.topic.TopicCollectionFragment;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@BackTop(methodName = "returnTop")
public class DiscoverTagHotGatherFragment extends BaseFragment implements AdapterView.OnItemClickListener, ScrollOverListView.OnPullDownListener {
    private static String TAG = "DiscoverTagHotGatherFragment";

    /**
     * Host activity captured in onCreate; the adapter inflates rows with it and item clicks launch
     * from it.
     */
    BaseActivity activity;
    private View rootView;
    private FrameLayout contentContainer;
    ScrollOverListView mListView;
    DiscoverTagHotGatherFragment$DiscoverTagHotAdapter adapter;

    /**
     * Shows the empty or error message over contentContainer and the list; it is created in
     * onCreateView.
     */
    EmptyErrorView emptyErrorView;

    /**
     * Row kinds stored in TagHotModel.itemType; the adapter's switch and onItemClick use the same
     * values 0 to 3.
     */
    private static final int TYPE_STICKER_HEADER = 0;
    private static final int TYPE_TAG = 1;
    private static final int TYPE_TOPIC_HEADER = 2;
    private static final int TYPE_TOPIC = 3;

    /**
     * Same suffix that TagHotModel$TagImage uses; toThumbnailUrl joins it into image urls.
     */
    private static final String THUMB_SUFFIX = "/p/m2w300hq85lt_";

    /**
     * Backing list that the adapter reads on every layout pass; the adapter's setModels replaces
     * its content.
     */
    List<DiscoverTagHotGatherFragment$TagHotModel> tagModels = new ArrayList<>();
    /**
     * Static copy of the last topic rows (the header plus topics), or of the tag rows while no hot
     * reply has been applied. It outlives fragment instances and, together with stampModels,
     * decides whether the empty message shows.
     */
    static List<DiscoverTagHotGatherFragment$TagHotModel> cachedModels = new ArrayList<>();

    private boolean hotListLoaded;

    /**
     * Set to true when a hot reply succeeds, and back to false by the runnables that apply a model
     * list; a tag reply merges with cachedModels only while it is true.
     */
    boolean showingHotList = false;

    private FrameLayout topicHeaderView;
    /**
     * First list header; it stays GONE until stamp rows exist, and the $8 runnables toggle it.
     */
    FrameLayout stampHeaderView;
    private ImageView titleBarView;

    /**
     * Stamp rows from the last successful or cached stamp-chart reply; $8 may set it to null when
     * parsing finds nothing.
     */
    List<DiscoverTagHotGatherFragment$HorizontalStampModel> stampModels = new LinkedList<>();

    /**
     * Row container found inside topicHeaderView, the second list header; addStampRow appends its
     * rows here.
     */
    LinearLayout stampContainer;
    /**
     * Kept from onCreateView so that addStampRow and the strip adapter can inflate views later.
     */
    LayoutInflater inflater;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getHostActivity();
    }

    /**
     * Builds the list with two header views and the main adapter, then adds the loading overlay
     * and the empty view over contentContainer. No data is requested here.
     */
    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(2130968732, null);
        contentContainer = (FrameLayout)rootView.findViewById(2131624762);

        mListView = (ScrollOverListView)rootView.findViewById(2131624763);
        stampHeaderView = (FrameLayout) inflater.inflate(2130968708, null);
        stampHeaderView.setVisibility(View.GONE);
        stampHeaderView.setOnClickListener(null);

        topicHeaderView = (FrameLayout) inflater.inflate(2130968706, null);

        this.inflater = inflater;
        stampContainer = (LinearLayout) topicHeaderView.findViewById(2131624674);
        // The order of the headers fixes the layout: the stamp header first, then the header
        // holding the stamp rows, then the adapter's rows.
        mListView.addHeaderView(stampHeaderView);
        mListView.addHeaderView(topicHeaderView);

        mListView.setDividerHeight(0);
        mListView.setHeaderDividersEnabled(false);

        mListView.setOnPullDownListener(this);
        mListView.setOnItemClickListener(this);
        adapter = new DiscoverTagHotGatherFragment$DiscoverTagHotAdapter(this, (byte) 0);
        mListView.setAdapter(adapter);

        // The overlay added here is shown by onAnimationStart and hidden by runnable $12 and by
        // the result runnables.
        addDefaultOverlay(contentContainer);

        emptyErrorView = new EmptyErrorView(getHostActivity(), contentContainer, mListView);

        return rootView;
    }

    @Override
    public final String getTitleText() {
        return "更多";
    }

    @Override
    public final View createCenterView(Context context, ViewGroup parent) {
        titleBarView = TitleBarUtils.createThemedImageView(context);
        // Tapping the title-bar image leaves the screen the same way Back does.
        titleBarView.setOnClickListener(new DiscoverTagHotGatherFragment$13(this));
        return titleBarView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Loading starts when the fragment's animation starts, with the overlay shown until a
        // reply arrives.
        showOverlay();
        loadData(false);
    }

    @Override
    public final void onRefresh() {
        // Pull-to-refresh reloads both lists; isRefresh tells each callback to end the refresh
        // indicator.
        loadData(true);
    }

    @Override
    public final void onLoadMore() {
        // Load-more repeats a full load with isRefresh false, so both lists are replaced rather
        // than extended.
        loadData(false);
    }

    @Override
    public final void onBackButtonClick() {
        mListView.autoRefresh();
    }

    /**
     * For the Back key, broadcasts the finish action and pops the fragment before passing the
     * event to the base class. Any exception raised along the way is printed, and the key is then
     * reported as unhandled by returning false.
     */
    @Override
    public final boolean onKeyDown(int keyCode,KeyEvent event) {
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Intent intent = new Intent("action.discover.tag.hot.gather.activity.finish");
                getHostActivity().sendBroadcast(intent);
                getHostActivity().popFragmentOrFinish();
            }
            return super.onKeyDown(keyCode, event);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * getItemAtPosition is used so that a position that counts the header views maps to the right
     * model. A null item is ignored. Only tag and topic rows react: a tag opens the gather screen,
     * and a topic opens its collection with source "moretab".
     */
    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        DiscoverTagHotGatherFragment$TagHotModel item = (DiscoverTagHotGatherFragment$TagHotModel) l.getItemAtPosition(position);
        if (item != null) {
            if (item.itemType == TYPE_TAG) {
                PhotoStampOrTagGatherFragment.launchGather(activity,
                        item.stampId, item.name, item.stampType);
            } else if (item.itemType == TYPE_TOPIC) {
                Bundle args = new Bundle();
                args.putString("source", "moretab");
                TopicCollectionFragment.open(activity, "#" + item.topicTitle + "#", item.topicSuffix, args);
            }
        }
    }

    /**
     * Posts $12, which hides the loading overlay if it is showing.
     */
    private void scheduleRefresh() {
        runOnUiThread(new DiscoverTagHotGatherFragment$12(this));
    }

    private void loadData(boolean isRefresh) {
        new StringBuilder("loadTagsHotsList isRefresh = ").append(isRefresh);
        // Builds the stamp-chart request, answered by $8, and the hot-topic request, answered
        // through $1 and handleResponse, then submits both in one call with the same isRefresh.
        INetRequest tagRequest = ServiceProvider.getStampChartList(new DiscoverTagHotGatherFragment$8(this, isRefresh), 1, true);
        INetRequest hotRequest = ServiceProvider.getHotTopicList(new DiscoverTagHotGatherFragment$1(this, isRefresh), 1, 5, true, "moretab");
        ServiceProvider.submitRequests(tagRequest, hotRequest);
    }

    /**
     * Builds the same stamp-chart request as loadData without submitting it; the caller has to
     * submit it.
     */
    private INetRequest createRequest(boolean showingHot, boolean isRefresh) {
        return ServiceProvider.getStampChartList(new DiscoverTagHotGatherFragment$8(this, isRefresh), 1, true);
    }

    /**
     * Inflates one stamp row and appends it to stampContainer. The name, count and description
     * views hide when empty, and the capture button shows only if the row has photo items. Both
     * the title area and each strip photo open the gather screen for stampId, and index links the
     * strip adapter back to this model in stampModels for its count overlay.
     */
    void addStampRow(int stampId, String name, int type, int photoCount, String description,
            List<DiscoverTagHotGatherFragment$HorizontalStampItem> items, Stamp stamp, boolean hasTag, int index) {
        LinearLayout row = (LinearLayout) inflater.inflate(2130968707, null);
        ((RelativeLayout) row.findViewById(2131624676))
                .setOnClickListener(new DiscoverTagHotGatherFragment$9(this, stampId, name, type));
        TextView nameText = (TextView) row.findViewById(2131624677);
        if (!TextUtils.isEmpty(name)) {
            nameText.setText(name);
            nameText.setVisibility(View.VISIBLE);
        } else {
            nameText.setVisibility(View.GONE);
        }
        TextView countText = (TextView) row.findViewById(2131624678);
        // A count of zero or less hides the label; for example, 8 shows 共8张.
        if (photoCount > 0) {
            countText.setText("共" + photoCount + "张");
            countText.setVisibility(View.VISIBLE);
        } else {
            countText.setVisibility(View.GONE);
        }
        TextView captureButton = (TextView) row.findViewById(2131624680);
        // Without photo items the capture button is GONE, so a row with an empty strip offers no
        // capture.
        if (items != null && items.size() > 0) {
            captureButton.setVisibility(View.VISIBLE);
            captureButton.setOnClickListener(new DiscoverTagHotGatherFragment$10(this, stamp, type, hasTag, name));
        } else {
            captureButton.setVisibility(View.GONE);
        }
        TextView descText = (TextView) row.findViewById(2131624679);
        if (!TextUtils.isEmpty(description)) {
            descText.setText(description);
            descText.setVisibility(View.VISIBLE);
        } else {
            descText.setVisibility(View.GONE);
        }
        HListView photoList = (HListView) row.findViewById(2131624681);
        photoList.setAdapter(new DiscoverTagHotGatherFragment$StampHorizontalAdapter(this, items, index));
        photoList.setCacheColorHint(0);
        photoList.setVerticalFadingEdgeEnabled(false);
        photoList.setItemsCanFocus(true);
        photoList.setFooterDividersEnabled(false);
        photoList.setDivider(null);
        photoList.setOnItemClickListener(new DiscoverTagHotGatherFragment$11(this, stampId, name, type));
        stampContainer.addView(row);
    }

    /**
     * Returns the Stamp whose id equals id. If none matches, the loop ends with i equal to the
     * size and the first Stamp is returned. A null or empty list gives null. For example, with ids
     * [4, 7], id 7 gives the second Stamp and id 9 gives the first.
     */
    private static Stamp findStampById(int id, List<Stamp> list) {
        Stamp stamp = new Stamp();
        if (list != null && list.size() > 0) {
            int i = 0;
            for (i = 0; i < list.size(); i++) {
                if (Integer.valueOf(list.get(i).id) == id) {
                    stamp = list.get(i);
                    break;
                }
            }
            return i == list.size() ? list.get(0) : stamp;
        }
        return null;
    }

    /**
     * Parses each entry of the photo_chart_list array with stampParser, keeping array order. A
     * missing or empty array returns null rather than an empty list, and findStampById then turns
     * that into a null Stamp.
     */
    private List<Stamp> parseStamps(JsonObject resultJson) {
        JsonArray photo_chartextinfo_list = (JsonArray)resultJson.getJsonArray("photo_chart_list");
        List<Stamp> result = null;
        if (photo_chartextinfo_list != null && photo_chartextinfo_list.size() > 0) {
            result = new LinkedList<>();
            Stamp stamp = null;
            JsonObject per = null;
            for (int i = 0; i < photo_chartextinfo_list.size(); i++) {
                per = (JsonObject)photo_chartextinfo_list.get(i);
                new StringBuilder("StampPaser parseStamp obj = ").append(per.toJsonString());
                // stampParser is the field declared at the end of the class; field initializers
                // run during construction, so it is ready before any parse.
                stamp = stampParser.parseStamp(per);
                result.add(stamp);
            }
        }
        return result;
    }

    /**
     * Builds one HorizontalStampModel for each non-null entry of photo_chartextinfo_list that has
     * a photo_chart_detail_info object and a non-empty photo_chartinfo_list; other entries are
     * skipped. A missing or empty array returns null, which $8 stores in stampModels. Each entry's
     * own photo_chart_list supplies the Stamps that are searched by normal_id.
     */
    List<DiscoverTagHotGatherFragment$HorizontalStampModel> parseStampModels(JsonObject resultJson) {
        JsonArray jsonArray = (JsonArray)resultJson.getJsonArray("photo_chartextinfo_list");
        List<DiscoverTagHotGatherFragment$HorizontalStampModel> result = null;
        if (jsonArray != null && jsonArray.size() > 0) {
            JsonObject[] objects = new JsonObject[jsonArray.size()];
            jsonArray.copyInto(objects);
            result = new LinkedList<DiscoverTagHotGatherFragment$HorizontalStampModel>();
            for (int j = 0; j < jsonArray.size(); j++) {
                JsonObject obj = objects[j];
                if (obj != null) {
                    DiscoverTagHotGatherFragment$HorizontalStampModel model = new DiscoverTagHotGatherFragment$HorizontalStampModel(this, (byte) 0);
                    List<Stamp> stamps = parseStamps(obj);

                    JsonObject detail = obj.getJsonObject("photo_chart_detail_info");
                    JsonArray jsonItems = obj.getJsonArray("photo_chartinfo_list");
                    int addTag = 0;
                    boolean hasTag = false;
                    addTag = (int) obj.getNum("add_tag");
                    // Only an add_tag value of 1 sets hasTag; any other number leaves it false.
                    hasTag = addTag == 1 ? true : false;

                    // Entries without detail or without photos add no row, so the number of rows
                    // can be smaller than the JSON array; for example, three entries with one
                    // lacking photos give two rows.
                    if (detail != null && jsonItems != null && jsonItems.size() > 0) {
                        model.photoCount = (int)detail.getNum("photo_count");
                        model.normalId = (int)detail.getNum("normal_id");
                        model.type = (int)detail.getNum("type");
                        model.name = detail.getString("name");

                        detail.getString("show_url");
                        detail.getString("show_title");
                        model.description = detail.getString("show_desc");

                        // If no Stamp matches normalId, the first Stamp of the entry is used, and
                        // null if the entry has none.
                        model.stamp = findStampById(model.normalId, stamps);
                        model.hasTag = hasTag;

                        List<DiscoverTagHotGatherFragment$HorizontalStampItem> items = new LinkedList<DiscoverTagHotGatherFragment$HorizontalStampItem>();
                        for (int i = 0; i < jsonItems.size(); i++) {
                            JsonObject tmp = (JsonObject)jsonItems.get(i);
                            DiscoverTagHotGatherFragment$HorizontalStampItem item = new DiscoverTagHotGatherFragment$HorizontalStampItem(this, (byte) 0);
                            tmp.getNum("normal_id");
                            tmp.getNum("type");
                            tmp.getString("name");

                            tmp.getNum("photo_id");
                            tmp.getNum("photo_owner_id");
                            item.imageUrl = tmp.getString("img_large");
                            tmp.getNum("img_large_width");
                            tmp.getNum("img_large_height");
                            tmp.getNum("create_time");

                            items.add(item);
                        }
                        model.items = items;
                        result.add(model);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Turns each non-null entry into a tag model. Detail fields come from photo_chart_detail_info
     * when it is present, and up to three photos from photo_chartinfo_list fill images by their
     * array index. An entry without detail is still added, with itemType left at 0, the
     * sticker-header value. A null or empty array gives an empty list, never null.
     */
    List<DiscoverTagHotGatherFragment$TagHotModel> parseTagModels(JsonArray list) {
        List<DiscoverTagHotGatherFragment$TagHotModel> models = new ArrayList<>();
        if (list != null && list.size() > 0) {
            JsonObject[] objs = new JsonObject[list.size()];
            list.copyInto(objs);
            for (int i = 0; i < list.size(); i++) {
                JsonObject obj = objs[i];
                if (obj != null) {
                    DiscoverTagHotGatherFragment$TagHotModel model = new DiscoverTagHotGatherFragment$TagHotModel(this, (byte) 0);
                    JsonObject nameObj = obj.getJsonObject("photo_chart_detail_info");
                    if (nameObj != null) {
                        model.itemType = TYPE_TAG;
                        model.stampId = (int)nameObj.getNum("normal_id");
                        model.name = nameObj.getString("name");
                        model.description = nameObj.getString("show_desc");
                        model.stampType = (int)nameObj.getNum("type");
                        model.photoCount = (int)nameObj.getNum("photo_count");
                        nameObj.getString("show_url");
                    }

                    JsonArray picObjs = obj.getJsonArray("photo_chartinfo_list");
                    if (picObjs != null && picObjs.size() > 0) {
                        JsonObject[] objects = new JsonObject[picObjs.size()];
                        picObjs.copyInto(objects);
                        for (int index = 0; index < picObjs.size(); index++) {
                            JsonObject tmp = objects[index];
                            if (tmp != null) {
                                DiscoverTagHotGatherFragment$TagHotModel$TagImage image = new DiscoverTagHotGatherFragment$TagHotModel$TagImage(model, (byte) 0);
                                image.photoId = tmp.getNum("photo_id");
                                image.photoOwnerId = tmp.getNum("photo_owner_id");
                                image.imageUrl = tmp.getString("img_large");
                                tmp.getNum("img_large_width");
                                tmp.getNum("img_large_height");

                                // Only indices 0 to 2 are stored: a fourth photo and any later
                                // ones are parsed and dropped, and a null photo at index 1 leaves
                                // a gap that the adapter hides.
                                if (index < model.images.length)
                                    model.images[index] = image;
                            }
                        }
                    }
                    models.add(model);
                }
            }
        }
        return models;
    }

    /**
     * Builds at most count topic models from the first entries of list; for example, 8 topics with
     * count 3 give 3 models, and 2 topics with count 3 give 2. A null entry still adds a model
     * with default fields and itemType 0.
     */
    List<DiscoverTagHotGatherFragment$TagHotModel> parseTopicModels(JsonArray list, int count) {
        List<DiscoverTagHotGatherFragment$TagHotModel> models = new ArrayList<>();

        if (list != null && list.size() > 0) {
            JsonObject[] objects = new JsonObject[list.size()];
            list.copyInto(objects);
            int size = list.size() > count ? count : list.size();
            for (int i = 0; i < size; i++) {
                JsonObject object = objects[i];

                DiscoverTagHotGatherFragment$TagHotModel model = new DiscoverTagHotGatherFragment$TagHotModel(this, (byte) 0);
                if (object != null) {
                    model.itemType = TYPE_TOPIC;
                    object.getNum("id");
                    model.topicTitle = object.getString("title");
                    model.topicSuffix = object.getString("suffix");
                    model.coverUrl = object.getString("summary_thumb_url");
                    // The pattern removes every newline, so "a\nb" becomes "ab".
                    model.summary = object.getString("share_description").replaceAll("[\\n]*", "");
                    object.getString("create_time");
                }

                models.add(model);
            }
        }

        return models;
    }

    /**
     * Shared reply handler, synchronized on the fragment so that calls run one at a time. For
     * "tag", a good reply becomes a sticker-header row plus tag rows, which are either cached or
     * merged with cachedModels depending on showingHotList. For "hot", a good reply becomes a
     * topic-header row plus topics, which are saved and posted. A failed hot reply falls back to
     * the JasonFileUtil cache only when cachedModels is empty.
     */
    void handleResponse(INetRequest request, JsonValue response, boolean isRefresh, String type) {
        synchronized (DiscoverTagHotGatherFragment.this) {
            if ("tag".equals(type)) {
                new StringBuilder("loadTagsList response = ").append(response.toJsonString());
                JsonObject result = (JsonObject) response;
                if (Methods.noError(request, result)) {
                    List<DiscoverTagHotGatherFragment$TagHotModel> tmpModels = new ArrayList<>();

                    // header
                    DiscoverTagHotGatherFragment$TagHotModel item = new DiscoverTagHotGatherFragment$TagHotModel(this, (byte) 0);
                    item.itemType = TYPE_STICKER_HEADER;
                    tmpModels.add(item);

                    JsonArray tags = result.getJsonArray("photo_chartextinfo_list");
                    List<DiscoverTagHotGatherFragment$TagHotModel> models = parseTagModels(tags);
                    tmpModels.addAll(models);

                    // While no hot list is showing, the tag rows are only cached and not
                    // displayed. Once a hot list is showing, they are placed before the cached
                    // rows and displayed, for example a header and 4 tags followed by the topic
                    // header and its topics.
                    if (!showingHotList) {
                        cachedModels.clear();
                        cachedModels.addAll(tmpModels);
                    }
                    else {
                        tmpModels.addAll(cachedModels);
                        runOnUiThread(new DiscoverTagHotGatherFragment$2(this, isRefresh, tmpModels));
                    }
                }
                else {
                    runOnUiThread(new DiscoverTagHotGatherFragment$3(this, isRefresh));
                }
            }
            else if ("hot".equals(type)) {
                new StringBuilder("loadHotsList response = ").append(response.toJsonString());
                JsonObject result = (JsonObject) response;
                if (Methods.noError(request, result)) {
                    // Set before posting, so that a tag reply handled in the meantime merges with
                    // the topic rows; $4 clears it when it is applied.
                    showingHotList = true;

                    List<DiscoverTagHotGatherFragment$TagHotModel> tmpModels = new ArrayList<>();

                    // header
                    DiscoverTagHotGatherFragment$TagHotModel header = new DiscoverTagHotGatherFragment$TagHotModel(this, (byte) 0);
                    header.itemType = TYPE_TOPIC_HEADER;
                    tmpModels.add(header);

                    // show_count limits how many topics are parsed, with 3 passed to getNum as the
                    // fallback value.
                    int topicCount = (int) result.getNum("show_count", 3);
                    JsonArray topics = result.getJsonArray("topic_list");
                    if (topics != null && topics.size() > 0) {
                        JasonFileUtil.saveJsonWithKey(JasonFileUtil.JASONCACHETYPE.discoverMoreHotTopicContent, String.valueOf(Variables.user_id), result);
                    }

                    tmpModels.addAll(parseTopicModels(topics, topicCount));

                    // cachedModels is replaced by the topic rows, which drops any tag rows cached
                    // earlier.
                    cachedModels.clear();
                    cachedModels.addAll(tmpModels);

                    // A copy of the static list is handed over; setModels copies its items into
                    // tagModels.
                    List<DiscoverTagHotGatherFragment$TagHotModel> results = new ArrayList<>(cachedModels);
                    runOnUiThread(new DiscoverTagHotGatherFragment$4(this, isRefresh, results));
                }
                else {
                    // The saved reply is used only when the in-memory cache is empty; a non-empty
                    // cache keeps the list on screen, and $7 just closes the indicators.
                    if (cachedModels != null && cachedModels.size() == 0) {
                        JsonObject resultData = (JsonObject) JasonFileUtil.loadJson(JasonFileUtil.JASONCACHETYPE.discoverMoreHotTopicContent, String.valueOf(Variables.user_id));
                        if (resultData != null && resultData.size() > 0) {
                            int topicCount = (int) resultData.getNum("show_count", 3);
                            JsonArray topics = resultData.getJsonArray("topic_list");

                            cachedModels.clear();

                            DiscoverTagHotGatherFragment$TagHotModel model = new DiscoverTagHotGatherFragment$TagHotModel(this, (byte) 0);
                            model.itemType = TYPE_TOPIC_HEADER;
                            cachedModels.add(model);
                            List<DiscoverTagHotGatherFragment$TagHotModel> models = parseTopicModels(topics, topicCount);
                            cachedModels.addAll(models);
                            List<DiscoverTagHotGatherFragment$TagHotModel> results = new ArrayList<>(cachedModels);
                            runOnUiThread(new DiscoverTagHotGatherFragment$5(this, isRefresh, results));
                        } else {
                            // There is no saved reply either, so $6 clears the list and decides
                            // whether the empty message shows.
                            runOnUiThread(new DiscoverTagHotGatherFragment$6(this, isRefresh));
                        }
                    }
                    else
                    {
                        runOnUiThread(new DiscoverTagHotGatherFragment$7(this, isRefresh));
                    }
                }
            }
        }
    }

    /**
     * Named by the class's BackTop annotation. It jumps the list to position 0, the first header,
     * and does nothing before onCreateView has run.
     */
    @ProguardKeep
    public void returnTop() {
        if (mListView != null) {
            mListView.setSelection(0);
        }
    }

    /**
     * Static counterpart of TagImage.getThumbnailUrl, used for strip items. It splits the url at
     * its last '/' and joins both sides with THUMB_SUFFIX, so a/b/c.jpg gives a/b + THUMB_SUFFIX +
     * c.jpg. A null or empty url gives "", and a url with no '/' throws
     * StringIndexOutOfBoundsException.
     */
    static String toThumbnailUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            int loc = url.lastIndexOf('/');
            return url.substring(0, loc) + THUMB_SUFFIX + url.substring(loc + 1, url.length());
        }
        return "";
    }

    /**
     * Parser used by parseStamps; it is built with a null argument when the fragment is
     * constructed.
     */
    private StampPaser stampParser = new StampPaser(null);
}
