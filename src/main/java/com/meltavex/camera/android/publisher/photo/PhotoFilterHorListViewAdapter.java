/*
 * Feeds a horizontal list of filter previews, each row showing a filtered thumbnail, a title, a
 * badge, a selection marker and a divider at category boundaries. The source image is decoded
 * once, sampled to a fifth of the portrait screen width. That bitmap serves as the NORMAL preview,
 * is handed to the loader, and is the input that GPUImageInvoker filters for every other row.
 * setFilters and setSelectedPosition decide which row is drawn as selected. When a parent adapter
 * is set, every change notification goes to it instead of to this adapter's own observers.
 */
package com.meltavex.camera.android.publisher.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.filter.gpuimage.invoker.GPUImageInvoker;

import java.util.ArrayList;
import java.util.List;

public class PhotoFilterHorListViewAdapter extends BaseAdapter {
    private Context mContext;

    private BaseAdapter parentAdapter;
    
    static class ViewHolder {
        ImageView thumbnailView;
        View selectedIndicator;
        ImageView badgeView;
        TextView titleView;
        View divider;

        private ViewHolder() {}
    }

    /**
     * Index into filters of the highlighted row; -1 matches no row, so nothing is drawn as
     * selected.
     */
    private int selectedPosition = -1;
    private ArrayList<PhotoFilter> filters = new ArrayList<PhotoFilter>();

