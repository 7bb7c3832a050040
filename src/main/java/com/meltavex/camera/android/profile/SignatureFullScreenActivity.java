/*
 * Full-screen, untitled activity that shows a user's signature text. start passes the text and uid
 * as extras, and onCreate reads them before initView binds the views. The edit button is shown and
 * wired only when the uid matches Variables.user_id. Any handled click closes the screen, and a
 * click on the edit button first opens the signature editor.
 */
package com.meltavex.camera.android.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Variables;

public class SignatureFullScreenActivity extends BaseActivity implements
		View.OnClickListener {

	private FrameLayout rootLayout;

	private LinearLayout signatureLayout;

	private TextView signatureTextView;

	private TextView editButton;

	private String signatureText = "";
	
	private Long userId = 0l;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(2130969581);
		// Has to run before initView, which uses signatureText and userId.
		readIntentExtras();
		initView();
	}

	private void readIntentExtras() {
		final Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			signatureText = bundle.getString("signatureText");
			userId = bundle.getLong("uid", 0l);
		} else {
			// finish() does not stop onCreate, so initView still runs with the default empty text
			// and uid 0.
			finish();
		}
	}

	public static void start(Activity activity, Long userId, String signatureText) {
		final Bundle bundle = new Bundle();
		bundle.putString("signatureText", signatureText);
		bundle.putLong("uid", userId);
		final Intent i = new Intent(activity, SignatureFullScreenActivity.class);
		i.putExtras(bundle);
		activity.startActivity(i);
		// Called right after startActivity so the given enter and exit animations replace the
		// default transition.
		activity.overridePendingTransition(2131034112,
				2131034167);
	}

	private void initView() {
		signatureLayout = (LinearLayout) this.findViewById(R.id.signature_layout);
		signatureLayout.setTag("mSignatureLayout");

		signatureTextView = (TextView) this
				.findViewById(R.id.signature_textview);
		signatureTextView.setText(signatureText);

		if (userId == Variables.user_id) {
			editButton = (TextView) this
					.findViewById(R.id.signature_edit_textview);
			editButton.setVisibility(View.VISIBLE);
			// The button is tagged with itself, and onClick tests for that tag to tell it apart
			// from signatureLayout, whose tag is a string.
			editButton.setTag(editButton);
			editButton.setOnClickListener(this);
		}

		signatureLayout.setOnClickListener(this);
	}

	@Override
	public final void applyActivityAnimation(boolean mIsOpen) {
		// Closing uses the PICTURE_SHOW transition from AnimationManager, while opening keeps the
		// base activity's animation.
		if (!mIsOpen) {
			AnimationManager.overridePendingTransition2(this, mIsOpen,
					AnimationManager$ActivityAnimationType.PICTURE_SHOW);
		} else {
			super.applyActivityAnimation(mIsOpen);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {

		super.onResume();

	}

	@Override
	public void onClick(View v) {
		// A tap on the text closes the screen. A tap on the edit button, which only exists for the
		// signed-in user, opens the editor first and then closes it too.
		if (userId == Variables.user_id && editButton != null && v.getTag().equals(editButton)) {
			ProfileSignatureEditFragment.show(this, Variables.user_id, signatureText);
		}
		finish();
	}

}
