/*
 * Shows two paged lists of users for one user id, each on its own tab: tab 1 for users who liked
 * that user and tab 2 for users that user liked, judging by the empty-list messages and the counts
 * each tab shows. requestPage asks ServiceProvider.getPopularity for the current tab's page, and
 * responseHandler merges the result into that tab's own list, header count, total and offset
 * before handing the list to the nested RewardLikeAdapter. mType selects which list, offset and
 * total each step reads or writes. isRefreshing decides whether a response replaces or extends
 * that list. Each row offers a follow or unfollow button; the relation calls update the row's item
 * in place and rebind the adapter. onCreateView must run before any request, because the response
 * handler touches the views it looks up.
 */
package com.meltavex.camera.android.reward.like;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.profile.oct.VisitorIncSyncUtil;
import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationUtils;
import com.meltavex.camera.android.reward.RewardUtils;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.RenrenConceptProgressDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Fragment hosting both tabs; it is the click listener for the tabs and the close button, and the
 * pull-down listener that turns pull and scroll-to-end gestures into page requests.
 */
public class RewardLikeFragment extends BaseFragment implements View.OnClickListener, ScrollOverListView.OnPullDownListener {
    LinearLayout emptyView;

    /**
     * Created at the end of onCreateView; showProgress and dismissProgress do nothing while it is
     * still null.
     */
    private RenrenConceptProgressDialog progressDialog;
    ScrollOverListView listView;
    RewardLikeAdapter adapter;
    BaseActivity activity;
    private LinearLayout rootView;
    /**
     * Only ever reset to false, in onRefresh.
     */
    private AtomicBoolean isLoadingMore = new AtomicBoolean(false);
    private static final String Tag = "RewardLikeFragment";
    /**
     * Offset of the next page to request for tab 1. It is reset to 0 by a refresh or by switching
     * to an empty tab, and advanced by pageSize after each handled non-empty-first-page response.
     */
    int firstPageOffset = 0;

    /**
     * Same role as firstPageOffset, for tab 2.
     */
    int secondPageOffset = 0;

    /**
     * Number of users asked for per request. It is also the step by which a tab's offset advances.
     */
    int pageSize = 20;
    /**
     * Besides picking the tab, this value is passed to getPopularity as the request type, and
     * stale responses are detected by comparing it.
     */
    int mType = 1;// 1代表第一个tab 2代表第二个tab
    long userId;
    TextView emptyTextView;
    private ListViewScrollListener scrollListener;
    /**
     * Items gathered so far for each tab, page after page. The adapter receives copies of these
     * lists, never the lists themselves.
     */
    ArrayList<RewardLikeItem> firstTabItems = new ArrayList<RewardLikeItem>();
    ArrayList<RewardLikeItem> secondTabItems = new ArrayList<RewardLikeItem>();
    private LayoutInflater layoutInflater;
    TextView firstCountView;
    TextView secondCountView;
    private RoundedImageView avatarView;
    private TextView userNameView;
    private View firstTab;
    private ImageView firstTabIcon;
    private ImageView secondTabIcon;
    View secondTab;
    /**
     * Keeps at least one digit before the point and exactly one after it, used for the
     * ten-thousand (万) count labels.
     */
    DecimalFormat countFormat = new DecimalFormat("#####0.0");
    private ImageView closeButton;
    /**
     * Last user_total_count seen for tab 1. On a tab switch it is compared with the cached list
     * size to decide the footer; like_user_count below plays the same role for tab 2.
     */
    int firstTabTotalCount = 0;
    int like_user_count = 0;

