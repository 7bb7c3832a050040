/*
 * A TextView that paints a filled rectangle behind its text and offers a copy dialog on long
 * press. Callers place the rectangle with setSelected, clear it with resetSelection, and choose a
 * NameClickableSpan with setCurrentIndex. onTouchEvent records the latest event and then hands it
 * to the listener kept by setOnTouchListener. A long press with a recorded event and a chosen
 * index copies the text that follows that span. After the first layout, and on every later
 * setText, removeBlankSpans strips a line that holds only a newline.
 */
package com.meltavex.camera.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.ClipboardManager;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.like.NameClickableSpan;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.utils.Methods;

/**
 * 自定义TextView，可绘制选中区域，长按可复制对应的内容<br>
 * 
 */
public class TouchTextView extends TextView {
	private String TAG = "TouchTextView";
	private float left = 0;
	private float right = 0;
	private float top = 0;
	private float bottom = 0;

	private boolean laidOut = false;

	MotionEvent lastEvent;
	int currentIndex = -1;

	private OnTouchListener touchListener;
	ClipboardManager clipboard;

	public TouchTextView(Context context) {
		super(context);
		init();
	}

	public TouchTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TouchTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		clipboard = (ClipboardManager) VarComponent.getCurrentContext()
				.getSystemService(Context.CLIPBOARD_SERVICE);

