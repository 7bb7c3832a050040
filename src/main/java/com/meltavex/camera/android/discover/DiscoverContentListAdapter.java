/*
 * Shows discover feed items in a list, one card per item, all built from the same layout. setData
 * copies the new items into the adapter's own list and refreshes it. getView then creates a
 * ContentHolder the first time a row is needed, and bindView fills it with the header, a scaled
 * photo, like controls and a title. The constructor computes one column width and three
 * LayoutParams from the portrait screen width, and every holder shares those same objects. Taps go
 * to a blog, video, photo or profile screen, and most of them also submit an OpLog event. Like
 * state is drawn by LikeCountUpdater, which is registered with LikeManager.
 */
package com.meltavex.camera.android.discover;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.blog.BlogContentFragment;
import com.meltavex.camera.android.comment.ShortVideoCommentFragment;
import com.meltavex.camera.android.discover.DiscoverContentHeadView.HeadIconType;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.like.AbsLikeUiUpdater;
import com.meltavex.camera.android.like.LikeData;
import com.meltavex.camera.android.like.LikeManager;
import com.meltavex.camera.android.like.LikeOnTouchListener;
import com.meltavex.camera.android.newsfeed.binder.RenrenFrameLayout;
import com.meltavex.camera.android.photo.PhotoCommentFragment;
import com.meltavex.camera.android.profile.ProfileFragment;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.IconImageView;
import com.meltavex.camera.android.view.IconImageView.IconType;
import com.meltavex.camera.utils.DateFormat;

import java.util.ArrayList;

public class DiscoverContentListAdapter extends BaseAdapter implements DiscoverContentClickListener{
	Activity activity;
	/**
	 * Starts as 30 in scaled-density units; the constructor overwrites it with the pixel value
	 * from scaledDensityToPx.
	 */
	private int textSpacing = 30;
	private int itemWidth = 0;
	private static int sDefaultType;
	private static int sDefaultFlag = 1;
	private static float sWeight = 3.3333333f;
	/**
	 * Owned by the adapter: setData copies items into this list instead of keeping the caller's
	 * list.
	 */
	private ArrayList<DiscoverContentFeedModel> models = new ArrayList<DiscoverContentFeedModel>();
	private int iconSize = Methods.densityToPx(30);
	private int padding = Methods.densityToPx(10);
	private int textY = padding + Methods.densityToPx(5);
	/**
	 * For example, if densityToPx(10) gives 30 and densityToPx(30) gives 90 on a 1080 px wide
	 * screen, this is 540 - 120 - 90 = 330 px.
	 */
	private int maxTextWidth = Variables.screenWidthForPortrait / 2 - padding * 4 - iconSize;
	private int extraSpacing = Methods.densityToPx(2);
	LayoutInflater inflater;
	LinearLayout.LayoutParams frameParams;
	LinearLayout.LayoutParams containerParams;
	LinearLayout.LayoutParams headParams;
	
