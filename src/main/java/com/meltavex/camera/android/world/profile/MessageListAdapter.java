/*
 * Adapter for a message list. It keeps its items in one list, sorted newest first by the
 * comparator unless the server already sorted them. getView hands each row, together with its
 * neighbours, to a ViewHolder. While the list scrolls, onListScrolled positions a separate pinned
 * date header from computePinnedHeader and may show an end-of-list toast. The static sort flag
 * also decides whether rows are grouped by account or by date.
 */
package com.meltavex.camera.android.world.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.blog.BlogContentFragment;
import com.meltavex.camera.android.network.talk.db.orm.util.Log;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.photo.PhotosNew;
import com.meltavex.camera.android.photo.RenrenPhotoActivity;
import com.meltavex.camera.android.profile.BaseProfileFragmentV2$OnScrollListenerInvoked;
import com.meltavex.camera.android.profile.BaseProfileFragmentV2$PinnedAbleItem;
import com.meltavex.camera.android.profile.ListViewForCover;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.webview.VideoWebViewActivity;
import com.meltavex.camera.utils.DateFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MessageListAdapter extends BaseAdapter implements BaseProfileFragmentV2$OnScrollListenerInvoked {
	private final static String LOG_TAG = "MessageListAdapter";
	
	/**
	 * 排序标志位，如果是true的话，则认为传入的listItem已经被排序好了。
	 */
	protected static boolean serverSorted = false;
	
	/**
	 * The sort flag is static, so constructing an adapter switches the mode for every instance,
	 * including those already showing rows.
	 */
	public MessageListAdapter(BaseActivity activity, boolean sorted) {
		this.activity = activity;
		items = new ArrayList<MessageItem>();
		setServerSorted(sorted);
	}
	
	private final Comparator<MessageItem> comparator = new MessageListAdapter$1(this);
	
	/**
	 * Row header height in pixels, computed as densityToPx(50) plus one. onListScrolled subtracts
	 * headerHeight - 1 from each offset, so an offset of exactly headerHeight places the pin at y
	 * = 1.
	 */
	private int headerHeight = Methods.densityToPx(50) + 1;
    private BaseActivity activity;
    /**
     * The end-of-list toast can appear only after a caller sets this to false.
     */
    public boolean hasMore = true;

    private ArrayList<MessageItem> items;
    /**
     * Works from the first visible position and the pixel bottoms of the first two visible
     * children. At position 0 the pin shows only once the first child's bottom is at or above
     * headerHeight. At later positions the label comes from the item one before firstVisibleItem.
     * getItemAt returning null hides the pin.
     */
    private MessageListAdapter$PinnedHeaderDisplayInfo computePinnedHeader(AbsListView mListView, final int firstVisibleItem) {
    	MessageListAdapter$PinnedHeaderDisplayInfo info = new MessageListAdapter$PinnedHeaderDisplayInfo(this, (byte) 0);
    	if (firstVisibleItem == 0) {
    		int height = mListView.getChildAt(0).getBottom();
    		if (height > headerHeight || getItemAt(0) == null) {
    			info.mVisibility = View.GONE;
    		} else {
    			info.mVisibility = View.VISIBLE;
    			info.offsetY = headerHeight;
    			info.mText = getItemAt(0).dateLabel;
    		}
    		return info;
    	}
    	//firstVisibleItem > 0
		info.mVisibility = View.VISIBLE;
    	final MessageItem currentItem = getItemAt(firstVisibleItem - 1);
		if (currentItem == null) {
			info.mVisibility = View.GONE;
			return info;
		} else {
			String currentHeader = currentItem.dateLabel;
			info.mText = currentHeader;
		}

		String currentHeader = currentItem.dateLabel;
    	final int heightFirst = mListView.getChildAt(0).getBottom();
    	// Together with headerHeight, this dimension resource marks a band from headerHeight to
    	// headerHeight + heightSecond. Inside that band the offset follows a child's bottom
    	// instead of staying at headerHeight.
    	final int heightSecond = (int) activity.getResources().getDimension(2131099672);
    	
    	// When the first child's bottom is within the header height, the second child decides.
    	// Inside the band the offset follows its bottom, unless the next two items share the
    	// current label. Below the band the pin rests at headerHeight and takes the label of the
    	// item at firstVisibleItem.
    	if (heightFirst <= headerHeight) {
    		final int heightSecondHeader = mListView.getChildAt(1).getBottom();
    		if(heightSecondHeader <= (headerHeight + heightSecond)) {
    			//显示pinHeader，此时currentHeader随着第二个header的升高去推第一个header的升高(header的绘制都是错位的)
    			MessageItem nextItem = getItemAt(firstVisibleItem);
    			if (nextItem == null) {
    				info.mVisibility = View.GONE;
    			} else {
    				String nextHeader = nextItem.dateLabel;
    				if (currentHeader.equals(nextHeader)) {
    					MessageItem nextNextItem = getItemAt(firstVisibleItem + 1);
        				if (nextNextItem == null) {
        					info.mVisibility = View.GONE;
        				} else {
        					String nextNextHeader = nextNextItem.dateLabel;
        					if (currentHeader.equals(nextNextHeader)) {
        						//item有三个或以上则pinned height设为大值
        						info.offsetY = headerHeight;
        					} else {
        						info.offsetY = heightSecondHeader - heightSecond;
        					}
        				}
    				} else {
    					info.offsetY = heightSecondHeader - heightSecond;
    				}
    			}
    		} else {
        		info.offsetY = headerHeight;
        		MessageItem newCurrentItem = getItemAt(firstVisibleItem);
        		if (newCurrentItem == null) {
        			info.mVisibility = View.GONE;
        		} else {
        			info.mText = newCurrentItem.dateLabel;
        		}
			}
    	} else if (heightFirst <= (headerHeight + heightSecond)){
    		MessageItem nextItem = getItemAt(firstVisibleItem);
    		if (nextItem == null) {
    			info.mVisibility = View.GONE;
    		} else {
    			String nextHeader = nextItem.dateLabel;
    			if (currentHeader.equals(nextHeader)) {
    				info.offsetY = headerHeight;
    			} else {
    				info.offsetY = heightFirst - heightSecond;
    			}
    		}
    	} else {
    		// Once the first child's bottom is below the band, the pin rests at headerHeight with
    		// the current item's label.
    		info.offsetY = headerHeight;
    	}
    	
    	return info;
    }

    private boolean isArrivedBottom(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    	boolean arriveBottom = false;
		if(!hasMore && !isEmpty() &&
				visibleItemCount > 0 && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			View lastView = view.getChildAt(visibleItemCount - 1);
			if (lastView != null && lastView.getBottom() == view.getHeight()) {
				arriveBottom = true;
			}
		}
		return arriveBottom;
    }
    
    @Override
	public final void onListScrolled(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount, View pinView) {
    	if(null == pinView || !(view instanceof ListViewForCover)) return;
    	// The pin is placed by calling layout() directly at the computed offset, keeping its
    	// current width and height.
    	MessageListAdapter$PinnedHeaderDisplayInfo headerInfo = computePinnedHeader(view, firstVisibleItem);
    	pinView.setVisibility(headerInfo.mVisibility);

    	if(headerInfo.mVisibility == View.VISIBLE) {
    		int width = pinView.getWidth();
    		int height = pinView.getHeight();
    		headerInfo.offsetY = headerInfo.offsetY - (headerHeight - 1);
    		pinView.layout(0, headerInfo.offsetY, width, height + headerInfo.offsetY);
    		MessageListAdapter$ViewHolder$HeaderHolder.bindHeader(pinView, headerInfo.mText);
    	}
    	// Checked on every scroll callback. The toast needs hasMore false, a non-empty adapter,
    	// the last item among the visible rows, and the last visible child's bottom equal to the
    	// list height.
    	boolean arriveBottom = false;
    	//判断是否还有更多
		if(!hasMore && !isEmpty() &&
				visibleItemCount > 0 && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			View lastView = view.getChildAt(visibleItemCount - 1);
			// only when the last child is flush with the list's bottom
			if (lastView != null && lastView.getBottom() == view.getHeight()) {
				arriveBottom = true;
			}
		}
		if (arriveBottom) {
			Methods.showToast(activity.getResources().getString(2131165219), true);
		}
    }

    @Override
    public final void onScrollFinished() {
    }

	/**
	 * Null or empty input is ignored. In date mode the whole list is re-sorted after appending,
	 * before the list is told to redraw.
	 */
	public final synchronized void appendItems(ArrayList<MessageItem> newsFeedItems) {
        if (newsFeedItems == null || newsFeedItems.size() == 0) {
            return;
        }
        this.items.addAll(newsFeedItems);
        if (!serverSorted) {
        	sortItems();
        }
        notifyDataSetChanged();
    }
	
	private void sortItems() {
		Collections.sort(items, comparator);
	}

    @Override
    public int getCount() {
        return items.size();
    }

	/**
	 * Changes the flag for all adapters; existing items are not re-sorted until the next setItems
	 * or appendItems call.
	 */
	public static void setServerSorted(boolean sorted) {
		serverSorted = sorted;
	}

	@Override
    public Object getItem(int position) {
		return getItemAt(position);
    }
	
	/**
	 * Returns null, without throwing, for positions at or past the end; a negative position still
	 * throws from ArrayList.get.
	 */
	private MessageItem getItemAt(int position) {
		return position < items.size() ? items.get(position) : null;
	}

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MessageListAdapter$ViewHolder viewHolder;
        // Rows are inflated from one layout resource and keep their ViewHolder in the tag, so
        // recycled views skip the view lookups.
        if (view == null) {
            view = View.inflate(activity, 2130903052, null);
            viewHolder = new MessageListAdapter$ViewHolder(activity, view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (MessageListAdapter$ViewHolder) view.getTag();
        }

        MessageItem item = items.get(position);
        MessageItem lastItem = null;
        if (position > 0) {
        	lastItem = items.get(position - 1);
        }
        MessageItem nextItem = null;
        if (position < items.size() - 1) {
            nextItem = items.get(position + 1);
        }
        
        // Date headers, and the footer on the last row, appear only in date mode. Header
        // visibility must be set before bind, because bind reads it for the account marks.
        boolean isHead = isNewSection(position);
        if (isHead && !serverSorted) {
        	viewHolder.showHeader(item.dateLabel);
        } else {
        	viewHolder.hideHeader();
        }
        
        boolean isFooter = (position == getCount() - 1);
        if (isFooter && !serverSorted) {
        	viewHolder.showFooter();
        } else {
        	viewHolder.hideFooter();
        }
        
        viewHolder.bind(item, lastItem, nextItem);
        return view;
    }

	/**
	 * Passes the item's fetch time, summary, rank and title as the leading arguments of
	 * PhotosNew.launch; every other argument is fixed.
	 */
	static void jumpToPhotos(BaseActivity activity, NewsfeedItem item) {
		PhotosNew.launch(activity, item.getFetchTime(), item.getSummary(), item.getRank(),
        		0L, item.getTitle(), null, null, null, null, null, 
        		null, null, 0,"", 0, 0,-100,1);
	}

	static void jumpToPhoto(NewsfeedItem item, int photoIndex) {
		long photoIds[] = item.getVideoIds();
		// A null id array or an out-of-range index does nothing. Otherwise the id at photoIndex is
		// opened with the item's fetch time, summary, rank and title.
		if (photoIds != null && photoIds.length > photoIndex) {
			long photoId = photoIds[photoIndex];
			
			long userId = item.getFetchTime();
			String photoUrl = item.getSummary();
			long albumId = item.getRank();

			String title = item.getTitle();
			RenrenPhotoActivity.openPhotoViewer(RenrenApplication.getContext(), userId, photoUrl, albumId, title, photoId, 0, null, 1);
		}
	}

	static void jumpToVideo(BaseActivity activity, NewsfeedItem item) {
		Log.v(TAG, "jumpToVideo:" + item.getVideoUrl());
		String commentReplyBuilder = activity.getResources().getString(2131165187);
		// Requires at least one thumbnail URL; the first one is passed along with a string
		// resource, the title, the video URL and the video name.
		VideoWebViewActivity.launchVideo(RenrenApplication.getContext(), commentReplyBuilder, item.getTitle(), item.getVideoUrl(), item.getThumbUrls()[0],item.getVideoName(),false);
	}

	static void jumpToBlog(NewsfeedItem item) {
		Log.v(TAG, "jumpToBlog:" + item);
		// The item's time is formatted with DateFormat.formatFriendlyTime, and the blog opens with
		// blogFromTypeOwn.
		BlogContentFragment.startBlogFromContext(
				RenrenApplication.getContext(),
				item.getFetchTime(),
				item.getSummary(),
				item.getRank(),
				item.getTitle(),
				item.getDescription(),
				DateFormat.formatFriendlyTime(item.getTime()),
				item.getType(),
				BlogContentFragment.blogFromTypeOwn);
	}
	
	/**
	 * Position 0 always starts a date section, and out-of-range positions never do. Any other
	 * position starts one only when its pinned title and the previous item's are both non-null and
	 * differ.
	 */
	private boolean isNewSection(int position) {
		if (position == 0) return true;
		if (position < 0 || position >= items.size()) {
			return false;
		}
		BaseProfileFragmentV2$PinnedAbleItem curItem = getItemAt(position);
		BaseProfileFragmentV2$PinnedAbleItem preItem = getItemAt(position - 1);
    	if (curItem == null || preItem == null) return false;
    	String curHeader = curItem.getPinnedTitle();
    	String preHeader = preItem.getPinnedTitle();
    	
    	if (curHeader == null || preHeader == null) {
    		return false;
    	} else if (curHeader.equals(preHeader)) {
    		return false;
    	}
    	
		return true;
	}

	/**
	 * Replaces the contents in place by copying the given elements into the adapter's own list, so
	 * later changes to the caller's list do not reach the adapter. Null or empty input empties the
	 * list. Sorting and the redraw then follow as in appendItems.
	 */
	public final synchronized void setItems(ArrayList<MessageItem> items) {
		if (items == null || items.size() == 0) {
			this.items.clear();
		} else {
			this.items.clear();
			this.items.addAll(items);
		}
		if (!serverSorted) {
			sortItems();
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Log tag used by jumpToVideo and jumpToBlog.
	 */
	static final String TAG = "wencheng.song:" + MessageListAdapter.class.getSimpleName();
}
