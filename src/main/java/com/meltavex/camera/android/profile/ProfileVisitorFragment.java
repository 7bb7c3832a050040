/*
 * Shows a paged list of the users who visited a profile and lets the profile's owner delete
 * entries from it. A first load starts when the fragment's animation starts, pull-down reloads
 * page one and scrolling to the end appends the next page; each of these goes through
 * requestVisitors to ServiceProvider, and the shared responseListener merges the reply into the
 * visitors list on the UI thread. The list, pageIndex and the refreshing flag are state shared
 * between the request methods and that callback. The title bar's edit button switches the adapter
 * into delete mode, and "完成" (done) sends the marked ids to the server and then reloads.
 * onCreateView must read the arguments before building the views, because the adapter needs the
 * host activity and profileUserId.
 */
package com.meltavex.camera.android.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.network.talk.db.orm.util.Log;
import com.meltavex.camera.android.profile.model.DetailVisitorAdapter;
import com.meltavex.camera.android.profile.model.DetailVisitorAdapter$DeleteVisitorsListener;
import com.meltavex.camera.android.profile.model.ProfileVisitor;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Acts as the adapter's delete listener, which reaches onVisitorDeleted, and as the list view's
 * pull listener, which reaches onRefresh and onLoadMore.
 */
public class ProfileVisitorFragment extends BaseFragment implements DetailVisitorAdapter$DeleteVisitorsListener, OnPullDownListener {
    EmptyErrorView emptyView;
    private BaseActivity activity;
    private FrameLayout rootView;
    private long profileUserId;
    private String source;
    private ListViewScrollListener scrollListener;
    ProfileDataHelper dataHelper;
    /**
     * True while the pending request should replace the list from page one, and false for
     * load-more. The response callback reads it to decide whether to clear visitors first.
     */
    AtomicBoolean refreshing = new AtomicBoolean(false);
    /**
     * Number of the next page to request. Starts at 1, goes up once per successful response and is
     * reset by onRefresh.
     */
    int pageIndex = 1;
    /**
     * Used both as the request size and as the threshold for deciding that another page may exist.
     */
    int pageSize = 20;
    ScrollOverListView mListView;
    DetailVisitorAdapter adapter;
    TextView footerView;
    View titleView15;
    TextView editButton;
    /**
     * Rows from all pages loaded so far, kept free of duplicate userIds. The adapter receives this
     * same list through setItems.
     */
    ArrayList<ProfileVisitor> visitors = new ArrayList<ProfileVisitor>();
    ProfileModel profileModel;
    /**
     * Shared by every visitor request. The callback runs off the UI thread, so all view work is
     * posted with runOnUiThread.
     */
    private INetResponse responseListener = new INetResponse() {
        @Override
        public void response(INetRequest request, final JsonValue response) {
            final JsonObject jsonObject = (JsonObject) response;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On failure, the footer falls back to its no-more states. The timed message
                    // appears only for a session error while the list is still empty.
                    if (!Methods.noError(request, jsonObject)) {
                        updateFooter(false);
                        if (Methods.isSessionError(jsonObject) && adapter != null
                                && adapter.getCount() == 0
                                && emptyView != null) {
                            emptyView.showTimedMessage();
                        }

                    } else {


                        if (emptyView != null && emptyView.emptyLayout != null) {
                            emptyView.hide();
                        }


                        // A refresh drops the old rows before merging, so page one replaces the
                        // list instead of being appended to it.
                        if (refreshing.get()) {
                            visitors.clear();
                        }
                        // Incremented before the page is inspected, so after the first page
                        // pageIndex is 2. That is why the check below uses pageIndex <= 2 to mean
                        // "first page".
                        pageIndex++;
                        boolean hasMore = false;

                        // The title text below reads profileModel.visitorCount after this parse,
                        // which receives the same model.
                        ArrayList<ProfileVisitor> list = dataHelper.parseVisitors(jsonObject, profileModel);


                        if (titleView15 != null) {
                            ((TextView) titleView15).setText("最近来访("+profileModel.visitorCount+")");
                        }

                        // An empty first page hides the edit button, since there is nothing to
                        // delete.
                        if (pageIndex <= 2 && list.size() <= 0 && editButton != null) {
                            editButton.setVisibility(View.GONE);
                        }


                        // A full page means more may follow. With pageSize 20, 20 rows set hasMore
                        // and 12 rows do not. A final page of exactly 20 still shows the footer,
                        // and the next request then comes back empty.
                        if (list.size() >= pageSize) {
                            hasMore = true;
                        }

                        // Appends only the rows whose userId is not already present, keeping the
                        // first copy. This drops overlaps when pages shift between requests.
                        for (int i = 0; i < list.size(); i++) {
                            boolean exist = false;
                            for (int j = 0; j < visitors.size(); j++) {
                                if (visitors.get(j).userId == list.get(i).userId) {
                                    exist = true;
                                    break;
                                }
                            }

                            if (!exist) {
                                visitors.add(list.get(i));
                            }

                        }
                        updateFooter(hasMore);

                        Log.d("dev", "dev" + String.valueOf(visitors));

                        adapter.setItems(visitors);

                    }


                    // Runs on both the success and the error path. It stops both list spinners and
                    // shows the empty message whenever the adapter ends up with no rows.
                    if (mListView != null) {
                        mListView.refreshComplete();
                        mListView.loadMoreComplete();
                        if (adapter != null
                                && adapter.getCount() == 0
                                && emptyView != null) {
                            emptyView.showMessage(R.drawable.common_icon_kong, "暂无最近来访");

                        }
                    }

                    // Ends the overlay that onAnimationStart shows for the first load.
                    hideOverlay();
                }
            });

        }
    };

    /**
     * Needs rootView already inflated, and activity and profileUserId already set by
     * initFromArguments.
     */
    private void initViews() {
        footerView = (TextView) rootView.findViewById(R.id.loading_footer);
        mListView = (ScrollOverListView) rootView.findViewById(R.id.visitor_list);
        mListView.setOnPullDownListener(this);
        mListView.setItemsCanFocus(true);
        mListView.setFocusable(false);
        mListView.setAddStatesFromChildren(true);
        mListView.setFocusableInTouchMode(false);
        mListView.setVerticalFadingEdgeEnabled(false);
        // 去掉分割线
        mListView.setDivider(null);
        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);
        // Setting deleteListener routes row deletions in the adapter to onVisitorDeleted, which
        // keeps visitors in step.
        adapter = new DetailVisitorAdapter(activity, profileUserId);
        adapter.deleteListener = this;
        scrollListener = new ListViewScrollListener(adapter);
        mListView.setOnScrollListener(scrollListener);
        mListView.setScrollingCacheEnabled(false);
        mListView.setAdapter(adapter);
    }

    /**
     * Packs the model and the source under the "model" and "source" keys, which initFromArguments
     * reads back. The two sets of keys must match.
     */
    public static void launch(Context context, ProfileModel profileModel, String from) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", profileModel);
        bundle.putString("source", from);
        TerminalIAcitvity.launchWithMap(context, ProfileVisitorFragment.class,
                bundle, null);
    }


    /**
     * Leaves delete mode, redraws the rows from visitors and puts the back button in place of the
     * cancel text. It does not clear the adapter's marked rows; the edit button's handler clears
     * them when edit mode is next entered.
     */
    private void exitEditMode() {
        mListView.setShowHeader();
        adapter.disableDeleteMode();
        adapter.setItems(visitors);

        editButton.setText("编辑");
        showBackButton();

    }

    /**
     * Hides the list header, switches the adapter to delete mode, relabels the edit button and
     * replaces the left title area with a cancel text.
     */
    private void enterEditMode() {
        mListView.setHideHeader();
        adapter.enableDeleteMode();
        adapter.setItems(visitors);
        editButton.setText("完成");

        TextView textView = TitleBarUtils.createTitleText(
                (Context) this.getHostActivity(), "取消");
        this.applyTitleTheme(textView);
        ViewGroup viewGroup = this.titleBar.getLeftLayout();
        viewGroup.removeAllViews();
        viewGroup.addView(textView);
        textView
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // If rows are marked, a dialog asks before discarding. Confirming only
                        // leaves edit mode and sends no deletion, while the negative button does
                        // nothing.
                        if (adapter.deletedVisitors.size() > 0) {
                            RenrenConceptDialog.Builder builder =
                                    new RenrenConceptDialog.Builder(
                                            (Context) ProfileVisitorFragment.this
                                                    .getHostActivity());
                            builder.setMessage("确认放弃修改？");
                            builder.setPositiveButton("确认",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                            exitEditMode();
                                        }
                                    });
                            builder.setNegativeButton("取消",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                        }
                                    });
                            RenrenConceptDialog dialog = builder.create();
                            dialog.show();
                        } else {
                            exitEditMode();
                        }

                    }
                });
    }

    /**
     * Builds the same cancel text and discard-confirmation behaviour as the left view in
     * enterEditMode.
     */
    private void showCancelButton() {
        TextView textView = TitleBarUtils.createTitleText(
                (Context) this.getHostActivity(), "取消");
        this.applyTitleTheme(textView);
        ViewGroup viewGroup = this.titleBar.getLeftLayout();
        viewGroup.removeAllViews();
        viewGroup.addView(textView);
        textView
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (adapter.deletedVisitors.size() > 0) {
                            RenrenConceptDialog.Builder builder =
                                    new RenrenConceptDialog.Builder(
                                            (Context) ProfileVisitorFragment.this
                                                    .getHostActivity());
                            builder.setMessage("确认放弃修改？");
                            builder.setPositiveButton("确认",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                            exitEditMode();
                                        }
                                    });
                            builder.setNegativeButton("取消",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                        }
                                    });
                            RenrenConceptDialog dialog = builder.create();
                            dialog.show();
                        } else {
                            exitEditMode();
                        }

                    }
                });

    }

    /**
     * Requires the arguments to carry a ProfileModel under "model". Its uid becomes profileUserId,
     * which decides owner-only behaviour elsewhere.
     */
    private void initFromArguments() {
        activity = getHostActivity();
        dataHelper = ProfileDataHelper.getInstance();
        profileModel = (ProfileModel) arguments.getSerializable("model");
        source = arguments.getString("source");
        profileUserId = profileModel.uid;

    }


    /**
     * Offline with an empty list shows the network message and stops. Offline with rows already
     * shown falls through and still sends the request.
     */
    private void requestVisitors() {
        if (!Methods.isNetworkAvailable()) {
            if (emptyView != null && (visitors == null || (visitors != null && visitors.size() == 0))) {
                emptyView.showMessageRes(R.drawable.common_icon_notlink, R.string.network_exception);
                hideOverlay();
                return;
            }
        }

        // Viewing someone else's profile uses the plain call. The owner's own profile uses the
        // logging variant, which also passes the launch source.
        if (profileUserId != com.meltavex.camera.android.utils.Variables.user_id) {
            ServiceProvider.getVisitors(profileUserId, pageIndex, pageSize, 4, responseListener,
                    false);

        } else {
            ServiceProvider.getVisitorsWithLog(profileUserId, pageIndex, pageSize, 4, responseListener,
                    false, source);
        }

    }


    /**
     * Shows the count in parentheses only when it is positive, e.g. a count of 7 gives "最近来访(7)".
     */
    @Override
    public final String getTitleText() {

        if (profileModel.visitorCount > 0) {
            return "最近来访(" + profileModel.visitorCount + ")";
        } else {
            return "最近来访";
        }
    }

    /**
     * Keeps pageIndex unchanged and refreshing false, so the reply is appended after the current
     * rows.
     */
    @Override
    public final void onLoadMore() {
        refreshing.set(false);
        requestVisitors();
    }

    /**
     * The edit button is created once and reused. It is shown only on the owner's own profile, and
     * its label decides whether a click enters or finishes edit mode.
     */
    @Override
    public final View createLeftView(Context context, ViewGroup root) {
        if (editButton == null) {
            editButton = TitleBarUtils.createSelectorTitleText(context, "编辑");
        }

        if (profileUserId == com.meltavex.camera.android.utils.Variables.user_id) {
            editButton.setVisibility(View.VISIBLE);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView clickedButton = (TextView) v;
                    // The label is the only record of the mode: enterEditMode sets "完成" and
                    // exitEditMode sets "编辑".
                    if (clickedButton.getText().equals("编辑")) {
                        if (adapter != null
                                && adapter.deletedVisitors.size() > 0) {
                            // Marks left from an earlier session are dropped, so a new edit starts
                            // with nothing selected.
                            adapter.deletedVisitors.clear();
                            adapter.deletedIds = "";
                        }
                        enterEditMode();

                    } else if (clickedButton.getText().equals("完成")) {

                        // A deletion is sent only when rows are marked and the id string is
                        // non-empty.
                        if (adapter.deletedVisitors.size() > 0
                                && !TextUtils.isEmpty(adapter.deletedIds)) {
                            INetResponse deleteResponse = new INetResponse() {
                                @Override
                                public void response(INetRequest request,
                                                     JsonValue response) {
                                    if (response == null) {
                                        return;
                                    }

                                    JsonObject json = (JsonObject) response;
                                    // Only result == 1 counts as success. Either way the list
                                    // reloads from page 1 on the UI thread, so rows removed
                                    // locally come back when the server kept them.
                                    boolean deleted = Methods.noError(request, json)
                                            && json.getNum("result") == 1;
                                    Methods.showToast(deleted ? "删除成功!" : "删除失败", false);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            onRefresh();
                                        }
                                    });
                                }
                            };

                            // The request goes out first and the rows are removed locally at once.
                            // The server's reply later triggers a full reload.
                            ServiceProvider.deleteFootPrint(adapter.deletedIds,
                                    deleteResponse, false);
                            // Removal matches rows with ProfileVisitor's equals.
                            visitors.removeAll(adapter.deletedVisitors);
                        }

                        // If rows remain, the normal exit path runs. Otherwise the mode is reset
                        // by hand and the empty message is shown instead of redrawing an empty
                        // list.
                        if (visitors.size() > 0) {
                            exitEditMode();

                            footerView.setVisibility(View.GONE);

                        } else {

                            mListView.setShowHeader();
                            editButton.setText("编辑");
                            adapter.disableDeleteMode();

                            showBackButton();
                            emptyView.showMessage(R.drawable.common_icon_kong, "暂无最近来访");

                        }

                    }


                }
            });
        } else {
            // Visitors of other users' profiles cannot be edited, so the button stays hidden.
            editButton.setVisibility(View.GONE);
        }
        return editButton;
    }

    /**
     * The first load waits for the fragment's animation to start and is treated as a refresh, with
     * the overlay shown until the response arrives.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        refreshing.set(true);
        showOverlay();
        requestVisitors();
    }

    /**
     * Order matters: arguments first, then the layout, then the views, and the empty view last
     * because it wraps mListView.
     */
    @Override
    protected final View onCreateView(LayoutInflater inflater,
                                      ViewGroup container, Bundle savedInstanceState) {
        initFromArguments();
        rootView = (FrameLayout) inflater.inflate(R.layout.fragment_visitor_new,
                container, false);


        initViews();
        emptyView = new EmptyErrorView(activity, rootView, mListView);
        this.addDefaultOverlay(rootView);


        return rootView;
    }

    /**
     * Clears the rows and drops emptyView. A response arriving afterwards finds emptyView null and
     * skips the empty-state calls.
     */
    @Override
    public final void onDestroy() {
        if (visitors != null) {
            visitors.clear();
        }

        if (emptyView != null) {
            emptyView = null;
        }
        super.onDestroy();

    }

    /**
     * Called by the adapter when a row is deleted in delete mode. It removes the same item from
     * the list the adapter was given.
     */
    @Override
    public final void onVisitorDeleted(ProfileVisitor deleteItem) {
        visitors.remove(deleteItem);
    }


    /**
     * Replaces the left title area with an image that pops this fragment or finishes the activity.
     * It undoes the cancel text set in edit mode.
     */
    public final void showBackButton() {
        View fakeBackButton = TitleBarUtils.createThemedImageView(getHostActivity());
        ViewGroup viewGroup = titleBar.getLeftLayout();
        viewGroup.removeAllViews();
        viewGroup.addView(fakeBackButton);


        fakeBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getHostActivity().popFragmentOrFinish();
            }
        });
    }


    /**
     * Picks one of three footer states. If more may follow, the load-more footer is shown. An
     * empty list hides it. Otherwise, with no more pages, 5 rows show the no-more footer, while 2
     * rows hide it and show footerView instead.
     */
    protected final void updateFooter(final boolean hasMore) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                footerView.setVisibility(View.GONE);
                if (mListView != null) {
                    if (hasMore) {
                        // 如果后面还有更多
                        mListView.setShowFooter();
                    } else if (adapter == null || adapter.getCount() == 0) {
                        // 列表为空
                        mListView.setHideFooter();
                    } else {
                        if (adapter.getCount() > 3) {
                            mListView.setShowFooterNoMoreComments();
                        } else {
                            footerView.setVisibility(View.VISIBLE);
                            mListView.setHideFooter();
                        }
                    }
                }
            }
        });
    }

    @Override
    public final void clear() {
    }


    /**
     * Keeps the title view so the response callback can rewrite the count. The callback casts it
     * to TextView.
     */
    @Override
    public final View createRightView(Context mContext, ViewGroup root) {
        titleView15 = super.createRightView(getHostActivity(), root);
        return titleView15;
    }

    /**
     * Resets to page one and marks the request as a refresh, so the reply replaces the list. The
     * delete callback also uses this path to reload.
     */
    @Override
    public final void onRefresh() {
        refreshing.set(true);
        pageIndex = 1;
        requestVisitors();
    }
}