		this.setOnLongClickListener(new OnLongClickListener() {

			public boolean onLongClick(View v) {
				Methods.logInfo(TAG, "onLongClick() mCurrentIndex = " + currentIndex);
				// 已记录触摸事件且有选中的索引时才处理
				if (lastEvent != null && currentIndex != -1) {
					int index = currentIndex;
					if (v instanceof TouchTextView) {
						TouchTextView view = (TouchTextView) v;
						if (view.getText() instanceof Spannable) {
							Spannable sp = (Spannable) view.getText();
							NameClickableSpan[] span = (NameClickableSpan[]) sp
									.getSpans(0, view.getText().toString().length(),
											NameClickableSpan.class);

							// currentIndex must be below the span count, otherwise span[index]
							// throws ArrayIndexOutOfBoundsException.
							if (index >= 0 && span != null && span.length > 0) {
								// The copied range starts two characters past this span's end and
								// stops at the next span's start, or one short of the text end for
								// the last span. Example: spans at 0..3 and 12..15 in 20
								// characters give 5..12 for index 0 and 17..19 for index 1.
								int start = sp.getSpanEnd(span[index]);
								int end = 0;
								if (index < span.length - 1) {
									end = sp.getSpanStart(span[index + 1]);
								} else
									end = sp.length() - 1;
								Methods.logInfo(TAG, "index = " + index);
								if (index >= 0) {
									CharSequence charSequence = sp.subSequence(start + 2, end);
									showCopyDialog(charSequence);
									return true;
								}
								return true;
							}
						} else {
							// Returning false leaves the long press unconsumed when the text
							// carries no spans.
							return false;
						}
					}
				}
				return false;
			}

		});

	}

	/**
	 * Shows a one-item list; choosing the item puts text on the clipboard and shows a success
	 * toast.
	 */
	private void showCopyDialog(final CharSequence text) {
		RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(
				VarComponent.getCurrentContext()).setItems(
				new String[] { RenrenApplication.getContext()
						.getResources().getString(R.string.like_feed_copy) }, 
						new AdapterView.OnItemClickListener() { // 复制
					private TouchTextView touchView = TouchTextView.this;
					private CharSequence contentText = text;

					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						touchView.clipboard.setText(contentText); // 所谓复制，就是放进剪切板
						Methods.showToast(RenrenApplication.getContext()
								.getResources().getString(R.string.like_copy_success),
								false);
					}
				}, null).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Integer division of the content height without padding by the line count, e.g. (130 - 5 - 5)
	 * / 3 = 40. With zero lines it throws ArithmeticException.
	 */
	private int getAverageLineHeight() {
		return (getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom())
				/ getLineCount();
	}

	public final void resetSelection() {
		// A zero-size rectangle makes onDraw paint nothing visible.
		left = top = right = bottom = 0;
		invalidate();
	}

	private void removeBlankSpans() {
		if (TextUtils.isEmpty(getText()) || !(getText() instanceof Spannable)) {
			return;
		}
		Spannable sp = (Spannable) this.getText();
		Spannable s = (Spannable) this.getText();
		Layout l = getLayout();
		if(l==null){
			return ;
		}
		// 获得所有的NameClickableSpan
		NameClickableSpan[] blank = (NameClickableSpan[]) s.getSpans(0,
				getText().toString().length(), NameClickableSpan.class);
		if (blank == null || blank.length <= 0) {
			return;
		}

		for (int i = 0; i < blank.length; i++) {
			int start, end;
			// For each span except the last, the line checked is the one just above the line where
			// the next span starts; for the last span it is the final line.
			if (i < blank.length - 1) {
				// 下一个span的起始位置
				end = s.getSpanStart(blank[i + 1]);
				// 上一行
				start = l.getLineForOffset(end) - 1;
			} else {
				start = this.getLineCount() - 1;
			}

			if (start < 0 || start >= this.getLineCount()) {
				continue;
			} 
			
			// 获得上一行的起始位置
			int bd = l.getLineStart(start);
			int bf = l.getLineEnd(start);
			// 获得上一行的内容
			CharSequence cs = s.subSequence(bd, bf);
			// Only a line whose entire text is a single newline qualifies.
			if (TextUtils.isEmpty(cs) || !  (cs.toString()).equals("\n")) {
				continue;
			}

			if ((cs.toString()).equals("\n")) {
				/*
				 * 做字符串拼接
				 */
				SpannableStringBuilder styled = new SpannableStringBuilder();
				styled.append(sp.subSequence(0, bd));
				// The tail is taken up to length - 1, so the text's last character is dropped as
				// well. setText then re-enters this method through the override below, so each
				// pass removes at most one such line.
				styled.append(sp.subSequence(bf, sp.length() - 1));
				setText(styled);
				return;
			}
		}

	}
	
	/**
	 * 设置超链接响应 长按事件
	 */
	private void setupLongClick() {
		
		// Installs the same long-press handling as init, replacing any long-click listener already
		// set.
		this.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				Methods.logInfo(TAG, "onLongClick() mCurrentIndex = " + currentIndex);
				// 已记录触摸事件且有选中的索引时才处理
				if (lastEvent != null && currentIndex != -1) {
					int index = currentIndex;
					if (v instanceof TouchTextView) {
						TouchTextView view = (TouchTextView) v;
						if (view.getText() instanceof Spannable) {
							Spannable sp = (Spannable) view.getText();
							NameClickableSpan[] span = (NameClickableSpan[]) sp
									.getSpans(0, view.getText().toString().length(),
											NameClickableSpan.class);

							if (index >= 0 && span != null && span.length > 0) {
								int start = sp.getSpanEnd(span[index]);
								int end = 0;
								if (index < span.length - 1) {
									end = sp.getSpanStart(span[index + 1]);
								} else
									end = sp.length() - 1;
								Methods.logInfo(TAG, "index = " + index);
								if (index >= 0) {
									CharSequence charSequence = sp.subSequence(start + 2, end);
									showCopyDialog(charSequence);
									return true;
								}
								return true;
							}
						} else {
							return false;
						}
					}
				}
				return false;
			}
		});
	}

	/**
	 * 绘制 copy area 的颜色
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// The rectangle is drawn before super.onDraw so the text stays on top of it.
		Paint paint = new Paint();
		paint.setColor(RenrenApplication.getContext().getResources()
				.getColor(R.color.whit));

		paint.setStyle(Paint.Style.FILL);

		canvas.drawRect(left, top, right, bottom, paint);

		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// removeBlankSpans needs a Layout, so setText strips blank lines only once this flag is
		// set.
		laidOut = true;
		if (laidOut) {

			this.removeBlankSpans();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// lastEvent is only tested for null by the long-press handlers. With no listener, true is
		// returned so the view keeps receiving the rest of the gesture; otherwise the listener's
		// result decides.
		this.lastEvent=event;
		super.onTouchEvent(event);

		return touchListener == null ? true : touchListener.onTouch(this,
				event);
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	@Override
	public void setOnTouchListener(OnTouchListener l) {
		// Overrides View's registration: the listener is stored here and called from onTouchEvent
		// after the TextView's own handling, not before it.
		this.touchListener = l;
	}

	public void setSelected(int start, int end) {
		this.top = getCompoundPaddingTop() + getAverageLineHeight() * start;
		this.left = getCompoundPaddingLeft();
		this.right = getRight();
		this.bottom = top + getAverageLineHeight() * (end - start + 1);
		invalidate();
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		if (laidOut) {
			this.removeBlankSpans();
		}
	}

}
