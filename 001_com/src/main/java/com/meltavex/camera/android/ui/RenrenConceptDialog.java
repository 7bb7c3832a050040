package com.meltavex.camera.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.R;

import java.util.List;

/**
 * The app's common dialog: an optional title, a message or a list of items, an optional check box
 * and up to three buttons. Built through {@link Builder}; a button or item press dismisses the
 * dialog first and then calls the caller's listener.
 */
public class RenrenConceptDialog extends Dialog {

    private final Binder binder = new Binder();

    public RenrenConceptDialog(Context context, int theme) {
        super(context, theme);
    }

    /** false: back and outside touches leave the dialog up, only its buttons close it. */
    public void setAutoDismiss(boolean autoDismiss) {
        setCancelable(autoDismiss);
        setCanceledOnTouchOutside(autoDismiss);
    }

    /** Handed to a BinderOnClickListener: tells whether the dialog's check box was ticked. */
    public class Binder {

        CheckBox checkBox;

        public boolean isChecked() {
            return checkBox != null && checkBox.isChecked();
        }

        public RenrenConceptDialog getDialog() {
            return RenrenConceptDialog.this;
        }
    }

    public interface BinderOnClickListener {
        void onClick(Binder binder);
    }

    public static class Builder {

        private Context context;
        private CharSequence title;
        private CharSequence message;
        private int messageGravity = -1;
        private String checkMessage;
        private boolean checkBoxDefaultState;
        private String positiveText, negativeText, neutralText;
        private View.OnClickListener positiveListener, negativeListener, neutralListener;
        private BinderOnClickListener positiveBinderListener, negativeBinderListener;
        private boolean positiveBinder, negativeBinder;
        private String[] items;
        private int[] specialItems;
        private AdapterView.OnItemClickListener itemClickListener;
        private boolean canceledOnTouchOutside = true;
        private boolean cancelable = true;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            return setTitle(context.getString(titleId));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(context.getString(messageId));
        }

        /** Shows the lines as one message, one line each. */
        public Builder setMessageItem(List<String> lines) {
            return setMessage(TextUtils.join("\n", lines));
        }

        public Builder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        public Builder setCheckMessage(String checkMessage) {
            this.checkMessage = checkMessage;
            return this;
        }

        public Builder setCheckBoxDefaultState(boolean checked) {
            this.checkBoxDefaultState = checked;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            positiveBinder = false;
            return this;
        }

        public Builder setPositiveButton(int textId, View.OnClickListener listener) {
            return setPositiveButton(context.getString(textId), listener);
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            negativeBinder = false;
            return this;
        }

        public Builder setNegativeButton(int textId, View.OnClickListener listener) {
            return setNegativeButton(context.getString(textId), listener);
        }

        public Builder setNeutralButton(String text, View.OnClickListener listener) {
            neutralText = text;
            neutralListener = listener;
            return this;
        }

        public Builder setNeutralButton(int textId, View.OnClickListener listener) {
            return setNeutralButton(context.getString(textId), listener);
        }

        public Builder setPositiveBinderButton(String text, BinderOnClickListener listener) {
            positiveText = text;
            positiveBinderListener = listener;
            positiveBinder = true;
            return this;
        }

        public Builder setNegativeBinderButton(String text, BinderOnClickListener listener) {
            negativeText = text;
            negativeBinderListener = listener;
            negativeBinder = true;
            return this;
        }

        public Builder setItems(String[] items, AdapterView.OnItemClickListener listener) {
            return setItems(items, listener, null);
        }

        /** specialItems: the positions drawn in the special (warning) colour, may be null. */
        public Builder setItems(String[] items, AdapterView.OnItemClickListener listener, int[] specialItems) {
            this.items = items;
            this.itemClickListener = listener;
            this.specialItems = specialItems;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public RenrenConceptDialog create() {
            return create(R.style.renren_concept_dialog);
        }

        public RenrenConceptDialog create(int theme) {
            final RenrenConceptDialog dialog = new RenrenConceptDialog(context, theme);
            View contentView = LayoutInflater.from(context).inflate(R.layout.vc_0_0_1_renren_dialog_layout, null);

            TextView titleView = (TextView) contentView.findViewById(R.id.renren_dialog_title);
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(title);
            }

            TextView messageView = (TextView) contentView.findViewById(R.id.renren_dialog_message);
            if (TextUtils.isEmpty(message)) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setText(message);
                if (messageGravity != -1) {
                    messageView.setGravity(messageGravity);
                }
            }

            CheckBox checkBox = (CheckBox) contentView.findViewById(R.id.renren_dialog_checkbox);
            if (checkMessage == null) {
                checkBox.setVisibility(View.GONE);
            } else {
                checkBox.setText(checkMessage);
                checkBox.setChecked(checkBoxDefaultState);
                dialog.binder.checkBox = checkBox;
            }

            ListView listView = (ListView) contentView.findViewById(R.id.renren_dialog_items);
            if (items == null) {
                listView.setVisibility(View.GONE);
            } else {
                listView.setAdapter(new ItemAdapter(context, items, specialItems));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog.dismiss();
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(parent, view, position, id);
                        }
                    }
                });
            }

            bindButton(dialog, (Button) contentView.findViewById(R.id.renren_dialog_positive_btn), positiveText,
                    positiveListener, positiveBinder ? positiveBinderListener : null, positiveBinder);
            bindButton(dialog, (Button) contentView.findViewById(R.id.renren_dialog_negative_btn), negativeText,
                    negativeListener, negativeBinder ? negativeBinderListener : null, negativeBinder);
            bindButton(dialog, (Button) contentView.findViewById(R.id.renren_dialog_neutral_btn), neutralText,
                    neutralListener, null, false);
            if (positiveText == null && negativeText == null && neutralText == null) {
                contentView.findViewById(R.id.renren_dialog_buttons).setVisibility(View.GONE);
            }

            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            return dialog;
        }

        private static void bindButton(final RenrenConceptDialog dialog, Button button, String text,
                final View.OnClickListener listener, final BinderOnClickListener binderListener, final boolean isBinder) {
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (isBinder) {
                        if (binderListener != null) {
                            binderListener.onClick(dialog.binder);
                        }
                    } else if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
        }
    }

    /** One row per item; the rows listed in specialItems get the special text colour. */
    static class ItemAdapter extends ArrayAdapter<String> {

        private int[] specialItems;

        ItemAdapter(Context context, String[] items, int[] specialItems) {
            super(context, R.layout.vc_0_0_1_renren_dialog_list_item, R.id.renren_dialog_list_item_text, items);
            this.specialItems = specialItems;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            TextView text = (TextView) view.findViewById(R.id.renren_dialog_list_item_text);
            boolean special = false;
            if (specialItems != null) {
                for (int i : specialItems) {
                    special |= i == position;
                }
            }
            text.setTextColor(getContext().getResources().getColor(special
                    ? R.color.renren_dialog_list_special_item_text : R.color.renren_dialog_list_normal_item_text));
            return view;
        }
    }
}
