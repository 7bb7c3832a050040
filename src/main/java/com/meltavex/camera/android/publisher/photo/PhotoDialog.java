package com.meltavex.camera.android.publisher.photo;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.utils.Methods;

/**
 * Dialog of the photo editor offering a stamp, a filter or a font: a picture, a title, a text, a
 * tip and, in centre mode, a confirm button (with a cancel one when it has a listener), else a
 * left and a right one. A button's click runs its listener, then closes the dialog. A colour or
 * background of -1 keeps the default.
 */
public class PhotoDialog extends Dialog {

    private PhotoDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private boolean centerMode;
        private boolean cancelable = true;
        private String imageUri;
        private int imageResId;
        private CharSequence title;
        private int titleColor = -1;
        private CharSequence content;
        private int contentColor = -1;
        private CharSequence tip;
        private CharSequence leftText;
        private int leftColor = -1;
        private int leftBackground = -1;
        private View.OnClickListener leftListener;
        private CharSequence rightText;
        private int rightColor = -1;
        private int rightBackground = -1;
        private View.OnClickListener rightListener;
        private View.OnClickListener centerListener;
        private View.OnClickListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        /** In centre mode the dialog has one confirm button in the centre. */
        public Builder setCenterMode(boolean centerMode) {
            this.centerMode = centerMode;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setImageUri(String imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        public Builder setImageResId(int imageResId) {
            this.imageResId = imageResId;
            return this;
        }

        public Builder setTitle(CharSequence title, int colorRes) {
            this.title = title;
            this.titleColor = colorRes;
            return this;
        }

        public Builder setTitleRes(int titleRes, int colorRes) {
            return setTitle(context.getString(titleRes), colorRes);
        }

        public Builder setContent(CharSequence content, int colorRes) {
            this.content = content;
            this.contentColor = colorRes;
            return this;
        }

        public Builder setContentRes(int contentRes, int colorRes) {
            return setContent(context.getString(contentRes), colorRes);
        }

        public Builder setTipText(CharSequence tip) {
            this.tip = tip;
            return this;
        }

        public Builder setTipText(int tipRes) {
            return setTipText(context.getString(tipRes));
        }

        public Builder setLeftButtonRes(int textRes, int colorRes, int backgroundRes, View.OnClickListener listener) {
            this.leftText = context.getString(textRes);
            this.leftColor = colorRes;
            this.leftBackground = backgroundRes;
            this.leftListener = listener;
            return this;
        }

        public Builder setRightButtonRes(int textRes, int colorRes, int backgroundRes, View.OnClickListener listener) {
            return setRightButton(context.getString(textRes), colorRes, backgroundRes, listener);
        }

        /** A null text leaves the dialog without a right button. */
        public Builder setRightButton(CharSequence text, int colorRes, int backgroundRes, View.OnClickListener listener) {
            this.rightText = text;
            this.rightColor = colorRes;
            this.rightBackground = backgroundRes;
            this.rightListener = listener;
            return this;
        }

        public Builder setCenterListener(View.OnClickListener listener) {
            this.centerListener = listener;
            return this;
        }

        public Builder setConfirmListener(View.OnClickListener listener) {
            return setCenterListener(listener);
        }

        public Builder setCancelListener(View.OnClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        private TextView addText(LinearLayout layout, CharSequence text, int colorRes) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setGravity(Gravity.CENTER);
            if (colorRes != -1) {
                view.setTextColor(context.getResources().getColor(colorRes));
            }
            layout.addView(view);
            return view;
        }

        private void addButton(LinearLayout buttons, final PhotoDialog dialog, CharSequence text, int colorRes,
                int backgroundRes, final View.OnClickListener listener) {
            TextView button = addText(buttons, text, colorRes);
            if (backgroundRes != -1) {
                button.setBackgroundResource(backgroundRes);
            }
            button.setPadding(0, Methods.densityToPx(10), 0, Methods.densityToPx(10));
            button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
        }

        public PhotoDialog create() {
            PhotoDialog dialog = new PhotoDialog(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            int padding = Methods.densityToPx(16);
            layout.setPadding(padding, padding, padding, padding);
            if (!TextUtils.isEmpty(imageUri) || imageResId != 0) {
                AutoAttachRecyclingImageView image = new AutoAttachRecyclingImageView(context);
                if (imageResId != 0) {
                    image.setImageResource(imageResId);
                } else {
                    image.loadImage(imageUri);
                }
                layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Methods.densityToPx(120)));
            }
            if (!TextUtils.isEmpty(title)) {
                addText(layout, title, titleColor);
            }
            if (!TextUtils.isEmpty(content)) {
                addText(layout, content, contentColor);
            }
            if (!TextUtils.isEmpty(tip)) {
                addText(layout, tip, -1);
            }
            LinearLayout buttons = new LinearLayout(context);
            if (centerMode) {
                if (cancelListener != null) {
                    addButton(buttons, dialog, context.getString(android.R.string.cancel), -1, -1, cancelListener);
                }
                addButton(buttons, dialog, context.getString(android.R.string.ok), -1, -1, centerListener);
            } else {
                if (leftText != null) {
                    addButton(buttons, dialog, leftText, leftColor, leftBackground, leftListener);
                }
                if (rightText != null) {
                    addButton(buttons, dialog, rightText, rightColor, rightBackground, rightListener);
                }
            }
            layout.addView(buttons);
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
