/*
 * A gray-background dialog with a title, a single-choice list and positive and negative buttons.
 * The views are inflated and wired in the constructor, so the setters can be called before show().
 * Each button first dismisses the dialog and then calls the listener last stored for it, if any.
 * setItems installs an adapter that tracks the checked row and redraws the check icons whenever a
 * row is tapped.
 */
package com.meltavex.camera.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;

public class RenrenSingleChoiceDialog extends Dialog {

    public RenrenSingleChoiceDialog(Context context) {
        this(context, R.style.Dialog_With_Gray_Background);
    }

    private RenrenSingleChoiceDialog(Context context, int theme) {
        super(context, R.style.Dialog_With_Gray_Background);
        // Instance field initializers run after super() returns and before this line, so the
        // inflater field is already set here.
        initViews(inflater);

    }
    /**
     * Built from the application context. The list adapter also uses it to inflate each row.
     */
    LayoutInflater inflater = (LayoutInflater) RenrenApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    private View contentView;
    private Context mContext;
    private TextView titleView;
    private Button positiveButton;
    private Button negativeButton;
    private ListView mListView;
    View.OnClickListener positiveListener;
    View.OnClickListener negativeListener;

    private void initViews(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.renren_dialog_single_choice, null);

        titleView = (TextView) contentView.findViewById(R.id.renren_dialog_single_choice_title);
        positiveButton = (Button) contentView.findViewById(R.id.renren_dialog_single_choice_positive_btn);
        negativeButton = (Button) contentView.findViewById(R.id.renren_dialog_single_choice_negative_btn);
        mListView = (ListView) contentView.findViewById(R.id.renren_dialog_single_choice_items);
        // Turning off the fading edge and the scrolling cache, and setting a zero cache color
        // hint, lets the list scroll over the dialog background without a solid fill.
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView.setScrollingCacheEnabled(false);
        mListView.setCacheColorHint(0); 

        positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Dismiss runs before the callback. A null listener just closes the dialog.
                dismiss();
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dismiss();
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
            }
        });
    }

    /**
     * selectedIndex picks the row that starts checked; a value outside 0..items.length-1 leaves
     * every row unchecked. A tap moves the check to the tapped row before the caller's listener
     * runs. The listener may be null.
     */
    public final void setItems(String[] items, final int selectedIndex, final AdapterView.OnItemClickListener listener) {
        final RenrenDialogSingleChoiceItemsAdapter adapter = new RenrenDialogSingleChoiceItemsAdapter(this, items,
                selectedIndex);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedIndex(position);
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }

            }
        });
    }

    public final void setPositiveButton(String text, final View.OnClickListener listener) {
        // Null or empty text keeps the button's current label. The listener is replaced in every
        // case, even with null.
        if (!TextUtils.isEmpty(text)) {

            positiveButton.setText(text);
        }
        this.positiveListener = listener;
    }

    public final void setNegativeButton(String text, final View.OnClickListener listener) {

        // The negative button is made visible whenever this is called, even when the text is
        // empty.
        negativeButton.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(text)) {

            negativeButton.setText(text);
        }

        this.negativeListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);

    }

    public final void setTitle(String titleText) {

        titleView.setText(titleText);
    }

    /**
     * Holds the item array and the checked position. The dialog reference gives access to its
     * inflater for row views.
     */
    class RenrenDialogSingleChoiceItemsAdapter extends BaseAdapter {

        private String[] items;
        private int     selectedIndex = 0;
        private RenrenSingleChoiceDialog dialog;

        public RenrenDialogSingleChoiceItemsAdapter(RenrenSingleChoiceDialog dialog, String[] items,
                int selectedIndex) {
            this.dialog = dialog;
            this.items = items;
            this.selectedIndex = selectedIndex;
        }

        private String getItemText(int position) {
            return items[position];
        }

        /**
         * notifyDataSetChanged redraws the visible rows, so the check icon moves to the new index
         * and leaves the old one.
         */
        protected final void setSelectedIndex(int index) {
            selectedIndex = index;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycled rows keep their ViewHolder in the view tag. Both icon branches set an image
         * because a reused row may still show the previous state. Example: with selectedIndex 2,
         * only row 2 gets the chosen drawable and every other row gets the normal one.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = dialog.inflater.inflate(R.layout.renren_dialog_single_choice_item, null);
                holder.label = (TextView) convertView.findViewById(R.id.renren_dialog_single_choice_item_text);
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.renren_dialog_single_choice_item_checkicon);
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }
            holder.label.setText(getItemText(position));
            if (selectedIndex == position) {
                holder.checkIcon.setImageResource(R.drawable.renren_dialog_single_choosed);

            } else {

                holder.checkIcon.setImageResource(R.drawable.renren_dialog_single_choice_normal);
            }

            return convertView;
        }

        class ViewHolder {
            TextView label;
            ImageView checkIcon;
        }

    }
}
