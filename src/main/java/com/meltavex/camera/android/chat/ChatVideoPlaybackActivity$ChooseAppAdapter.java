/*
 * List adapter for the chooser dialog that offers the apps able to open the video. The list it
 * receives is sorted by display name, then gets a null placeholder at index 0 that is drawn as the
 * title row, while every later row shows an app icon and label. The same list object is used by
 * the item click listener, so dialog positions map directly to list indices.
 */
package com.meltavex.camera.android.chat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;

import java.util.Collections;
import java.util.List;

public class ChatVideoPlaybackActivity$ChooseAppAdapter extends BaseAdapter {
    /**
     * Shared with the caller: the constructor changes it in place and release() clears it.
     */
    private List<ResolveInfo> appList = null;
    private PackageManager packageManager = null;
    private LayoutInflater inflater = null;
    private String mTitle;
    private ChatVideoPlaybackActivity activity;
    
    public ChatVideoPlaybackActivity$ChooseAppAdapter(final ChatVideoPlaybackActivity activity, final List apps, final Context ctx, final String mTitle) {
        this.appList = apps;
        this.packageManager = ctx.getPackageManager();
        this.mTitle = mTitle;
        // Sorting runs before the placeholder goes in, so the comparator never sees the null
        // entry.
        this.sort();
        apps.add(0, null);
        this.inflater = (LayoutInflater)ctx.getSystemService("layout_inflater");
    }
    
    private void sort() {
        if (this.getCount() > 1) {
            final ResolveInfo.DisplayNameComparator comparator = new ResolveInfo.DisplayNameComparator(this.packageManager);
            Collections.sort(this.appList, comparator);
        }
    }
    
    /**
     * Empties the shared list, so getCount falls to 0, and drops the package manager and inflater.
     */
    public final void release() {
        this.appList.clear();
        this.packageManager = null;
        this.inflater = null;
    }
    
    @Override
    public int getCount() {
        return (this.appList != null) ? this.appList.size() : 0;
    }
    
    @Override
    public Object getItem(final int position) {
        // Returns the position itself, not the app; the click listener looks the app up by
        // position.
        return position;
    }
    
    @Override
    public long getItemId(final int position) {
        return position;
    }
    
    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        if (position >= this.appList.size()) {
            return null;
        }
        if (view == null) {
            view = this.inflater.inflate(R.layout.chat_video_playback_applist_item, parent, false);
        }
        final LinearLayout appPanel = (LinearLayout)view.findViewById(R.id.video_app_panel);
        final TextView titlePanel = (TextView)view.findViewById(R.id.video_title_panel);
        // Row 0 holds the null placeholder, so only the title text is shown and no app data is
        // read.
        if (position == 0) {
            appPanel.setVisibility(View.GONE);
            titlePanel.setText(this.mTitle);
            titlePanel.setVisibility(View.VISIBLE);
            view.setBackgroundResource(R.drawable.base_group_item_selector);
        }
        else {
            appPanel.setVisibility(View.VISIBLE);
            titlePanel.setVisibility(View.GONE);
            final ImageView icon = (ImageView)view.findViewById(R.id.app_icon);
            final TextView title = (TextView)view.findViewById(R.id.app_name);
            icon.setImageDrawable(this.appList.get(position).loadIcon(this.packageManager));
            title.setText(this.appList.get(position).loadLabel(this.packageManager));
            // The last row gets the group background like the title row, while middle rows use the
            // menu selector; with three apps, rows 0 and 3 share the group style.
            if (position == this.getCount() - 1) {
                view.setBackgroundResource(R.drawable.base_group_item_selector);
            }
            else {
                view.setBackgroundResource(R.drawable.menu_item_selector);
            }
        }
        return view;
    }
}
