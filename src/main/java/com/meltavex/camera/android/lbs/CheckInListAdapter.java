/*
 * Backs a list of nearby places for check-in. Only POI entries whose valid flag is set are shown,
 * followed by an optional header slot and an optional footer slot. The two filter methods rewrite
 * those flags and refresh the list, and getCount, getView and getPoiAt all derive positions from
 * the flags. Tapping a row stores it in selectedPoi; in select mode the tap either opens group
 * creation or returns the place as JSON through the activity result and finishes, and it may first
 * launch the check-in publisher, whose handler submits the check-in. Click and exposure counters
 * are accumulated by callers and copied into a statistic string, then reset, on each row tap.
 */
package com.meltavex.camera.android.lbs;

import android.app.Activity;
import android.content.res.Resources;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.lbs.parser.PoiItemDataModel;
import com.meltavex.camera.android.lbsgroup.create.LbsGroupCreateFragment;
import com.meltavex.camera.android.publisher.InputPublisherActivity;
import com.meltavex.camera.android.publisher.InputPublisherFragment;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.RBaseAdapter;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.LoadMoreViewItem;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Acts as its own OnItemClickListener, so onItemClick only runs if the caller registers this
 * adapter as the ListView's item click listener.
 */
public class CheckInListAdapter extends RBaseAdapter implements AdapterView.OnItemClickListener {
    Resources resources;
    BaseFragment fragment;
    /**
     * Set by the row click listener before openPublisher runs; openPublisher and its check-in
     * callback read it without a null check.
     */
    PoiItemDataModel selectedPoi;
    private View headerView;
    private View footerView2;
    private int poiType;
    private String title;
    /**
     * Both ids start as empty strings and their setters ignore null, so they are never null when
     * getView compares against them.
     */
    private String selectedPid = "";
    private String initialPid = "";
    int sourceType;
    /**
     * Bumped by incrementClickCount and incrementExposeCount, copied into the statistic string on
     * each row tap, then reset to zero.
     */
    int statClickCount = 0;
    int statExposeCount = 0;
    /**
     * When true, a select-mode row tap plays the close animations after finishing or opening group
     * creation.
     */
    boolean overrideTransition = false;
    boolean selectMode = false;
    private boolean hideDistance = false;
    boolean createGroupMode = false;
    private String unknownLabel;

    public CheckInListAdapter(ArrayList<Object> list, View headerView, View footerView, Activity activity, BaseFragment fragment, ListView listView, int sourceType, boolean override) {
        super(list, null, null, activity, listView);
        this.headerView = headerView;
        this.footerView2 = footerView;
        this.fragment = fragment;
        this.resources = activity.getResources();
        // Appended after each row's totalVisited count to form the distance text.
        this.unknownLabel = activity.getString(R.string.network_api_check_in_demote_userCheckInNum);
        this.sourceType = sourceType;
        this.overrideTransition = override;
    }

    /**
     * Counts only PoiItemDataModel entries with valid set and ignores other entry types; the
     * result is the number of item rows that come before the header and footer slots.
     */
    private int countSelected() {
        int count = 0;
        if (this.data != null) {
            Iterator it = this.data.iterator();
            while (it.hasNext()) {
                Object obj = it.next();
                if ((obj instanceof PoiItemDataModel) && ((PoiItemDataModel) obj).valid) {
                    count++;
                }
            }
        }
        return count;
    }

