/*
 * Runs a live-room share dialog whose setup happens in onCreate. onCreate inflates the layout,
 * looks up views, installs the text, touch, button and share-icon listeners, copies the room title
 * into the editor, registers a result receiver through bindShareData, and only then builds the @
 * logic. The share button goes through submitComment, which rejects text over 100 counted units,
 * flattens line breaks with normalizeText and queues a comment whose outcome reaches
 * shareResponseListener. Each share icon instead builds a bundle in shareToPlatform and opens
 * WXEntryActivity, while an action_live_video_share broadcast selects the matching icon and
 * reports the share. shareData and shareReceiverRegistered are the state these paths share, and
 * dismissing the dialog undoes the receiver registration.
 */
package com.meltavex.camera.android.live;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.friends.at.AtFriendsInfo;
import com.meltavex.camera.android.friends.at.AtLogic;
import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.miniPublisher.SelectionEditText;
import com.meltavex.camera.android.publisher.PublisherEditText;
import com.meltavex.camera.android.queue.BaseRequest;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.QueueCommend;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.wxapi.WXEntryActivity;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Dialog for sharing a live room: a comment box with @-friend support and a 100-unit limit, plus
 * icons that hand the share to external platforms and mark their icon when a result broadcast
 * arrives.
 */
public class LiveVideoShareDialog extends Dialog {

	 /**
	  * Comment editor whose text becomes the queued comment in submitComment and the shared title
	  * in shareToPlatform; bindShareData fills it with shareData.title.
	  */
	 SelectionEditText contentEdit;
	 private ImageView atIcon;
	 private LinearLayout atPanel;
	 TextView wordCountText;

	 /**
	  * Stays null until initAtLogic runs at the end of onCreate; every watcher call checks for
	  * null, so edits made before then skip the @ handling.
	  */
	 AtLogic atLogic;
	 private	HListView atFriendsListView;
	 /**
	  * shareResultReceiver selects these four icons when a broadcast for their platform arrives;
	  * only the wx icon can be deselected again.
	  */
	 ImageView wxShareIcon;
	 ImageView pyqShareIcon;
	 ImageView sinaShareIcon;
	 ImageView qzShareIcon;
	 
	    /**
	     * At的好友列表和输入提示容器
	     */
	 private LinearLayout atContainer;

	 private	TextView atEmptyText;

	 private Button closeButton;
	 private Button shareButton;
	 
	 Context mContext;
	 /**
	  * Created in onCreate and handed to sendComment by submitComment, so it must exist before the
	  * share button is pressed.
	  */
	 QueueCommend.OnResponseListener shareResponseListener;
	 
	 /**
	  * One listener shared by all four share icons; it switches on the clicked view's id.
	  */
	 private View.OnClickListener shareIconClickListener;
	 
	 private int sharePendingFlag;
	 
	 /**
	  * Set when bindShareData registers shareResultReceiver and cleared when onCreate's dismiss
	  * listener unregisters it, so that path unregisters only a receiver that was actually
	  * registered.
	  */
	 private boolean shareReceiverRegistered;
	 
	 /**
	  * Room data read by submitComment (roomId, userId), shareToPlatform (avatarUrl, roomId,
	  * userId), the result receiver and bindShareData (title); bindShareData may replace it or set
	  * it to null.
	  */
	 LiveShareData shareData;
	 
	/**
	 * Only stores the arguments; views, listeners and the broadcast registration are set up in
	 * onCreate once the layout exists.
	 */
	public LiveVideoShareDialog(Context context,LiveShareData shareData) {
		// The int argument is the dialog theme resource id taken by Dialog(Context, int).
		super(context, 2131296286);
		this.shareData = shareData;
		this.mContext = context;
		
	}

	
	
