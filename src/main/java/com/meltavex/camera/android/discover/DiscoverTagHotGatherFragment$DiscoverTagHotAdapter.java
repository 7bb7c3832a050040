/*
 * List adapter for the main list below the two header views. It keeps no list of its own:
 * getCount, getItem and getView all read the fragment's tagModels, whose whole content setModels
 * replaces. Each model's itemType picks one of four row kinds: sticker header (0), tag (1), topic
 * header (2) and topic (3). Tag and topic rows reuse convertView through holders stored in the
 * view tag, while both header kinds are inflated anew on each call.
 */
package com.meltavex.camera.android.discover;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.List;

class DiscoverTagHotGatherFragment$DiscoverTagHotAdapter extends BaseAdapter {
    /**
     * The owning fragment; its tagModels and activity are read on every call.
     */
    final DiscoverTagHotGatherFragment fragment;

    private DiscoverTagHotGatherFragment$DiscoverTagHotAdapter(DiscoverTagHotGatherFragment fragment) {
        this.fragment = fragment;
    }

    DiscoverTagHotGatherFragment$DiscoverTagHotAdapter(DiscoverTagHotGatherFragment fragment, byte b) {
        this(fragment);
    }

    /**
     * Adds models to the end of tagModels and notifies only when the batch is non-null and
     * non-empty, so a null or empty batch triggers no redraw.
     */
    private void appendModels(List<DiscoverTagHotGatherFragment$TagHotModel> models) {
        if (models != null && models.size() > 0) {
            fragment.tagModels.addAll(models);
            notifyDataSetChanged();
        }
    }

    /**
     * Binds one of a tag row's three image slots. A null slot becomes INVISIBLE, which keeps its
     * layout space so the other images stay in place; a present slot becomes visible and loads its
     * thumbnail with the stub and on-fail images.
     */
    private static void bindTagImage(AutoAttachRecyclingImageView image, DiscoverTagHotGatherFragment$TagHotModel$TagImage tagImage) {
        if (tagImage == null) {
            image.setVisibility(View.INVISIBLE);
        }
        else {
            image.setVisibility(View.VISIBLE);
            String thumbnailUrl = tagImage.getThumbnailUrl();
            // An empty thumbnail url skips loading and leaves the view's current image as it is.
            if (!TextUtils.isEmpty(thumbnailUrl)) {
                LoadOptions options = LoadOptions.defaultOption();
                options.stubImage = 2130839040;
                options.imageOnFail = 2130839041;
                image.loadImage(thumbnailUrl, options, null);
            }
        }
    }

    private DiscoverTagHotGatherFragment$TagHotModel getModelAt(int position) {
        return fragment.tagModels.get(position);
    }

