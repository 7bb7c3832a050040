/*
 * Loads popular tags from the network and shows one pager page per tag under a horizontally
 * scrolling tag strip. onViewCreated wires the header, tag strip, pager, error view and response
 * listener in that order, and only then sends the request. The reply is parsed into tagNames.
 * Then, on the UI thread, it either shows an empty message or fills the strip and builds the pager
 * adapter. tagAdapter.selectedPosition is the shared selection that keeps strip taps and page
 * swipes in step.
 */
package com.meltavex.camera.android.discover;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.discover.adapter.RedStarTagAdapter;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.friends.at.view.AdapterView;
import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.webview.InnerWebViewFragment;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class DiscoverRedStarFragment extends Fragment{
    private static final String TAG_SOURCE_KEY = "3G_FIND_PEOPLE";
    private static final String APPLY_URL = "http://follow.example/auth/apply-index-wap";

    FrameLayout rootView;
    Activity mActivity;

    EmptyErrorView errorView;
    HListView tagListView;
    RedStarTagAdapter tagAdapter;

    ViewPager viewPager;
    FragmentPagerAdapter pagerAdapter;
    Fragment[] pagerFragments;

    int pageCount;

    Paint textPaint;

    private INetResponse tagResponse;
    /**
     * Sent as the limit argument of the popular tag request.
     */
    private static final int limit = 20;

    /**
     * Filled by parseTags and read by the strip, the pager adapter and both selection listeners;
     * its indexes are the shared tag and page positions.
     */
    List<String> tagNames = new ArrayList<String>();

    private boolean tagsLoaded = false;
    private static int COUNT = 10;

    public DiscoverRedStarFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();

    }

    public static DiscoverRedStarFragment newInstance() {
        DiscoverRedStarFragment fragment = new DiscoverRedStarFragment();
        
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (FrameLayout) inflater.inflate(2130968697, container, false);
        
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Used only in onPageSelected to measure tag label width at size 15 when computing the
        // strip's scroll offset.
        textPaint = new Paint();
        textPaint.setTextSize(15);

        /**
         * init header
         */
        initHeaderViews();

        /**
         * init tags and pager
         */
        initTagList();
        initPager();
        
        /**
         * init error view
         */
        initErrorView();

        /**
         * init response
         */
        initResponseListener();

        // Sent last, after tagResponse exists, because the listener object is handed over when the
        // request is made.
        requestTagList();
    }

    private void initHeaderViews() {
        final ImageView backView = (ImageView) rootView.findViewById(2131624657);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon closes the whole host activity, not just this fragment.
                mActivity.finish();
            }
        });
        final TextView titleView = (TextView) rootView.findViewById(2131624659);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InnerWebViewFragment.show(mActivity, APPLY_URL, false);
            }
        });
        final TextView buttonText = (TextView) rootView.findViewById(2131624658);
        final RelativeLayout titleLayout = (RelativeLayout) rootView.findViewById(2131624656);
        // The default theme gets one icon and a color-state title color; any other theme gets a
        // different icon and plain white title text.
        if(ThemeManager.getInstance().isUsingDefaultTheme()){
            backView.setImageDrawable(RenrenApplication.getContext().getResources().getDrawable(2130837771));
            titleView.setTextColor(RenrenApplication.getContext().getResources().getColorStateList(2131558973));
        }else{
            backView.setImageDrawable(RenrenApplication.getContext().getResources().getDrawable(2130839470));
            titleView.setTextColor(Color.WHITE);
        }
        // These two views are registered with ThemeManager by setter name and resource id rather
        // than being styled directly here.
        ThemeManager.getInstance().bindThemeNode(buttonText, "setTextColor", 2131558914, int.class);
        ThemeManager.getInstance().bindThemeNode(titleLayout, "setBackgroundDrawable", 2130837763, Drawable.class);
    }

    private void initTagList() {
        tagListView = (HListView) rootView.findViewById(2131624661);
        tagAdapter = new RedStarTagAdapter(mActivity);
        tagListView.setAdapter(tagAdapter);
        tagListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Skips taps on the already selected tag. This also breaks the loop:
                // setCurrentItem below fires onPageSelected, which then finds the position already
                // selected and does nothing.
                if (tagAdapter.selectedPosition != position) {
                    //打点
                    OpLog.create("Bj").setButtonName("Aa").setExtra(tagNames.get(position)).submit();
                    tagAdapter.selectedPosition = position;
                    tagAdapter.notifyDataSetChanged();
                    // Scrolls by how far the tapped item's center lies right of half the portrait
                    // screen width; for example, left 500, width 100 and screen 720 give 500 - 360
                    // + 50 = 190.
                    tagListView.smoothScrollBy(view.getLeft()
                            - Variables.screenWidthForPortrait / 2 + view.getWidth() / 2, 300);

                    viewPager.setCurrentItem(position, true);
                }
            }
        });
    }

    private void initPager() {

        viewPager = (ViewPager) rootView.findViewById(2131624660);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public final void onPageSelected(final int position) {
                // Reacts only to swipes, since pages chosen by a tag tap already match
                // selectedPosition.
                if (position != tagAdapter.selectedPosition) {
                    tagAdapter.selectedPosition = position;
                    // The offset is half the portrait width minus 15 dp and minus the label's
                    // measured width; for example, a 720 px screen, 15 dp of 45 px and a 60 px
                    // label give 360 - 45 - 60 = 255.
                    final int distance = (int) (Variables.screenWidthForPortrait / 2
                            - DisplayUtil.dipToPx(15)
                            - textPaint.measureText(tagNames.get(position)));

                    tagListView.smoothScrollToPositionFromLeft(position, distance, 300);
                    tagAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public final void onPageScrolled(final int position, final float arg1, final int arg2) {

            }

            @Override
            public final void onPageScrollStateChanged(final int arg0) {

            }
        });
    }


    private void initErrorView() {
        errorView = new EmptyErrorView(getActivity(), rootView);
    }

    private void initResponseListener() {
        tagResponse = new INetResponse() {
            @Override
            public void response(final INetRequest request, final JsonValue response) {
                // Replies that are not JSON objects are dropped without touching the UI.
                if (response instanceof JsonObject) {
                    final JsonObject jsonObject = (JsonObject) response;
                    if (Methods.noError(request, jsonObject)) {
                        // count alone decides empty versus filled, regardless of how many tags
                        // tag_list actually held.
                        final int count = (int) jsonObject.getNum("count");
                        final JsonArray array = jsonObject.getJsonArray("tag_list");
                        // Parsed on the calling thread, before the UI update below reads tagNames.
                        parseTags(array);

                        // View changes are posted with runOnUiThread because Android views may
                        // only be touched on the UI thread.
                        mActivity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if(count == 0){
                                    errorView.showMessageRes(2130837904, 2131428670);
                                }else{
                                    rootView.findViewById(2131624307).setVisibility(View.VISIBLE);

                                    // Resets the selection before the adapter is built, so
                                    // setupPagerAdapter opens the first tag's page.
                                    tagAdapter.selectedPosition = 0;
                                    tagAdapter.setTags(tagNames);
                                    setupPagerAdapter();
                                }
                            }
                        });
                    } else {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Any error reply shows the timed error message.
                                errorView.showTimedMessage();
                                //false这个条件写死
                                if (false && Methods.isSessionError(jsonObject)) {
                                    Methods.showToast(getResources().getString(2131428541), false);
                                }
                            }
                        });
                    }
                }

            }

        };
    }

    private void setupPagerAdapter() {

        // The fragment array is sized from tagNames at this moment; each page is created on its
        // first getItem call and reused after that.
        pageCount = tagNames.size();
        pagerFragments = new Fragment[pageCount];
        pagerAdapter = new FragmentPagerAdapter(getFragmentManager()) {

            @Override
            public final int getCount() {
                return tagNames.size();
            }

            @Override
            public final Fragment getItem(final int position) {
                if(pagerFragments[position] == null){
                    pagerFragments[position] = DiscoverRedStarSingleFragment.newInstance(tagNames.get(position));
                }
                return pagerFragments[position];
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(tagAdapter.selectedPosition, false);
    }


    private void requestTagList() {
        // Sends the request with tagResponse, the limit, the source key and a false flag; the
        // reply arrives in tagResponse.response.
        ServiceProvider.getPopularTagList(tagResponse, limit, TAG_SOURCE_KEY, false);
    }

    private void parseTags(JsonArray array) {
        // A null or empty array adds nothing. Otherwise each entry is cast to a JsonObject and its
        // tag string is appended, without clearing earlier names.
        if (array != null && array.size() > 0) {
            final int size = array.size();
            for (int i = 0; i < size; i++) {
                final JsonObject object = (JsonObject) array.get(i);
                final String tagName = object.getString("tag");
                tagNames.add(tagName);
            }
        }
    }
}
