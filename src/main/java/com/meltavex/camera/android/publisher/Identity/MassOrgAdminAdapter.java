/*
 * Feeds a list view with member entries, one row per entry, and marks one row as selected.
 * setItems copies the caller's list into the adapter's own ArrayList and refreshes. getView
 * inflates or reuses a row, fills in the name and avatar, and sets the selection icon from
 * selectedId. The adapter is also the list's scroll listener. While the list moves it clears the
 * static ImageLoader.cacheEnabled flag. When scrolling stops it sets the flag again and posts a
 * refresh to the main thread.
 */
package com.meltavex.camera.android.publisher.Identity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.ImageLoader;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;

public class MassOrgAdminAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    private Context mContext = null;
    private LayoutInflater mInflater = null;
    /**
     * Bound to the main looper, so the posted refresh runs on the UI thread whichever thread posts
     * it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private ArrayList<MassOrgnizationInfo> items = new ArrayList<MassOrgnizationInfo>();
    private int lastPosition;

    /**
     * A value of zero or below counts as no explicit choice; -1 is also the default the fragment
     * reads from its arguments.
     */
    long selectedId = -1;
    
    public MassOrgAdminAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * After this, getCount reports 0 and getItem returns null. setItems can still be used because
     * it recreates the list when it is null.
     */
    private void release() {
        if (items != null) {
            items.clear();
            items = null;
        }
        mContext = null;
    }
    
    /**
     * Only stores the id; rows change only after notifyDataSetChanged or setItems, which is why
     * the click listener calls notifyDataSetChanged right after this.
     */
    public final void setSelectedId(long selectedId) {
    	this.selectedId = selectedId ;
    }
    
    @Override
    public int getCount() {
        return (null == items) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        if (null != items && position >= 0 && position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, not the userId, so click handling reads the userId back from
        // the list by index.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MassOrgAdminAdapter$DataHolder data = null;
        MassOrgnizationInfo item = null;
        // Any position outside the list produces no row view at all.
        if (position >= 0 && position < items.size()) {
            item = items.get(position);
        } else {
            return null;
        }
        
        View view = convertView;
        // A row is inflated only when there is no recycled view to reuse; the holder is stored in
        // the tag so that recycled rows skip findViewById.
        if (null == view) {
            view = mInflater.inflate(R.layout.item_single_election_layout, null);
            data = new MassOrgAdminAdapter$DataHolder(this, (byte) 0);
            data.selectedIcon = (ImageView) view.findViewById(R.id.selectedIcon);
            data.avatarImage = (RoundedImageView) view.findViewById(R.id.avatar);
            data.avatarImage.setCornerRadius(Methods.densityToPx(15));
            data.nameText = (TextView) view.findViewById(R.id.name);
            view.setTag(data);
        } else {
            data = (MassOrgAdminAdapter$DataHolder) convertView.getTag();
        }
        // Without an explicit selection, the current user is shown as selected
        if (selectedId == item.userId) {
            data.selectedIcon.setSelected(true);
        } else {
        	if (selectedId <= 0) {
        		if (item.userId == Variables.user_id) {
        			data.selectedIcon.setSelected(true);
        		} else {
        			data.selectedIcon.setSelected(false);
        		}
        	} else {
        		data.selectedIcon.setSelected(false);
        	}
        }
        data.nameText.setText(item.userName);
        // A fresh LoadOptions is built for each row. The default head drawable is shown while the
        // image loads and when it fails, and the requested size is 30 dp square.
        LoadOptions options = new LoadOptions();
        options.imageOnFail = R.drawable.common_default_head;
        options.stubImage = R.drawable.common_default_head;
        options.setSize(DisplayUtil.dipToPx(30.0F), DisplayUtil.dipToPx(30.0F));
        
        data.avatarImage.loadImage(item.headUrl, options, null);
        return view;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Touch scrolling and flinging both clear the flag. Going idle sets it again and posts a
        // full refresh, so the rows bound during the scroll load their images again.
        switch (scrollState) {
            case SCROLL_STATE_FLING:
                ImageLoader.cacheEnabled = false;
                break;
            case SCROLL_STATE_IDLE:
                ImageLoader.cacheEnabled = true;
                handler.post(new MassOrgAdminAdapter$1(this));
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                ImageLoader.cacheEnabled = false;
                break;
        }
    }
    
    /**
     * Copies the elements, so later changes to the caller's list only appear after another
     * setItems call. Passing null throws NullPointerException from addAll.
     */
    public final void setItems(ArrayList<MassOrgnizationInfo> items) {
        // Recreates the list if release has set it to null.
        if (null == this.items) {
            this.items = new ArrayList<MassOrgnizationInfo>();
        }
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

}