	/**
	 * Looks up every view the listeners use; it must run after setContentView in onCreate, because
	 * findViewById finds nothing before the layout is set.
	 */
	private void initViews(){
		contentEdit = (SelectionEditText) findViewById(R.id.comment_edit);
		atIcon = (ImageView) findViewById(R.id.at_button);
		wordCountText = (TextView)findViewById(R.id.word_count_text);
		wxShareIcon = (ImageView)findViewById(R.id.share_to_weixin);
		pyqShareIcon = (ImageView)findViewById(R.id.share_to_pyq);
		sinaShareIcon = (ImageView)findViewById(R.id.share_to_sina);
		qzShareIcon = (ImageView)findViewById(R.id.share_to_qz);
		atPanel = (LinearLayout)findViewById(R.id.comment_at_panel);
		atFriendsListView = (HListView)findViewById(R.id.at_list);
        atEmptyText = (TextView)findViewById(R.id.comment_at_empty_text);
        atContainer = (LinearLayout)findViewById(R.id.comment_at_container);
        // The @ panel, friend list and empty hint start hidden; initAtLogic passes these same
        // views to AtLogic.
        atPanel.setVisibility(View.GONE);
        atFriendsListView.setVisibility(View.GONE);
        atEmptyText.setVisibility(View.GONE);
        closeButton = (Button) findViewById(R.id.fill_info_close_btn);
        shareButton = (Button) findViewById(R.id.fill_info_share_btn);
		
	}
	/**
	 * Installs the same listeners that onCreate installs inline and reads the same fields, so
	 * initViews must have run before it.
	 */
	private void bindListeners(){
		 contentEdit.addTextChangedListener(new TextWatcher() {
	            @Override
	            public void onTextChanged(CharSequence s, int start, int before, int count) {
	                if (contentEdit.getText() != null && atLogic != null) {
	                    atLogic.onTextInserted(s, start, before, count);
	                }
	            }
	            
	            @Override
	            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	                if (atLogic != null)
	                    atLogic.onTextDeleted(s, start, count, after);
	            }
	            
	            @Override
	            public void afterTextChanged(Editable s) {
	            	
	            	// Reads the editor rather than s. For example, a text counted as 120 units
	            	// shows "120/100" in red, while an empty text shows "0/100" in grey.
	            	String commentContent = contentEdit.getText().toString();
	            	if(!TextUtils.isEmpty(commentContent)){//计算字数
	            		int wordCount = PublisherEditText.countTextLength(commentContent);
	            		wordCountText.setText(wordCount+"/100");
	            	}else{
	            		wordCountText.setText("0/100");
	            	}
	            	if(PublisherEditText.countTextLength(commentContent)> 100){
	            		wordCountText.setTextColor(Color.RED);
	            	}else{
	            		wordCountText.setTextColor(Color.rgb(0xa0, 0xa0, 0xa0));
	            	}
	                if (atLogic != null)
	                    atLogic.resetIfEmpty(s);
	            }
	        });
		 
