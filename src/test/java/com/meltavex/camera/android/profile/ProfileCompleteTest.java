package com.meltavex.camera.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Completing the profile: the server names the step still missing, the answer given there is kept. */
@RunWith(RobolectricTestRunner.class)
public class ProfileCompleteTest extends AppSession {
    private static Activity step(Activity from, int stage) throws Exception {
        ProfileModel model = new ProfileModel();
        model.uid = api.uid;
        ProfileCompleteFragment.launch(from, model, stage);
        return next(from);
    }

    @Test
    public void theMissingStepIsAskedAndItsAnswerKept() throws Exception {
        Activity home = ProfileScreens.logIn();
        // the account has a school, a workplace and a birthday (profile.json): its relationship is what is left
        Activity screen = step(home, -1);
        TextView title = (TextView) screen.findViewById(R.id.profile_complete_info_title);
        until(screen, () -> screen.getString(R.string.profile_add_emotion).contentEquals(title.getText()));
        assertEquals(screen.getString(R.string.profile_add_emotion), title.getText().toString());

        screen.findViewById(R.id.profile_select_emotion_single).performClick();
        screen.findViewById(R.id.bottom_btn).performClick();
        until(screen, () -> screen.isFinishing());
        // the last step (the head picture) comes next
        Activity last = next(screen);
        assertTrue(last.findViewById(R.id.profile_stage_avatar).isShown());

        Activity again = step(home, 2);
        RadioButton single = (RadioButton) again.findViewById(R.id.profile_select_emotion_single);
        until(again, single::isChecked);
        assertTrue(single.isChecked());
    }
}
