package com.meltavex.camera.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.R;

import java.util.List;

/**
 * The app's common dialog: an optional title, a message, a list of items or an input box, an
 * optional check box and up to three buttons. Built through {@link Builder}, or created bare and
 * filled through its own setters before show(). A button or item press dismisses the dialog
 * (unless setAutoDismiss(false)) and then calls the caller's listener.
 */
public class RenrenConceptDialog extends Dialog {

    private final View contentView;
    private final TextView titleView;
    private final TextView messageView;
    private final EditText editText;
    private final CheckBox checkBox;
    private final ListView listView;
    private final Button positiveButton;
    private final Button negativeButton;
    private final Button neutralButton;
    private final Binder binder = new Binder();
    private boolean autoDismiss = true;

    public RenrenConceptDialog(Context context, int theme) {
        super(context, theme);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.vc_0_0_1_renren_dialog_layout, null);
        titleView = (TextView) contentView.findViewById(R.id.renren_dialog_title);
        messageView = (TextView) contentView.findViewById(R.id.renren_dialog_message);
        editText = (EditText) contentView.findViewById(R.id.renren_dialog_edit_text);
        checkBox = (CheckBox) contentView.findViewById(R.id.renren_dialog_checkbox);
        listView = (ListView) contentView.findViewById(R.id.renren_dialog_items);
        positiveButton = (Button) contentView.findViewById(R.id.renren_dialog_positive_btn);
        negativeButton = (Button) contentView.findViewById(R.id.renren_dialog_negative_btn);
        neutralButton = (Button) contentView.findViewById(R.id.renren_dialog_neutral_btn);
        titleView.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        editText.setVisibility(View.GONE);
        checkBox.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        positiveButton.setVisibility(View.GONE);
        negativeButton.setVisibility(View.GONE);
        neutralButton.setVisibility(View.GONE);
        setContentView(contentView);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        setTitleVisible(!TextUtils.isEmpty(title));
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getString(titleId));
    }

    public void setTitleVisible(boolean visible) {
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void setMessageGravity(int gravity) {
        messageView.setGravity(gravity);
    }

    public void setMessageColor(int color) {
        messageView.setTextColor(color);
    }

    public void setMessagePadding(int left, int top, int right, int bottom) {
        messageView.setPadding(left, top, right, bottom);
    }

    /** extra space between lines, in px. */
    public void setMessageLineSpacing(int extra) {
        messageView.setLineSpacing(extra, 1.0f);
    }

    /** size in sp. */
    public void setMessageTextSize(float size) {
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /** Shows the input box with the given text and hint; iconId (0 for none) is drawn at its left. */
    public void setEditText(String text, String hint, int iconId) {
        editText.setVisibility(View.VISIBLE);
        editText.setText(text);
        editText.setHint(hint);
        editText.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
    }

    public EditText getEditText() {
        return editText;
    }

    public String getInputText() {
        return editText.getText().toString();
    }

    /** Shows the check box with its text, ticked or not. */
    public void setCheckBox(String text, boolean checked) {
        checkBox.setVisibility(View.VISIBLE);
        checkBox.setText(text);
        checkBox.setChecked(checked);
    }

    public boolean isCheckBoxChecked() {
        return checkBox.getVisibility() == View.VISIBLE && checkBox.isChecked();
    }

    /** A one-button dialog: only the positive button stays shown. */
    public void setSingleButtonStyle() {
        negativeButton.setVisibility(View.GONE);
        neutralButton.setVisibility(View.GONE);
    }

    /** false: a button or item press no longer closes the dialog by itself. */
    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        bindButton(positiveButton, text, listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        bindButton(negativeButton, text, listener);
    }

    public void setNeutralButton(String text, View.OnClickListener listener) {
        bindButton(neutralButton, text, listener);
    }

    public void setPositiveBinderButton(String text, BinderOnClickListener listener) {
        bindButton(positiveButton, text, binderListener(listener));
    }

    public void setNegativeBinderButton(String text, BinderOnClickListener listener) {
        bindButton(negativeButton, text, binderListener(listener));
    }

    public void setItems(String[] items, AdapterView.OnItemClickListener listener) {
        setItems(items, listener, null);
    }

    /** specialItems: the positions drawn in the special (warning) colour, may be null. */
    public void setItems(String[] items, AdapterView.OnItemClickListener listener, int[] specialItems) {
        setAdapter(new ItemAdapter(getContext(), items, specialItems), listener);
    }

    /** Shows the adapter's rows as the dialog's list. */
    public void setAdapter(ListAdapter adapter, final AdapterView.OnItemClickListener listener) {
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (autoDismiss) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
    }

    private View.OnClickListener binderListener(final BinderOnClickListener listener) {
        if (listener == null) {
            return null;
        }
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onClick(binder);
            }
        };
    }

    private void bindButton(Button button, String text, final View.OnClickListener listener) {
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (autoDismiss) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /** Handed to a BinderOnClickListener: tells whether the dialog's check box was ticked. */
    public class Binder {

        public boolean isChecked() {
            return isCheckBoxChecked();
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
            RenrenConceptDialog dialog = new RenrenConceptDialog(context, theme);
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title);
            }
            dialog.setMessage(message);
            if (messageGravity != -1) {
                dialog.setMessageGravity(messageGravity);
            }
            if (checkMessage != null) {
                dialog.setCheckBox(checkMessage, checkBoxDefaultState);
            }
            if (items != null) {
                dialog.setItems(items, itemClickListener, specialItems);
            }
            if (positiveBinder) {
                dialog.setPositiveBinderButton(positiveText, positiveBinderListener);
            } else if (positiveText != null) {
                dialog.setPositiveButton(positiveText, positiveListener);
            }
            if (negativeBinder) {
                dialog.setNegativeBinderButton(negativeText, negativeBinderListener);
            } else if (negativeText != null) {
                dialog.setNegativeButton(negativeText, negativeListener);
            }
            if (neutralText != null) {
                dialog.setNeutralButton(neutralText, neutralListener);
            }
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

    // The names the callers use for the methods above.
    public void setDismissible(boolean autoDismiss) {
        setAutoDismiss(autoDismiss);
    }

    public void setSpannableMessage(CharSequence message) {
        setMessage(message);
    }

    public void setOutsideDismissible(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setTouchOutsideCancelable(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setCancelableByBack(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setInputView(String text, String hint, int iconId) {
        setEditText(text, hint, iconId);
    }

    public void setInputBox(String text, String hint, int iconId) {
        setEditText(text, hint, iconId);
    }

    public void setInputEditText(String text, String hint, int iconId) {
        setEditText(text, hint, iconId);
    }

    public void setConfirmButton(String text, View.OnClickListener listener) {
        setPositiveButton(text, listener);
    }

    public void setCancelButton(String text, View.OnClickListener listener) {
        setNegativeButton(text, listener);
    }

    public EditText getInputView() {
        return getEditText();
    }
}
