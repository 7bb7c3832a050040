package com.meltavex.camera.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The app's common dialog, built the way its callers build it, shown on Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class RenrenConceptDialogTest {
    private Activity activity;
    private final List<String> clicks = new ArrayList<String>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private View.OnClickListener record(final String name) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add(name);
            }
        };
    }

    @Test
    public void showsMessageAndButtonsAndAClickReachesItsListener() {
        RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(activity)
                .setMessage("Delete this photo?")
                .setPositiveButton("Delete", record("positive"))
                .setNegativeButton("Cancel", record("negative"))
                .create();
        dialog.show();

        TextView message = (TextView) dialog.findViewById(R.id.renren_dialog_message);
        TextView positive = (TextView) dialog.findViewById(R.id.renren_dialog_positive_btn);
        TextView negative = (TextView) dialog.findViewById(R.id.renren_dialog_negative_btn);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("Delete this photo?", message.getText().toString());
        assertEquals("Delete", positive.getText().toString());
        assertEquals("Cancel", negative.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.renren_dialog_neutral_btn).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.renren_dialog_title).getVisibility());

        positive.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[positive]", clicks.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void binderButtonTellsWhetherTheCheckBoxWasTicked() {
        final boolean[] checked = {false};
        RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(activity)
                .setMessage("Leave the group?")
                .setCheckMessage("Also clear the history")
                .setPositiveBinderButton("OK", new RenrenConceptDialog.BinderOnClickListener() {
                    @Override
                    public void onClick(RenrenConceptDialog.Binder binder) {
                        checked[0] = binder.isChecked();
                    }
                })
                .create();
        dialog.show();
        dialog.findViewById(R.id.renren_dialog_checkbox).performClick();
        dialog.findViewById(R.id.renren_dialog_positive_btn).performClick();
        assertTrue(checked[0]);
    }

    @Test
    public void itemClickGivesItsPositionAndStaysOpenWithoutAutoDismiss() {
        final int[] picked = {-1};
        RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(activity)
                .setItems(new String[] {"Copy", "Forward", "Delete"}, new android.widget.AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                        picked[0] = position;
                    }
                }, new int[] {2})
                .create();
        dialog.setAutoDismiss(false);
        dialog.show();
        ListView list = (ListView) dialog.findViewById(R.id.renren_dialog_items);
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(1, picked[0]);
        assertTrue(dialog.isShowing());
    }
}
