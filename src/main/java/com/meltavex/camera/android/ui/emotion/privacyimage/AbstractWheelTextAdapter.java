/*
 * Base adapter that turns text supplied by getItemText into TextView rows for a wheel widget.
 * getItemView creates a view when none is recycled, finds the TextView inside it and sets its
 * text. Views built in code as plain TextViews also get this adapter's color, centered gravity,
 * size and single line. The protected constructor always takes the plain-TextView path and
 * replaces the default color from the app resources when an application context exists.
 */
package com.meltavex.camera.android.ui.emotion.privacyimage;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;

/**
 *  文件只专属于privacy文件下的
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {

	/**
	 * Sentinel item resource meaning "build a bare TextView in code" instead of inflating a
	 * layout; -1 does not collide with generated resource IDs, which are positive.
	 */
	private static final int TEXT_VIEW_ITEM_RESOURCE = -1;

	private int unusedIndex = 0;
	
	private static final int DEFAULT_TEXT_COLOR = 0xFF101010;
	private static final int LABEL_COLOR = 0xFF700070;

	/**
	 * Zero as the item resource means no view is created; zero as the text resource means the item
	 * view itself must be the TextView.
	 */
	private static final int NO_RESOURCE = 0;

	/**
	 * Passed to TextView.setTextSize(float), which treats the value as scaled pixels (sp).
	 */
	private static final int DEFAULT_TEXT_SIZE = 24;
	private Context context;
	private LayoutInflater inflater;

	private int itemResourceId;

	private int textViewResourceId;

	private int textColor = DEFAULT_TEXT_COLOR;
	private int textSize = DEFAULT_TEXT_SIZE;

	protected AbstractWheelTextAdapter(Context context) {
		this(context, TEXT_VIEW_ITEM_RESOURCE);
		// This runs after the chained constructors, so it overrides DEFAULT_TEXT_COLOR; when no
		// application context exists the default color stays.
		if (null != RenrenApplication.getContext()) {
			textColor = RenrenApplication.getContext().getResources()
					.getColor(R.color.color_565656);
		}
	}

	private AbstractWheelTextAdapter(Context context,
			int itemResource) {
		this(context, itemResource, NO_RESOURCE);
	}

	private AbstractWheelTextAdapter(Context context,
			int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResourceId = itemResource;
		this.textViewResourceId = itemTextResource;
		// context must be non-null, because getSystemService is called on it during construction.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	protected abstract CharSequence getItemText(int index);

	/**
	 * Returns text view for item
	 * 
	 * @param view
	 *            the item view
	 * @param textResource
	 *            the text resource
	 * @return the text view
	 */
	private static TextView getTextView(View view, int textResource) {
		TextView text = null;
		try {
			// With no text resource, the view is returned only if it is itself a TextView,
			// otherwise null; with a text resource, a match that is not a TextView triggers the
			// cast failure rethrown as IllegalStateException.
			if (textResource == NO_RESOURCE
					&& view instanceof TextView) {
				text = (TextView) view;
			} else if (textResource != NO_RESOURCE) {
				text = (TextView) view.findViewById(textResource);
			}
		} catch (ClassCastException e) {
			throw new IllegalStateException(
					"AbstractWheelAdapter requires the resource ID to be a TextView",
					e);
		}

		return text;
	}

	private int getTextColor() {
		return textColor;
	}

	private int getTextSize() {
		return textSize;
	}

	private void configureTextView(TextView view) {
		view.setTextColor(textColor);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(textSize);
		view.setLines(1);
	}

	private void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	private void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	/**
	 * Creates a view from resource
	 * 
	 * @param itemResource
	 *            the resource to create view from
	 * @param parent
	 *            the parent items view
	 * @return the created view
	 */
	private View createItemView(int itemResource, ViewGroup parent) {
		// The sentinel gives a TextView built in code and zero gives null. Any other value is
		// inflated with parent's layout params but not attached, so the caller decides when to add
		// it.
		switch (itemResource) {
		case TEXT_VIEW_ITEM_RESOURCE:
			return new TextView(context);
		case NO_RESOURCE:
			return null;
		default:
			return inflater.inflate(itemResource, parent, false);
		}
	}

	// wheel filp implement@{
	@Override
	public final View getView(View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing NO_RESOURCE makes createItemView return null, so a null convertView is
			// returned as null.
			convertView = createItemView(NO_RESOURCE, parent);
		}
		return convertView;
	}

	@Override
	public final View getItemView(int index, View convertView, ViewGroup parent) {
		// An index out of range, including every index when getItemsCount() is 0, returns null and
		// leaves convertView untouched.
		if (index >= 0 && index < getItemsCount()) {
			if (convertView == null) {
				convertView = createItemView(itemResourceId, parent);
			}
			TextView textView = getTextView(convertView, textViewResourceId);
			if (textView != null) {
				CharSequence text = getItemText(index);
				// Null text becomes an empty string so that a recycled view never keeps the
				// previous item's text.
				if (text == null) {
					text = "";
				}
				textView.setText(text);

				// Styling applies only to views built from the sentinel; inflated layouts keep the
				// styling set in their XML.
				if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
					configureTextView(textView);
				}
			}
			return convertView;
		}
		return null;
	}
	//@}
}
