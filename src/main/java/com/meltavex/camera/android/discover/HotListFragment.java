/*
 * Shows a paged list of hot topics fetched with ServiceProvider.getTopics, with pull-down refresh
 * and load-more through ScrollOverListView. The first load starts when the page's entry animation
 * begins, and later loads come from the list's pull-down and load-more callbacks; all of them go
 * through loadData. Each response's topic_list is parsed into HotModel objects, which then replace
 * or extend hotModels on the UI thread. The fragment owns that one list, and the nested adapter
 * reads and writes it directly. The overlay, footer and EmptyErrorView are then set from the
 * response's outcome.
 */
package com.meltavex.camera.android.discover;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.topic.TopicCollectionFragment;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class HotListFragment extends BaseFragment implements 
    AdapterView.OnItemClickListener, OnPullDownListener {

  private static final String TAG = "HotListFragment";

  /**
   * Topics asked for per page. A response with at least this many entries is taken to mean another
   * page may exist.
   */
  private static final int PAGE_SIZE = 9;
  /**
   * Page number sent with the next request, starting at 1. loadData resets it to 1 on refresh and
   * advances it by one each time a request is issued, so the initial load asks for page 1 and the
   * next load-more asks for page 2.
   */
  private int pageIndex = 1;
  /**
   * Set from the latest successful response and read on the UI thread to show or hide the
   * load-more footer.
   */
  boolean hasMore = false;

  BaseActivity activity;

  private View rootView;
  private FrameLayout contentFrame;
  ScrollOverListView mListView;
  HotListViewAdapter adapter;
  /**
   * Backing list for the adapter. It is created in onCreate and shared with HotListViewAdapter,
   * which clears and fills it.
   */
  List<HotModel> hotModels;

  EmptyErrorView emptyErrorView;

  /**
   * One topic row built from a topic_list entry: title, suffix, thumbnail URL and a description
   * with line breaks removed.
   */
  static class HotModel {
    private HotListFragment fragment;

    int id;
    String shareTitle;
    String title;
    String description;
    String thumbUrl;

    String suffix;

    private HotModel(HotListFragment fragment) {
      this.fragment = fragment;
    }
  }

  public static void start(Activity activity){
    BaseActivity baseActivity = (BaseActivity) activity;
    baseActivity.startFragmentWithParams(HotListFragment.class, null, null);
  }

  @Override
  public final String getTitleText() {
    return "热门话题";
  }

  @Override
  public final void onAnimationStart(Animation animation) {
    // The overlay stays up until a response arrives, when either branch of loadData hides it.
    // Passing neither refresh nor loadMore marks this as the initial load, so a failure shows the
    // empty/error view rather than a list message or a toast.
    showOverlay();
    loadData(false, false);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activity = getHostActivity();
    // Created before onCreateView so the adapter has a list to read when it is attached.
    hotModels = new ArrayList<HotModel>();
    setFlipPage(true);
  }

  @Override
  protected final View onCreateView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {

    rootView = LayoutInflater.from(activity).inflate(R.layout.hot_list_layout,
        null);
    contentFrame = (FrameLayout) rootView
        .findViewById(R.id.hot_list_main_content);

    mListView = (ScrollOverListView) rootView
        .findViewById(R.id.hot_list_listview);
    mListView.setDividerHeight(0);
    mListView.setHeaderDividersEnabled(false);
    mListView.setOnPullDownListener(this);
    mListView.setOnItemClickListener(this);
    adapter = new HotListViewAdapter(this);
    mListView.setAdapter(adapter);
    mListView.setOnScrollListener(new ListViewScrollListener(adapter));

    addDefaultOverlay(contentFrame);
    emptyErrorView = new EmptyErrorView(getHostActivity(),
        contentFrame, mListView);

    return rootView;
  }

  /**
   * Hides the empty/error view whenever topics are present. When there are none, it shows the
   * timed message only if end is true and otherwise leaves the view as it is.
   */
  private void updateEmptyView(boolean end) {
    if (hotModels.size() > 0) {
      emptyErrorView.hide();
    } else if (end) {
      emptyErrorView.showTimedMessage();
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {

    HotModel hotModel = (HotModel) parent.getItemAtPosition(position);

    Bundle bundle = new Bundle();
    bundle.putString("source", "topiclst");

    // The topic is opened by its title wrapped in hash marks, so title "sunset" becomes
    // "#sunset#", together with its suffix and a bundle whose source is "topiclst".
    TopicCollectionFragment.open(activity, "#" + hotModel.title + "#",
        hotModel.suffix, bundle);
  }

  /**
   * Builds one HotModel per array element, in order. A null or empty array yields an empty list,
   * and a null element still adds a model with every field unset.
   */
  private List<HotModel> parseHotModels(JsonArray array) {
    List<HotModel> hotModels = new ArrayList<HotModel>();
    if (array != null && array.size() > 0) {
      JsonObject[] obs = new JsonObject[array.size()];
      array.copyInto(obs);
      for (int index = 0; index < array.size(); index++) {
        JsonObject objects = obs[index];
        HotModel model = new HotModel(this);
        if (objects != null) {
          Number num = objects.getNum("id");
          model.title = objects.getString("title");
          model.suffix = objects.getString("suffix");
          model.thumbUrl = objects.getString("summary_thumb_url");
          String description = objects.getString("share_description");
          // Removes line breaks so the description fits one row: "line one\nline two" becomes
          // "line oneline two".
          description = description == null ? null : description.replaceAll("[\\n]*", "");
          model.description = description;

          String createTime = objects.getString("create_time");
        }
        hotModels.add(model);
      }
    }
    return hotModels;
  }

  private void loadData(final boolean refresh, final boolean loadMore) {

    // A refresh always restarts from the first page. The pageIndex++ in the call below then sends
    // 1 and leaves 2 for the next load-more.
    if (refresh) {
      pageIndex = 1;
    }

    ServiceProvider.getTopics(new INetResponse() {
      
      @Override
      public void response(INetRequest request, JsonValue result) {
        Log.v(TAG, "loadHotListDate response = " + result.toJsonString());
        JsonObject value = (JsonObject) result;

        if (Methods.noError(request, value)) {
          final JsonArray array = value.getJsonArray("topic_list");
          // hasMore is true only for a full page: 9 entries give true, while 5 entries or a
          // missing array give false.
          if (array != null && array.size() >= PAGE_SIZE) {
            hasMore = true;
          } else {
            hasMore = false;
          }
          final List<HotModel> hotList = parseHotModels(array);
          // View updates are posted with runOnUiThread and skipped if the host activity is gone or
          // finishing, since the response may arrive after the page has closed.
          runOnUiThread(new Runnable() {

            @Override
            public void run() {
              if (getHostActivity() != null && !getHostActivity().isFinishing()) {
                if (hasOverlay() && isOverlayShowing()) {
                  hideOverlay();
                }

                if (hasMore) {
                  mListView.setShowFooter();
                  // Clears the list's loading flag so the footer can start another load-more.
                  mListView.isLoadingMore = false;
                } else {
                  mListView.setHideFooter();
                }

                // A refresh replaces hotModels and ends the pull-down state. Any other load
                // appends, so an empty page leaves earlier rows in place.
                if (refresh) {
                  adapter.setItems(hotList);
                  mListView.refreshComplete();
                } else {
                  adapter.addItems(hotList);
                }

                if (hotModels.size() > 0) {
                  emptyErrorView.hide();
                }
              }
            }
          });
        } else {
          runOnUiThread(new Runnable() {

            @Override
            public void run() {
              if (getHostActivity() != null && !getHostActivity().isFinishing()) {
                if (hasOverlay() && isOverlayShowing()) {
                  hideOverlay();
                }

                mListView.setHideFooter();

                // The failure feedback depends on what started the request. The initial load shows
                // the timed empty/error message, a pull-down refresh shows a failure message in
                // the list, and a load-more shows a network-error toast.
                if (!refresh && !loadMore) {
                  emptyErrorView.showTimedMessage();
                } else {
                  if (refresh) {
                    mListView.refreshError(getResources().getString(R.string.common_refresh_failed));
                  } else if (loadMore) {
                    Methods.showToastByNetworkError();
                  }
                }
              }
            }
          });

        }

      }
    }, pageIndex++, PAGE_SIZE, false, "morelnk");

  }

  @Override
  public final void onRefresh() {
    loadData(true, false);
  }

  @Override
  public final void onLoadMore() {
    loadData(false, true);
  }

  /**
   * Adapter over the fragment's hotModels. It keeps no list of its own, so getCount, getItem and
   * getView always reflect the fragment's current list.
   */
  static class HotListViewAdapter extends BaseAdapter {
    final HotListFragment fragment;

    private HotListViewAdapter(HotListFragment fragment) {
      super();
      this.fragment = fragment;
    }

    /**
     * The list is always cleared and the view notified. The new items are added only when the
     * list is non-empty.
     */
    public final void setItems(List<HotModel> items) {
      this.fragment.hotModels.clear();
      addItems(items);
      notifyDataSetChanged();
    }

    /**
     * A null or empty list is ignored and does not call notifyDataSetChanged.
     */
    public final void addItems(List<HotModel> items) {
      if (items != null && items.size() > 0) {
        fragment.hotModels.addAll(items);
        notifyDataSetChanged();
      }
    }

    @Override
    public final int getCount() {
      return fragment.hotModels.size();
    }

    @Override
    public final Object getItem(int position) {
      return fragment.hotModels.get(position);
    }

    @Override
    public final long getItemId(int position) {
      // Row ids are positions, so the same topic can get a different id after a refresh.
      return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

      HotModel model = fragment.hotModels.get(position);

      final HotViewHolder holder;
      // Rows are recycled. A new row is inflated only when convertView is null, and its child
      // views are cached in a HotViewHolder stored as the view's tag.
      if (convertView == null) {
        holder = new HotViewHolder(this);
        convertView = LayoutInflater.from(fragment.activity).inflate(
            R.layout.hot_list_item_layout, null);
        holder.thumbView = (AutoAttachRecyclingImageView) convertView
            .findViewById(R.id.hot_list_item_thumb);
        holder.titleView = (TextView) convertView
            .findViewById(R.id.hot_list_item_title);
        holder.descriptionView = (TextView) convertView
            .findViewById(R.id.hot_list_item_content);

        convertView.setTag(holder);
      } else {
        holder = (HotViewHolder) convertView.getTag();
      }

      // The image request is made only when the model has a thumbnail URL.
      if (!TextUtils.isEmpty(model.thumbUrl)) {
        LoadOptions options = LoadOptions.defaultOption();
        options.stubImage = R.drawable.common_default_bg; // 这也是默认的
        options.imageOnFail = R.drawable.common_default_bg_fail; // 失败后显示的图片
        holder.thumbView.loadImage(model.thumbUrl, options, null);
      }

      // Titles are shown between hash marks, matching the tag passed to TopicCollectionFragment on
      // click.
      holder.titleView.setText("#" + model.title + "#");
      holder.descriptionView.setText(model.description);

      return convertView;
    }

    static class HotViewHolder {
      private HotListViewAdapter adapter;
      AutoAttachRecyclingImageView thumbView;
      TextView titleView;
      TextView descriptionView;

      private HotViewHolder(HotListViewAdapter adapter) {
        this.adapter = adapter;
      }
    }

  }

}
