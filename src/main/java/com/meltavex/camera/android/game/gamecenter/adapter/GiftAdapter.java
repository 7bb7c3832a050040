/*
 * List adapter showing one row per GiftInfo, with a title, optional content and usage text, a
 * banner image, the claimed code, and buttons to claim or copy a code. Row state lives on each
 * GiftInfo (codeCountByUser, code, selectedIndex). ButtonClick and the network callbacks write
 * that state, and getView reads it on every bind. A claim goes through requestGiftCode to
 * ServiceProvider, whose reply posts a runnable that edits the holder's views directly.
 */
package com.meltavex.camera.android.game.gamecenter.adapter;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.meltavex.camera.android.game.gamecenter.model.GiftInfo;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.net.INetResponse;

import java.util.List;

public class GiftAdapter extends BaseAdapter {
    private ClipboardManager clipboard;
    public Context context;
    /**
     * Held by reference; getCount and getView read it each time they run.
     */
    private List<GiftInfo> gifts;
    private LayoutInflater inflater;

    public GiftAdapter(Context context, List<GiftInfo> gifts) {
        this.clipboard = (ClipboardManager) context.getSystemService("clipboard");
        this.gifts = gifts;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    // Lets ButtonClick start the gift code request.
    static void requestGiftCode(GiftAdapter adapter, GiftInfo gift, GiftAdapter$Holder holder) {
        // Passes the row's packageId to ServiceProvider; the callback is tied to this holder and
        // this GiftInfo.
        INetResponse res = new GiftAdapter$1(adapter, holder, gift);
        ServiceProvider.getAppGamePackageCode(gift.packageId, res);
    }

    private void requestCode(GiftInfo gift, GiftAdapter$Holder holder) {
        INetResponse res = new GiftAdapter$1(this, holder, gift);
        ServiceProvider.getAppGamePackageCode(gift.packageId, res);
    }

    private static void loadIcon(String url, AutoAttachRecyclingImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            imageView.setTag(url);
            LoadOptions options = new LoadOptions();
            options.stubImage = 2130837535;
            options.imageOnFail = 2130837535;
            imageView.loadImage(url, options, null);
        }
    }

    public final void copyText(String text) {
        // Trims before copying. Toast duration 1 is Toast.LENGTH_LONG.
        this.clipboard.setText(text.trim());
        Toast.makeText(this.context, "复制成功", 1).show();
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.gifts.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.gifts.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // Positions serve as ids, so an id moves with its item when the list changes.
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftAdapter$Holder holder;
        // A null convertView means a new row: it is inflated without a parent and its Holder is
        // built once and kept in the tag. A reused view must come from this adapter, or the tag
        // cast fails.
        if (convertView == null) {
            convertView = this.inflater.inflate(2130903057, (ViewGroup) null);
            holder = new GiftAdapter$Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GiftAdapter$Holder) convertView.getTag();
        }
        GiftInfo info = this.gifts.get(position);
        holder.titleView.setText(info.packageName);
        // Each optional block is set in both directions, because a recycled row may still carry
        // the previous item's visibility.
        if (TextUtils.isEmpty(info.content)) {
            holder.contentView.setVisibility(8);
            holder.contentLabel.setVisibility(8);
        } else {
            holder.contentView.setVisibility(0);
            holder.contentLabel.setVisibility(0);
            holder.contentView.setText(info.content);
        }
        if (TextUtils.isEmpty(info.packageUsage)) {
            holder.infoView.setVisibility(8);
            holder.infoLabel.setVisibility(8);
        } else {
            holder.infoView.setVisibility(0);
            holder.infoLabel.setVisibility(0);
            holder.infoView.setText(info.packageUsage);
        }
        // 0 offers a first claim and 1 a repeat claim. Any other value hides the action button;
        // for example, after a reply with code_count 2 only copying remains.
        if (info.codeCountByUser == 0) {
            holder.actionButton.setText("领取");
            holder.copyButton.setVisibility(0);
            holder.actionButton.setVisibility(0);
        } else if (info.codeCountByUser == 1) {
            holder.actionButton.setText("再次领取");
            holder.copyButton.setVisibility(0);
            holder.actionButton.setVisibility(0);
        } else {
            holder.copyButton.setVisibility(0);
            holder.actionButton.setVisibility(8);
        }
        // Runs after the count block and overrides it: an empty code hides the copy button even
        // where the count block showed it. For example, count 0 with no code leaves only the
        // action button visible.
        if (!TextUtils.isEmpty(info.code)) {
            holder.codeView.setText(info.code);
            holder.codeView.setVisibility(0);
            holder.codeLabel.setVisibility(0);
            holder.copyButton.setVisibility(0);
        } else {
            holder.copyButton.setVisibility(8);
            holder.codeView.setVisibility(8);
            holder.codeLabel.setVisibility(8);
        }
        // Any value other than -1 means a request is still in flight, and the spinner stays.
        if (info.selectedIndex == -1) {
            holder.progressBar.setVisibility(8);
        } else {
            holder.progressBar.setVisibility(0);
        }
        // A new listener on each bind ties both buttons to this position's info and holder,
        // replacing the listener left by the row's previous item.
        GiftAdapter$ButtonClick buttonClick = new GiftAdapter$ButtonClick(this, holder, info);
        holder.actionButton.setOnClickListener(buttonClick);
        holder.copyButton.setOnClickListener(buttonClick);
        String bannerUrl = info.bannerUrl;
        AutoAttachRecyclingImageView imageView = holder.iconView;
        // An empty url skips loading and leaves whatever image the recycled view last showed. The
        // url tag goes on the image view, since convertView's tag holds the Holder.
        if (!TextUtils.isEmpty(bannerUrl)) {
            imageView.setTag(bannerUrl);
            LoadOptions loadOptions = new LoadOptions();
            loadOptions.stubImage = 2130837535;
            loadOptions.imageOnFail = 2130837535;
            imageView.loadImage(bannerUrl, loadOptions, null);
        }
        return convertView;
    }
}
