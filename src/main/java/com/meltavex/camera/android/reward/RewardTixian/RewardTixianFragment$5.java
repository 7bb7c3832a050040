/*
 * Click handler for the title bar's center view. It hides the soft keyboard from the amount field,
 * then pops this fragment or finishes the host activity.
 */
package com.meltavex.camera.android.reward.RewardTixian;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class RewardTixianFragment$5 implements View.OnClickListener
{
    private RewardTixianFragment fragment;

    RewardTixianFragment$5(RewardTixianFragment owner)
    {
        fragment = owner;
    }

    @Override
    public void onClick(View view)
    {
        ((InputMethodManager)fragment.activity.getSystemService("input_method")).hideSoftInputFromWindow(fragment.amountInput.getWindowToken(), 0);
        fragment.getHostActivity().popFragmentOrFinish();
    }
}
