/*
 * Supplies square cover-photo cells for a group, chosen by each entry's photoId: 0 shows the
 * default group head, -2 an add-cover tile, and any other id loads mainUrl through the recycling
 * image loader. setData copies a list into the adapter's own list and refreshes, and getView
 * renders each position from that list. Each cell is inflated once with its side fixed to a
 * quarter of the portrait width less a margin, and a ViewHolder in its tag is reused.
 */
package com.meltavex.camera.android.lbsgroup.groupinfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.lbsgroup.model.GroupCovPhotoModel;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

public class GroupInfoCoverPhotoAdapter extends BaseAdapter {
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_PHOTO = 1;
    private static final int TYPE_ADD = -2;

    /**
     * setData replaces only the contents, never the reference, so the list returned by getPhotos
     * stays the live backing list.
     */
    private List<GroupCovPhotoModel> photos = new ArrayList<GroupCovPhotoModel>();
    /**
     * One options object is shared by every photo cell; it is set up in the constructor before any
     * load.
     */
    private final LoadOptions options = new LoadOptions();

    private BaseFragment fragment;
    private int columnWidth;

    public GroupInfoCoverPhotoAdapter(BaseFragment fragment) {
        this.fragment = fragment;
        // The cast applies to the difference before integer division, e.g. width 1080 at density 3
        // gives (1080 - 105) / 4 = 243 px.
        this.columnWidth = (int) (Variables.screenWidthForPortrait - 35 * Variables.density) / 4;
        this.options.imageOnFail = R.drawable.feeds_default_img;
        this.options.stubImage = R.drawable.feeds_default_img;
    }

    private GroupCovPhotoModel photoAt(int position) {
        return photos.get(position);
    }

    public final List<GroupCovPhotoModel> getPhotos() {
        return photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photoAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The default and add entries reuse the photoId values 0 and -2 as their ids.
        return photos.get(position).photoId;
    }

    @Override
    public int getItemViewType(int position) {
        return photos.get(position).photoId == 0 ? TYPE_DEFAULT : 
            photos.get(position).photoId == -2 ? TYPE_ADD : TYPE_PHOTO;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // The app's own resources: the group page shows these rows on them, and so does the editor, whose
            // plug-in screen has only the plug-in's.
            convertView = View.inflate(RenrenApplication.getContext(), R.layout.photo_item, null);
            holder = new ViewHolder();
            holder.image = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.photo_item_image);

            // Width and height both get columnWidth, making the cell square; recycled views keep
            // these params, so this runs only on inflate.
            ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
            layoutParams.width = this.columnWidth;
            layoutParams.height = this.columnWidth;
            holder.image.setLayoutParams(layoutParams);

            // The holder lets recycled views skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (getItemViewType(position) == TYPE_DEFAULT) {
            holder.image.setImageDrawable(RenrenApplication.getContext().getResources().getDrawable(R.drawable.lbs_group_default_head));
        } else if (getItemViewType(position) == TYPE_ADD) {
            holder.image.setImageDrawable(RenrenApplication.getContext().getResources().getDrawable(R.drawable.group_add_cover_selector));
        } else {
            // local paths are wrapped with the file scheme before loading
            String path = photoAt(position).mainUrl;
            // https addresses also pass this prefix test unchanged; mainUrl must be non-null for
            // photo entries.
            if (!path.startsWith("http")) {
                path = RecyclingUtils.Scheme.FILE.wrap(path);
            }
            // No listener is passed, so load results are not reported back here.
            holder.image.loadImage(path, this.options, null);
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    public final void setData(List<GroupCovPhotoModel> list) {
        // The list must be non-null; its elements are copied in, so later changes to the caller's
        // list are not seen until setData runs again.
        photos.clear();
        photos.addAll(list);
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        AutoAttachRecyclingImageView image;
    }

}