    /**
     * Replaces tagModels. The list is cleared first, so null or an empty list leaves the adapter
     * empty, and notifyDataSetChanged runs in every case. Items are copied into tagModels, so
     * later changes to the passed list are not seen.
     */
    public void setModels(List<DiscoverTagHotGatherFragment$TagHotModel> models) {
        fragment.tagModels.clear();
        if (models != null && models.size() > 0) {
            fragment.tagModels.addAll(models);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // itemType must stay within 0 to 3, because getItemViewType returns it directly as the
        // view type.
        return 4;
    }

    @Override
    public int getCount() {
        return fragment.tagModels.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.tagModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return getModelAt(position).itemType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The model's itemType selects the row kind here and, through getItemViewType, decides
        // which convertView the list offers, so a tag row only receives an old tag-row view.
        DiscoverTagHotGatherFragment$TagHotModel model = getModelAt(position);
        View view = convertView;
        switch(model.itemType) {
            // tag
            case 1: {
                DiscoverTagHotGatherFragment$DiscoverTagHotAdapter$TagViewHolder holder = null;
                // On the first use of this row kind, the tag layout is inflated, its views are
                // found once and they are kept in a TagViewHolder in the view tag.
                if (convertView == null) {
                    holder = new DiscoverTagHotGatherFragment$DiscoverTagHotAdapter$TagViewHolder(this, (byte)0);
                    view = LayoutInflater.from(fragment.activity).inflate(2130968823, null);
                    holder.titleText = (TextView)view.findViewById(2131625096);
                    holder.countText = (TextView)view.findViewById(2131625097);
                    holder.descText = (TextView)view.findViewById(2131625098);
                    holder.imageViews[0] = (AutoAttachRecyclingImageView)view.findViewById(2131625099);
                    holder.imageViews[1] = (AutoAttachRecyclingImageView)view.findViewById(2131625100);
                    holder.imageViews[2] = (AutoAttachRecyclingImageView)view.findViewById(2131625101);
                    view.setTag(holder);
                }
                else {
                    holder = (DiscoverTagHotGatherFragment$DiscoverTagHotAdapter$TagViewHolder) convertView.getTag();
                    view = convertView;
                }
                // The title is set even when empty, because a recycled view would otherwise still
                // show the previous tag's title.
                if (!TextUtils.isEmpty(model.name)) {
                    holder.titleText.setText(model.name);
                }
                else {
                    holder.titleText.setText("");
                }

                if (TextUtils.isEmpty(model.description)) {
                    holder.descText.setVisibility(View.GONE);
                }
                else {
                    holder.descText.setVisibility(View.VISIBLE);
                    holder.descText.setText(model.description);
                }

                // A count of 0 or less hides the label; for example, photoCount 12 gives the text
                // 共12张.
                if (model.photoCount > 0) {
                    holder.countText.setVisibility(View.VISIBLE);
                    holder.countText.setText("共" + model.photoCount + "张");
                }
                else {
                    holder.countText.setVisibility(View.GONE);
                }

                // All three slots are visited, including null ones, so slots the parser left empty
                // are hidden instead of keeping a recycled image.
                for (int i = 0; i < model.images.length; i++) {
                    bindTagImage(
                        holder.imageViews[i],
                        model.images[i]);
                }
                break;
            }

            // sticker header
            case 0: {
                // Header rows ignore convertView and are inflated on every call. Both headers use
                // the same layout; the icon and side text are hidden here and shown for the topic
                // header.
                view = LayoutInflater.from(fragment.activity).inflate(2130968733, null);
                TextView header = (TextView)view.findViewById(2131624682);
                header.setText("贴纸");
                ((ImageView)view.findViewById(2131624765)).setVisibility(View.INVISIBLE);
                ((TextView)view.findViewById(2131624764)).setVisibility(View.INVISIBLE);

                break;
            }

            // topic header
            case 2: {
                view = LayoutInflater.from(fragment.activity).inflate(2130968733, null);
                TextView header = (TextView)view.findViewById(2131624682);
                header.setText("话题");
                ((ImageView)view.findViewById(2131624765)).setVisibility(View.VISIBLE);
                ((TextView)view.findViewById(2131624764)).setVisibility(View.VISIBLE);
                view.setOnClickListener(new DiscoverTagHotGatherFragment$DiscoverTagHotAdapter$1(this));

                break;
            }

            // topic
            case 3: {
                DiscoverTagHotGatherFragment$DiscoverTagHotAdapter$HotViewHolder holder = null;
                // The topic layout is inflated and its three views are cached the first time a
                // topic row is built.
                if (convertView == null) {
                    holder = new DiscoverTagHotGatherFragment$DiscoverTagHotAdapter$HotViewHolder(this, (byte)0);
                    view = LayoutInflater.from(fragment.activity).inflate(2130968695, null);
                    holder.coverImage = (AutoAttachRecyclingImageView)view.findViewById(2131624651);
                    holder.titleText = (TextView)view.findViewById(2131624652);
                    holder.summaryText = (TextView)view.findViewById(2131624653);
                    view.setTag(holder);
                }
                else {
                    holder = (DiscoverTagHotGatherFragment$DiscoverTagHotAdapter$HotViewHolder) convertView.getTag();
                    view = convertView;
                }
                if (!TextUtils.isEmpty(model.coverUrl)) {
                    LoadOptions options = LoadOptions.defaultOption();
                    options.stubImage = 2130839040;
                    options.imageOnFail = 2130839041;
                    holder.coverImage.loadImage(
                        model.coverUrl, options, null);
                }
                // The title is wrapped in # marks, so "spring" becomes "#spring#"; by string
                // concatenation, a null title shows as "#null#".
                holder.titleText.setText("#" + model.topicTitle + "#");
                holder.summaryText.setText(model.summary);
                break;
            }

            default:
                break;
        }
        return view;
    }
}
