/*
 * Lets a user set a custom ID once, or shows the one already set. The launch arguments carry the
 * numeric uid and any existing ID. A non-empty ID is shown read-only; otherwise an input panel is
 * shown with the numeric id as a hint. Confirming checks the text locally, asks for confirmation
 * and sends the trimmed, lower-cased value to the server. On success the value is stored in
 * specialId, the panels are redrawn through mHandler and the change is broadcast. Leaving returns
 * specialId as a RESULT_OK result whenever it is non-empty.
 */
package com.meltavex.camera.android.profile.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.profile.ProfileFragment;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.EditTextWithClearButton;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

public class IndividualityID extends BaseFragment implements View.OnClickListener {
   private static int requestType = 1;
   private int pageType;
   private Long userId = 0L;
   private LinearLayout idInputContainer;
   private LinearLayout idSetContainer;
   EditTextWithClearButton idEditText;
   private Button confirmButton;
   private TextView idText;
   private TextView idHintText;
   /**
    * An empty or null value means no ID is set yet; a non-empty value switches to the read-only
    * panel and makes leaving return it to the caller.
    */
   String specialId = "";
   private LinearLayout contentLayout;
   /**
    * Opens this fragment in TerminalIAcitvity for a result with request code 1, passing the uid
    * and the current ID, which may be null, as arguments.
    */
   public static void launch(Context context, Long uid, String individualID) {
      Bundle args = new Bundle();
      args.putLong("uid", uid.longValue());
      args.putString("individualID", individualID);
      TerminalIAcitvity.launchForResult(context, IndividualityID.class, args, 1);
   }

   final void refreshIdDisplay() {
      // TextUtils.isEmpty also treats null as empty, which is what onCreate stores when no
      // individualID argument was given.
      if (!TextUtils.isEmpty(this.specialId)) {
         idText.setText(this.specialId);
         idInputContainer.setVisibility(View.GONE);
         idSetContainer.setVisibility(View.VISIBLE);
         return;
      }
      idHintText.setText("您的人人ID为:" + userId);
      idInputContainer.setVisibility(View.VISIBLE);
      idSetContainer.setVisibility(View.GONE);
   }

   private void initViews(View view) {
      idSetContainer = (LinearLayout) view.findViewById(R.id.id_set_container);
      idText = (TextView) view.findViewById(R.id.id_text);
      idInputContainer = (LinearLayout) view.findViewById(R.id.id_input_container);
      idHintText = (TextView) view.findViewById(R.id.id_hint_text);
      idEditText = (EditTextWithClearButton) view.findViewById(R.id.id_edit);
      confirmButton = (Button) view.findViewById(R.id.confirm);
      confirmButton.setOnClickListener(this);
   }

   /**
    * Checks the text in order: non-empty, then a length of 6 to 20, then Methods.isAlphaNumMixed,
    * showing a toast for the first check that fails. For example, "abc12" fails on length, while
    * "abcdef" passes the length check and is then judged by isAlphaNumMixed.
    */
   private static boolean validateId(String str) {
      if (TextUtils.isEmpty(str)) {
         Methods.showToast("个性ID不能为空!", false);
         return false;
      } else if (str.length() >= 6 && str.length() <= 20) {
         if (!Methods.isAlphaNumMixed(str)) {
            Methods.showToast(R.string.invalid_special_id, true);
            return false;
         }
         return true;
      } else {
         Methods.showToast(R.string.invalid_special_id_length, true);
         return false;
      }
   }

   /**
    * A no-arg Handler binds to the looper of the thread that constructs the fragment; message 1
    * redraws the panels there instead of inside the network callback.
    */
   Handler mHandler = new Handler() {
      public void handleMessage(Message msg) {
         switch (msg.what) {
            case 1:
               refreshIdDisplay();
               break;
         }
      }
   };

   public void onClick(View view) {
      switch (view.getId()) {
         case R.id.confirm:
            // Declared final so the confirmation button's callback can read it later.
            final String validId = idEditText.getText().toString();
            if (validateId(validId)) {
               OpLog.create("Df").setAction("Aa").commit();
               new RenrenConceptDialog.Builder(getHostActivity())
                     .setMessage("确认设置您的个性ID为“" + validId.trim().toLowerCase() + "”吗?\n设置成功后将不能修改")
                     .setPositiveButton("确认", new View.OnClickListener() {
                        public void onClick(View v) {
                           // The save is sent only from the positive button; the negative button
                           // just closes the dialog.
                           saveSpecialId(validId.trim().toLowerCase());
                           OpLog.create("Df").setAction("Ab").commit();
                        }
                     }).setNegativeButton("取消", new View.OnClickListener() {
                        public void onClick(View v) {
                        }
                     }).create().show();
               return;
            }
            return;
         default:
            return;
      }

   }

