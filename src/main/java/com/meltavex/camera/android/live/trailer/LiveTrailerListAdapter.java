/*
 * Feeds trailer entries to a list view, inflating one row per entry with a reused view holder and
 * binding cover, name, title, day, start time and a reminder button. setItems replaces the
 * adapter's own list and triggers a redraw, and getView then binds the item at the requested
 * position. Pressing the reminder sends a watch request through RelationUtils. On success it marks
 * the item reminded and updates the button if the button still shows that item.
 */
package com.meltavex.camera.android.live.trailer;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.profile.ProfileIconUtils;
import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationUtils;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class LiveTrailerListAdapter extends BaseAdapter {
    private LoadOptions loadOptions;
    private float itemScale;

    private List<LiveTrailerItem> items = new ArrayList<LiveTrailerItem>();

    private int imageWidth;
    private int imageHeight;

    private static void doNothing() {
    }

    private long lastItemId = 0;

    Activity activity;

    private LiveTrailerItem currentItem;

    /**
     * The context is cast to Activity, so callers must pass an Activity; it is used for inflation,
     * watch requests and UI-thread posts.
     */
    public LiveTrailerListAdapter(Context context) {
        activity = (Activity) context;
        // Covers are square at 43.2% of the portrait screen width, e.g. 1080 px wide gives (int)
        // 466.56 = 466 px for both sides.
        imageWidth = (int) (Variables.screenWidthForPortrait * 0.432f);
        imageHeight = imageWidth;

        loadOptions = new LoadOptions();
        loadOptions.animationForAsync = true;
        loadOptions.stubImage = R.drawable.common_default_image_square;
        loadOptions.imageOnFail = R.drawable.common_default_image_square;
    }

    /**
     * Rebinds every row field from the item each time, since a recycled row still carries the
     * previous item's texts, tag and click listener.
     */
    private void bindView(final LiveTrailerHolder holder, final LiveTrailerItem item) {
        holder.coverImage.loadImage(item.showUrl, loadOptions, new BaseImageLoadingListener());
        // The tag records which item the button currently shows, so a late watch reply can tell
        // whether the row was recycled meanwhile.
        holder.remindButton.setTag(item);
        ProfileIconUtils.setNameWithIcon(holder.nameText, item.playerName, item.playerSex);
        holder.titleText.setText(item.title);
        holder.dayText.setText(item.dayTime == 0 ? "今天" : "次日");
        int hours = item.minutes / 60;
        int min = item.minutes % 60;
        // Zero-pads hours and minutes to two digits, e.g. minutes 545 gives 545 / 60 = 9 and 545 %
        // 60 = 5, shown as 09:05.
        holder.timeText.setText((hours > 9 ? "" : "0") + hours + ":" + (min > 9 ? "" : "0") + min);
        // The button is active only when playerId differs from Variables.user_id and relationship
        // is neither 2 nor 3; otherwise it shows already reminded and is disabled.
        if (item.playerId != Variables.user_id && item.relationship != 2 && item.relationship != 3) {
            holder.remindButton.setEnabled(true);
            holder.remindButton.setText("到时提醒我");
            holder.remindButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again at click time because relationship may have changed to 2 after
                    // this row was bound.
                    if (item.relationship != 2 && item.relationship != 3) {
                        RelationUtils.requestWatch(activity, item.playerId, false, new IRelationCallback() {
                            @Override
                            public void onRelationResult(boolean success, RelationStatus status, JsonObject result) {
                                if (success) {
                                    // The button and item are updated on the UI thread, because
                                    // views may only be changed there.
                                    activity.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            // Compares by identity with the tag: if the row now
                                            // shows another item, its button is left alone, but
                                            // the item is still marked below.
                                            if (holder.remindButton.getTag() == item) {
                                                holder.remindButton.setText("已提醒");
                                                holder.remindButton.setEnabled(false);
                                            }
                                            // Marking the item means the next bind of this item
                                            // disables the button even in a different row.
                                            item.relationship = 2;
                                            OpLog.create("Xo").put("Aa").log();
                                        }
                                    });
                                }
                            }
                        }, "");
                    } else {
                        Methods.showToast("已设置提醒", false);
                    }

                }
            });
        } else {
            holder.remindButton.setText("已提醒");
            holder.remindButton.setEnabled(false);
        }
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list don't
     * show until setItems is called again.
     */
    public final void setItems(List<LiveTrailerItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they don't stay with an item when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        currentItem = (LiveTrailerItem) getItem(position);
        LiveTrailerHolder holder = null;

        // A new row gets a holder and fixed cover sizes once; recycled rows reuse the holder
        // stored in the view's tag.
        if (convertView == null) {
            holder = new LiveTrailerHolder(this);
            // Inflated with a null parent, so the layout's root layout parameters come from the
            // list rather than the XML.
            convertView = LayoutInflater.from(activity).inflate(R.layout.live_trailer_item, null);
            holder.coverImage = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.live_trailer_image);
            holder.coverContainer = convertView.findViewById(R.id.live_trailer_coverContainer);
            holder.nameText = (TextView) convertView.findViewById(R.id.live_trailer_name);
            holder.titleText = (TextView) convertView.findViewById(R.id.live_trailer_title);
            holder.dayText = (TextView) convertView.findViewById(R.id.live_trailer_day);
            holder.timeText = (TextView) convertView.findViewById(R.id.live_trailer_time);
            holder.remindButton = (Button) convertView.findViewById(R.id.live_trailer_remind);
            holder.coverImage.getLayoutParams().width = imageWidth;
            holder.coverImage.getLayoutParams().height = imageHeight;
            holder.coverContainer.getLayoutParams().height = imageHeight;
            convertView.setTag(holder);
        } else {
            holder = (LiveTrailerHolder) convertView.getTag();
        }

        bindView(holder, currentItem);
        return convertView;
    }

    public static class LiveTrailerHolder {

        public AutoAttachRecyclingImageView coverImage;
        public View coverContainer;
        public TextView nameText, titleText, dayText, timeText;
        public Button remindButton;

        private LiveTrailerListAdapter adapter;

        public LiveTrailerHolder(LiveTrailerListAdapter adapter) {
            this.adapter = adapter;
        }

    }
}