    private void openPublisher() {
        // The publisher reports back through this handler. Only what == 0 with a non-null String
        // body triggers a check-in; every other message is ignored.
        Handler mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        String content = (String) msg.obj;
                        if (content != null) {
                            INetResponse response = new INetResponse() {
                                public void response(INetRequest request, JsonValue object) {
                                    // Nothing in the response runs once the activity reference is
                                    // null.
                                    if (((RBaseAdapter) CheckInListAdapter.this).activity != null) {
                                        if (object instanceof JsonObject) {
                                            JsonObject json = (JsonObject) object;
                                            if (Methods.noError(request, json)) {
                                                // setNeedRefresh is posted through runOnUiThread, so
                                                // it runs on the main thread whatever thread the
                                                // response arrives on.
                                                Methods.showToast(CheckInListAdapter.this.resources.getString(R.string.checkin_success), true);
                                                ((RBaseAdapter) CheckInListAdapter.this).activity.runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        InputPublisherFragment.setNeedRefresh();
                                                    }
                                                });
                                            }
                                        }
                                        // Runs after any response while the activity is set,
                                        // including errors and non-object responses, unlike the
                                        // success-only toast and refresh.
                                        InputPublisherFragment.setSoundEdited();
                                    }
                                }
                            };
                            // Maps the list's sourceType to the code sent with the check-in:
                            // 390→400, 391→401, 393→403, 394→404. Any other value sends 0.
                            int s = 0;
                            if (CheckInListAdapter.this.sourceType == 390) {
                                s = 400;
                            } else if (CheckInListAdapter.this.sourceType == 391) {
                                s = 401;
                            } else if (CheckInListAdapter.this.sourceType == 393) {
                                s = 403;
                            } else if (CheckInListAdapter.this.sourceType == 394) {
                                s = 404;
                            } else if (CheckInListAdapter.this.sourceType == 393) {
                                s = 393;
                            }
                            // Sends the selected place's id and coordinates together with the text
                            // the publisher returned in msg.obj.
                            ServiceProvider.checkin(CheckInListAdapter.this.selectedPoi.pid, CheckInListAdapter.this.selectedPoi.latitude, CheckInListAdapter.this.selectedPoi.longitude, 0, (String) null, 1, content, response, ((RBaseAdapter) CheckInListAdapter.this).activity, false, false, s);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        };
        // Logs the action, then opens the publisher showing the selected place's name and id; the
        // handler above receives its result messages.
        Methods.incrementActionLogKey("12001");
        InputPublisherActivity.showCheckinPublisher((BaseActivity) this.activity, this.resources.getString(R.string.input_publisher_fragment_mood_hint), this.resources.getString(R.string.input_publisher_input_fragment_input_hint), InputPublisherActivity.MAX_LENGTH, mHandler, 1, this.resources.getString(R.string.pop_upload_photo_text1), this.resources.getString(R.string.sending), 5, false, this.selectedPoi.name, this.selectedPoi.pid);
    }

    /**
     * Row view references cached in the row's tag by initViewHolder, so a recycled row skips the
     * findViewById lookups.
     */
    class ViewHolder {
        public ImageView checkIcon;
        public TextView distanceText;
        public View divider;
        public ImageView badgeIcon;
        public TextView nameText;

        ViewHolder() {
        }
    }

    public final void updatePosition(int pos) {
    }

    private static final int ITEM_LAYOUT = 2130969419;

    /**
     * Looks up the row's child views, resets the badge to GONE (8) and the name and distance to
     * VISIBLE (0), and stores the holder as the view's tag for reuse in getView.
     */
    private ViewHolder initViewHolder(View view) {
        ViewHolder holder = new ViewHolder();
        holder.divider = view.findViewById(R.id.divider);
        holder.nameText = (TextView) view.findViewById(R.id.name_text);
        holder.distanceText = (TextView) view.findViewById(R.id.distance_text);
        holder.badgeIcon = (ImageView) view.findViewById(R.id.badge_icon);
        holder.checkIcon = (ImageView) view.findViewById(R.id.check_icon);
        holder.badgeIcon.setVisibility(8);
        holder.nameText.setVisibility(0);
        holder.distanceText.setVisibility(0);
        view.setTag(holder);
        return holder;
    }

    /**
     * Joins the values in order inside brackets. For example, sourceType 390, 2 clicks, 5
     * exposures, page 20, list 30 and position 4 give "[390,2,5,20,30,4]".
     */
    private static String buildStatistic(int sourceType, int clickCount, int exposeCount, int pageSize, int listSize, int position) {
        StringBuffer sb = new StringBuffer();
        sb.append("[").append(sourceType).append(",").append(clickCount).append(",").append(exposeCount).append(",").append(pageSize).append(",").append(listSize).append(",").append(position).append("]");
        return sb.toString();
    }

    // Returns the entry at the given index, counting non-POI entries and only valid POI entries.
    final synchronized Object getPoiAt(int index) {
        if (this.data != null && this.data.size() > 0) {
            int position = 0;
            int validIndex = 0;
            do {
                Object obj = this.data.elementAt(position);
                // isTarget is taken before validIndex advances, so the match is the entry whose
                // zero-based visible rank equals index. With data [A valid, B invalid, C valid],
                // index 1 skips B without counting it and returns C. Returns null when index is
                // past the last counted entry or when data is empty.
                boolean isTarget = validIndex == index;
                if (obj instanceof PoiItemDataModel) {
                    PoiItemDataModel poiDataModel = (PoiItemDataModel) obj;
                    if (poiDataModel.valid) {
                        validIndex++;
                        if (isTarget) {
                            return poiDataModel;
                        }
                    }
                } else {
                    validIndex++;
                    if (isTarget) {
                        return obj;
                    }
                }
                position++;
            } while (position < this.data.size());
        }
        return null;
    }

    public final void incrementClickCount() {
        this.statClickCount++;
    }

    public final void incrementExposeCount() {
        this.statExposeCount++;
    }

    public final boolean isSelectMode() {
        return this.selectMode;
    }

    public final View getHeaderView() {
        return this.headerView;
    }

    /**
     * Adding or removing the header or footer changes getCount by one, which is why the list is
     * refreshed.
     */
    public final void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public final void setFooterView(View footerView) {
        this.footerView2 = footerView;
        notifyDataSetChanged();
    }

    private View.OnClickListener footerClickListener = null;

    /**
     * Called from onItemClick only when the tapped position equals getCount().
     */
    public final void setFooterClickListener(View.OnClickListener footerClickListener) {
        this.footerClickListener = footerClickListener;
    }

    /** The located place the list was loaded around. */
    JsonObject address;
    /** Whether the server has another page. */
    boolean hasMore;

    public final void setAddress(JsonObject address) {
        this.address = address;
    }

    public final void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public final void enableSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public final void enableHideDistance(boolean hideDistance) {
        this.hideDistance = hideDistance;
    }

    public final void enableCreateGroupMode(boolean createGroupMode) {
        this.createGroupMode = createGroupMode;
    }

    /**
     * Null is ignored and the previous id is kept.
     */
    public final void setSelectedPid(String selectedPid) {
        if (selectedPid != null) {
            this.selectedPid = selectedPid;
        }
    }

    public final void setInitialPid(String initialPid) {
        if (initialPid != null) {
            this.initialPid = initialPid;
        }
    }

    /**
     * Works in two passes: first every POI is hidden, then a POI is shown again if its name or
     * address contains keyword as a case-sensitive substring. A null keyword leaves all POIs
     * hidden. An empty keyword shows every POI with a non-empty name or address, because
     * contains("") is true. Non-POI entries are never touched.
     */
    public final void filterByKeyword(String keyword) {
        if (this.data != null) {
            Iterator it = this.data.iterator();
            while (it.hasNext()) {
                Object obj = it.next();
                if (obj instanceof PoiItemDataModel) {
                    ((PoiItemDataModel) obj).valid = false;
                }
            }
            Iterator it2 = this.data.iterator();
            while (it2.hasNext()) {
                Object obj2 = it2.next();
                if (obj2 instanceof PoiItemDataModel) {
                    PoiItemDataModel item = (PoiItemDataModel) obj2;
                    if (keyword != null && !TextUtils.isEmpty(item.name) && item.name.contains(keyword)) {
                        item.valid = true;
                    }
                    if (keyword != null && !TextUtils.isEmpty(item.address) && item.address.contains(keyword)) {
                        item.valid = true;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Same two-pass filter as filterByKeyword but matching only the name, so a place whose address
     * alone matches stays hidden.
     */
    public final void filterByName(String name) {
        if (this.data != null) {
            Iterator it = this.data.iterator();
            while (it.hasNext()) {
                Object obj = it.next();
                if (obj instanceof PoiItemDataModel) {
                    ((PoiItemDataModel) obj).valid = false;
                }
            }
            Iterator it2 = this.data.iterator();
            while (it2.hasNext()) {
                Object obj2 = it2.next();
                if (obj2 instanceof PoiItemDataModel) {
                    PoiItemDataModel item = (PoiItemDataModel) obj2;
                    if (name != null && !TextUtils.isEmpty(item.name) && item.name.contains(name)) {
                        item.valid = true;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override // android.widget.Adapter, com.meltavex.camera.android.ui.base.RBaseAdapter
    public int getCount() {
        // With three valid POIs and both header and footer set, the count is 5: rows 0–2 are
        // places, 3 is the header and 4 is the footer.
        int i = countSelected();
        int i2 = this.headerView == null ? 0 : 1;
        int i3 = this.footerView2 == null ? 0 : 1;
        return i + i3 + i2;
    }

    @Override // android.widget.Adapter, com.meltavex.camera.android.ui.base.RBaseAdapter
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        ImageView imageView;
        // Slots after the item rows: position selectedCount is the header, or the footer when
        // there is no header, and selectedCount + 1 is the footer when one exists. A position that
        // matches none of these falls through and is bound as an item row.
        int selectedCount = countSelected();
        if (position >= selectedCount) {
            if (position != selectedCount || this.headerView == null) {
                if (position != selectedCount || this.headerView != null || this.footerView2 == null) {
                    if (this.footerView2 != null && position == selectedCount + 1) {
                        return this.footerView2;
                    }
                } else {
                    return this.footerView2;
                }
            } else {
                return this.headerView;
            }
        }
        // A recycled view without a ViewHolder tag is replaced by a freshly inflated item layout
        // rather than reused.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.checkin_item, (ViewGroup) null);
            holder = initViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                convertView = layoutInflater.inflate(R.layout.checkin_item, (ViewGroup) null);
                holder = initViewHolder(convertView);
            }
        }
        // position counts visible entries, matching getPoiAt's indexing. A non-POI result skips
        // binding, so the row keeps whatever its views already show.
        Object o = getPoiAt(position);
        if (o instanceof PoiItemDataModel) {
            PoiItemDataModel poiItem = (PoiItemDataModel) o;
            TextView textView2 = holder.nameText;
            // The name is parsed as HTML, so markup in it renders as styled text.
            Spanned nameStr = Html.fromHtml(poiItem.name);
            textView2.setVisibility(0);
            textView2.setText(nameStr);
            if (this.hideDistance) {
                holder.distanceText.setVisibility(8);
            } else {
                // The distance field shows the place's totalVisited count followed by
                // unknownLabel.
                setTextVisible(holder.distanceText, String.valueOf(poiItem.totalVisited) + this.unknownLabel);
                holder.distanceText.setVisibility(0);
            }
            // The badge is shown whenever selfCheckin is nonzero.
            if (poiItem.selfCheckin == 0) {
                imageView = holder.badgeIcon;
                imageView.setVisibility(8);
            } else {
                imageView = holder.badgeIcon;
                imageView.setVisibility(0);
            }
            // The first row is compared with initialPid by name, not by pid. A match shows the
            // selected icon; if there is no match, an empty pid shows the unselected icon. Both of
            // these cases hide distance and badge. Later rows compare pid with selectedPid.
            if (position == 0) {
                if (poiItem.name.equals(this.initialPid)) {
                    holder.checkIcon.setImageResource(R.drawable.all_ico_selected);
                    holder.distanceText.setVisibility(8);
                    holder.badgeIcon.setVisibility(8);
                } else if (poiItem.pid.equals("")) {
                    holder.checkIcon.setImageResource(R.drawable.all_ico_unselected);
                    holder.distanceText.setVisibility(8);
                    holder.badgeIcon.setVisibility(8);
                } else {
                    holder.checkIcon.setImageResource(R.drawable.all_ico_unselected);
                }
            } else if (position > 0 && poiItem.pid.equals(this.selectedPid)) {
                holder.checkIcon.setImageResource(R.drawable.all_ico_selected);
            } else if (position > 0) {
                holder.checkIcon.setImageResource(R.drawable.all_ico_unselected);
            }
            // The last item row hides its divider with INVISIBLE (4), which still keeps its space
            // in the layout.
            if (position == selectedCount - 1) {
                holder.divider.setVisibility(4);
            } else {
                holder.divider.setVisibility(0);
            }
        }
        if (convertView != null) {
            // A new listener is attached on every bind so it captures this row's position. It
            // re-resolves the entry through getPoiAt at click time, so the current filter state
            // decides which place is picked.
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Object o2 = CheckInListAdapter.this.getPoiAt(position);
                    if (o2 instanceof PoiItemDataModel) {
                        CheckInListAdapter.this.selectedPoi = (PoiItemDataModel) o2;
                        // Page size is fixed at 20, and the list size is the full data size,
                        // including filtered-out entries. The counters are reset right after being
                        // copied.
                        String statistic = CheckInListAdapter.buildStatistic(CheckInListAdapter.this.sourceType, CheckInListAdapter.this.statClickCount, CheckInListAdapter.this.statExposeCount, 20, CheckInListAdapter.this.data.size(), position);
                        CheckInListAdapter.this.statClickCount = 0;
                        CheckInListAdapter.this.statExposeCount = 0;
                        if (CheckInListAdapter.this.selectMode) {
                            JsonObject json = new JsonObject();
                            json.put("lat", CheckInListAdapter.this.selectedPoi.latitude);
                            json.put("lon", CheckInListAdapter.this.selectedPoi.longitude);
                            json.put("poi_name", CheckInListAdapter.this.selectedPoi.name);
                            json.put("address", CheckInListAdapter.this.selectedPoi.address);
                            if (CheckInListAdapter.this.selectedPoi.pid != null) {
                                json.put("pid", CheckInListAdapter.this.selectedPoi.pid);
                            }
                            // GPS coordinates are added only when the hosting fragment is a
                            // CheckInListFragment.
                            if (CheckInListAdapter.this.fragment instanceof CheckInListFragment) {
                                json.put("local_lat", ((CheckInListFragment) CheckInListAdapter.this.fragment).latGps);
                                json.put("local_lon", ((CheckInListFragment) CheckInListAdapter.this.fragment).lonGps);
                            }
                            Intent intent = new Intent();
                            // Group creation mode opens the creation screen and skips setting a
                            // result and finishing.
                            if (CheckInListAdapter.this.createGroupMode) {
                                LbsGroupCreateFragment.show(CheckInListAdapter.this.activity, (Bundle) null);
                            } else {
                                intent.putExtra("poiData", json.toJsonString());
                                intent.putExtra("statistic", statistic);
                                // -1 is Activity.RESULT_OK, and the place JSON and statistic
                                // travel in the result intent. When the flag on
                                // CheckInListFragment is set, the publisher is launched before
                                // this activity finishes.
                                CheckInListAdapter.this.activity.setResult(-1, intent);
                                if (CheckInListFragment.isFromLbsHomeCheckin) {
                                    CheckInListAdapter.this.openPublisher();
                                }
                                CheckInListAdapter.this.activity.finish();
                            }
                            if (CheckInListAdapter.this.overrideTransition) {
                                CheckInListAdapter.this.activity.overridePendingTransition(R.anim.lbs_checkin_modal_activity_close_enter, R.anim.lbs_checkin_modal_activity_close_exit);
                            }
                            return;
                        }
                        // Outside select mode a tap only logs; no result is set.
                        Methods.logInfo("LBS", "select mode = " + CheckInListAdapter.this.selectMode);
                    }
                }
            });
        }
        return convertView;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        System.out.println("position: " + pos);
        System.out.println("size: " + getCount());
        // A load-more row starts loading on tap. Otherwise a tap whose position equals getCount()
        // goes to the footer listener, if one is set. Taps on item rows are handled by the per-row
        // listener set in getView.
        if (view instanceof LoadMoreViewItem) {
            ((LoadMoreViewItem) view).startLoadingIfIdle();
        } else if (pos == getCount() && this.footerClickListener != null) {
            this.footerClickListener.onClick(view);
        }
    }
}
