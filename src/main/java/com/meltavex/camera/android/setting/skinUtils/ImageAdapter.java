/*
 * Adapter that feeds a Gallery one of three lists (skins, big emotion packages or like packages),
 * picked by the constructor that is called. With two or more entries it reports Integer.MAX_VALUE
 * items and maps each position back with modulo, so the gallery scrolls without end. The static
 * itemCount keeps the real size for GuideGallery to wrap onto. getView loads each entry's
 * thumbnail or banner URL into a recycled image view.
 */
package com.meltavex.camera.android.setting.skinUtils;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.like.type.LikePkg;
import com.meltavex.camera.android.setting.SkinModel;
import com.meltavex.camera.android.ui.emotion.common.BigEmotionPkg;

import java.util.List;

public class ImageAdapter extends BaseAdapter {
	/**
	 * Static, so all adapters share it: each constructor overwrites it with its list size, and the
	 * last adapter built wins.
	 */
	static int itemCount = 0;
	private List<SkinModel> skinModels;
	private List<BigEmotionPkg> bigEmotionPkgs;
	private List<LikePkg> likePkgs;
	private Context context;
	private static int SKIN_TYPE = 0;
	private static int BIG_EMOTION_TYPE = 1;
	private static int LIKE_PKG_TYPE = 2;
	/**
	 * Selects which list every method reads, and the first constructor leaves it at SKIN_TYPE.
	 */
	private int type = 0;
	 private AutoAttachRecyclingImageView imageView;

	public ImageAdapter(List<SkinModel> list,Context context){
		skinModels = list;
		this.context = context;
		// The list must not be null, or size() throws NullPointerException, and the same holds for
		// the other constructors.
		itemCount = skinModels.size();
	}
	public ImageAdapter(List<BigEmotionPkg> list,Context context,int type1){
		bigEmotionPkgs = list;
		this.context = context;
		type = BIG_EMOTION_TYPE;
		itemCount = bigEmotionPkgs.size();
	}
	
	public ImageAdapter(Context context,List<LikePkg> list){
		this.likePkgs = list;
		this.context = context;
		type = LIKE_PKG_TYPE;
		itemCount = likePkgs.size();
	}
	
	@Override
	public int getCount() {
		// Only sizes 0 and 1 return exact counts, while two or more entries, or a null list, fall
		// through to the endless count.
		if(type == SKIN_TYPE){
			if(skinModels != null)
			if(skinModels.size() == 1){
				return 1;
			}else if(skinModels.size() == 0){
				return 0;
			}
		}else if(type == BIG_EMOTION_TYPE){
			if(bigEmotionPkgs != null)
			if(bigEmotionPkgs.size() == 1){
				return 1;
			}else if(bigEmotionPkgs.size() == 0){
				return 0;
			}
		}else if(type == LIKE_PKG_TYPE){
			if(likePkgs != null)
			if(likePkgs.size() == 1){
				return 1;
			}else if(likePkgs.size() == 0){
				return 0;
			}
		}
		return Integer.MAX_VALUE;
	}
	
	@Override
	public Object getItem(int position) {
		if(type == SKIN_TYPE){
			// Wraps the virtual position: with 3 skins, position 7 gives 7 % 3 = 1, which is the
			// second skin.
			return skinModels.get(position%skinModels.size());
		}else if(type == BIG_EMOTION_TYPE){
			return bigEmotionPkgs.get(position%bigEmotionPkgs.size());
		}else if(type == LIKE_PKG_TYPE){
			return likePkgs.get(position%likePkgs.size());
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Returns the unwrapped position, so each virtual slot gets its own id even when items
		// repeat.
		return position;
	}

	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			try {
				switch (msg.what) {
				case 0:
					notifyDataSetChanged();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			} catch (Exception e) {
			}
		}
	};
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.skin_item_image_layout, null);
			convertView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.MATCH_PARENT));
			if(type == SKIN_TYPE){
				// The tag holds the whole list, not the item at this position.
				convertView.setTag(skinModels);
			}else if(type == BIG_EMOTION_TYPE){
				convertView.setTag(bigEmotionPkgs);
			}else if(type == LIKE_PKG_TYPE){
				convertView.setTag(likePkgs);
			}
		}
		// This field is overwritten on every call, so it holds only the most recently bound view.
		imageView = (AutoAttachRecyclingImageView)convertView.findViewById(R.id.skin_list_image_iv);
		if(type == SKIN_TYPE){
			imageView.loadImage(skinModels.get(position%skinModels.size()).bigThumb);
		}else if(type == BIG_EMOTION_TYPE){
			imageView.loadImage(bigEmotionPkgs.get(position%bigEmotionPkgs.size()).bigThumb);
		}else if(type == LIKE_PKG_TYPE){
			imageView.loadImage(likePkgs.get(position%likePkgs.size()).bannerUrl);
		}
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return convertView;
	}
}
