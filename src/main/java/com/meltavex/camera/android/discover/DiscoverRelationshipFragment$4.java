/*
 * Dialog offering one or two recommended universities plus a manual school entry. onCreate
 * inflates the layout into the fragment's dialogView and stores the school text view in the
 * fragment, where the receiver and onActivityResult update it. It then fills in the texts, wires
 * the radio group and the two buttons to DiscoverRelationshipFragment$4$1, $4$2 and $4$3, and
 * preselects the first university. The selection lives in the fragment's schoolName and schoolId,
 * which the confirm button hands to saveUniversityInfo.
 */
package com.meltavex.camera.android.discover;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meltavex.camera.android.R;

class DiscoverRelationshipFragment$4 extends Dialog {
    final DiscoverRelationshipFragment fragment;
    /**
     * The nested radio listener copies firstUniv or secondUniv into the fragment's schoolName when
     * the matching button is checked.
     */
    final String firstUniv;
    private String title;
    final String secondUniv;
    private String secondTitle;

    DiscoverRelationshipFragment$4(DiscoverRelationshipFragment fragment, Context context, int themeResId, String firstUniv, String title, String secondUniv, String secondTitle) {
        super(context, 2131296353);
        this.fragment = fragment;
        this.firstUniv = firstUniv;
        this.title = title;
        this.secondUniv = secondUniv;
        this.secondTitle = secondTitle;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.fragment.dialogView = this.fragment.activity.getLayoutInflater().inflate(2130968686, null);
        setContentView(this.fragment.dialogView);
        this.fragment.schoolNameView = (TextView) this.fragment.dialogView.findViewById(R.id.discover_dialog_school_text);
        TextView textView = (TextView) this.fragment.dialogView.findViewById(R.id.discover_dialog_first_univ);
        textView.setText(this.firstUniv);
        TextView textView2 = (TextView) this.fragment.dialogView.findViewById(R.id.discover_dialog_first_title);
        textView2.setText(this.title);
        // With no second university, the second name, its title and its radio button are set to
        // View.GONE, leaving only the first choice and the manual entry.
        if (TextUtils.isEmpty(this.secondUniv)) {
            this.fragment.dialogView.findViewById(R.id.discover_dialog_secind_univ).setVisibility(8);
            this.fragment.dialogView.findViewById(R.id.discover_dialog_second_title).setVisibility(8);
            this.fragment.dialogView.findViewById(R.id.discover_dialog_second_button).setVisibility(8);
        } else {
            TextView textView3 = (TextView) this.fragment.dialogView.findViewById(R.id.discover_dialog_secind_univ);
            textView3.setText(this.secondUniv);
            TextView textView4 = (TextView) this.fragment.dialogView.findViewById(R.id.discover_dialog_second_title);
            textView4.setText(this.secondTitle);
        }
        ((RadioGroup) this.fragment.dialogView.findViewById(R.id.discover_dialog_radio_group)).setOnCheckedChangeListener(new DiscoverRelationshipFragment$4$1(this));
        ((RadioButton) this.fragment.dialogView.findViewById(R.id.discover_dialog_first_button)).setChecked(true);
        // These are also assigned directly, so the first university is the starting selection even
        // if checking the button raises no change callback.
        this.fragment.schoolName = this.firstUniv;
        this.fragment.schoolId = this.fragment.universityId;
        this.fragment.dialogView.findViewById(R.id.discover_dialog_positive_button).setOnClickListener(new DiscoverRelationshipFragment$4$2(this));
        this.fragment.dialogView.findViewById(R.id.discover_dialog_negative_button).setOnClickListener(new DiscoverRelationshipFragment$4$3(this));
    }
}