   private void saveSpecialId(final String validId) {
      ServiceProvider.setSpecificId(validId, new INetResponse() {
         public void response(INetRequest request, JsonValue response) {
            // A null response is ignored, with no toast and no state change.
            if (response != null) {
               JsonObject json = (JsonObject) response;
               String message = null;
               if (Methods.noError(request, json)) {
                  // Result 0 is success; 1, 2 and 3 each map to their own string resource, and any
                  // other value gets a fixed message.
                  switch ((int) json.getNum("result")) {
                     case 0:
                        Methods.hideKeyboard(idEditText);
                        message = getResources().getString(R.string.com_id_mod_success);
                        // specialId is set before the message is sent, so refreshIdDisplay sees
                        // the new value and switches to the read-only panel.
                        specialId = validId;
                        mHandler.sendEmptyMessage(1);
                        // Broadcasts the new value under ProfileFragment's action constant with
                        // the extra "specificId".
                        getHostActivity().sendBroadcast(new Intent(ProfileFragment.ACTION_SPECIFIC_ID_CHANGE).putExtra("specificId", validId));
                        break;
                     case 1:
                        message = getResources().getString(R.string.com_id_mod_fail);
                        break;
                     case 2:
                        message = getResources().getString(R.string.com_id_invalid);
                        break;
                     case 3:
                        message = getResources().getString(R.string.com_id_duplicated);
                        break;
                     default:
                        message = "个性ID页面，设置个人签名返回结果异常!";
                        break;
                  }
                  Methods.showToast(message, false);
               } else {
                  int errorCode = (int) json.getNum("error_code");
                  String error = json.getString("error_msg");
                  // Error code -99 shows a dedicated resource string; every other error shows the
                  // server's error_msg.
                  if (errorCode == -99) {
                     Methods.showToast(R.string.forbiden_tip_error, false);
                  } else {
                     Methods.showToast(error, false);
                  }
               }
            }
         }
      }, false);
   }

   @Override
   public final String getTitleText() {
      return "人人ID";
   }

   @Override
   public final View createCenterView(Context context, ViewGroup viewGroup) {
      View view = TitleBarUtils.createThemedImageView(context);
      view.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            Methods.hideKeyboard(idEditText);
            if (!TextUtils.isEmpty(specialId)) {
               Intent intent = new Intent();
               intent.putExtra("specialId", specialId);
               getHostActivity().finishWithResult(Activity.RESULT_OK, intent);
               return;
            }
            getHostActivity().popFragmentOrFinish();
         }
      });
      return view;
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // If no "uid" argument is present, 0 is used, and the hint in refreshIdDisplay then shows 0.
      userId = Long.valueOf(arguments.getLong("uid", 0L));
      specialId = arguments.getString("individualID");
   }

   @Override
   protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      // With a non-null container, inflate attaches the layout and returns the container, so the
      // lookups below search within it.
      View view = inflater.inflate(R.layout.individuality_id, container);
      idSetContainer = (LinearLayout) view.findViewById(R.id.id_set_container);
      idText = (TextView) view.findViewById(R.id.id_text);
      idInputContainer = (LinearLayout) view.findViewById(R.id.id_input_container);
      idHintText = (TextView) view.findViewById(R.id.id_hint_text);
      idEditText = (EditTextWithClearButton) view.findViewById(R.id.id_edit);
      confirmButton = (Button) view.findViewById(R.id.confirm);
      confirmButton.setOnClickListener(this);
      // Picks the correct panel as soon as the view exists, based on the ID passed at launch.
      refreshIdDisplay();
      return view;
   }

   public final boolean onKeyDown(int keyCode, KeyEvent event) {
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         Methods.hideKeyboard(idEditText);
         // A result is returned whenever an ID exists, whether it was set on this screen or passed
         // in at launch.
         if (!TextUtils.isEmpty(specialId)) {
            Intent intent = new Intent();
            intent.putExtra("specialId", specialId);
            getHostActivity().finishWithResult(Activity.RESULT_OK, intent);
            return true;
         }
         getHostActivity().popFragmentOrFinish();
      }
      return super.onKeyDown(keyCode, event);
   }
}
