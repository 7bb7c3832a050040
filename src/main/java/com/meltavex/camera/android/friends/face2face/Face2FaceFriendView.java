/*
 * Lays out up to nine friend tiles in fixed slots and assigns each newly seen user to the next
 * free slot. itemViews maps slot numbers 1 to 9 to child tiles found in onFinishInflate, and
 * positionsById maps user ids to their slot, so addItem, updateRelationStatus and clear must come
 * after inflation. Slots are handed out in order and are never freed one by one; only clear hides
 * every tile and starts again at slot 1. addItem, clear, updateRelationStatus and getFriendCount
 * lock on the view itself.
 */
package com.meltavex.camera.android.friends.face2face;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meltavex.camera.android.relation.RelationStatus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Face2FaceFriendView extends FrameLayout {

	@SuppressLint("UseSparseArrays")
	private Map<Integer, Face2FaceFriendItemView> itemViews = new HashMap<Integer, Face2FaceFriendItemView>();
	/**
	 * User id to slot number; its size is the number of friends shown.
	 */
	private Map<Long, Integer> positionsById = new HashMap<Long, Integer>();
	/**
	 * next free slot, from 1 to 9
	 */
	private int nextPosition = 1;

	public Face2FaceFriendView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Face2FaceFriendView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final int getFriendCount() {
		synchronized (this) {
			// The result equals size(); the null and empty checks only map those cases to 0.
			return (positionsById == null || positionsById.size() <= 0) ? 0 : positionsById.size();
		}
	}

	public final boolean containsFriend(long userId) {
		return positionsById.containsKey(userId);
	}

	public final void updateRelationStatus(long friendId, RelationStatus status) {
		synchronized (this) {
			if (positionsById.containsKey(friendId)) {
				final Face2FaceFriendItemView itemView = itemViews.get(positionsById.get(friendId));
				// Unforced, so a tile showing a sent request keeps it; cleared, hidden tiles are
				// skipped.
				if (itemView != null && itemView.getVisibility() == View.VISIBLE) {
					itemView.updateRelationStatus(status, false);
				}
			}
		}
	}

	public final void clear() {

		synchronized (this) {
			final Iterator<Integer> iterator = itemViews.keySet().iterator();

			while (iterator.hasNext()) {
				int key = iterator.next();
				Face2FaceFriendItemView itemView = itemViews.get(key);
				itemView.setVisibility(View.INVISIBLE);
				if (itemView.item != null) {
					itemView.item = null;
				}
			}
			// Item views are reused rather than removed, so resetting the counter and the id map
			// frees all nine slots.
			nextPosition = 1;
			positionsById.clear();
		}
	}

	public final boolean addItem(Face2FaceConstant.Face2FaceFriendItem item) {

		synchronized (this) {
			// Example: after nine adds nextPosition is 10, so a tenth friend is rejected until
			// clear.
			if (nextPosition > 9) {
				return false; // discard; hit size limit
			}

			// A duplicate reports success without rebinding or replaying the animation.
			if (positionsById.containsKey(item.userId)) {
				// already added
				return true;
			}

			Face2FaceFriendItemView itemView = itemViews.get(nextPosition);
			// The slot is recorded before binding; bindItem then makes the tile visible and
			// animates it in.
			positionsById.put(item.userId, nextPosition);
			nextPosition++;

			itemView.bindItem(item);
		}

		return true;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Slot keys 1 to 9 match the layout ids friend_item_1 to friend_item_9 and the range
		// addItem hands out.
		Face2FaceFriendItemView item1 = (Face2FaceFriendItemView) findViewById(R.id.friend_item_1);
		itemViews.put(1, item1);

		Face2FaceFriendItemView item2 = (Face2FaceFriendItemView) findViewById(R.id.friend_item_2);
		itemViews.put(2, item2);

		Face2FaceFriendItemView item3 = (Face2FaceFriendItemView) findViewById(R.id.friend_item_3);
		itemViews.put(3, item3);

		Face2FaceFriendItemView item4 = (Face2FaceFriendItemView) findViewById(R.id.friend_item_4);
		itemViews.put(4, item4);

		Face2FaceFriendItemView item5 = (Face2FaceFriendItemView) findViewById(R.id.friend_item_5);
		itemViews.put(5, item5);

		Face2FaceFriendItemView item6 = (Face2FaceFriendItemView) findViewById(R.id.friend_item_6);
		itemViews.put(6, item6);

		Face2FaceFriendItemView item7 = (Face2FaceFriendItemView) findViewById(R.id.friend_item_7);
		itemViews.put(7, item7);

		Face2FaceFriendItemView item8 = (Face2FaceFriendItemView) findViewById(R.id.friend_item_8);
		itemViews.put(8, item8);

		Face2FaceFriendItemView item9 = (Face2FaceFriendItemView) findViewById(R.id.friend_item_9);
		itemViews.put(9, item9);

	}

	public void setOnFriendItemViewClickListener(Face2FaceFriendItemView$OnFriendItemViewClickListener listener) {
		// Applies the same listener to every slot, so it only reaches tiles once onFinishInflate
		// has filled the map.
		final Iterator<Integer> iterator = itemViews.keySet().iterator();
		while (iterator.hasNext()) {
			int key = iterator.next();
			Face2FaceFriendItemView itemView = itemViews.get(key);
			itemView.setOnFriendItemViewClickListener(listener);
		}
	}
}
