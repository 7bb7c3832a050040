/*
 * Lets the user doodle over an image loaded from the path in the launching intent, add a line of
 * text, pick a display time in seconds, and hand back the combined result. onCreate finds the
 * views in initView, then setupDoodleImage loads the picture and installs the text watcher, the
 * toolbar click listener and the color-strip touch listener. The drawMode flag is shared state:
 * while it is set, the color bar is shown and touches that no view consumed go to CanvasView
 * through onTouchEvent. The text button clears the flag and opens the keyboard. Saving renders the
 * preview, strokes and text into one bitmap through DoodleUtil, writes it to a file and returns
 * the file path and the picker value as doodle_path and doodle_livetime. The saved flag, cleared
 * in onResume, stops a second save.
 */
package com.meltavex.camera.android.ui.emotion.privacyimage;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

// 涂鸦Activity
public class DoodleActivity extends BaseActivity implements OnClickListener{
	private static final String TAG = "DoodleActivity";
	private static String previewWidthKey="camera_preview_width";//相机预览宽度
	private static String previewHeightKey="camera_preview_height";//相机预览高度
	private static String pictureWidthKey="camera_picture_width";//拍照生成图像的宽
	private static String pictureHeightKey="camera_picture_height";//拍照生成图像的高
	private static String showTimeTableKey="image_show_time_table";//显示时间表
	private static String showTimeKey="image_show_time_key";//显示时间
	private static String guideKey="guide_key";//是否显示过涂鸦引导图
	private static final int MAX_COUNT=3;


