/*
 * Supplies grid cells for a list of GIF emotion paths, each cell an ImageView showing the GIF's
 * first frame from GifEmotionPool. Each cell gets three listeners: a click listener that reports
 * the chosen entry to the adapter's listener, a long-click listener that shows a shared popup
 * playing the GIF, and one shared touch listener that hides that popup on release or cancel. The
 * popup view, window and GifView are created once in the constructor and reused by all cells. The
 * listener classes reach them through package-private fields.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.GifView;
import com.meltavex.camera.android.ui.emotion.gifemotion.GifEmotionPool;
import com.meltavex.camera.android.utils.Methods;

import java.util.List;

public class GifImageAdapter extends BaseAdapter {
	private static final String TAG = "GifImageAdapter";
	List<String> dataList;
	/**
	 * When set, clicks report the entry at the same position from this list instead of dataList,
	 * so it must be at least as long as dataList.
	 */
	List<String> displayList;
    private Context mContext;
    private View.OnTouchListener	touchListener = new ItemTouchListener(this);
    //显示动画使用
    View popupView;
    PopupWindow popupWindow;
    GifView gifView;
    
    EmotionComponent$CoolEmotionSelectListener listener;
    
    public GifImageAdapter(Context ctx, List<String> mDataList) {
    	this.mContext = ctx;
    	this.dataList = mDataList;
    	LayoutInflater inflater = (LayoutInflater)mContext
    			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	popupView = inflater.inflate(2130968787, null);
    	gifView = (GifView)popupView.findViewById(R.id.gif_view);
    	// The value -2 is WRAP_CONTENT for both the width and the height.
    	popupWindow = new PopupWindow(popupView, -2, -2);
    }

    public final void setListener(EmotionComponent$CoolEmotionSelectListener listener) {
    	new StringBuilder("setListener ").append(listener);
    	this.listener = listener;
    }

	public final void setDisplayList(List<String> displayList) {
		this.displayList = displayList;
	}

    @Override
    public int getCount() {
    	// Null or empty data gives zero items.
    	return dataList != null && dataList.size() > 0 ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
    	return dataList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
    	return arg0;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
    	ImageView iv = null;
    	final String path = dataList.get(position);
		// The first-frame bitmap is set only for a newly created view. A recycled view is reused
		// as it is, and only the listeners below are rebound to the current position.
		if (contentView == null) {
			iv = new ImageView(mContext);
			// Height is 60 sp converted to pixels, and width wraps the image.
			iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Methods.spToPx(60)));
			Bitmap btp = GifEmotionPool.getInstance().getFirstFrame(path);
			iv.setImageBitmap(btp);
			iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		} else {
			iv = (ImageView) contentView;
		}
		iv.setOnClickListener(new ItemClickListener(this, position));
		iv.setOnLongClickListener(new ItemLongClickListener(this, position, path));
		iv.setOnTouchListener(this.touchListener);

        return iv;
    }
}