	public DiscoverContentListAdapter(Activity ac){
		activity = ac;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		textSpacing = Methods.scaledDensityToPx(textSpacing);
		// Half of what is left after the spacing, using integer division; 1080 px with 90 px of
		// spacing gives (1080 - 90) / 2 = 495.
		itemWidth = (Variables.screenWidthForPortrait - textSpacing) / 2;
		// The photo frame is exactly itemWidth wide with weight 49, and the container next to it
		// wraps its content with weight 51. The header is also itemWidth wide and 50 scaled units
		// tall.
		frameParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT, 49.0f);
		containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 51.0f);
		containerParams.setMargins(Methods.densityToPx(10), Methods.densityToPx(10), 0, 0);
		headParams = new LinearLayout.LayoutParams(itemWidth, Methods.scaledDensityToPx(50), 51.0f);
	}

	/**
	 * Rebuilds the column width and the three shared LayoutParams from the current portrait width,
	 * as the constructor does. It creates new params objects, so holders built earlier keep the
	 * ones they already got.
	 */
	private void refreshLayout(){
		textSpacing = Methods.scaledDensityToPx(textSpacing);
		itemWidth = (Variables.screenWidthForPortrait - textSpacing) / 2;
		frameParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT, 49.0f);
		containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 51.0f);
		containerParams.setMargins(Methods.densityToPx(10), Methods.densityToPx(10), 0, 0);
		headParams = new LinearLayout.LayoutParams(itemWidth, Methods.scaledDensityToPx(50), 51.0f);
	}
	
	/**
	 * Checks the flags in a fixed order (tall, long, gif, voice, video), and the first true flag
	 * picks the badge. A photo that is both long and a gif therefore shows LONG_ICON.
	 */
	private static IconImageView.IconType iconTypeOf(final DiscoverContentFeedModel one) {
        return one.isTallPhoto ? IconType.WIDE_ICON
                : (one.isLongPhoto ? IconType.LONG_ICON : (one.isGif ? IconType.GIF_ICON
                        : (one.isVoice ? IconType.VOICE_ICON : (one.isVideo ? IconType.VIDEO_ICON
                                : (IconType.NO_ICON)))));
    }

    /**
     * Both like views are hidden unless likeData has non-empty text. Otherwise each bind creates a
     * new LikeCountUpdater, registers it with LikeManager, and gives the icon and the text the
     * same touch listener.
     */
    private void bindLikeViews(final TextView likeTextView, final ImageView likeIconView,
            final DiscoverContentFeedModel one) {
        final boolean hasLikeText = one.likeData != null
                && !TextUtils.isEmpty(one.likeData.getText());
        likeTextView.setVisibility(hasLikeText ? View.VISIBLE : View.GONE);
        likeIconView.setVisibility(hasLikeText ? View.VISIBLE : View.GONE);
        if (hasLikeText) {
            final LikeCountUpdater updater = new LikeCountUpdater(one.likeData, likeIconView, activity, likeTextView,one.contentType,one.feedSourceType,one.photoId);
            // Set after construction because the constructor takes no owner; the updater reads it
            // only when it logs a like.
            updater.ownerId = String.valueOf(one.userId);
            final LikeData likeData = (LikeData)updater;
            LikeManager.getInstance().register(likeData);
            LikeOnTouchListener listener = new LikeOnTouchListener(likeData);
            listener.setSource("discover_content");
            likeIconView.setOnTouchListener(listener);

            // Sets the current state again so the overridden setLiked in LikeCountUpdater draws
            // the right icon and count at once for the recycled row.
            likeData.setLiked(likeData.isLiked());

            likeTextView.setOnTouchListener(listener);
        }
    }
    
    /**
     * Sizes the image view before it loads. An item with no size, or a long or tall photo, gets an
     * itemWidth square. Any other photo is scaled to itemWidth wide with its aspect ratio kept:
     * 800x600 at itemWidth 495 becomes 495 x (495*600/800) = 495 x 371.
     */
    private void bindPhoto(final IconImageView photoView, final DiscoverContentFeedModel one) {
        // A null model hides the view but keeps its space (INVISIBLE, not GONE).
        if (one == null) {
            photoView.setVisibility(View.INVISIBLE);
            return;
        }
        final String photoUrl = one.photoUrl;

        int photoScaleWidth = one.photoWidth;
        int photoScaleHeight = one.photoHeight;

        if (photoScaleWidth == 0 || photoScaleHeight == 0 || one.isLongPhoto || one.isTallPhoto) {
            photoScaleWidth = itemWidth;
            photoScaleHeight = itemWidth;
        } else {
            if (photoScaleWidth != itemWidth) {
                photoScaleHeight = itemWidth * photoScaleHeight / photoScaleWidth;
                photoScaleWidth = itemWidth;
            }
        }
        final ViewGroup.LayoutParams lp = photoView.getLayoutParams();
        lp.height = photoScaleHeight;
        lp.width = photoScaleWidth;
        photoView.setLayoutParams(lp);

        // Clearing the bitmap and putting back the placeholder keeps a recycled row from showing
        // the previous item's picture while the new one loads.
        photoView.setBackgroundResource(R.drawable.common_default_photo_bg_2);
        photoView.setImageBitmap(null);
        photoView.setVisibility(View.VISIBLE);

        final LoadOptions lo = LoadOptions.defaultOption();
        lo.stubImage = R.drawable.common_default_photo_bg_2;
        lo.imageOnFail = R.drawable.common_default_photo_bg_3;
        // Requests a decode at the layout size set above, so the bitmap matches the view.
        lo.setSize(photoScaleWidth, photoScaleHeight);
        photoView.loadImage(photoUrl, lo, new BaseImageLoadingListener() {

            @Override
            public void onLoadingComplete(String path, RecyclingImageView view,
                    LoadOptions options, Drawable d, boolean isFromMemCache) {
                super.onLoadingComplete(path, view, options, d, isFromMemCache);
            }

            // Replaces whatever the view shows with the failure icon once loading fails.
            @Override
            public void onLoadingFailed(String path, RecyclingImageView view, LoadOptions options,
                    FailReason reason) {
            	//这里显示加载失败的Icon
                view.setImageResource(R.drawable.pic_load_fail_icon);
            }

            @Override
            public void onLoadingStarted(String path, RecyclingImageView view, LoadOptions options) {
                //这里显示加载中的占位图
            	view.setImageResource(R.drawable.common_default_photo_bg_2);
            }
        });

    }
    
    /**
     * Picks the target from contentType. 1 opens the blog. 0 opens the short-video comments when
     * isVideo is set, otherwise the photo comments. Any other type does nothing. The blog and
     * photo paths log with type equal to contentType and action "1"; the video path logs nothing.
     */
    private View.OnClickListener createDetailClick(final DiscoverContentFeedModel one) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (one.contentType) {
                    case 1:
                        OpLog.create("Bb").setType("1").setAction("1").setExtra(String.valueOf(one.feedSourceType)).submit();
                        // Casts activity to BaseActivity, so a blog tap only works when the
                        // adapter was built with a BaseActivity.
                        BlogContentFragment.startBlogInBaseActivity((BaseActivity)activity,
                                one.userId, one.userName, one.blogId, one.blogTitle, one.summary,
                                DateFormat.formatFriendlyTime(one.time), 0);
                        break;
                    case 0:
                        if(one.isVideo){
                        	ShortVideoCommentFragment.start(activity, one.videoId, one.userId, one.userName, -1);
                        	break;
                        }
                        // The extra has the form "fst:<feedSourceType>,oi:<userId>,pi:<photoId>";
                        // for example, source 2, user 123 and photo 456 give
                        // "fst:2,oi:123,pi:456".
                        StringBuilder sbr = new StringBuilder();
                    	sbr.append("fst:");
                    	sbr.append(one.feedSourceType);
                    	sbr.append(",oi:");
                    	sbr.append(one.userId);
                    	sbr.append(",pi:");
                    	sbr.append(one.photoId);                    	
                        OpLog.create("Bb").setType("0").setAction("1").setExtra(sbr.toString()).submit();
                    	PhotoCommentFragment.show((Activity)activity,one.userName,one.userId,one.photoId,0);
                        break;
                    default:
                        break;
                }
            }
        };
    }
    
    /**
     * Logs the profile open with action "0" and type 1 for blogs, 0 for everything else, using the
     * same fst/oi/pi extra as photo taps, then opens the author's profile.
     */
    private void openUserProfile(final DiscoverContentFeedModel one){
    	final int ps =  one.contentType != 1 ? 0 : 1;
    	StringBuilder sb = new StringBuilder();
    	sb.append("fst:");
    	sb.append(one.feedSourceType);
    	sb.append(",oi:");
    	sb.append(one.userId);
    	sb.append(",pi:");
    	sb.append(one.photoId);
        OpLog.create("Bb").setType(String.valueOf(ps)).setAction("0").setExtra(sb.toString()).submit();
        ProfileFragment.startProfile(activity, one.userName, one.userId,one.tinyHeadUrl);    	
    }
    
    /**
     * Header taps arrive here because bindView passes this adapter to headView.setItem. The item
     * must be a DiscoverContentFeedModel, or the cast throws.
     */
    @Override
    public final void onClick(Object item) {
		DiscoverContentFeedModel one = (DiscoverContentFeedModel)item;
    	openUserProfile(one);
	}

	/**
	 * Returns null for a position past the end instead of throwing, so getItem and bindView can
	 * check for a missing row.
	 */
	private DiscoverContentFeedModel getModel(final int position) {
        return models == null ? null :
                (models.size() - 1 >= position ? models.get(position) : null);
    }

    @Override
    public int getCount() {
        return models == null ? 0 : models.size();
    }

    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only one row type exists; getView and getViewTypeCount rely on this value being 0.
     */
    @Override
    public int getItemViewType(int position) {
    	return 0;
    }

    /**
     * Reuses the convertView when there is one, and otherwise builds a ContentHolder and stores it
     * as the view's tag so bindView can find it again.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final int type = getItemViewType(position);
        switch (type) {
            case 0:
                if (view == null) {
                    final ContentHolder h = new ContentHolder(this);
                    view = h.itemView;
                    view.setTag(h);
                }
                break;
            default:
                break;
        }

        if (view != null) {
            bindView(view, position);
        }

        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * A null argument is ignored and leaves the current items shown. An empty list clears the
     * adapter.
     */
    public final void setData(ArrayList<DiscoverContentFeedModel> newData) {
        if(models != null && newData != null){
        	models.clear();
            models.addAll(newData);
            notifyDataSetChanged();
        }
    }

    /**
     * Leaves the row as it was when the position has no model or the tag is not a ContentHolder.
     */
    private void bindView(View view, int position) {
    	Object holder = view.getTag();
    	DiscoverContentFeedModel one = getModel(position);
    	if(one == null || !(holder instanceof ContentHolder)) {
    		return;
    	};
    	ContentHolder ch = (ContentHolder)holder;
        // Header sizes and text colours are read from resources on every bind, not cached.
        ch.headView.setNormaData(iconSize, padding, textY, maxTextWidth, extraSpacing);
        ch.headView.setTextAttr(
                (int) activity.getResources().getDimension(R.dimen.discover_headview_feed_name_size),
                activity.getResources()
                        .getColor(R.color.discover_headview_feed_name_color),
                (int) activity.getResources().getDimension(
                        R.dimen.discover_headview_feed_summary_size),
                activity.getResources().getColor(
                        R.color.discover_headview_feed_summary_color));

        // redHostFlag wins over isPopular, so an item with both set shows ZHUBO_IDENTIFY_ICON.
        HeadIconType type = HeadIconType.NO_ICON;
        if (one.redHostFlag == 1) {
            type = HeadIconType.ZHUBO_IDENTIFY_ICON;
        } else if (one.isPopular == 1) {
            type = HeadIconType.HOT_IDENTIFY_ICON;
        }

        ch.headView.setItem(one, this, true,
                one.tinyHeadUrl, one.userName, one.feedSource,
                type);

        // The badge is set before bindPhoto, which then loads the image into this same view;
        // photoView below only gets a background.
        ch.iconView.setIconType(iconTypeOf(one));
        bindPhoto(ch.iconView, one);
        ch.iconView.setOnClickListener(createDetailClick(one));

        bindLikeViews(ch.likeCountView, ch.likeIconView, one);

        ch.photoView.setBackgroundResource(R.drawable.common_photo_default_bg);
        // The title click listener is set only when there is a title. When the title is empty the
        // view is GONE, so a listener left from earlier cannot be tapped.
        if (TextUtils.isEmpty(one.photoTitle)) {
            ch.titleView.setVisibility(View.GONE);
        } else {
            final SpannableStringBuilder text = RichTextParser.getInstance().buildText(activity, one.photoTitle);
            ch.titleView.setVisibility(View.VISIBLE);
            ch.titleView.setText(text);
            ch.titleView.setOnClickListener(createDetailClick(one));
        }
	}

	/**
	 * Holds the views of one inflated row. All holders share the adapter's LayoutParams objects
	 * for the container, frame and header.
	 */
	public static class ContentHolder  {
        /** 所有布局的最外层，也是我们真正显示的view */
        public View itemView;

        /** 所有ui控件的容器  */
        private LinearLayout container;

        /**
         * 头像什么的上面
         */
        public DiscoverContentHeadView headView;
        
        private RenrenFrameLayout frameLayout;

        /** 图片的左上角小图  */
        public IconImageView iconView;

        /** 喜欢(点赞)数  */
        public TextView likeCountView;

        /** 喜欢(点赞)icon  */
        public ImageView likeIconView;

        public AutoAttachRecyclingImageView photoView;

        /** 照片of标题  */
        public TextView titleView;
        
        private DiscoverContentListAdapter adapter;
        
        public ContentHolder(final DiscoverContentListAdapter ad) {
        	adapter = ad;
        	LayoutInflater inflater = ad.inflater;
            // Inflated without a parent, so the layout params of the root in the XML file are not
            // applied; the three child params are set by hand below.
            itemView = inflater.inflate(R.layout.discover_content_item_layout, null);
            
            container = (LinearLayout) itemView.findViewById(R.id.discover_content_item_container);
            headView = (DiscoverContentHeadView) itemView.findViewById(R.id.discover_content_headview);
            frameLayout = (RenrenFrameLayout) itemView.findViewById(R.id.discover_content_layout);
            iconView = (IconImageView) itemView.findViewById(R.id.discover_content_iconview);
            likeCountView = (TextView) itemView.findViewById(R.id.discover_content_love_text);
            likeIconView = (ImageView) itemView.findViewById(R.id.discover_content_love_icon);            
            photoView = (AutoAttachRecyclingImageView) itemView.findViewById(R.id.discover_content_photoview);
            titleView = (TextView) itemView.findViewById(R.id.discover_content_title_text);
            
            container.setLayoutParams(adapter.containerParams);
            frameLayout.setLayoutParams(adapter.frameParams);
            headView.setLayoutParams(adapter.headParams);
            
        }
    }

	/**
	 * Keeps one row's like icon and compact count in step with its LikeData. When liked is true it
	 * also submits an OpLog event with action "2".
	 */
	public static class LikeCountUpdater extends AbsLikeUiUpdater {

		ImageView imageView;
		TextView textView;
		Activity activity;
		int contentType;
		int feedSourceType;
		long photoId;
		String ownerId;

		/**
		 * The view argument must be an ImageView, because it is cast to one here.
		 */
		public LikeCountUpdater(LikeData data, View view, Activity activity, TextView textView, int ct, int fst, long pi) {
			super(data, view, activity);
			imageView = (ImageView) view;
			this.textView = textView;
			this.activity = activity;
			contentType = ct;
			feedSourceType = fst;
			photoId = pi;
		}

		/**
		 * Updates the base state first and then posts the view changes through runOnUiThread, so
		 * callers need not be on the main thread.
		 */
		@Override
		public final void setLiked(final boolean liked) {
			super.setLiked(liked);
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (liked) {
						imageView.setImageDrawable(activity.getResources()
								.getDrawable(R.drawable.common_like_icon));
						
						// Type is 1 for blogs and 0 otherwise; the extra follows the fst/oi/pi
						// form, with ownerId holding the value bindLikeViews set.
						final int ps =  contentType != 1 ? 0 : 1;
    					StringBuilder sb = new StringBuilder();
    					sb.append("fst:");
    					sb.append(feedSourceType);
    					sb.append(",oi:");
    					sb.append(ownerId);
    					sb.append(",pi:");
    					sb.append(photoId);
				        OpLog.create("Bb").setType(String.valueOf(ps)).setAction("2").setExtra(sb.toString()).submit();						
					} else {
						imageView.setImageDrawable(activity.getResources()
								.getDrawable(R.drawable.common_love_icon));
					}
					// A zero total shows an empty string instead of "0", and any other total goes
					// through formatCountCompactLong.
					if (getTotalCount() != 0) {
						textView.setText(Methods
								.formatCountCompactLong(getTotalCount()));
					} else {
						textView.setText("");
					}

				}
			});
		}
	}
}
