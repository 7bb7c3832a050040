/*
 * Feeds gift rows to a list view from the adapter's own list of SendPrivateGiftModel. setGifts
 * replaces that list and notifies observers. getView inflates a row only when no recycled view is
 * given, caches its children in a PrivateGiftsHolder tag, and binds the model at that position.
 * Binding sets the name, the price, the note and the friendly-formatted receive time behind fixed
 * prefixes, and starts loading the picture URL with placeholder options.
 */
package com.meltavex.camera.android.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.utils.DateFormat;

import java.util.ArrayList;
import java.util.List;

public class ProfileSendPrivateGiftsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Set to the model that the last getView call bound.
     */
    private ProfileSendPrivateGiftsFragment$SendPrivateGiftModel currentModel;
    private List<ProfileSendPrivateGiftsFragment$SendPrivateGiftModel> giftModels;
    private LayoutInflater inflater;
    private LoadOptions options;

    public ProfileSendPrivateGiftsAdapter(Context context) {
        this.inflater = null;
        this.inflater = LayoutInflater.from(context);
        this.giftModels = new ArrayList<>();
        this.currentModel = null;
        this.options = new LoadOptions();
        this.options.stubImage = 2130839040;
        this.options.imageOnFail = 2130839040;
    }

    /**
     * Binds one model into a holder exactly as getView does inline.
     */
    private static void bindHolder(ProfileSendPrivateGiftsAdapter$PrivateGiftsHolder holder, ProfileSendPrivateGiftsFragment$SendPrivateGiftModel model) {
        holder.nameView.setText(model.giftName);
        // The int is turned into text first, because TextView.setText(int) would treat it as a
        // string resource id.
        holder.priceView.setText(new StringBuilder().append(model.price).toString());
        holder.postscriptView.setText("\u9644\u8a00\uff1a" + model.postscript);
        holder.timeView.setText("\u9001\u8fbe\u65f6\u95f4  " + DateFormat.formatFriendlyTime(model.recvTime));
        // Each bind builds its own LoadOptions with the same stub and failure image.
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.imageOnFail = 2131558967;
        loadOptions.stubImage = 2131558967;
        holder.pictureView.loadImage(model.picUrl, loadOptions, null);
    }

    public final void setGifts(List<ProfileSendPrivateGiftsFragment$SendPrivateGiftModel> list) {
        // A null or empty list is ignored, so existing rows stay and the adapter cannot be emptied
        // through this method.
        if (list == null || list.size() <= 0) {
            return;
        }
        // Elements are copied into the adapter's own list, so later changes to the caller's list
        // appear only after another setGifts call.
        this.giftModels.clear();
        notifyDataSetInvalidated();
        this.giftModels.addAll(list);
        notifyDataSetChanged();
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // Returns 0 for a null list.
        return this.giftModels != null ? this.giftModels.size() : 0;
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        // An out-of-range position throws IndexOutOfBoundsException from the list.
        return this.giftModels.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // Ids are positions, so they change whenever setGifts reorders the data.
        return (long) position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        ProfileSendPrivateGiftsAdapter$PrivateGiftsHolder holder;
        this.currentModel = this.giftModels.get(position);
        if (convertView == null) {
            holder = new ProfileSendPrivateGiftsAdapter$PrivateGiftsHolder(this);
            // The row is inflated with a null parent, so layout params declared on the row root
            // are not applied.
            convertView = this.inflater.inflate(2130969247, null);
            holder.pictureView = (AutoAttachRecyclingImageView) convertView.findViewById(2131624992);
            holder.nameView = (TextView) convertView.findViewById(2131627085);
            holder.priceView = (TextView) convertView.findViewById(2131627086);
            holder.postscriptView = (TextView) convertView.findViewById(2131627087);
            holder.timeView = (TextView) convertView.findViewById(2131627088);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the holder that was stored as its tag when it was first
            // inflated.
            holder = (ProfileSendPrivateGiftsAdapter$PrivateGiftsHolder) convertView.getTag();
        }
        ProfileSendPrivateGiftsFragment$SendPrivateGiftModel model = this.currentModel;
        holder.nameView.setText(model.giftName);
        holder.priceView.setText(new StringBuilder().append(model.price).toString());
        holder.postscriptView.setText("\u9644\u8a00\uff1a" + model.postscript);
        holder.timeView.setText("\u9001\u8fbe\u65f6\u95f4  " + DateFormat.formatFriendlyTime(model.recvTime));
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.imageOnFail = 2131558967;
        loadOptions.stubImage = 2131558967;
        holder.pictureView.loadImage(model.picUrl, loadOptions, null);
        return convertView;
    }
}
