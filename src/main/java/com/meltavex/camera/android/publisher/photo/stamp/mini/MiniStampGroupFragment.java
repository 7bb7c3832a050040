/*
 * Shows one stamp group in a detail view: a header with image, name, optional subtitle and
 * description, above a grid of the group's stamps. newInstance stores the arguments, and onCreate
 * reads them back. onCreateView then either asks StampUtils to load the group by id, with results
 * arriving through loadListener, or builds a one-stamp group from the stamp it was given. Both
 * paths fill groupStampsMap and call updateViews, which binds the header and hands the stamp list
 * to GroupStampsAdapter. That adapter handles grid taps by the stamp's status and then pops the
 * fragment back stack.
 */
package com.meltavex.camera.android.publisher.photo.stamp.mini;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.publisher.photo.StampCategoryInfo;
import com.meltavex.camera.android.publisher.photo.StampGroupInfo;
import com.meltavex.camera.android.publisher.photo.UploadImageUtil;
import com.meltavex.camera.android.publisher.photo.stamp.OnClickStampListener;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.publisher.photo.stamp.StampUtils;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MiniStampGroupFragment extends Fragment {
    private static String TAG = "MiniStampGroupFragment";
    FragmentActivity activity;
    /**
     * Holds group-to-stamps entries gathered from load results or from the local branch;
     * updateViews reads only one entry from it.
     */
    Map<StampGroupInfo, List<Stamp>> groupStampsMap = new HashMap();
    
    private long stampGroupId;
    private StampCategoryInfo categoryInfo;
    private Stamp stamp;
    private GridView stampsGrid;
    private AutoAttachRecyclingImageView groupImage;
    private TextView groupNameView;
    private TextView subtitleView;
    private TextView descView;
    private View backButton;
    private View rootView;
    private GroupStampsAdapter adapter;

    
    /**
     * onCreate reads back the keys written here; the stamp is only used when the group id is zero.
     */
    public static MiniStampGroupFragment newInstance(StampCategoryInfo categoryInfo, long stampGroupId, Stamp stamp) {
        MiniStampGroupFragment fragment = new MiniStampGroupFragment();
        Bundle args = new Bundle();
        args.putParcelable("key_stamp_category_info", categoryInfo);
        args.putLong("key_stamp_group_id", stampGroupId);
        args.putParcelable("key_stamp", stamp);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 回调函数中要更新界面的话要在主线程中执行。
     */
    private StampLoadListener loadListener = new StampLoadListener() {

        @Override
        public void onLoadStart() {

        }

        @Override
        public void onLoadResult(Object result) {
            // Anything other than a Map is ignored, and so is a map that Methods.isEmptyMap
            // reports as empty, so the views keep whatever they already showed.
            if (result instanceof Map) {
                final HashMap<StampGroupInfo, List<Stamp>> map = (HashMap<StampGroupInfo, List<Stamp>>) result;
                if (!Methods.isEmptyMap(map)) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            // putAll merges into the existing map, so entries from earlier results
                            // remain and a key equal to an existing one takes the newer list.
                            groupStampsMap.putAll(map);
                            updateViews();
                        }
                    });
                }
            }
        }
    };

    public MiniStampGroupFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept in a field because the load listener and the grid adapter reach the activity
        // through it, for runOnUiThread and the fragment manager.
        this.activity = getActivity();
        
        Bundle args = getArguments();
        if(args != null) {
            this.stampGroupId = args.getLong("key_stamp_group_id");
            this.stamp = args.getParcelable("key_stamp");
            this.categoryInfo = args.getParcelable("key_stamp_category_info");
        }
    }
    
    public View onCreateView(android.view.LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = (View) View.inflate(activity, 2130968770, null);
        this.backButton = rootView.findViewById(2131624888);
        this.groupImage = (AutoAttachRecyclingImageView) rootView.findViewById(2131624889);
        this.groupNameView = (TextView) rootView.findViewById(2131624332);
        this.subtitleView = (TextView) rootView.findViewById(2131624822);
        this.descView = (TextView) rootView.findViewById(2131624890);
        
        this.stampsGrid = (GridView) rootView.findViewById(2131624891);
        
        // 按分组id加载贴图，或者用单个贴图构建分组
        if( this.stampGroupId > 0l) {
            // A positive group id starts an async load. Which StampUtils loader runs depends only
            // on whether Variables.user_id is zero; both report to loadListener, so the views fill
            // in later.
            if(Variables.user_id == 0) {
                StampUtils.loadStampGroup(this.stampGroupId, this.loadListener);
            } else {
                StampUtils.loadGroupStamps(this.stampGroupId, this.loadListener);
            }
        } else if (this.stampGroupId == 0l && this.stamp != null) {// 本地类
            StampGroupInfo groupInfo = new StampGroupInfo();
            long categoryId = this.categoryInfo.categoryId;
            groupInfo.groupName = this.stamp.showTitle;
            groupInfo.desc = this.stamp.tag;
            groupInfo.imageUrl = this.stamp.tinyUrl;
            List<Stamp> stamps = new ArrayList<Stamp>();
            stamps.add(this.stamp);
            groupStampsMap.put(groupInfo, stamps);
            updateViews();
        }
        
        return this.rootView;
    }
    
    final void updateViews() {
        // Skips binding when the fragment is not attached, such as when a load result arrives
        // after it was removed; getString below needs an attached fragment.
        if(isAdded()) {
            Iterator<Map.Entry<StampGroupInfo, List<Stamp>>>  iter = groupStampsMap.entrySet().iterator();
            // Requires at least one entry, which both callers ensure (a non-empty result, or the
            // single local group). Only the first entry the HashMap iterator yields is shown, so
            // with several groups insertion order does not decide which one appears.
            Map.Entry<StampGroupInfo, List<Stamp>> entry = iter.next();
            StampGroupInfo groupInfo = entry.getKey();
            List<Stamp> stamps = entry.getValue();
            this.groupImage.loadImage(groupInfo.imageUrl);
            this.groupNameView.setText(groupInfo.groupName);
            // The subtitle row is hidden for a null or empty iconUrl; otherwise iconUrl is
            // substituted into the format string.
            if(TextUtils.isEmpty(groupInfo.iconUrl)) {
                subtitleView.setVisibility(View.GONE);
            } else {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(String.format(this.getString(2131427760), groupInfo.iconUrl));
            }
            this.descView.setText(groupInfo.desc);
            // A fresh adapter is made on each call and also serves as the grid's click listener,
            // so a later result replaces the grid contents.
            adapter = new GroupStampsAdapter(this, stamps);
            this.stampsGrid.setAdapter(adapter);
            this.stampsGrid.setOnItemClickListener(adapter);
            
            backButton.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // Pops the top back-stack entry, which is this fragment when
                    // MiniStampGroupPageAdapter.showDetail opened it with addToBackStack.
                    MiniStampGroupFragment.this.activity.getSupportFragmentManager().popBackStack();
                }
            });
        }
    }
    
    /**
     * Binds the group's stamps into grid cells and handles their taps, holding the fragment to
     * reach its activity.
     */
    static class GroupStampsAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, OnClickStampListener {
        private List<Stamp> stamps;
        private MiniStampGroupFragment fragment;

        public GroupStampsAdapter(MiniStampGroupFragment fragment, List<Stamp> stamps) {
            this.fragment = fragment;
            this.stamps = stamps;
        }

        @Override
        public int getCount() {
            return stamps.size();
        }

        @Override
        public Object getItem(int position) {
            return getStamp(position);
        }

        private Stamp getStamp(int position) {
            return stamps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final GroupStampItemHolder holder;
            // Cells are recycled: a new one is inflated only when none is given, and its holder
            // rides in the tag. Each bind reloads the image and badge because a recycled cell
            // still shows its last stamp.
            if (convertView == null) {
                holder = new GroupStampItemHolder();
                convertView = LayoutInflater.from(fragment.activity).inflate(2130969365, null);
                holder.stampImage = (AutoAttachRecyclingImageView) convertView.findViewById(2131624335);
                holder.vipIcon = (ImageView) convertView.findViewById(2131624336);
                convertView.setTag(holder);
            } else
                holder = (GroupStampItemHolder) convertView.getTag();
            
            Stamp stamp = this.getStamp(position);
            holder.stampImage.loadImage(stamp.tinyUrl);
            StampUtils.showStampBadge(stamp, holder.vipIcon);
            
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Stamp stamp = this.getStamp(position);
            // Status 1 goes through onStampClick and status 3 through onStampLongClick. Any other
            // status does nothing, yet the back-stack pop below still runs.
            switch (stamp.status) {
            case 1:
                onStampClick(stamp);
                break;
            case 3:
                onStampLongClick(stamp);
                break;
            default:
                break;
            }
            // Popping after the tap returns to the page this detail was opened from; with an empty
            // back stack nothing is popped.
            FragmentManager fragmentManager = fragment.activity.getSupportFragmentManager();
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            }
        }

        @Override
        public void onBlankAreaClick() {
            
        }

        @Override
        public void onStampClick(Stamp stamp) {
            // The third argument is true only for a stamp with vip 1 when
            // UploadImageUtil.isVipUser() is false; for example, vip 1 for a VIP user passes
            // false. This adapter is handed over as the listener.
            if (stamp.vip == 1 && !UploadImageUtil.isVipUser())
                StampUtils.checkLocalStamp(stamp, this, true, this.fragment.activity);
            else
                StampUtils.checkLocalStamp(stamp, this, false, this.fragment.activity);
        }

        @Override
        public void onStampLongClick(Stamp stamp) {
            // Also reached by taps on status-3 stamps, not only by long presses: it broadcasts the
            // stamp change, updates the stamp's time in the background and logs the action.
            StampUtils.sendStampChangedBroadcast(stamp);
            StampUtils.updateStampTimeInBackground(stamp);
            OpLog.create("Cm").append("Ca").commit();// 统计用
        }

        static final class GroupStampItemHolder {
            AutoAttachRecyclingImageView stampImage;
            ImageView vipIcon;
        }
    }
}
