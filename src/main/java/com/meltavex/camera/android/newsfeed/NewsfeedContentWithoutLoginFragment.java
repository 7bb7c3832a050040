package com.meltavex.camera.android.newsfeed;

/**
 * The feed a visitor browses before logging in (opened by WelcomeActivity, WelcomeScreen and
 * VisitorsHomePage): the recommended feed without a tag, cached under newsfeedContentForWithoutLogin.
 * Its adapter marks the rows as without login, so a tap on a row opens the visitor login.
 */
public class NewsfeedContentWithoutLoginFragment extends NewsfeedContentRecommendFragment {
}
