/*
 * A tag input panel made of an edit text, a publish button and a remaining-count label, which are
 * looked up and wired in onFinishInflate. The touch listener ($1), the text watcher ($2) and the
 * delayed runnable ($3) reach into the package-private editText, publishButton and remainCountView
 * fields and call showSoftInput. Publishing hands the text to the registered listener and then
 * clears the field. The keyboard is shown through a toggle that is guarded by a flag the host sets
 * with setSoftInputStatus, so the host must keep that flag in step with the real keyboard state.
 */
package com.meltavex.camera.android.photo.tag;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.miniPublisher.SelectionEditText;
import com.meltavex.camera.android.utils.Methods;

public class TagPublisherView extends LinearLayout implements
		View.OnClickListener {
	private static final String TAG = "TagPublisherView";

	private InputMethodManager inputMethodManager;
	private Context mContext;
	/**
	 * Only the host sets this, through setSoftInputStatus; while it is true, showSoftInput does
	 * nothing.
	 */
	private boolean softInputActive = false;
	/**
	 * Zero means the view has not been measured yet; see getCachedHeight.
	 */
	private float cachedHeight = 0;

	private LinearLayout inputLayout;
	SelectionEditText editText;
	Button publishButton;
	TextView remainCountView;

	private TagPublisherView$TagPublisherListener publisherListener;
	private String mContent;

	public TagPublisherView(Context context) {
		super(context);
	}

	public TagPublisherView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public TagPublisherView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private final static int maxContentLength = 15;

	protected void onFinishInflate() {
		super.onFinishInflate();
		// In the layout editor the children and system services are not real, so the wiring is
		// skipped.
		if (isInEditMode())
			return;
		getContext();
		inputLayout = (LinearLayout) findViewById(R.id.input_layout);
		editText = (SelectionEditText) findViewById(R.id.input_edittext);
		remainCountView = (TextView) findViewById(R.id.remain_word_count);
		publishButton = (Button) findViewById(R.id.publish_button);
		// The button starts disabled; the $2 watcher enables it once the text is valid.
		publishButton.setEnabled(false);
		publishButton.setOnClickListener(this);

		editText.setHint(RenrenApplication.getContext().getString(
				R.string.pic_up_notice));
		editText.setOnTouchListener(new TagPublisherView$1(this));
		editText.addTextChangedListener(new TagPublisherView$2(this));
		// Fetched last. showSoftInput checks it for null, but hideSoftInput2 does not, so
		// hideSoftInput2 needs inflation to have finished.
		inputMethodManager = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	private void updateButtonState(CharSequence text) {
		boolean isValid = isValidContent(text);
		publishButton.setEnabled(isValid ? true : false);
	}
	
	private static boolean isValidContent(CharSequence content) {
		boolean result = !TextUtils.isEmpty(content) && !Methods.isBlankText(content) ? true : false;
		return result && (TextUtils.isEmpty(content) || content.length() <= maxContentLength);
	}
	
	/**
	 * toggleSoftInput flips the keyboard, so a call while the keyboard is already up would hide
	 * it; the softInputActive check prevents this only while the host keeps the flag current.
	 */
	final void showSoftInput() {
		if (!softInputActive && inputMethodManager != null) {
			Methods.logInfo(TAG, "showSoftInput");
			inputMethodManager.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * Restores the longer hint, moves the cursor to the start, shows the input row and raises the
	 * keyboard.
	 */
	private void focusEditor() {
		editText.setHint(RenrenApplication.getContext().getString(
				R.string.send_tag_without_max_chars_with_hint));// 还原提示框内容
		editText.setSelection(0);
		editText.requestFocus();
		inputLayout.setVisibility(View.VISIBLE);
		showSoftInput();
	}
	
	private void hideEditorPanel() {
		inputLayout.setVisibility(View.GONE);
		hideSoftInput2();
	}

    /**
     * Repeats the view lookups and listener wiring of onFinishInflate, but does not fetch the
     * InputMethodManager.
     */
    private void initView() {
        inputLayout = (LinearLayout) findViewById(R.id.input_layout);
        editText = (SelectionEditText) findViewById(R.id.input_edittext);
        remainCountView = (TextView) findViewById(R.id.remain_word_count);
        publishButton = (Button) findViewById(R.id.publish_button);
        publishButton.setEnabled(false);
        publishButton.setOnClickListener(this);

        editText.setHint(RenrenApplication.getContext().getString(R.string.pic_up_notice));
        editText.setOnTouchListener(new TagPublisherView$1(this));
        editText.addTextChangedListener(new TagPublisherView$2(this));
    }

	public final void hideSoftInput2() {
		Methods.logInfo(TAG, "hideSoftInput()");
		inputMethodManager.hideSoftInputFromWindow(
				editText.getWindowToken(), 0);
	}

	public final void showEditor() {
		focusEditor();
	}

	public final void hideEditor() {
		hideEditorPanel();
	}

	public final void resetInput() {
		editText.setText("");
		editText.setEnabled(true);
		editText.setHint(RenrenApplication.getContext().getString(
				R.string.send_tag_without_max_chars_with_hint));
	}

	/**
	 * Measures once with unspecified width and height, which gives the panel's natural height
	 * whatever the parent allows. A measured height of 0 causes a new measure on each call.
	 */
	public final float getCachedHeight() {
		if (cachedHeight == 0) {
			this.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			cachedHeight = getMeasuredHeight();
		}
		return cachedHeight;
	}

	/**
	 * Compares the raw touch position with the edit text's global visible rect. On a finger lift
	 * inside the visible field, it posts $3 to run 100 ms later, and every event still goes
	 * through the normal dispatch.
	 */
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event == null) {
			return false;
		}

		// 在dispatch中拿到事件,判断是否在editText上
		Rect editTextRect = new Rect();
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();

		editText.getGlobalVisibleRect(editTextRect);// 获取到editText的rect
		// 如果点击的是编辑框
		if (editText.getVisibility() == View.VISIBLE
				&& editTextRect.contains(x, y)) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				editText.postDelayed(new TagPublisherView$3(this), 100);
				return super.dispatchTouchEvent(event);
			}
		}

		return super.dispatchTouchEvent(event);
	}

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.publish_button:
			// The keyboard is hidden before the listener runs. Clearing the text afterwards fires
			// the $2 watcher, which disables the button again.
			if (!TextUtils.isEmpty(editText.getText())) {
				hideSoftInput2();
				if (publisherListener != null)
					publisherListener.onTextSubmit(editText.getText()
							.toString());
				editText.setText("");
				editText.setEnabled(true);
				editText.setHint(RenrenApplication.getContext().getString(
						R.string.send_tag_without_max_chars_with_hint));
			}
			break;
		}
	}

	public void setPublisherListener(TagPublisherView$TagPublisherListener publisherListener) {
		this.publisherListener = publisherListener;
	}

	/**
	 * The host must update this whenever the keyboard opens or closes, because showSoftInput
	 * relies on it.
	 */
	public void setSoftInputStatus(boolean softInputActive) {
		this.softInputActive = softInputActive;
	}
}