    /** 用来生成缩略图的原始图片路径 */
    private String imagePath = null;
    public PhotoFilterHorListViewAdapter(Context context, String imagePath) {
        this.mContext = context;
        this.imagePath = imagePath;
        this.thumbnail = UploadImageUtil.decodeSampledBitmap(imagePath, Variables.screenWidthForPortrait / 5, null);
        // The loader gets the thumbnail at construction, the same bitmap that setImagePath later
        // passes to setLoadingBitmap.
        imageLoader = new UploadImageLoader(thumbnail) {
            
            @Override
            protected final Bitmap processBitmap(Object... params) {
                // params arrive in the order bindView passes them to loadImage: the PhotoFilter
                // first, then the image path.
                final PhotoFilter filter = (PhotoFilter) params[0];
                long start = System.currentTimeMillis();
                if (filter.filterType == FilterType.FACE) {
                    Methods.log("Pause");
                }

                // Filters the shared sampled thumbnail, not the full image, so preview cost
                // follows the thumbnail size.
                Bitmap r = new GPUImageInvoker(RenrenApplication.getContext()).filter(thumbnail, filter.filterType);
                Methods.log("image size:" + r.getWidth() + "," + r.getHeight() + " " + filter.name + " cost " 
                        + (System.currentTimeMillis() - start) + "ms");
                return r;
            }
            
            @Override
            protected final String getKey(Object... params) {
                PhotoFilter filter = (PhotoFilter)params[0];
                // The key joins path, filter name and a size tag; for example path /a.jpg with
                // filter name X gives /a.jpg#X#small, so each image and filter pair gets its own
                // entry.
                return (String)params[1] + "#" + filter.name + "#small";
            }
            
            @Override
            protected final void displayBitmap(ImageView imageView, Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        };

    }

    public final void setParentAdapter(BaseAdapter parentAdapter) {
        this.parentAdapter = parentAdapter;
    }
    
    Bitmap thumbnail;
    private UploadImageLoader imageLoader; 

    /**
     * Reads the ViewHolder that getView stored as the row's tag, so it must only run on views
     * created there.
     */
    private void bindView(View convertView, PhotoFilter filter, int position) {
        ViewHolder holder = (ViewHolder)convertView.getTag();
        if (position == selectedPosition) {
            convertView.setSelected(true);
            holder.titleView.setTextColor(mContext.getResources().getColor(R.color.photo_filter_item_title_pressed));
            holder.titleView.setBackgroundResource(R.drawable.photo_filter_item_bg_on);
            // A selected NORMAL row keeps its indicator hidden and shows only the title styling.
            if (filter.filterType == FilterType.NORMAL) {
                holder.selectedIndicator.setVisibility(View.INVISIBLE);
            } else {
                holder.selectedIndicator.setVisibility(View.VISIBLE);
            }
        } else {
            convertView.setSelected(false);
            holder.selectedIndicator.setVisibility(View.INVISIBLE);
            holder.titleView.setTextColor(mContext.getResources().getColor(R.color.photo_filter_item_title_selector));
            holder.titleView.setBackgroundResource(R.drawable.photo_filter_item_bg_off);
        }
        holder.titleView.setText(filter.name);
            
        // NORMAL rows show the unfiltered thumbnail directly and skip the loader.
        if (filter.filterType == FilterType.NORMAL) {
            holder.thumbnailView.setImageBitmap(thumbnail);
        } else {
            imageLoader.loadImage(holder.thumbnailView, filter, this.imagePath);
        }

        // STARLIGHT is checked before the enabled flag, so it always shows the pro badge.
        if (filter.filterType == FilterType.STARLIGHT) {
            holder.badgeView.setImageResource(R.drawable.uploadimage_image_edit_pro);
            holder.badgeView.setVisibility(View.VISIBLE);
        } else if (filter.enabled) {
            holder.badgeView.setImageResource(R.drawable.uploadimage_image_edit_on);
            holder.badgeView.setVisibility(View.VISIBLE);
        } else {
            holder.badgeView.setVisibility(View.GONE);
        }
        // Show a divider between filters of different categories
        if (position != getCount()-1 && 
                FilterCategory.ofFilter(filter) !=  
                        FilterCategory.ofFilter(getFilter(position+1))) {
            // The last row is excluded before getFilter(position+1) is read, so that lookup stays
            // in range.
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
        
    }
    
    /**
     * The first filter whose type equals currentFilterType becomes selected; if none matches,
     * selectedPosition keeps its previous value. The selection is set after notifyDataSetChanged,
     * within the same call.
     */
    public final void setFilters(List<PhotoFilter> filters, FilterType currentFilterType) {
        this.filters.clear();
        this.filters.addAll(filters);
        notifyDataSetChanged();
        for (int i = 0; i < this.filters.size(); i++) {
            if (this.filters.get(i).filterType == currentFilterType) {
                this.selectedPosition = i;
                break;
            }
        }

    }

    /**
     * Falls back to 0 when the type is absent, so a missing type and the first filter give the
     * same result.
     */
    public final int indexOfFilter(FilterType filterType) {
        for (int i = 0; i < filters.size(); i++) {
            if (filters.get(i).filterType == filterType) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getCount() {
        return filters.size();
    }

    @Override
    public Object getItem(int position) {
        return getFilter(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            // Inflated without a parent, so the layout root's own layout params are not applied
            // here.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.photo_filter_item, null);
            holder.thumbnailView = (ImageView) convertView.findViewById(R.id.filter_item_thumbnail);
            holder.selectedIndicator = convertView.findViewById(R.id.filter_item_selected);
            holder.badgeView = (ImageView)convertView.findViewById(R.id.filter_item_badge);
            holder.titleView = (TextView) convertView.findViewById(R.id.filter_item_text);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } 
        PhotoFilter filter = getFilter(position);
        bindView(convertView, filter, position);
        return convertView;
    }
    
    public final void setImagePath(String path) {
        this.imagePath = path;
        // The new path changes the loader keys, so previews cached for the old image are not
        // reused; the new thumbnail also becomes the loading bitmap and the NORMAL preview.
        this.thumbnail = UploadImageUtil.decodeSampledBitmap(imagePath, Variables.screenWidthForPortrait / 5, null);
        imageLoader.setLoadingBitmap(thumbnail);
        notifyDataSetChanged();
    }
    
    @Override
    public void notifyDataSetChanged() {
        // With a parent adapter set, only it is notified; observers registered on this adapter get
        // nothing.
        if (parentAdapter != null) {
            parentAdapter.notifyDataSetChanged();
        } else {
            super.notifyDataSetChanged();
        }
    }
    
    public final PhotoFilter getFilter(int position) {
        // Returns null for an empty list; any other out-of-range position throws from
        // ArrayList.get.
        return filters.isEmpty() ? null : filters.get(position);
    }
    
    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
    
    private int getSelectedPosition() {
        return this.selectedPosition;
    }
    
    public final FilterType getFilterType(int position) {
        // Unlike getFilter there is no empty check, so an empty list throws here as well.
        return filters.get(position).filterType;
    }
}