		 // Requests focus on finger-up and returns false, so the editor still handles the touch
		 // itself.
		 contentEdit.setOnTouchListener(new View.OnTouchListener() {
			 
	            @Override
	            public boolean onTouch(View v, MotionEvent event) {
	                try {
	                	if(event.getAction() == MotionEvent.ACTION_UP){
	                		contentEdit.requestFocus();	
	                	}
	                } catch (NoSuchMethodError e) {
	                    e.printStackTrace();
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }

	                return false;
	            }
	        });
		 closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (getCurrentFocus() != null) {
	                InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
	                         InputMethodManager.HIDE_NOT_ALWAYS);
	            }
				dismiss();
			}
		});
		 
		 shareButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Editable editable = contentEdit.getText();
				String content = null; 
				if(editable != null){ 
					content = editable.toString();
				}
				if (getCurrentFocus() != null) {
	                InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
	                         InputMethodManager.HIDE_NOT_ALWAYS);
	            }
				// Dismisses only when submitComment queued the comment; an over-limit text keeps
				// the dialog open.
				if(submitComment()){
					dismiss();
				}
				
			}
		});
		 
		 // Handles the queued comment's response: on success it broadcasts a feed refresh and
		 // shows a toast, a session error shows the network-error toast, and any other JsonObject
		 // shows a failure toast.
		 shareResponseListener = new QueueCommend.OnResponseListener() {
			
			@Override
			public final void onResponse(BaseRequest request, JsonValue response,
					BaseRequestModel<?> requestModel) {
				if (response instanceof JsonObject) {
                    JsonObject jo = (JsonObject) response;
                    if (Methods.noError(request, jo)) {
                        VarComponent.getTopActivity().sendBroadcast(new Intent("com.meltavex.camera.android.REFRESH_FEED_ACTION"));
                        Methods.showToast("人人网分享成功",false);
                        return;
                    }
                    if (Methods.isSessionError(jo)) {
                    	Methods.showToastByNetworkError();
                        return;
                    }
                    Methods.showToast("人人网分享失败", false);
                }
				
			}
		};
		// Maps each icon's view id to the tag that shareToPlatform translates into a share_to
		// value.
		shareIconClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id) {
                    case R.id.share_to_weixin:
                        shareToPlatform("share_to_weixin");
                        break;
                    case R.id.share_to_sina:
                        shareToPlatform("share_to_sina");
                        break;
                    case R.id.share_to_pyq:
                        shareToPlatform("share_to_pyq");
                        break;
                    case R.id.share_to_qz:
                        shareToPlatform("share_to_qz");
                        break;
                    default:
                        break;
                }
            }

        };
		wxShareIcon.setOnClickListener(shareIconClickListener);
        pyqShareIcon.setOnClickListener(shareIconClickListener);
        sinaShareIcon.setOnClickListener(shareIconClickListener);
        qzShareIcon.setOnClickListener(shareIconClickListener);
        
        setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				mContext.unregisterReceiver(shareResultReceiver);
			}
		});
	}
	/**
	 * Tags the queued comment with source "comment-live".
	 */
	private static JsonObject createCommentSourceJson() {
        // A new object is built per call and passed as the last argument of sendComment.
        JsonObject json = new JsonObject();
        json.put("source", "comment-live");
        return json;
    }
	
	
	/**
	 * 初始化@好友的逻辑
	 */
	private void initAtLogic(){
		 // Hands AtLogic the editor plus the hidden @ panel, list, container and hint found by
		 // initViews, so it must run after initViews.
		 atLogic = new AtLogic(getContext(), contentEdit, atPanel, atFriendsListView,
					atContainer, atEmptyText);
		 AtFriendsInfo info = new AtFriendsInfo(0L, 0L, 0);
	        atLogic.loadPrivacyFromInfo(info);
	        atLogic.bindAtButton(atIcon, null);
	        atLogic.disableListening(false);
	        // Lets the @ logic see cursor moves as well as text edits.
	        contentEdit.setSelectionChangedListener(atLogic);
	}
	/**
	 * 提交
	 */
	private boolean submitComment() {
		// Returns false only for over-limit text; any text within the limit is normalized, queued
		// and returns true.
		boolean result;
		String content = contentEdit.getText().toString();

		// Same 100-unit limit the counter shows; returning false keeps the dialog open so the text
		// can be shortened.
		if (content != null && PublisherEditText.countTextLength(content) > 100) {
			Methods.showToast(mContext.getResources().getString(2131428503),false);
			result = false;
			return result;
		}

		// Line breaks are flattened before sending; for example, "hi\r\nthere\n" is queued as "hi
		// there".
		String feedContants = normalizeText(content);
			// The room id is sent as the source id and the room's user id as the actor id.
			long sourceID = shareData.roomId;   
			long actorID = shareData.userId;
			// Built from the top activity and passed to sendComment as its at argument.
			String at = Methods.buildNetworkParam(VarComponent.getTopActivity(), 0, false, 0);

			// The response listener built in onCreate, so onCreate must have run before a submit.
			QueueCommend.OnResponseListener commentResponser = shareResponseListener;
			// Only queues the request; true below means "sent", and the server outcome arrives
			// later in shareResponseListener.
			ServiceProvider.sendComment(null, sourceID, actorID, 158,
					0,
					feedContants, null, 0L, 0L, null, false, at, 0, commentResponser, createCommentSourceJson());
			// Reached only after the request is handed to the queue; a later failure shows up only
			// as a toast from the response listener.
			result = true;
		return result;		
	}

	/* Replaces '\r\n', '\r' and '\n' with a space and trims the result. */
	static String normalizeText(String content)
	{
		// Null passes through unchanged.
		if (content == null)
			return null;
		// A CR LF pair is replaced first so that it becomes one space, not two; "hi\r\nthere\n"
		// becomes "hi there\n", then "hi there " after the single-character replacements, then "hi
		// there" after trim.
		String raw = content.replace("\r\n", " ");
		raw = raw.replace('\r', ' ');
		raw = raw.replace('\n', ' ');
		raw = raw.trim();
		return raw;
	}	
	/**
	 * Receives results from the platform share started in shareToPlatform; the "shareTo" values
	 * match the "share_to" values put there.
	 */
	BroadcastReceiver shareResultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts without extras are ignored entirely: no icon changes and shareLiveRoom is
			// not called.
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String shareTo = bundle.getString("shareTo");
				// Only the wx result carries a success flag; the other platforms mark their icon
				// on any result.
				if ("wx".equals(shareTo)) {
					// A missing flag reads as 0, which deselects the wx icon in the same way as a
					// reported failure.
					int success = bundle.getInt("share_success", 0);
					if (success == 1) {
						wxShareIcon.setSelected(true);
					} else {
						wxShareIcon.setSelected(false);
					}
				} else if ("pyq".equals(shareTo)) {
						pyqShareIcon.setSelected(true);

				} else if ("wb_web".equals(shareTo)) {
					sinaShareIcon.setSelected(true);
				} else if ("qz".equals(shareTo)) {
							qzShareIcon.setSelected(true);
				}
				// Runs for every broadcast with extras, including unknown targets and failed wx
				// shares.
				if (shareData != null) {
					// Reports the share with the room id and the room's user id taken from the
					// current shareData.
					ServiceProvider.shareLiveRoom(false, null, shareData.roomId, shareData.userId);
				}
			}
		}
	};
	/**
	 * Maps an icon tag to the "share_to" value; an unknown tag leaves "share_to" unset.
	 */
	private void shareToPlatform(String tag) {
		// Needs non-null shareData, since its avatarUrl, roomId and userId are read
		// unconditionally.
		Bundle shareBundle = new Bundle();
		shareBundle.putString("type", "live_video");
		shareBundle.putInt("share_type", 8);
		// Uses the editor's current text, so edits made after the prefill become the shared title.
		String content = contentEdit.getText().toString();
		// Newlines in the comment become spaces in the shared title.
		shareBundle.putString("title", normalizeText(content));
		
		shareBundle.putString("img_url", shareData.avatarUrl);
		shareBundle.putLong("source_id", shareData.roomId);
		shareBundle.putLong("onwerid", shareData.userId);
		// Tags map to the share_to values the result receiver compares against: share_to_weixin to
		// wx, share_to_sina to wb_web, share_to_qz to qz, share_to_pyq to pyq.
		if ("share_to_weixin".equals(tag)) {
			shareBundle.putString("share_to", "wx");
		} else if ("share_to_sina".equals(tag)) {
			shareBundle.putString("share_to", "wb_web");
		} else if ("share_to_qz".equals(tag)) {
			shareBundle.putString("share_to", "qz");
		}else if ("share_to_pyq".equals(tag)) {
			shareBundle.putString("share_to", "pyq");
		}
		// The bundle is handed over through the fallback activity; shareResultReceiver listens for
		// the outcome on action_live_video_share.
		WXEntryActivity.show(VarComponent.getFallbackActivity(), shareBundle);
	}
    /**
     * Must run after initViews, since it writes into contentEdit.
     */
    public final void bindShareData(LiveShareData shareData) {
        // Passing null stores null and skips both the prefill and the registration, leaving
        // shareReceiverRegistered unchanged.
        this.shareData = shareData;
        // With non-null data, title must also be non-null, because its length is read below.
        if (shareData != null) {
        	LoadOptions loadOptions = new LoadOptions();
			loadOptions.setSize(57, 57);
			// setText fires the text watchers, so the counter already reflects the title when the
			// dialog appears.
			contentEdit.setText(shareData.title);
			// Puts the cursor after the prefilled title.
			contentEdit.setSelection(shareData.title.length());
			// Unregistered in the dismiss listener; each call here adds one registration.
			mContext.registerReceiver(shareResultReceiver,
					new IntentFilter("action_live_video_share"));
			shareReceiverRegistered = true;
       
        }
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks anything up.
		setContentView(2130968974);
		// Views must be looked up before any listener below touches them.
		initViews();
		
		  contentEdit.addTextChangedListener(new TextWatcher() {
	            @Override
	            public void onTextChanged(CharSequence s, int start, int before, int count) {
	                // Insertions reach AtLogic after the change, while beforeTextChanged passes
	                // deletions while the old text is still present.
	                if (contentEdit.getText() != null && atLogic != null) {
	                    atLogic.onTextInserted(s, start, before, count);
	                }
	            }
	            
	            @Override
	            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	                if (atLogic != null)
	                    atLogic.onTextDeleted(s, start, count, after);
	            }
	            
	            @Override
	            public void afterTextChanged(Editable s) {
	            	
	            	// For example, an empty editor shows "0/100" in grey, and a text counted as
	            	// 101 units shows "101/100" in red.
	            	String commentContent = contentEdit.getText().toString();
	            	if(!TextUtils.isEmpty(commentContent)){//计算字数
	            		int wordCount = PublisherEditText.countTextLength(commentContent);
	            		wordCountText.setText(wordCount+"/100");
	            	}else{
	            		wordCountText.setText("0/100");
	            	}
	            	// Uses the same limit of 100 that submitComment enforces, so a red counter
	            	// means the share button will refuse the text.
	            	if(PublisherEditText.countTextLength(commentContent)> 100){
	            		wordCountText.setTextColor(Color.RED);
	            	}else{
	            		wordCountText.setTextColor(Color.rgb(0xa0, 0xa0, 0xa0));
	            	}
	                if (atLogic != null)
	                    atLogic.resetIfEmpty(s);
	            }
	            
	        });
		 contentEdit.setOnTouchListener(new View.OnTouchListener() {
			 
	            @Override
	            public boolean onTouch(View v, MotionEvent event) {
	                try {
	                	// Only finger-up requests focus; other touch actions pass through
	                	// untouched.
	                	if(event.getAction() == MotionEvent.ACTION_UP){
	                		contentEdit.requestFocus();	
	                	}
	                } catch (NoSuchMethodError e) {
	                    e.printStackTrace();
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }

	                // Returning false lets the EditText still handle the touch, so the cursor
	                // moves as usual.
	                return false;
	            }
	        });
		 closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The keyboard is hidden before dismiss while the focused view still has a window
				// token.
				if (getCurrentFocus() != null) {
	                InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
	                         InputMethodManager.HIDE_NOT_ALWAYS);
	            }
				dismiss();
			}
		});
		 
		 // Hides the keyboard before submitting, whether or not the submit succeeds.
		 shareButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Editable editable = contentEdit.getText();
				String content = null; 
				if(editable != null){ 
					content = editable.toString();
				}
				if (getCurrentFocus() != null) {
	                InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
	                         InputMethodManager.HIDE_NOT_ALWAYS);
	            }
				// Dismisses only when the comment was queued; an over-limit text leaves the dialog
				// open.
				if(submitComment()){
					dismiss();
				}
				
			}
		});
		 
		 // Non-JsonObject responses show nothing; for a JsonObject, success is tested before a
		 // session error, and anything else ends in the failure toast.
		 shareResponseListener = new QueueCommend.OnResponseListener() {
			
			@Override
			public final void onResponse(BaseRequest request, JsonValue response,
					BaseRequestModel<?> requestModel) {
				// Responses that are not a JsonObject are ignored without a toast.
				if (response instanceof JsonObject) {
                    JsonObject jo = (JsonObject) response;
                    // A response that passes noError never reaches the session check.
                    if (Methods.noError(request, jo)) {
                        // On success, feeds are told to refresh by broadcast before the toast.
                        VarComponent.getTopActivity().sendBroadcast(new Intent("com.meltavex.camera.android.REFRESH_FEED_ACTION"));
                        Methods.showToast("人人网分享成功",false);
                        return;
                    }
                    if (Methods.isSessionError(jo)) {
                    	Methods.showToastByNetworkError();
                        return;
                    }
                    Methods.showToast("人人网分享失败", false);
                }
				
			}
		};
		shareIconClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Every share icon uses this listener; the view id picks the platform tag passed
                // to shareToPlatform.
                switch (id) {
                    case R.id.share_to_weixin:
                        shareToPlatform("share_to_weixin");
                        break;
                    case R.id.share_to_sina:
                        shareToPlatform("share_to_sina");
                        break;
                    case R.id.share_to_pyq:
                        shareToPlatform("share_to_pyq");
                        break;
                    case R.id.share_to_qz:
                        shareToPlatform("share_to_qz");
                        break;
                    default:
                        break;
                }
            }

        };
		// Because the four icons share one listener, adding an icon needs its id in the switch and
		// its tag in shareToPlatform.
		wxShareIcon.setOnClickListener(shareIconClickListener);
        pyqShareIcon.setOnClickListener(shareIconClickListener);
        sinaShareIcon.setOnClickListener(shareIconClickListener);
        qzShareIcon.setOnClickListener(shareIconClickListener);
        
        // Closing, sharing or any other dismissal runs this listener, and the flag keeps the
        // unregister to once per registration.
        setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Pairs with the registration in bindShareData.
				if (shareReceiverRegistered) {
					mContext.unregisterReceiver(shareResultReceiver);
					shareReceiverRegistered = false;
				}
			}
		});
        
        // Runs before initAtLogic, so atLogic is still null while the title is filled in; the text
        // watcher skips the @ logic for that text but still updates the counter.
        bindShareData(shareData);
        // Built last, so from here on AtLogic sees every user edit and cursor move.
        initAtLogic();
	}
	
	

}
