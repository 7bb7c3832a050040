package com.meltavex.camera.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.profile.info.IndividualityID;
import com.meltavex.camera.android.profile.info.ProfileAuthInfoFragment;
import com.meltavex.camera.android.profile.info.ProfileInfoFragment;
import com.meltavex.camera.android.profile.oct.UserGroupsFragment2015;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account's name, school, work, gender, signature, own ID and certification text, edited in their screens, stored by the server and shown again. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest extends AppSession {
    static final int SCHOOL_ROW = 2131628591;
    static final int WORK_ROW = 2131628596;
    static final int GENDER_ROW = 2131628616;
    static final int SAVE = 2131628560;
    private static Activity info(Activity from) throws Exception {
        Bundle args = new Bundle();
        args.putLong("uid", api.uid);
        return open(from, ProfileInfoFragment.class, args);
    }

    private static Activity nameScreen(Activity from, String typed) throws Exception {
        Bundle args = new Bundle();
        args.putString("name", api.userName);
        Activity screen = open(from, ProfileNameChangeFragment.class, args);
        ((EditText) screen.findViewById(R.id.profile_username)).setText(typed);
        withText(screen, "保存").performClick();
        settle(screen);
        return screen;
    }

    @Test
    public void aNewNameIsStoredAndShownWhenTheProfileOpensAgain() throws Exception {
        Activity home = ProfileScreens.logIn();
        Activity screen = nameScreen(home, "Dora");
        until(screen, () -> screen.isFinishing());
        assertEquals("Dora", api.user(api.uid).getString("name"));
        assertTrue(ProfileScreens.texts(info(home)).contains("Dora\n"));
    }

    /** From the info screen: the row opens the list, its first entry opens the fill screen. */
    private static Activity fillScreen(Activity home, int row) throws Exception {
        Activity info = info(home);
        info.findViewById(row).performClick();
        Activity list = next(info);
        ListView entries = (ListView) list.findViewById(row == SCHOOL_ROW ? R.id.list_view : R.id.section_list_view);
        entries.performItemClick(entries.getChildAt(0), 0, 0);
        settle(list);
        return next(list);
    }

    @Test
    public void anEditedSchoolIsStoredAndShownWhenTheProfileOpensAgain() throws Exception {
        Activity home = ProfileScreens.logIn();
        Activity fill = fillScreen(home, SCHOOL_ROW);
        ((TextView) fill.findViewById(R.id.school_name_text_view)).setText("新的大学");
        fill.findViewById(R.id.save_button).performClick();
        until(fill, () -> "修改完成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ProfileScreens.texts(info(home)).contains("新的大学\n"));
    }

    @Test
    public void anEditedWorkPlaceIsStoredAndShownWhenTheProfileOpensAgain() throws Exception {
        Activity home = ProfileScreens.logIn();
        Activity fill = fillScreen(home, WORK_ROW);
        ((TextView) fill.findViewById(R.id.profile_company_name_input)).setText("新的公司");
        fill.findViewById(R.id.save_button).performClick();
        until(fill, () -> "修改完成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ProfileScreens.texts(info(home)).contains("新的公司\n"));
    }

    @Test
    public void aGenderChosenOnTheInfoScreenIsStoredAndShownAgain() throws Exception {
        Activity home = ProfileScreens.logIn();
        Activity screen = info(home);
        screen.findViewById(GENDER_ROW).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1); // 女
        screen.findViewById(SAVE).performClick();
        until(screen, () -> api.user(api.uid).getInt("gender") == 0);
        assertEquals(0, api.user(api.uid).getInt("gender"));
        assertTrue(ProfileScreens.texts(info(home)).contains("女\n"));
    }

    @Test
    public void theGenderDialogOpensOnTheStoredGender() throws Exception {
        Activity screen = info(ProfileScreens.logIn());
        boolean male = api.user(api.uid).getInt("gender") == 1; // users.json: Demo's is 1 (男), unless a case before changed it
        until(screen, () -> ProfileScreens.texts(screen).contains(male ? "男\n" : "女\n"));
        screen.findViewById(GENDER_ROW).performClick();
        assertEquals(male ? 0 : 1, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition()); // 男, 女
    }

    private static void chooseId(Activity screen, String id) throws Exception {
        ((EditText) screen.findViewById(R.id.id_edit)).setText(id);
        screen.findViewById(R.id.confirm).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        int asked = Collections.frequency(api.methods(), "client.setSpecificId");
        until(screen, () -> Collections.frequency(api.methods(), "client.setSpecificId") > asked);
        settle(screen);
    }

    @Test
    public void anOwnIdTakenByAnotherIsRefusedAFreeOneShowsOnTheInfoScreen() throws Exception {
        Activity home = ProfileScreens.logIn();
        IndividualityID.launch(home, api.uid, "");
        Activity screen = next(home);
        chooseId(screen, "anna2024"); // Anna's (profile.json)
        assertEquals(screen.getString(R.string.com_id_duplicated), ShadowToast.getTextOfLatestToast());
        chooseId(screen, "demo2024");
        assertEquals(screen.getString(R.string.com_id_mod_success), ShadowToast.getTextOfLatestToast());
        assertTrue(ProfileScreens.texts(info(home)).contains("demo2024\n"));
    }

    @Test
    public void aNewCertificationTextWaitsForReviewOnce() throws Exception {
        Activity home = ProfileScreens.logIn();
        Bundle args = new Bundle();
        args.putLong("uid", api.uid);
        args.putString("auth_info", "Photographer");
        Activity screen = open(home, ProfileAuthInfoFragment.class, args);
        ((EditText) screen.findViewById(R.id.auth_info_edit)).setText("Travel photographer");
        for (String toast : new String[] {"认证资料修改已提交， 请耐心等候结果哦！", "你的申请正在审核中，请勿重复申请哦！"}) {
            withText(screen, "提交").performClick();
            until(screen, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aNewSignatureIsShownWhenTheProfileTabOpensAgain() throws Exception {
        Activity home = ProfileScreens.logIn();
        ProfileSignatureEditFragment.show(home, api.uid, "Hello from Demo");
        Activity screen = next(home);
        ((EditText) screen.findViewById(R.id.signature_edit_textview)).setText("Reading all week");
        withText(screen, "保存").performClick();
        until(screen, () -> screen.isFinishing());
        Bundle args = new Bundle();
        args.putLong("uid", api.uid);
        args.putString("name", api.userName);
        Activity tab = open(home, UserGroupsFragment2015.class, args);
        until(tab, () -> ProfileScreens.texts(tab).contains("Reading all week"));
        assertTrue(ProfileScreens.texts(tab).contains("Reading all week\n"));
        assertTrue(ProfileScreens.texts(info(home)).contains("Reading all week\n")); // the info screen's signature row
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        Activity home = ProfileScreens.logIn();
        String name = api.user(api.uid).getString("name");
        int asked = Collections.frequency(api.methods(), "user.updateUserInfoMap");
        nameScreen(home, "");
        assertEquals(home.getString(R.string.setting_change_name_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(asked, Collections.frequency(api.methods(), "user.updateUserInfoMap"));
        assertEquals(name, api.user(api.uid).getString("name"));
    }

    @Test
    public void aNameWithASpecialCharacterIsRefused() throws Exception {
        Activity home = ProfileScreens.logIn();
        String name = api.user(api.uid).getString("name");
        int asked = Collections.frequency(api.methods(), "user.updateUserInfoMap");
        nameScreen(home, "Do<ra>");
        assertEquals("用户名不支持部分特殊字符", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, Collections.frequency(api.methods(), "user.updateUserInfoMap"));
        assertEquals(name, api.user(api.uid).getString("name"));
    }
}
