/*
 * Hosts the theme stamp list and drives its paging. On the first view creation a ThemeStampTask
 * shows cached stamps, or else a refresh starts. After that, load-more and refresh both go through
 * requestPage, whose shared response listener updates the adapter on the UI thread. The helper
 * classes read and write this fragment's package-private fields directly: refreshing tells a
 * response whether to replace or append, pageIndex holds the next page, and hit marks that data
 * has been loaded.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.StampJsonDAO;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.log.LogUtil;
import com.meltavex.camera.android.publisher.photo.stamp.StampPaser;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetResponse;

import java.util.concurrent.atomic.AtomicBoolean;

public class StampThemeFragment extends Fragment implements ScrollOverListView.OnPullDownListener {
    /**
     * Stamps per request; the cache task's own request also asks for 32.
     */
    private static int PAGE_SIZE = 32;
    private View rootView;
    ScrollOverListView listView;
    ProgressBar loadingBar;
    FragmentActivity activity;
    StampJsonDAO stampJsonDAO;
    StampPaser stampParser;
    EmptyErrorView emptyErrorView;
    StampThemeFragment$StampThemeAdapter adapter;
    /**
     * True from onRefresh until a successful refresh response is handled or the cache task loads
     * stamps. Response handlers read it to choose replacing over appending and to pick which
     * indicator to close.
     */
    boolean refreshing;
    /**
     * Next page to request; it starts at 1 and rises only after a page with stamps arrives.
     */
    int pageIndex = 1;
    /**
     * Set once cached or refreshed data is in place, and also after a failed refresh; onCreateView
     * then skips the cache task.
     */
    AtomicBoolean hit = new AtomicBoolean(false);
    private INetResponse responseListener;

    public static StampThemeFragment newInstance() {
        StampThemeFragment f = new StampThemeFragment();
        Methods.logInfo("StampLibFragment", "new StampThemeFragment");
        return f;
    }

    @Override
    public void onLoadMore() {
        // Requests pageIndex as is, since it already points past the last loaded page.
        requestPage();
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        // Restarting at page 1 lets the response replace the list and rewrite the cache.
        pageIndex = 1;
        requestPage();
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logWithCaller("tag_frag_life", this);
        activity = getActivity();

        try {
            // If the DAO is not found, the trace is printed and stampJsonDAO stays null.
            stampJsonDAO = (StampJsonDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.STAMP_JSON);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
        stampParser = new StampPaser(activity);
        // The adapter is made here, not in onCreateView, so its stamps carry over when the view is
        // rebuilt and it is attached to the new list.
        adapter = new StampThemeFragment$StampThemeAdapter(this);
        responseListener = new StampThemeFragment$1(this);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.logWithCaller("tag_frag_life", this);
        rootView = inflater.inflate(R.layout.fragment_stamplib_theme, null);
        listView = (ScrollOverListView) rootView.findViewById(R.id.scroll_theme_stamp);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.net_loading_wattingbar);
        listView.setOnPullDownListener(this);
        listView.setRefreshable(false);
        listView.setHeadBg(R.color.common_background);
        listView.setFooterViewBackground(getResources().getColor(R.color.common_background));
        emptyErrorView = new EmptyErrorView(activity, null, listView);
        listView.setAdapter(adapter);
        ListViewScrollListener listener = new ListViewScrollListener(adapter);
        listView.setOnScrollListener(listener);
        listView.setAutoFetchMore(true, 1);
        // Once data has loaded, a rebuilt view only hides the bar; the first creation runs the
        // cache task, which shows stored stamps or starts a refresh.
        if (hit.get()) {
            loadingBar.setVisibility(View.GONE);
        } else {
            new StampThemeFragment$ThemeStampTask(this).execute(new Void[0]);
        }

        return rootView;
    }

    private void requestPage() {
        // Every page, load-more or refresh, shares responseListener, which reads refreshing when
        // the reply arrives rather than when the request was made.
        ServiceProvider.getChartList(false,
                pageIndex,
                PAGE_SIZE,
                true,
                responseListener);
    }

    private void hideLoadingBar() {
        if (loadingBar.getVisibility() != View.GONE) {
            activity.runOnUiThread(new StampThemeFragment$2(this));
        }
    }


    /**
     * This and the following lifecycle overrides only log themselves under tag_frag_life around
     * the superclass call.
     */
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logWithCaller("tag_frag_life", this);
    }

    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.logWithCaller("tag_frag_life", this);
    }


    public void onPause() {
        LogUtil.logWithCaller("tag_frag_life", this);
        super.onPause();
    }

    public void onResume() {
        LogUtil.logWithCaller("tag_frag_life", this);
        super.onResume();
    }


    public void onStop() {
        LogUtil.logWithCaller("tag_frag_life", this);
        super.onStop();
    }


    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtil.logWithCaller("tag_frag_life", this);
        super.onViewCreated(view, savedInstanceState);
    }

    private void finishLoading() {
        if (refreshing) {
            listView.refreshComplete();
            refreshing = false;
            hit.set(true);
        } else {
            listView.notifyLoadMoreComplete();
        }

    }

    private void updateEmptyView() {
        if (adapter.getStampCount() == 0) {
            emptyErrorView.showMessageRes(R.drawable.common_none_icon, R.string.baseui_common_none_description);
        } else {
            emptyErrorView.hide();
        }
    }

}
