/*
 * Shows the current user's received private gifts in a two-column list, with a star total in the
 * title bar. onCreateView builds the list and adapter, shows the loading overlay and starts both
 * requests. requestGifts turns the response into ReceiveGiftModel objects, hands them to the
 * adapter and keeps its own pairing in rows via buildRows. The click listener uses that pairing to
 * find the tapped gift and opens a ProfileGiftDetailsView in a dialog. requestStarCount writes
 * into the view that createRightView made, and createRightView relies on the inflater stored by
 * onCreateView.
 */
package com.meltavex.camera.android.profile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class ProfileReceivePrivateGiftFragment extends BaseFragment implements
        OnPullDownListener {

    private ViewGroup rootView;
    EmptyErrorView emptyErrorView;
    private LayoutInflater layoutInflater;
    ScrollOverListView listView;
    LinearLayout emptyLayout;
    TextView starCountView;
    long starCount = 0;
    ProfileReceivePrivateGiftAdapter adapter;
    /**
     * Every parsed gift is appended here by requestGifts; the list is passed whole to the adapter
     * and to buildRows.
     */
    List<ReceiveGiftModel> gifts = new ArrayList<ReceiveGiftModel>();
    /**
     * The same pairing as the adapter's rows; positions and columns from item clicks index into
     * it.
     */
    List<List<ReceiveGiftModel>> rows = new ArrayList<List<ReceiveGiftModel>>();
    /**
     * Handles cell taps from the adapter. The work is posted to the UI thread because it creates
     * and shows a dialog.
     */
    private ProfileReceivePrivateGiftAdapter.OnItemClickListener itemClickListener = new ProfileReceivePrivateGiftAdapter.OnItemClickListener() {

        @Override
        public final void onItemClick(final int position, final int col) {
            super.onItemClick(position, col);
            getHostActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Placeholder rows and empty slots hold no gift.
                    if (position >= rows.size() || col >= rows.get(position).size()) {
                        return;
                    }
                    ReceiveGiftModel model =
                            rows.get(position).get(col);

                    // The dialog is shown first, and only then are its window's background set to
                    // ColorDrawable(0), a fully transparent color, and its content replaced with
                    // the details view.
                    Dialog dialog = new AlertDialog.Builder(getHostActivity())
                            .create();
                    ProfileGiftDetailsView giftDetailsCtrl = new ProfileGiftDetailsView(
                            getHostActivity(), model);
                    dialog.show();
                    if (dialog != null) {
                        giftDetailsCtrl.setDialog(dialog);
                    }

                    dialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(0));
                    dialog.getWindow().setContentView(giftDetailsCtrl.rootView);
                }

            });

        }

    };

    private void createEmptyView() {
        emptyErrorView = new EmptyErrorView(getHostActivity(), rootView, listView);
    }

    /**
     * Runs once from onCreateView. On success it parses, fills the list and picks the list or the
     * empty layout; on failure it shows the error view.
     */
    private void requestGifts() {
        ServiceProvider.getReceivedPrivateGifts(new INetResponseWrapper() {

            @Override
            public final void onSuccess(INetRequest request, final JsonObject response) {
                getHostActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing happens only when the list key is present. Without it gifts is
                        // left unchanged and only the visibility step below runs.
                        if (response.containsKey("getPrivateGiftListByToUserinfoList")) {
                            JsonArray array = response
                                    .getJsonArray("getPrivateGiftListByToUserinfoList");
                            if (array != null && array.size() > 0) {
                                for (int i = 0; i < array.size(); i++) {
                                    JsonObject item = (JsonObject) array.get(i);
                                    ReceiveGiftModel giftModel = new ReceiveGiftModel();

                                    // giftCount comes from the entry itself; the remaining gift
                                    // fields are read from the nested privateGiftInfo object when
                                    // it exists.
                                    giftModel.giftCount = (int) item.getNum("giftCount");
                                    if (item.containsKey("privateGiftInfo")) {
                                        JsonObject jsonPrivateGiftInfo = item
                                                .getJsonObject("privateGiftInfo");
                                        giftModel.giftType = (int) jsonPrivateGiftInfo
                                                .getNum("id");
                                        giftModel.giftName = jsonPrivateGiftInfo
                                                .getString("name");
                                        giftModel.picUrl = jsonPrivateGiftInfo
                                                .getString("picUrl");
                                        giftModel.sendCount = (int) jsonPrivateGiftInfo
                                                .getNum("price");
                                        // These two values are read but not stored in the model.
                                        jsonPrivateGiftInfo
                                                .getString("playUrl");
                                        jsonPrivateGiftInfo
                                                .getString("giftTinyPicUrl");
                                        giftModel.senderName = jsonPrivateGiftInfo
                                                .getString("androidActUrl");
                                    }
                                    // At most the first three entries of this array fill model
                                    // fields, each filling a different pair of fields. For
                                    // example, with two entries, j=0 sets giftImageUrl, hasRead
                                    // and hasAccepted, j=1 sets giftDetailUrl, hasReturned and
                                    // hasThanked, and the loop stops. Entries past the third match
                                    // no branch.
                                    if (item.containsKey("FromIdUrlVIPInfoList")) {
                                        giftModel.rewardList = item
                                                .getJsonArray("FromIdUrlVIPInfoList");
                                        if (giftModel.rewardList != null
                                                && giftModel.rewardList.size() > 0) {
                                            for (int j = 0; j < giftModel.rewardList.size(); j++) {
                                                JsonObject items = (JsonObject) giftModel.rewardList
                                                        .get(j);
                                                if (j == 0) {
                                                    giftModel.giftImageUrl = items
                                                            .getString("fromIdUrl");
                                                    JsonObject js = items
                                                            .getJsonObject("userRedAndVipInfoResponse");
                                                    giftModel.hasRead = (int) js
                                                            .getNum("star_icon_flag");
                                                    giftModel.hasAccepted = (int) js
                                                            .getNum("red_host_flag");
                                                    // Stops as soon as the last entry has been read, so
                                                    // with one entry the second branch is never checked.
                                                    if (giftModel.rewardList.size() == 1) {
                                                        break;
                                                    }
                                                }
                                                if (j == 1) {
                                                    giftModel.giftDetailUrl = items
                                                            .getString("fromIdUrl");
                                                    JsonObject js = items
                                                            .getJsonObject("userRedAndVipInfoResponse");
                                                    giftModel.hasReturned = (int) js
                                                            .getNum("star_icon_flag");
                                                    giftModel.hasThanked = (int) js
                                                            .getNum("red_host_flag");
                                                    if (giftModel.rewardList.size() == 2) {
                                                        break;
                                                    }
                                                }
                                                if (j == 2) {
                                                    giftModel.senderHeadUrl = items
                                                            .getString("fromIdUrl");
                                                    JsonObject js = items
                                                            .getJsonObject("userRedAndVipInfoResponse");
                                                    giftModel.hasExpired = (int) js
                                                            .getNum("star_icon_flag");
                                                    giftModel.hasRefused = (int) js
                                                            .getNum("red_host_flag");
                                                }
                                            }
                                        }
                                    }

                                    gifts.add(giftModel);
                                }
                                // The adapter is updated only when the array had entries, since
                                // setGifts ignores an empty list anyway.
                                adapter.setGifts(gifts);
                            }
                            // Runs even for an empty array, keeping the click lookup in step with
                            // what was parsed.
                            rows = buildRows(gifts);

                        }

                        dismissProgressBar();
                        // The list shows only when at least one gift was parsed; otherwise the
                        // empty layout replaces it.
                        if (gifts != null && gifts.size() > 0) {
                            listView.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                        } else {
                            listView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);

                        }

                    }
                });
            }

            @Override
            public final void onFailure(INetRequest request, JsonValue error) {
                getHostActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Nothing is touched once the fragment is detached or has no view.
                        if (!attached || view == null)
                            return;
                        dismissProgressBar();
                        // With no gifts loaded, loadFailed makes the adapter report 0 rows, so the
                        // now-visible list stays blank while the error view shows its timed
                        // message.
                        adapter.loadFailed = true;
                        listView.setVisibility(View.VISIBLE);
                        emptyErrorView.showTimedMessage();
                    }
                });

            }
        }, false, (int) Variables.user_id);
    }

    private void requestStarCount() {
        ServiceProvider.getPrivateGiftStar(new INetResponseWrapper() {

            @Override
            public final void onSuccess(INetRequest request, JsonObject response) {
                // The response is checked on the callback thread and only the view update is
                // posted to the UI thread. Without a star key the count view stays hidden.
                if (response.containsKey("star")) {
                    starCount = response.getNum("star");
                    getHostActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            starCountView.setVisibility(View.VISIBLE);
                            // A fixed label followed by the number.
                            starCountView.setText("秘密星光值" + starCount);
                        }
                    });
                }
            }
        }, false, (int) Variables.user_id);
    }

    // Groups the gifts in pairs, one pair per row.
    private List<List<ReceiveGiftModel>> buildRows(List<ReceiveGiftModel> gifts) {
        // Clears and refills the rows field in place and returns that same list, so assigning the
        // result keeps the same object. Pairing works as in the adapter, e.g. three gifts give
        // [g0,g1] and [g2].
        if (rows != null)
            rows.clear();
        int size = gifts.size();
        if (gifts != null) {
            for (int i = 0; i < size; i += 2) {
                List<ReceiveGiftModel> temp = new ArrayList<ReceiveGiftModel>();
                temp.add(gifts.get(i));
                if (i + 1 < size) {
                    temp.add(gifts.get(i + 1));
                }
                rows.add(temp);
            }
        }
        return rows;
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.receive_private_gift_list,
                null);
        // Kept for createRightView, which inflates the title bar's right view with it.
        layoutInflater = inflater;

        listView = (ScrollOverListView) rootView.findViewById(R.id.gift_list);
        // The list and the empty layout both start hidden; requestGifts decides which one to show
        // once the response arrives.
        listView.setVisibility(View.GONE);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);
        emptyLayout.setVisibility(View.GONE);
        adapter = new ProfileReceivePrivateGiftAdapter(getHostActivity());
        adapter.setOnItemClickListener(itemClickListener);
        ListViewScrollListener listener = new ListViewScrollListener(adapter);
        listView.setOnScrollListener(listener);
        listView.setAdapter(adapter);
        listView.setOnPullDownListener(this);
        // Pull-to-refresh is turned off, which fits the empty onRefresh and onLoadMore below.
        listView.setRefreshable(false);
        // Needs rootView and listView, so it must run after both are assigned.
        createEmptyView();
        addDefaultOverlay(rootView);
        showOverlay();
        requestGifts();
        requestStarCount();
        return rootView;
    }

    @Override
    public final void onRefresh() {

    }

    @Override
    public final void onLoadMore() {

    }

    @Override
    public final View createCenterView(Context context, ViewGroup root) {
        // The title bar's centre image closes this screen when tapped.
        ImageView imageView = TitleBarUtils.createThemedImageView(getHostActivity());
        imageView.setImageResource(R.drawable.gift_cycle);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().popFragmentOrFinish();
            }
        });
        return imageView;
    }

    @Override
    public final View createRightView(Context context, ViewGroup root) {
        LinearLayout layout = (LinearLayout) layoutInflater.inflate(
                R.layout.write_private_gift_right, null);
        // Starts hidden; requestStarCount shows it only after a star value arrives.
        starCountView = (TextView) layout.findViewById(R.id.star_count);
        starCountView.setVisibility(View.GONE);
        return layout;
    }
}
