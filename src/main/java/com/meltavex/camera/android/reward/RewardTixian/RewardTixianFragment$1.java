/*
 * Watches the amount field and, when the text has more than two digits after the decimal point,
 * cuts it after the second digit and moves the cursor to the end.
 */
package com.meltavex.camera.android.reward.RewardTixian;

import android.text.Editable;
import android.text.TextWatcher;

class RewardTixianFragment$1 implements TextWatcher
{
    private RewardTixianFragment fragment;

    RewardTixianFragment$1(RewardTixianFragment owner)
    {
        fragment = owner;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    // Keeps at most two digits after the decimal point
    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        if(!charsequence.toString().contains("."))
            return;
        // Digits after the point are length minus one minus the point's index: for "12.345" that
        // is 6 - 1 - 2 = 3, so the text is cut to "12.34".
        if(charsequence.length() - 1 - charsequence.toString().indexOf(".") > 2)
        {
            charsequence = charsequence.toString().subSequence(0, charsequence.toString().indexOf(".") + 3);
            fragment.amountInput.setText(charsequence);
            // Setting the text fires onTextChanged again, but the shortened text passes the check,
            // so it stops after one pass.
            fragment.amountInput.setSelection(charsequence.length());
        }
    }
}