	/**
	 * Runs after initView, which must already have found every view used here, because a null view
	 * would throw. It loads the picture, then installs the text watcher, the toolbar click
	 * listener and the color-strip touch listener.
	 */
	private void setupDoodleImage(){
		int degress = 0;

		 new StringBuilder("degress:").append(degress);
		//设置涂鸦图像
		try{
			// The bitmap is decoded from doodlePath and passed, with the same path, to
			// ImageUtil.processTransfer. The result is kept in mBitmap so that onDestroy can
			// recycle it. If decoding runs out of memory, the preview stays empty and mBitmap
			// stays null.
			mBitmap = ImageUtil.processTransfer(doodlePath, ImageUtil.decodeFile(doodlePath));
			previewImage.setImageBitmap(mBitmap);	
		}catch(OutOfMemoryError e){
			System.gc();
			e.printStackTrace();
		}

		// hideInputIfEmpty reads inputContent, so text made only of spaces counts as empty and
		// hides the box.
		inputText.addTextChangedListener(new TextWatcher() {
			private boolean updating = false;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// inputContent holds the trimmed text, while the view keeps what was typed so
				// spaces between words and the caret position are preserved. Whitespace-only
				// input sets inputContent to "".
				String text = s.toString();
				inputContent = text.trim();
			}
		});
		
		
		
		
		// One listener serves the pen, undo, time text, time button and text button, and it
		// dispatches on the view id.
		clickListener = new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int id = v.getId();
					// The text button is deselected first and the pen button follows draw mode;
					// only the branch that applies changes either again.
					penButton.setSelected(drawMode);
					textButton.setSelected(false);
					switch (id) {
					case R.id.undo_image_button:// 撤销按钮
						if (canvasView.undo() != -1) {
							onUndo();
						}
						break;

					case R.id.txt_doodle_time_text:
						//文字显示时间
						if(dialog != null){
							dialog.show();
						}
						break;

					case R.id.img_doodle_text_button:// 输入按钮
						drawMode=false;
						penButton.setSelected(false);
						setBottomBarStatus(View.GONE);
						// The toolbar height is read here rather than at setup because the
						// measured height is 0 until layout has run. It is read again on each
						// click while the stored value is still 0 or less.
						if(inputText.toolBarHeight<=0)
							inputText.toolBarHeight=toolsLayout.getMeasuredHeight();
						
						//填写文字按钮选中
						textButton.setSelected(true);
						showInput();
						
						if (colorPopup != null) {
							if (colorPopup.isShowing()){
								colorPopup.dismiss();
							}
						}
						break;

					case R.id.img_doodle_open_drawmodel_button:// 涂鸦按钮
						 new StringBuilder("onclick:").append(drawMode);
						// The pen button toggles drawMode. Turning it off hides the color bar and
						// its popup. Turning it on hides the keyboard, hides the text box if its
						// trimmed content is empty, and shows the color bar, whose swatch then
						// takes the current pen color.
						if (drawMode == true) {
							setBottomBarStatus(View.GONE);
							drawMode = false;
							if (colorPopup != null) {
								colorPopup.dismiss();
							}
							penButton.setSelected(false);

						} else {// 画图
							drawMode = true;
							penButton.setSelected(true);
							hideInput();
							hideInputIfEmpty();
							setBottomBarStatus(View.VISIBLE);
						}
						break;
						
					// Covers the window with a mask popup, and a tap on the mask dismisses it.
					case R.id.img_doodle_show_time_button: {
						showMask(true);
						break;
					}

					default:
						break;
					}
				}
			};
		
			if (clickListener != null) {
				penButton.setOnClickListener(clickListener);
				undoButton.setOnClickListener(clickListener);
				timeText.setOnClickListener(clickListener);
				timeButton.setOnClickListener(clickListener);
				textButton.setOnClickListener(clickListener);
			}
		
		
		
		
			// Picks a color from the strip image. The first touch captures the strip's drawing
			// cache as colorBitmap, and later touches reuse it.
			colorSourceView.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					if (colorBitmap == null) {
						colorSourceView.setDrawingCacheEnabled(true);;
						colorBitmap = colorSourceView.getDrawingCache(true);
						 new StringBuilder("mColorBitmap ").append(colorBitmap);
						 new StringBuilder("mColorBitmap ").append(colorBitmap);
					}
					float x = event.getX();
					float y = event.getY();
					int action = event.getAction();

					// The left limit is x > 5, not x > 0, so touches on the first few pixel
					// columns never pick a color.
					if (x <= 5 || x >= colorBitmap.getWidth() || y <= 0 || y >= colorBitmap.getHeight()) {
						// 超出色板范围，仍消费该事件
						return true;
					}
					
					 new StringBuilder("x: ").append(x).append(" y: ").append(y);
					 new StringBuilder("bitmap width ").append(colorBitmap.getWidth()).append("  view width ").append(v.getWidth()).append("  view left ").append(v.getLeft());

					int color = getPixelColor(colorBitmap, (int) x, (int) y);
					 new StringBuilder("COLOR  ").append(color);
					// A color int is negative when its alpha is 0x80 or more, so only such pixels,
					// other than the one excluded value, are applied. For example, opaque red
					// 0xFFFF0000 is negative and becomes the pen color. A fully transparent pixel
					// (0) returns false and leaves the event unconsumed.
					if ((color<0)&&(color!=0x81533524)) {
						 new StringBuilder("setColor ").append(color);
						canvasView.setColor(color);
						colorPreview.setBackgroundColor(color);
						// Down and move both place the color popup over the finger. Other actions,
						// such as up, change the color but leave the popup where it is.
						switch (action) {
						case MotionEvent.ACTION_MOVE: // 移动
							if (x >= 0 && x <= colorBitmap.getWidth()) {
								if (x >= 0 && x <= colorBitmap.getWidth()) {
									showColorPopup((int) x);
								}
							}
							break;

						case MotionEvent.ACTION_DOWN: // 按下
								showColorPopup((int) x);
							break;

						default:
							break;
						}
						
						return true;
					}
					
					return false;
				}
			});

			penButton.setClickable(true);
			timeText.setClickable(true);
			timeButton.setClickable(true);
	}
	
	ImageView penButton = null;
	LinearLayout toolsLayout=null;
	ImageView textButton;
	View maskView;

	/** 画笔颜色 */
	ImageView colorPreview = null;
	ImageView colorSourceView = null;

	/** 笔颜色窗口 */
	PopupWindow colorPopup = null;
	private FrameLayout popupContent = null;

	RelativeLayout rootLayout;

	private FrameLayout bottomContainer;
	private FrameLayout frameContainer;
	private LinearLayout bottomBar = null;
	private View dialogView;
	private LayoutInflater inflater;

	/**
	 * Should be got from the intent.
	 */
	private String doodlePath;
	
	/**
	 * Its value drives the time label and is returned to the caller as doodle_livetime.
	 */
	NumberPicker timePicker;
	/** 时间文本 */
	TextView timeText = null;
	private Button confirmButton ;
	/** 时间按钮 */
	private ImageView timeButton = null;
	Dialog dialog ;
	
	private View.OnClickListener clickListener = null;

	private ImageView backButton;
	private TextView saveView;
	private ImageButton undoButton = null;
	
	private DoodlePreViewImage previewImage = null;

	/**
	 * Decides whether onTouchEvent forwards touches to canvasView. It is changed only in the click
	 * listener's pen and text branches.
	 */
	boolean drawMode = false;
	/**
	 * Blocks a second save once the first has run, and onResume clears it.
	 */
	private boolean saved;

	CanvasView canvasView;
	
	/**
	 * Captured on the first strip touch and never refreshed afterward, so later touches sample
	 * that snapshot.
	 */
	Bitmap colorBitmap = null;//保存颜色板的图
	private int showTime = 0;
	PopupWindow maskPopup;
	
	private Bitmap mBitmap = null;
	private ProgressDialog progressDialog;

	private static int dimen;
	
	static {
		RenrenApplication.getContext().getResources().getDimensionPixelSize(R.dimen.doodle_textview_text_size);
	}
	
	
	

	/**
	 * maskView is built once and reused. Each call creates a new PopupWindow around it and stores
	 * it in maskPopup, which the mask's click handler and onDestroy dismiss.
	 */
	private void showMask(boolean show) {
		if (maskView == null) {
			maskView=new View(DoodleActivity.this);
			maskView.setBackgroundResource(R.drawable.common_bg);
			maskView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(maskPopup!=null)
					if (maskPopup != null && maskPopup.isShowing()) {
						maskPopup.dismiss();
					}
				}
			});
		}
		
		maskPopup = new PopupWindow(maskView,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		if (show) {
			maskPopup.showAtLocation(rootLayout, Gravity.NO_GRAVITY, 0, 0);
		} else {
			if (maskPopup != null && maskPopup.isShowing()) {
				maskPopup.dismiss();
			}
		}
	}
	

	private View backgroundView;
	private int previewWidth;


	private boolean guideShown;

	private boolean fullScreen;

	private int previewHeight;

	private boolean inputShown;

	private int pictureWidth;

	private int pictureHeight;
	/**
	 * The color popup's base position, computed on its first show and reused while it stays
	 * visible. Both are -1 until then.
	 */
	int popupY=-1;
	int popupX=-1;
	public DoodleInputTextView inputText=null;
	/**
	 * Trimmed copy of the text box, kept by the text watcher. It starts empty.
	 */
	public String inputContent="";

	
	
	

	/**
	 * Builds the same id-dispatching listener as setupDoodleImage but only stores it in
	 * clickListener, and applyClickListener attaches it. Unlike that version, it deselects the pen
	 * button on every click before the switch.
	 */
	private void bindClickListener() {
		clickListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int id = v.getId();
				penButton.setSelected(false);
				textButton.setSelected(false);
				switch (id) {
				case R.id.undo_image_button:// 撤销按钮
					if (canvasView.undo() != -1) {
						onUndo();
					}
					break;

				case R.id.txt_doodle_time_text:
					//文字显示时间
					if(dialog != null){
						dialog.show();
					}
					break;

				case R.id.img_doodle_text_button:// 输入按钮
					drawMode=false;
					setBottomBarStatus(View.GONE);
					if(inputText.toolBarHeight<=0)
						inputText.toolBarHeight=toolsLayout.getMeasuredHeight();
					
					//填写文字按钮选中
					textButton.setSelected(true);
					showInput();
					
					if (colorPopup != null) {
						if (colorPopup.isShowing()){
							colorPopup.dismiss();
						}
					}
					break;

				case R.id.img_doodle_open_drawmodel_button:// 涂鸦按钮
					 new StringBuilder("onclick:").append(drawMode);
					if (drawMode == true) {
						setBottomBarStatus(View.GONE);
						drawMode = false;
						if (colorPopup != null) {
							colorPopup.dismiss();
						}
						penButton.setSelected(false);

					} else {// 画图
						drawMode = true;
						penButton.setSelected(true);
						hideInput();
						hideInputIfEmpty();
						setBottomBarStatus(View.VISIBLE);
					}
					break;
					
				case R.id.img_doodle_show_time_button: {
						showMask(true);
						break;
				}

				default:
					break;
				}
			}
		};
	}

	/**
	 * Unlike the watcher in setupDoodleImage, this one writes the trimmed text back into the box
	 * and moves the caret to its end. It removes itself before setText and adds itself back
	 * afterward, because setText would otherwise call afterTextChanged again and recurse. Text
	 * made only of spaces is left as typed.
	 */
	private void bindTextWatcher() {
		inputText.addTextChangedListener(new TextWatcher() {
					private boolean updating = false;

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						inputText.removeTextChangedListener(this);
						String text = s.toString();
						inputContent = text.trim();
						if(!TextUtils.isEmpty(inputContent)){
							inputText.setText(inputContent);
							inputText.setSelection(inputContent.length());
						}
						inputText.addTextChangedListener(this);
					}
		});
	}
	
	private static void traceInput(){
		
	}

	private void applyClickListener() {
		if (clickListener != null) {
			penButton.setOnClickListener(clickListener);
			undoButton.setOnClickListener(clickListener);
			timeText.setOnClickListener(clickListener);
			timeButton.setOnClickListener(clickListener);
			textButton.setOnClickListener(clickListener);
		}
	}
	
	/**
	 * Installs the same color-strip handler as setupDoodleImage, with the same lazily captured
	 * bitmap and the same bounds and alpha checks.
	 */
	private void bindTouchListener() {
		colorSourceView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if (colorBitmap == null) {
					colorSourceView.setDrawingCacheEnabled(true);;
					colorBitmap = colorSourceView.getDrawingCache(true);
					 new StringBuilder("mColorBitmap ").append(colorBitmap);
					 new StringBuilder("mColorBitmap ").append(colorBitmap);
				}
				float x = event.getX();
				float y = event.getY();
				int action = event.getAction();

				if (x <= 5 || x >= colorBitmap.getWidth() || y <= 0 || y >= colorBitmap.getHeight()) {
					// 超出色板范围，仍消费该事件
					return true;
				}
				
				 new StringBuilder("x: ").append(x).append(" y: ").append(y);
				 new StringBuilder("bitmap width ").append(colorBitmap.getWidth()).append("  view width ").append(v.getWidth()).append("  view left ").append(v.getLeft());

				int color = getPixelColor(colorBitmap, (int) x, (int) y);
				 new StringBuilder("COLOR  ").append(color);
				if ((color<0)&&(color!=0x81533524)) {
					 new StringBuilder("setColor ").append(color);
					canvasView.setColor(color);
					colorPreview.setBackgroundColor(color);
					switch (action) {
					case MotionEvent.ACTION_MOVE: // 移动
						if (x >= 0 && x <= colorBitmap.getWidth()) {
							if (x >= 0 && x <= colorBitmap.getWidth()) {
								showColorPopup((int) x);
							}
						}
						break;

					case MotionEvent.ACTION_DOWN: // 按下
							showColorPopup((int) x);
						break;

					default:
						break;
					}
					
					return true;
				}
				
				return false;
			}
		});
	}
	

	private void setButtonsClickable(boolean clickable) {
		penButton.setClickable(true);
		timeText.setClickable(true);
		timeButton.setClickable(true);
	}
	
	
	/**
     * 保存涂鸦信息并关闭涂鸦
     */
	private void saveDoodleAndFinish() {
		// Follows the same flow as the save button in onClick, but without hiding the keyboard or
		// showing progress. A second call only finishes.
		if (saved) {
			finish();
			return;
		}

		saved = true;

		// The combined image is drawn from the preview, canvas and text views at the portrait
		// screen size stored in Variables, and then written to a file whose path is returned.
		String path = DoodleUtil.saveToFile(DoodleUtil.createDoodleBitmap(previewImage, canvasView, inputText,Variables.screenWidthForPortrait,Variables.screenHeightForPortrait));

		// The caller receives the picker's current value, together with the saved file's path.
		int liveTime = timePicker.getValue();
		Intent data = new Intent();
		data.putExtra("doodle_path", path);
		data.putExtra("doodle_livetime", liveTime);
		
		new StringBuilder("save to Local ").append(path);
		setResult(RESULT_OK, data);

		finish();
	}
	
	private static void traceSave(){
		
	}


	/**
         * 撤销操作后调用
         */
	public static void onUndo() {
	}
	
	/**
	 * Creates the dialog on first use if it is still null, so show never runs on a null reference.
	 */
	private void showProgress() {
		if (progressDialog == null) {
			initProgressDialog();
		}
		progressDialog.show();
	}

	private void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
			progressDialog.dismiss();
		}
	}


	/**
	 * Cancelable, so the back key closes the dialog.
	 */
	private void initProgressDialog() {
		progressDialog = new ProgressDialog(DoodleActivity.this);
		progressDialog.setMessage(getResources().getString(R.string.upload_image_photo_info_upload_photo_doing));
		progressDialog.setCancelable(true);	
	}


	/**
     * 得到图片某一像素颜色值
     * 
     * @param bitmap
     * @param x
     * @param y
     * @return 像素点的颜色值 Color
     */
	public static int getPixelColor(Bitmap bitmap, int x, int y) {
		int rgb;
		int bgWidth = bitmap.getWidth();
		int bgHeight = bitmap.getHeight();
		// Only x chooses the sample: y is checked for range, but the pixel is always read from the
		// bitmap's middle row. For a 300×40 strip, (120, 5) reads getPixel(120, 20). Any point on
		// or past an edge, such as x = 0, yields -100.
		if (x >= bgWidth || x <= 0 || y >= bgHeight || y <= 0) {// x,y所表示的点在图片中不存在
			rgb = -100;
		} else {
			rgb = bitmap.getPixel(x, bgHeight / 2);
		}
		return rgb;
	}

	/**
	 * While the popup is shown, it is moved to popupX + x at popupY, and the -1 sizes keep its
	 * current width and height. Otherwise the base is recomputed from the strip's on-screen
	 * position. For example, with the strip top at 1000 px, densityToPx(50) = 100 and
	 * densityToPx(40) = 80, popupY is 900, so a touch at x = 100 shows the popup at (180, 900).
	 */
	private void showColorPopup(int x) {
		if (colorPopup.isShowing()) {
			colorPopup.update(popupX + x, popupY, -1, -1);
		} else {// 未showing
			int[] location = new int[2];
			colorSourceView.getLocationOnScreen(location);
			// location[0]:x location[1]:y
			popupY = location[1] - Methods.densityToPx(50);
			popupX = Methods.densityToPx(40);
			colorPopup.showAtLocation(colorSourceView, Gravity.NO_GRAVITY, popupX + x, popupY);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_doodle);
		
		// Null if the intent carries no doodle_path extra. The value is passed as is to the image
		// decoder.
		doodlePath = getIntent().getStringExtra("doodle_path");
		inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		
		// Order matters: initView finds the views that setupDoodleImage then wires, and the
		// empty-text check below needs inputText already found.
		init();
		initView();
		
		setupDoodleImage();

		if (inputText != null) {
			inputText.setInputM(inputMethodManager);
			String temp = inputText.getText().toString().trim();
			if (TextUtils.isEmpty(temp)) {//如果输入为空，则要隐藏
				inputText.setVisibility(View.GONE);
			}
		}

		initProgressDialog();
	}

	private void init() {
		getIntent().getExtras();
	}

	private void initView() {

		rootLayout =(RelativeLayout)findViewById(R.id.doodle_image_layout);
		
		backButton = (ImageView) findViewById(R.id.doodle_image_btn_left);
		backButton.setOnClickListener(this);

		saveView = (TextView) findViewById(R.id.doodle_image_btn_right);
		saveView.setOnClickListener(this);

		
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		dialogView = findViewById(R.id.doodle_image_show_time_layout);
		bottomContainer =(FrameLayout)findViewById(R.id.doodle_image_bottom_container);
		frameContainer=(FrameLayout)findViewById(R.id.doodle_image_frame_container);
		
		previewImage = (DoodlePreViewImage) findViewById(R.id.image_doodle_bg_userguide);
		canvasView = (CanvasView) findViewById(R.id.doodle_image_handle_area);
		toolsLayout = (LinearLayout) findViewById(R.id.tool_bar_);
		penButton = (ImageView) findViewById(R.id.img_doodle_open_drawmodel_button);
		textButton = (ImageView) findViewById(R.id.img_doodle_text_button);

		// The popup's content comes from its own layout, not from the activity layout. Below, it
		// is wrapped in a PopupWindow whose -2 sizes are WRAP_CONTENT.
		popupContent = (FrameLayout) inflater.inflate(R.layout.doodle_color_select_popup, null);
		colorPreview = (ImageView) popupContent.findViewById(R.id.doodle_select_color_image_view);
		inputText = (DoodleInputTextView) findViewById(R.id.doodle_image_text_area);
		undoButton = (ImageButton) findViewById(R.id.undo_image_button);
		colorSourceView = (ImageView) findViewById(R.id.colors_image_view);
		bottomBar = (LinearLayout) findViewById(R.id.bottom_button_bar);
		backgroundView=findViewById(R.id.doodle_image_background);
		timeText = (TextView) findViewById(R.id.txt_doodle_time_text);
		timeButton = (ImageView) findViewById(R.id.img_doodle_show_time_button);
		colorPopup = new PopupWindow(popupContent, -2, -2);
		
		// The time dialog's layout is inflated here and replaces the view found above. The picker
		// and the confirm button are looked up inside it.
		dialogView = inflater.inflate(R.layout.doodle_show_time_dialog,null);
		
		timePicker=(NumberPicker)dialogView.findViewById(R.id.doodle_show_time_dialog_time_picker);
		timePicker.setTxtTime(timeText);
		timePicker.setOnScrollListener(new NumberPicker.OnScrolling() {
			
			@Override
			public final void onScrolling(int picker ) {
				// While the picker scrolls, the label shows the callback value plus one. The
				// initial label and the confirm button use getValue() directly.
				timeText.setText(picker+1+"s");
			}
		});
		timeText.setText(timePicker.getValue() + "s");
		confirmButton=(Button)dialogView.findViewById(R.id.bound_phone_layout_confirm_button);
		confirmButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// dialog is assigned only after this listener is set, which works because the
				// field is read when the button is clicked.
				if(dialog.isShowing()){
					dialog.dismiss();
					timeText.setText(timePicker.getValue() + "s");
				}
			}
		});
		dialog=new Dialog(this,R.style.MyDialog); 
	    dialog.setContentView(dialogView);
	}

	/**
	 * Before the bar is shown, the swatch is set to the canvas's current pen color so that it
	 * matches the color already chosen.
	 */
	protected final void setBottomBarStatus(int visibility) {
		 new StringBuilder("status:").append(visibility);
		if (visibility == View.VISIBLE) {
			canvasView.hasStrokes();
			colorPreview.setBackgroundColor(canvasView.getColor());
		}

		bottomBar.setVisibility(visibility);
	}

	/**
	 * Android calls this only for touches that no view consumed. In draw mode they are passed to
	 * canvasView and consumed. Otherwise, returning false leaves them unhandled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		 new StringBuilder("activity touch action:").append(event.getAction());
		if (drawMode) {
			event.offsetLocation(0, 0);
			canvasView.handleTouch(event);
			return true;
		}
		
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:		
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		
		return false;
	}
	

    private InputMethodManager inputMethodManager=null;

    /**
    * 隐藏输入框
    */
    public final void hideInput(){
        // Making the box unfocusable drops its focus. The keyboard is then hidden with the window
        // token of whichever view still has focus, and if no view has focus nothing is hidden.
        inputText.setFocusable(false);
        if(inputMethodManager==null)
        	inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if(inputMethodManager != null && getCurrentFocus() != null){
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
    * 显示输入框
    */
    public final void showInput(){
        // Reverses hideInput: it makes the box visible and focusable, focuses it and asks for the
        // soft keyboard.
        if(inputText.getVisibility() == View.GONE)
            inputText.setVisibility(View.VISIBLE);
        inputText.setFocusable(true);
        inputText.setFocusableInTouchMode(true);
        inputText.requestFocus();
        if(inputMethodManager==null)
        	inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if(inputMethodManager!=null)
        	inputMethodManager.showSoftInput(inputText, 0);
        
    }
    /**
    * 如果输入为空，则隐藏编辑框
    */
    public final void hideInputIfEmpty(){
        // Tests the trimmed inputContent, not the text shown in the view.
        if(TextUtils.isEmpty(inputContent)){
            inputText.setVisibility(View.GONE);
        }
    }
    
    
    @Override
    public void onClick(View v) {
        // Handles the back and save views registered in initView. Back finishes without setting a
        // result.
        if(v == backButton) {
            finish();
        }
			if(v == saveView) {
				
				Methods.hideKeyboard(inputText);
				
				// The progress dialog is shown before the bitmap is rendered and saved in this
				// click handler. onDestroy dismisses it.
				if (progressDialog == null) {
					initProgressDialog();
				}
				progressDialog.show();

				// A repeat tap after a save in the same resumed session only finishes again and
				// writes no second file.
				if (saved) {
					finish();
					return;
				}

				saved = true;

				String path = DoodleUtil.saveToFile(DoodleUtil.createDoodleBitmap(previewImage, canvasView, inputText, Variables.screenWidthForPortrait, Variables.screenHeightForPortrait));

				int liveTime = timePicker.getValue();
				Intent data = new Intent();
				data.putExtra("doodle_path", path);
				data.putExtra("doodle_livetime", liveTime);

				 new StringBuilder("save to Local ").append(path);
				setResult(RESULT_OK, data);

				finish();
        }
	}

	@Override
	protected void onDestroy() {
		// Releases the progress dialog, the decoded picture and both popups before the screen is
		// torn down. Each popup is set to null after it is dismissed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
			progressDialog.dismiss();
		}
		
		if (mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
		}

		if (colorPopup != null) {
			if (colorPopup.isShowing()) {
				colorPopup.dismiss();
			}
			colorPopup = null;
		}

		if (maskPopup != null) {
			if (maskPopup.isShowing()) {
				maskPopup.dismiss();
			}
			maskPopup = null;
		}

		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Hides the soft keyboard when the user leaves the screen.
		hideInput();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// Clearing saved on every resume allows a new save after the user returns to the screen.
		saved=false;
		super.onResume();
	}

}
