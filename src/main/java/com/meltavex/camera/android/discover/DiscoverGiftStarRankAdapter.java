/*
 * Adapter for the gift star rank list. It keeps its own copy of the stars passed to setStars and
 * inflates or recycles a row for each position. bindHolder fills the row: the name cut to fit, a
 * gray or color picture depending on whether the star has stat records, and up to three avatars
 * with star masks and profile links. Row clicks go to DiscoverGiftStarRankAdapter$1 and avatar
 * clicks to DiscoverGiftStarRankAdapter$2.
 */
package com.meltavex.camera.android.discover;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

public class DiscoverGiftStarRankAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private LoadOptions headOptions;

    private LoadOptions picOptions;

    // 头像的大小
    private int headSize = 0;
    
    private int picSize;
    //名称的最大宽度
    private int nameMaxWidth = Variables.screenWidthForPortrait - Methods.densityToPx(250) - 16 - 10;
    
    private List<DiscoverGiftStarInfo> stars = new ArrayList<DiscoverGiftStarInfo>();
    
    /**
     * Cast from the constructor's context, so the adapter must be built with a BaseActivity; the
     * click handlers use it to open pages.
     */
    BaseActivity activity;
    private TextPaint textPaint;
    public DiscoverGiftStarRankAdapter(Context context) {
    	activity = (BaseActivity)context;
        this.inflater = LayoutInflater.from(context);
        // Avatars load as 46 dp squares, with the default head as both placeholder and failure
        // image.
        headSize = Methods.densityToPx(46);
        headOptions = new LoadOptions();
        headOptions.setSize(headSize, headSize);
        headOptions.stubImage = R.drawable.common_default_head;
        headOptions.imageOnFail = R.drawable.common_default_head;
        
        //美图大小
        picSize = Methods.densityToPx(50);
        picOptions = new LoadOptions();
        picOptions.setSize(picSize, picSize);
        textPaint = new TextPaint();
        // Measures names for ellipsizeName at the rank text size.
        textPaint.setTextSize(activity.getResources().getDimension(R.dimen.discove_rank_text_size));
    }

    /**
     * Copies into the adapter's own list, so later swaps of the fragment's starList leave the rows
     * unchanged until the next call; null gives an empty list.
     */
    public final void setStars(List<DiscoverGiftStarInfo> infos){
    	stars.clear();
    	if(infos != null){
    		stars.addAll(infos);
    	}
    	notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return stars.size();
    }

    @Override
    public Object getItem(int pos) {
        return stars.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DiscoverGiftStarInfo starInfo = (DiscoverGiftStarInfo) getItem(position);
        DiscoverGiftStarRankAdapter$DiscoverGiftStarHolder holder;
        if (convertView == null) {
            holder = new DiscoverGiftStarRankAdapter$DiscoverGiftStarHolder(this);
            convertView = inflater.inflate(R.layout.discover_gift_star_rank_item, null);
            holder.image = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.pic);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.emptyHint = (TextView) convertView.findViewById(R.id.empty_hint);
            holder.headContainers[0] = (FrameLayout) convertView.findViewById(R.id.head1_container);
            holder.headContainers[1] = (FrameLayout) convertView.findViewById(R.id.head2_container);
            holder.headContainers[2] = (FrameLayout) convertView.findViewById(R.id.head3_container);
            holder.headViews[0] = (RoundedImageView) convertView.findViewById(R.id.head1);
            holder.headViews[1] = (RoundedImageView) convertView.findViewById(R.id.head2);
            holder.headViews[2] = (RoundedImageView) convertView.findViewById(R.id.head3);
            holder.starViews[0] = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.voip_head1_mask_star);
            holder.starViews[1] = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.voip_head2_mask_star);
            holder.starViews[2] = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.voip_head3_mask_star);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (DiscoverGiftStarRankAdapter$DiscoverGiftStarHolder) convertView.getTag();
        }
        // Hides the divider only under the last row; a recycled row needs it set back to visible.
        if(position == getCount() - 1){
        	holder.divider.setVisibility(View.INVISIBLE);
        } else {
        	holder.divider.setVisibility(View.VISIBLE);
        }
        bindHolder(holder, starInfo);
        // A new listener on each bind replaces the one left on a recycled row.
        convertView.setOnClickListener(new DiscoverGiftStarRankAdapter$1(this, starInfo));
        return convertView;
    }
    private void bindHolder(DiscoverGiftStarRankAdapter$DiscoverGiftStarHolder holder, DiscoverGiftStarInfo info){
    	if(holder == null || info == null){
    		return;
    	}
        holder.nameView.setText(ellipsizeName(info.name, nameMaxWidth));
    	// With no records the row shows the gray picture, hides all three avatar slots and shows
    	// the empty hint. The other path hides the hint again because rows are recycled.
    	if(info.statRecords == null || info.statRecords.size() == 0){
    		holder.image.loadImage(info.grayPicUrl, picOptions, null);
    		for(int i=0;i<3;i++){
    			holder.headContainers[i].setVisibility(View.INVISIBLE);
    		}
    		holder.emptyHint.setVisibility(View.VISIBLE);
    		return;
    	}
    	holder.image.loadImage(info.picUrl, picOptions, null);
    	
    	holder.emptyHint.setVisibility(View.INVISIBLE);
		int size = info.statRecords.size();
		// Fills slots from the right: record i goes to slot size-i-1, so with two records, record
		// 0 lands in slot 1 and record 1 in slot 0. This needs at most three records, which parse
		// keeps to.
		for(int i=0;i<size;i++){
	    	final GiftLovestStatRecordInfo statInfo = info.statRecords.get(i);
	    	holder.headContainers[size-i-1].setVisibility(View.VISIBLE);
	    	    holder.headViews[size-i-1].loadImage(statInfo.headUrl, 
	    	    		headOptions, null);
	    	    holder.headViews[size-i-1].setOnClickListener(new DiscoverGiftStarRankAdapter$2(this, statInfo));
	    	    StarUtil.setStarState(
	    	    		holder.starViews[size-i-1], holder.starViews[size-i-1], 
	    	    		statInfo.redHostFlag, statInfo.star, 
	    	    		statInfo.liveVipState, true,statInfo.liveVipLogo);
		}
    	// Hides the slots past the filled ones, such as slot 2 when there are two records.
    	for(int i=size;i<3;i++){
    		holder.headContainers[i].setVisibility(View.INVISIBLE);
    	}
    }
    private String ellipsizeName(String name, int max) {
    	// Cuts the name with a trailing ellipsis when it is wider than max pixels under textPaint.
    	return TextUtils.ellipsize(name, textPaint, max, TextUtils.TruncateAt.END).toString();
	}
}