    /**
     * Handles one page response for the current tab. It parses users, updates both header counts,
     * shows the empty view for an empty first page, appends or replaces the tab's list, advances
     * the tab's offset and sets the footer. All view work is posted to the UI thread.
     */
    private INetResponse responseHandler = new INetResponse() {
        @Override
        public void response(final INetRequest request, final JsonValue response) {
            final JsonObject object = (JsonObject) response;
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Dismissed first so the progress dialog ends on every outcome, including the
                    // early returns below.
                    dismissProgress();
                    if (Methods.noError(request, object)) {
                        // A refresh starts the current tab over, so its old items are dropped
                        // before the new page is appended.
                        if (isRefreshing.get()) {
                            if (mType == 1) {
                                firstTabItems.clear();
                            } else {
                                secondTabItems.clear();
                            }
                        }
                        // Assume data is present; the empty view is switched back on below if the
                        // first page turns out to be empty.
                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        ArrayList<RewardLikeItem> list = parseUserList(object);
                        long liked_count = object.getNum("liked_count", 0);
                        long like_count = object.getNum("like_count", 0);
                        // A count of zero or less leaves the label's previous text in place.
                        // Counts under 10000 are shown as plain digits.
                        if(liked_count > 0) {
                            if(liked_count < 10000) {
                                String input = "" + liked_count;
                                firstCountView.setText(input);
                            } else {
                                // The cast binds before the division, so the count is cut to whole
                                // thousands and then divided by 10 to give tens of thousands with
                                // one truncated decimal. For example, 12345 becomes 12, then 1.2,
                                // shown as "1.2万"; 15999 becomes 15, shown as "1.5万".
                                int input = (int) liked_count / 1000;
                                // A value whose decimal is zero drops the trailing ".0". For
                                // example, 20000 becomes 20, then "2.0", then "2万".
                                if (String.valueOf(countFormat.format(input / 10.0)).endsWith(".0")) {
                                    String input1 = countFormat.format(input / 10.0);
                                    firstCountView.setText(input1.substring(0, countFormat.format(input / 10.0).length()-2) + "万");
                                } else {
                                    firstCountView.setText(String.valueOf(countFormat.format(input / 10.0) + "万"));
                                }
                            }
                        }
                        // Same formatting as above, applied to the second tab's count.
                        if(like_count > 0) {
                            if(like_count < 10000) {
                                String input = "" + like_count;
                                secondCountView.setText(input);
                            } else {
                                int input = (int) like_count / 1000;
                                if (String.valueOf(countFormat.format(input / 10.0)).endsWith(".0")) {
                                    String input1 = countFormat.format(input / 10.0);
                                    secondCountView.setText(input1.substring(0, countFormat.format(input / 10.0).length()-2) + "万");
                                } else {
                                    secondCountView.setText(String.valueOf(countFormat.format(input / 10.0) + "万"));
                                }
                            }
                        }
                        // Only an empty first page for the current tab (offset still 0) swaps in
                        // the empty view, ends both list indicators and returns before totals or
                        // offsets change. An empty later page falls through and appends nothing.
                        if (list == null || list.size() == 0) {
                            if (mType == 1 && firstPageOffset == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                                if (mType == 1) {
                                    emptyTextView.setText("还没有小伙伴给你点赞哟~");
                                } else {
                                    emptyTextView.setText("你还没有给小伙伴点赞哟~");
                                }
                                listView.refreshComplete();
                                listView.notifyLoadMoreComplete();
                                secondTab.setVisibility(View.VISIBLE);
                                hideOverlay();
                                return;
                            } else if(mType == 2 && secondPageOffset == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                                if (mType == 1) {
                                    emptyTextView.setText("还没有小伙伴给你点赞哟~");
                                } else {
                                    emptyTextView.setText("你还没有给小伙伴点赞哟~");
                                }
                                listView.refreshComplete();
                                listView.notifyLoadMoreComplete();
                                secondTab.setVisibility(View.VISIBLE);
                                hideOverlay();
                                return;
                            }
                        }
                        boolean hasNextpage;
                        // Total number of users on the server for the requested tab; 0 when the
                        // field is absent.
                        long total = object.getNum("user_total_count", 0);
                        if(mType == 1) {
                            firstTabTotalCount = (int)total;
                            // Uses the offset before it is advanced. With total 45 and pageSize
                            // 20: offset 0 gives true, offset 20 gives true (45 > 40), and offset
                            // 40 gives false (45 > 60 fails).
                            hasNextpage = total > pageSize && total > firstPageOffset + pageSize;
                            firstTabItems.addAll(list);
                            // The adapter copies the whole accumulated list on every page, so its
                            // row count matches the tab's list.
                            adapter.replaceItems(firstTabItems);
                        } else {
                            like_user_count = (int)total;
                            hasNextpage = total > pageSize && total > secondPageOffset + pageSize;
                            secondTabItems.addAll(list);
                            adapter.replaceItems(secondTabItems);
                        }

                        // Advances by a full page even when fewer items arrived. In the example
                        // above the offset moves from 40 to 60, but the footer is already hidden
                        // by then.
                        if (mType == 1) {
                            firstPageOffset = firstPageOffset + pageSize;
                        } else {
                            secondPageOffset = secondPageOffset + pageSize;
                        }
                        new StringBuilder().append(hasNextpage);
                        updateFooter(hasNextpage);
                    } else {
                        // On failure the lists, offsets and totals stay as they were. A session
                        // error also hides the footer, and both kinds of failure show the
                        // network-error text in the empty view.
                        if (Methods.isSessionError(object)) {
                            updateFooter(false);
                        }
                        emptyView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        emptyTextView.setText("网络连接错误");
                    }
                    // Reached on success with data and on error; the two empty-first-page returns
                    // above do the same before returning.
                    if (listView != null) {
                        listView.refreshComplete();
                        listView.notifyLoadMoreComplete();
                    }
                    // The second tab is shown after every handled response, on the success and
                    // failure paths alike.
                    secondTab.setVisibility(View.VISIBLE);
                    hideOverlay();
                }
            });
        }
    };
    /**
     * True means the next handled response replaces the current tab's list instead of extending
     * it. onRefresh and onAnimationStart set it, onLoadMore clears it, and tab switches leave it
     * alone.
     */
    AtomicBoolean isRefreshing = new AtomicBoolean(false);

    /**
     * Performs the same view lookups and listener wiring as onCreateView, and needs rootView to be
     * set beforehand.
     */
    private void initViews() {
        listView = (ScrollOverListView) rootView.findViewById(R.id.list);
        firstCountView = (TextView)rootView.findViewById(R.id.first_count_view);
        secondCountView = (TextView)rootView.findViewById(R.id.second_count_view);
        avatarView = (RoundedImageView)rootView.findViewById(R.id.avatar_view);
        userNameView = (TextView)rootView.findViewById(R.id.user_name);
        closeButton = (ImageView) rootView.findViewById(R.id.close_btn);
        firstTab = rootView.findViewById(R.id.first_tab);
        secondTab = rootView.findViewById(R.id.second_tab);
        emptyView = (LinearLayout) rootView.findViewById(R.id.empty_view);
        emptyTextView = (TextView) rootView.findViewById(R.id.empty_text_view);
        firstTabIcon = (ImageView) rootView.findViewById(R.id.first_tab_icon);
        secondTabIcon = (ImageView)rootView.findViewById(R.id.second_tab_icon);
        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        userNameView.setText(Variables.user_name);
        RewardUtils.loadHeadByUid(avatarView, userId);
        avatarView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserFragment2.openProfile(activity, userId, Variables.user_name);
            }
        });

        addOverlay(rootView);

        closeButton.setOnClickListener(this);
        // This fragment receives onRefresh and onLoadMore from the list's pull-down and load-more
        // gestures.
        listView.setOnPullDownListener(this);
        listView.setItemsCanFocus(true);
        listView.setFocusable(false);
        listView.setAddStatesFromChildren(true);
        listView.setFocusableInTouchMode(false);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setDivider(null);
        listView.setHeaderDividersEnabled(false); // 上部不要线
        listView.setFooterDividersEnabled(false);
        updateFooter(false);
        // Views moved to the scrap heap are passed to NewsfeedUtils.recycleItemView before they
        // are reused.
        listView.setRecyclerListener(new AbsListView.RecyclerListener() {
            public void onMovedToScrapHeap(View view) {
                NewsfeedUtils.recycleItemView(view);
            }
        });
        // The adapter keeps a reference to this fragment so that row callbacks can read mType and
        // the tab lists and can post work with runOnUiThread.
        adapter = new RewardLikeAdapter(this, activity, activity, userId);
        scrollListener = new ListViewScrollListener(adapter);
        listView.setOnScrollListener(scrollListener);
        listView.setScrollingCacheEnabled(false);
        listView.setAdapter(adapter);
        progressDialog = new RenrenConceptProgressDialog(getHostActivity());
    }

    /**
     * Called after a successful follow that was not an application. It asks the server for the
     * followed user's privacy details: isFriend equal to 1 makes the row mutual (3), anything else
     * makes it followed (2); an APPLY_WATCH status only marks the request as pending. A failed
     * request, or a response that is not an object, leaves the item unchanged.
     */
    private void updateRelation(final RewardLikeItem item, final RelationStatus status) {
        ServiceProvider.getDetailPrivacy(false, item.userId, new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue response) {
                if (response instanceof JsonObject) {
                    JsonObject privacyJson = (JsonObject) response;
                    Methods.logInfo("HttpProviderWrapper", privacyJson.toJsonString());
                    if (Methods.noError(request, privacyJson)) {
                        // getNum without a default is compared with 1, so only the exact value 1
                        // counts as friends.
                        final boolean isFriend = privacyJson.getNum("isFriend") == 1;
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (status == RelationStatus.APPLY_WATCH) {
                                            item.hasRequested = true;
                                        } else {
                                            if (isFriend) {
                                                item.relationship = 3;
                                            } else {
                                                item.relationship = 2;
                                            }
                                        }
                                        // Rebinding through setItemsFiltered also drops items that
                                        // have no user name.
                                        if (mType == 1) {
                                            adapter.setItemsFiltered(firstTabItems);
                                        } else {
                                            adapter.setItemsFiltered(secondTabItems);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Requests one page for the current tab, starting at that tab's offset. It does not change the
     * offset itself; responseHandler advances it when the reply is applied.
     */
    private void requestPage() {
        int offset;
        if(mType == 1) {
            offset = firstPageOffset;
        } else {
            offset = secondPageOffset;
        }
        // Captured at request time so that a reply arriving after the user has switched tabs can
        // be recognised.
        final int requestType = mType;
        ServiceProvider.getPopularity(false, userId, offset, pageSize, mType, new INetResponse() {

            @Override
            public void response(final INetRequest request, final JsonValue response) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // A reply for a tab that is no longer shown is discarded: its data is not
                        // stored and its offset does not advance. Only the progress dialog and the
                        // list indicators are ended.
                        if (requestType == mType) {
                            responseHandler.response(request, response);
                        } else {
                            dismissProgress();
                            if (listView != null) {
                                listView.refreshComplete();
                                listView.notifyLoadMoreComplete();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Packs the user id under "uid", the key onCreateView reads, and opens this fragment in
     * TerminalIAcitvity.
     */
    private static void launch(Context context, long uid) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        TerminalIAcitvity.launch(context, RewardLikeFragment.class, bundle);
    }

    /**
     * Turns the user_list array into items in the server's order. A missing array yields an empty
     * list, never null. Each element is cast to JsonObject and its fields are copied one to one.
     */
    private static ArrayList<RewardLikeItem> parseUserList(JsonObject object) {
        ArrayList<RewardLikeItem> resultList = new ArrayList<RewardLikeItem>();
        JsonArray jsonResult = object.getJsonArray("user_list");
        if (jsonResult != null) {
            int size = jsonResult.size();
            for (int i = 0; i < size; i++) {
                RewardLikeItem result = new RewardLikeItem();
                JsonObject tmpObject = (JsonObject) jsonResult.get(i);
                result.userId = tmpObject.getNum("uid");
                result.userName = tmpObject.getString("name");
                result.headUrl = tmpObject.getString("headUrl");
                // The per-user count is kept as its plain decimal string and shown unformatted,
                // unlike the header counts.
                result.likeCount = String.valueOf(tmpObject.getNum("count"));
                result.hasRequested = tmpObject.getBool("ahasRequestB");
                result.relationship = (int) tmpObject.getNum("relationship");
                resultList.add(result);
            }
        }
        return resultList;
    }

    /**
     * Binds RewardLikeItem rows with name, count, avatar and a relation button. It owns its own
     * item list, which replaceItems fills by copying and setItemsFiltered replaces with a filtered
     * copy.
     */
    public static class RewardLikeAdapter extends BaseAdapter {
        private ArrayList<RewardLikeItem> items = new ArrayList<RewardLikeItem>();
        Context mContext;
        BaseActivity activity;
        final RewardLikeFragment fragment;

        private long userId;

        /**
         * The userId parameter is accepted but not stored; each row compares its item with
         * Variables.user_id instead.
         */
        public RewardLikeAdapter(RewardLikeFragment fragment, BaseActivity activity, Context context, long userId) {
            this.fragment = fragment;
            this.mContext = context;
            this.activity = activity;
        }

        private RewardLikeAdapter(RewardLikeFragment fragment, BaseActivity activity, Context context,
                                 ArrayList<RewardLikeItem> items, long userId) {
            this.fragment = fragment;
            this.mContext = context;
            this.activity = activity;
            this.items = items;
        }

        /**
         * Asks the user to confirm dropping a follow. When the setting manager reports not in-net
         * and the row is mutual, it uses the "end the relationship" wording and always cancels a
         * DOUBLE_WATCH for item.userId. Otherwise it cancels DOUBLE_WATCH or SINGLE_WATCH
         * depending on whether the row is mutual. On success the row returns to relationship 1,
         * the follow counter drops by one and the current tab is rebound; on failure nothing
         * changes.
         */
        private void showConfirmDialog(final long userId, final RewardLikeItem item) {

            String text = "确定取消对ta的关注？";
            if (!SettingManager.getInstance().isInNet() && item.relationship == 3) {
                text = "确定解除与ta的关系？";
            }
            RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(activity);
            builder.setMessage(text).setNegativeButton(R.string.network_cancel, null);
            builder.setPositiveButton(R.string.News_feed_delete, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The same condition as the message choice above, evaluated again when the
                    // button is tapped.
                    if (!SettingManager.getInstance().isInNet() && item.relationship == 3) {
                        boolean isInNet = SettingManager.getInstance().isInNet();
                        RelationUtils.cancelWatch(item.userId, RelationStatus.DOUBLE_WATCH,
                                new IRelationCallback() {

                                    @Override
                                    public void onRelationResult(boolean success, RelationStatus status,
                                                                 JsonObject response) {
                                        if (success) {
                                            // The item is updated on the callback's thread before
                                            // the UI work is posted, so the rebind that follows
                                            // sees relationship 1 and draws the follow button.
                                            item.relationship = 1;
                                            fragment.runOnUiThread(new Runnable() {

                                                @Override
                                                public void run() {
                                                    // Keeps the separately stored follow count in step
                                                    // with the unfollow that just succeeded.
                                                    VisitorIncSyncUtil.setGuanzhuNum(VisitorIncSyncUtil
                                                            .getGuanzhuNum() - 1);
                                                    if (fragment.mType == 1) {
                                                        fragment.adapter.setItemsFiltered(fragment.firstTabItems);
                                                    } else {
                                                        fragment.adapter.setItemsFiltered(fragment.secondTabItems);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });
                    } else {
                        // Uses the userId parameter rather than item.userId; getView passes
                        // item.userId for it.
                        RelationUtils.cancelWatch(userId,
                                item.relationship == 3 ? RelationStatus.DOUBLE_WATCH : RelationStatus.SINGLE_WATCH,
                                new IRelationCallback() {

                                    @Override
                                    public void onRelationResult(boolean success, RelationStatus status,
                                                                 JsonObject response) {
                                        if (success) {
                                            item.relationship = 1;
                                            fragment.runOnUiThread(new Runnable() {

                                                @Override
                                                public void run() {
                                                    VisitorIncSyncUtil.setGuanzhuNum(VisitorIncSyncUtil
                                                            .getGuanzhuNum() - 1);
                                                    if (fragment.mType == 1) {
                                                        fragment.adapter.setItemsFiltered(fragment.firstTabItems);
                                                    } else {
                                                        fragment.adapter.setItemsFiltered(fragment.secondTabItems);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });
                    }
                }
            }).create().show();
        }

        /**
         * Removes, in place, every item whose user name is null. After a removal the index steps
         * back one so the element that shifted into that slot is checked too. For example, [A,
         * B(null), C(null), D]: B is removed at index 1, then C is removed at index 1, leaving [A,
         * D].
         */
        private static void removeNullUsers(ArrayList<RewardLikeItem> items) {
            int i = 0;
            while (i < items.size()) {
                RewardLikeItem item = items.get(i);
                if (item.userName == null) {
                    items.remove(i);
                    i--;
                }
                i++;
            }
        }

        /**
         * Unlike replaceItems, this drops nameless users and installs a fresh list, so the
         * caller's tab list is only read, never changed. It is used after relation changes.
         */
        public final synchronized void setItemsFiltered(List<RewardLikeItem> items) {
            this.items.clear();
            ArrayList<RewardLikeItem> tmp = new ArrayList<RewardLikeItem>(items);
            removeNullUsers(tmp);
            // A new list object is assigned, so a later replaceItems clears this copy rather than
            // any tab list.
            this.items = new ArrayList<RewardLikeItem>(tmp);
            tmp.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Guards against a null list for both the count and the lookup.
            return this.items == null ? 0 : this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items == null ? null : (Object) this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they are not stable when the list changes.
            return position;
        }

        /**
         * Builds or reuses a row view, sets its dividers by position, fills in the user's data and
         * wires the profile and relation clicks for that row's item.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;
            // A fresh row is inflated and its subviews are looked up once and cached in a
            // ViewHolder tag. Recycled rows reuse that tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.reward_like_list_item, null);
                viewHolder.userName = (TextView) convertView.findViewById(R.id.user_name);
                viewHolder.actionButton = (TextView) convertView.findViewById(R.id.action_button);
                viewHolder.requestedLabel = (TextView)convertView.findViewById(R.id.requested_from_user);
                viewHolder.likeCountView = (TextView)convertView.findViewById(R.id.like_count);
                viewHolder.avatarView = (RoundedImageView)convertView.findViewById(R.id.avatar_view);
                viewHolder.topDivider = convertView.findViewById(R.id.top_divider);
                viewHolder.bottomDivider = convertView.findViewById(R.id.bottom_divider);
                viewHolder.separator = convertView.findViewById(R.id.separator_view);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // A lone row gets a bottom divider and a separator. The first of several rows gets a
            // top divider and a separator, the last gets only a bottom divider, and middle rows
            // get only a top divider.
            if (getCount() == 1) {
                viewHolder.topDivider.setVisibility(View.GONE);
                viewHolder.bottomDivider.setVisibility(View.VISIBLE);
                viewHolder.separator.setVisibility(View.VISIBLE);
            } else {
                if (position == 0) {
                    viewHolder.topDivider.setVisibility(View.VISIBLE);
                    viewHolder.bottomDivider.setVisibility(View.GONE);
                    viewHolder.separator.setVisibility(View.VISIBLE);
                } else if (position == getCount() - 1) {
                    viewHolder.topDivider.setVisibility(View.GONE);
                    viewHolder.bottomDivider.setVisibility(View.VISIBLE);
                    viewHolder.separator.setVisibility(View.GONE);
                } else {
                    viewHolder.topDivider.setVisibility(View.VISIBLE);
                    viewHolder.bottomDivider.setVisibility(View.GONE);
                    viewHolder.separator.setVisibility(View.GONE);
                }
            }

            final RewardLikeItem item = this.items.get(position);
            if (item != null) {
                viewHolder.userName.setText(item.userName);
                viewHolder.likeCountView.setText(item.likeCount);
                viewHolder.userName.setText(item.userName);
                viewHolder.avatarView.loadImage(item.headUrl);

                // The logged-in user's own row shows neither the button nor the requested label.
                if (item.userId != Variables.user_id) {
                    // A pending follow request shows the requested label in place of the button,
                    // whatever the relationship value.
                    if (item.hasRequested) {
                        viewHolder.requestedLabel.setVisibility(View.VISIBLE);
                        viewHolder.actionButton.setVisibility(View.GONE);
                    } else {
                        viewHolder.actionButton.setVisibility(View.VISIBLE);
                        viewHolder.requestedLabel.setVisibility(View.GONE);
                        // 3 shows the mutual-follow label, 2 the followed label and 1 the follow
                        // button, each with its own background.
                        if (item.relationship == 3) {
                            viewHolder.actionButton.setBackgroundResource(R.drawable.square_button_message_bg);
                            viewHolder.actionButton.setText("互相关注");
                            viewHolder.actionButton.setTextColor(fragment.getResources().getColor(R.color.text_blue));
                        } else if (item.relationship == 2) {
                            viewHolder.actionButton.setBackgroundResource(R.drawable.square_button_message_bg);
                            viewHolder.actionButton.setText("已关注");
                            viewHolder.actionButton.setTextColor(fragment.getResources().getColor(R.color.text_blue));
                        } else if (item.relationship == 1) {
                            viewHolder.actionButton.setBackgroundResource(R.drawable.square_button_add_bg);
                            viewHolder.actionButton.setText("关注");
                            viewHolder.actionButton.setTextColor(fragment.getResources().getColor(R.color.text_blue));
                            viewHolder.requestedLabel.setVisibility(View.GONE);
                        }
                    }
                } else {
                    viewHolder.actionButton.setText("");
                    viewHolder.actionButton.setVisibility(View.GONE);
                    viewHolder.requestedLabel.setVisibility(View.GONE);
                }
                // Listeners are set again on each bind so their closures capture this position's
                // item and not a recycled row's old one.
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        UserFragment2.openProfile(mContext, item.userId, item.userName);
                    }
                });
                viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // A followed or mutual row asks for confirmation before unfollowing. A row
                        // with relationship 1 sends a follow request at once. Other values do
                        // nothing.
                        if (item.relationship == 3 || item.relationship == 2) {

                            showConfirmDialog(item.userId, item);
                        } else if (item.relationship == 1) {
                            RelationUtils.requestWatch(activity, item.userId, true,
                                    new IRelationCallback() {

                                        @Override
                                        public void onRelationResult(boolean success, final RelationStatus status,
                                                                     JsonObject response) {
                                            if (success) {
                                                fragment.runOnUiThread(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        // APPLY_WATCH means the follow awaits approval, so
                                                        // the row only switches to the requested label. Any
                                                        // other success counts a new follow and then asks
                                                        // updateRelation whether the pair is now mutual.
                                                        if (status == RelationStatus.APPLY_WATCH) {
                                                            item.hasRequested = true;
                                                            if (fragment.mType == 1) {
                                                                fragment.adapter.setItemsFiltered(fragment.firstTabItems);
                                                            } else {
                                                                fragment.adapter.setItemsFiltered(fragment.secondTabItems);
                                                            }
                                                        } else {
                                                            VisitorIncSyncUtil.setGuanzhuNum(VisitorIncSyncUtil
                                                                    .getGuanzhuNum() + 1);
                                                            fragment.updateRelation(item, status);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }, "3G_ANDROID_PROFILE");
                        }
                    }
                });
            }

            return convertView;
        }

        /**
         * Caches a row's subviews so a recycled view needs no further lookups.
         */
        static class ViewHolder {
            public TextView userName;
            public TextView actionButton;
            public TextView requestedLabel;
            public TextView likeCountView;
            public RoundedImageView avatarView;
            public View topDivider;
            public View bottomDivider;
            public View separator;
        }

        /**
         * Copies the given list into the adapter's own list without filtering. The response
         * handler and tab switches use it, and the tab list passed in stays intact.
         */
        public final void replaceItems(ArrayList<RewardLikeItem> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends the next page of the current tab at its current offset.
     */
    @Override
    public final void onLoadMore() {
        isRefreshing.set(false);
        requestPage();
    }

    /**
     * Starts the current tab over from offset 0. The other tab's list and offset are left
     * untouched.
     */
    @Override
    public final void onRefresh() {
        isRefreshing.set(true);
        if(mType == 1) {
            firstPageOffset = 0;
        } else {
            secondPageOffset = 0;
        }
        isLoadingMore.set(false);
        requestPage();
    }

    /**
     * Starts the first load: marks it as a refresh so the reply replaces the list, and shows the
     * progress dialog while it runs.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        isRefreshing.set(true);
        showProgress("数据加载中...");
        requestPage();
    }

    /**
     * Does nothing when the dialog has not been created yet or is already showing, so repeated
     * calls do not reset its message.
     */
    private void showProgress(String message) {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    public final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Posted to the UI thread so it can be called from any thread. Showing the footer also sets
     * isLoadingMore to false.
     */
    protected final void updateFooter(final boolean isShow) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Showing the footer offers a further page; hiding it tells the list that there is
                // nothing more to load.
                if (isShow) {
                    listView.setShowFooter();
                    listView.isLoadingMore = false;
                } else {
                    listView.setHideFooter_new();
                }
            }
        });
    }

    /**
     * Handles the close button and both tabs. Tapping the tab already shown does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                // Leaves this screen through the host activity.
                getHostActivity().popFragmentOrFinish();
                break;
            case R.id.first_tab:
                if(mType != 1) {
                    mType = 1;
                    firstTabIcon.setVisibility(View.VISIBLE);
                    secondTabIcon.setVisibility(View.GONE);
                    // A tab with cached items is shown at once without a request. For example, 40
                    // cached items with firstTabTotalCount 45 show the footer so that loading can
                    // continue at offset 40.
                    if(firstTabItems != null && firstTabItems.size() > 0){
                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        if(firstTabItems.size() < firstTabTotalCount) {
                            updateFooter(true);
                        } else {
                            updateFooter(false);
                        }
                        adapter.replaceItems(firstTabItems);
                    } else {
                        // The tab's list is empty here, so the request starts at offset 0 and it
                        // does not matter whether the reply clears the list first.
                        firstPageOffset = 0;
                        showProgress("数据加载中...");
                        requestPage();
                    }
                }
                break;
            case R.id.second_tab:
                if(mType != 2) {
                    mType = 2;
                    secondTabIcon.setVisibility(View.VISIBLE);
                    firstTabIcon.setVisibility(View.GONE);
                    if(secondTabItems != null && secondTabItems.size() > 0){
                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        // Same decision as for tab 1, measured against the last total seen for tab
                        // 2.
                        if(secondTabItems.size() < like_user_count) {
                            updateFooter(true);
                        } else {
                            updateFooter(false);
                        }
                        adapter.replaceItems(secondTabItems);
                    } else {
                        secondPageOffset = 0;
                        showProgress("数据加载中...");
                        requestPage();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The host activity is cached early here and assigned again in onCreateView.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getHostActivity();
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden while this screen is shown.
        getHostActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        activity = getHostActivity();
        // The user whose likes are listed, taken from the "uid" argument and defaulting to the
        // logged-in user. It drives the header avatar, the avatar's profile link and every page
        // request.
        userId = arguments.getLong("uid", Variables.user_id);
        // Inflates the root layout into the container; the returned view is cast to LinearLayout.
        rootView = (LinearLayout) inflater.inflate(R.layout.reward_like_root_view, container);
        listView = (ScrollOverListView) rootView.findViewById(R.id.list);
        firstCountView = (TextView)rootView.findViewById(R.id.first_count_view);
        secondCountView = (TextView)rootView.findViewById(R.id.second_count_view);
        avatarView = (RoundedImageView)rootView.findViewById(R.id.avatar_view);
        userNameView = (TextView)rootView.findViewById(R.id.user_name);
        closeButton = (ImageView) rootView.findViewById(R.id.close_btn);
        firstTab = rootView.findViewById(R.id.first_tab);
        secondTab = rootView.findViewById(R.id.second_tab);
        emptyView = (LinearLayout) rootView.findViewById(R.id.empty_view);
        emptyTextView = (TextView) rootView.findViewById(R.id.empty_text_view);
        firstTabIcon = (ImageView) rootView.findViewById(R.id.first_tab_icon);
        secondTabIcon = (ImageView)rootView.findViewById(R.id.second_tab_icon);
        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        userNameView.setText(Variables.user_name);
        RewardUtils.loadHeadByUid(avatarView, userId);
        avatarView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserFragment2.openProfile(activity, userId, Variables.user_name);
            }
        });

        addOverlay(rootView);

        closeButton.setOnClickListener(this);
        listView.setOnPullDownListener(this);
        listView.setItemsCanFocus(true);
        listView.setFocusable(false);
        listView.setAddStatesFromChildren(true);
        listView.setFocusableInTouchMode(false);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setDivider(null);
        listView.setHeaderDividersEnabled(false); // 上部不要线
        listView.setFooterDividersEnabled(false);
        // The footer stays hidden until a response shows that more pages exist.
        updateFooter(false);
        listView.setRecyclerListener(new AbsListView.RecyclerListener() {
            public void onMovedToScrapHeap(View view) {
                NewsfeedUtils.recycleItemView(view);
            }
        });
        adapter = new RewardLikeAdapter(this, activity, activity, userId);
        scrollListener = new ListViewScrollListener(adapter);
        listView.setOnScrollListener(scrollListener);
        listView.setScrollingCacheEnabled(false);
        listView.setAdapter(adapter);
        // Created last; the first load in onAnimationStart relies on it to show progress.
        progressDialog = new RenrenConceptProgressDialog(getHostActivity());
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * The title bar is hidden because the layout provides its own header with a close button.
     */
    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        setTitleBarShown(false);
    }
}
