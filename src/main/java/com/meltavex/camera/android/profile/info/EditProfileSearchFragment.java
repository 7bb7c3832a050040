/*
 * School search screen: the text watcher sends a search for each new query, the network callback
 * parses the reply, and a UI-thread runnable refills schoolNames and schoolIds, which the adapter
 * displays. Picking a row stores schoolName and schoolId, and the done view in the title bar
 * returns them to the host activity. The helper classes change this fragment's package-private
 * fields and views directly, so onCreateView must have set those views before any listener or
 * callback fires.
 */
package com.meltavex.camera.android.profile.info;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class EditProfileSearchFragment extends BaseFragment {
    private static int searchLimit = 4;
    InputMethodManager inputMethodManager;
    EditText searchInput;
    ImageView closeIcon;
    ImageView searchIcon;
    ListView resultList;
    ImageView clearButton;
    /**
     * Index-aligned with schoolNames: position i holds the id of the name at position i.
     */
    ArrayList<Long> schoolIds = new ArrayList<>();
    ArrayList<String> schoolNames = new ArrayList<>();
    EditProfileSearchFragment$SchoolAdapter schoolAdapter;
    /**
     * The picked school; null or empty until a row is clicked, and reset to empty with id 0 when
     * the text changes away from it.
     */
    String schoolName;
    long schoolId;
    private LayoutInflater inflater;
    /**
     * School type from the arguments, sent with each search as school_type.
     */
    int type;
    LinearLayout.LayoutParams listLayoutParams;

    public EditProfileSearchFragment() {
        new EditProfileSearchFragment$1(this);
    }

    /**
     * Runs on the Timer thread about 200 ms after onCreate; returns without effect if onCreateView
     * has not yet set searchInput.
     */
    void showKeyboard() {
        if (inputMethodManager == null || searchInput == null) {
            return;
        }
        inputMethodManager.showSoftInput(searchInput, 0);
    }

    /**
     * Hides the keyboard through the window token of whichever view holds focus; with nothing
     * focused it does nothing.
     */
    void hideKeyboard() {
        View currentFocus = this.getHostActivity().getCurrentFocus();
        if (currentFocus != null) {
            ((InputMethodManager) this.getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt returns 0 when the type key is absent.
        type = arguments.getInt("type");
        inputMethodManager = (InputMethodManager) this.getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Bring up the keyboard shortly after the fragment is created
        final Timer keyboardTimer = new Timer();
        final TimerTask keyboardTask = new EditProfileSearchFragment$2(this);
        keyboardTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // finally cancels the timer after its one run, even if showKeyboard throws, so the
                // timer thread ends.
                try {
                    keyboardTask.run();
                } finally {
                    keyboardTimer.cancel();
                }
            }
        }, 200L);
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.edit_profile_search_school, null);
        searchInput = (EditText) contentView.findViewById(R.id.search_school_et);
        resultList = (ListView) contentView.findViewById(R.id.search_school_lv);
        closeIcon = (ImageView) contentView.findViewById(R.id.school_search_icon);
        clearButton = (ImageView) contentView.findViewById(R.id.school_clear_btn);
        searchIcon = (ImageView) contentView.findViewById(R.id.search_school_icon);
        searchInput.addTextChangedListener(new EditProfileSearchFragment$5(this));
        schoolAdapter = new EditProfileSearchFragment$SchoolAdapter(this);
        resultList.setAdapter(schoolAdapter);
        resultList.setOnItemClickListener(new EditProfileSearchFragment$6(this));
        return contentView;
    }

    private Handler handler;

    private String buildSearchParams(String name) {
        JsonObject json = new JsonObject();
        json.put("school_name", name);
        json.put("school_type", type);
        json.put("parse_type", 1L);
        return json.toJsonString();
    }

    /**
     * Builds the JSON body inline (query, school type, parse_type 1) and sends it; the reply goes
     * to a new EditProfileSearchFragment$3.
     */
    void requestSchools(String name) {
        INetResponse response = new EditProfileSearchFragment$3(this);
        JsonObject json = new JsonObject();
        json.put("school_name", name);
        json.put("school_type", type);
        json.put("parse_type", 1L);
        ServiceProvider.searchSchool(response, 4,
                                     json.toJsonString(), 1, false);
    }

    @Override
    public final void detachFrom(ViewGroup root) {
    }

    @Override
    public final View createLeftView(final Context context, ViewGroup container) {
        View doneView = TitleBarUtils.createColoredTitleText(context, "完成",
                getResources().getColor(R.color.theme_color),
                R.drawable.selector_title_done);
        doneView.setOnClickListener(new EditProfileSearchFragment$4(this));
        return doneView;
    }

    @Override
    public final View createCenterView(Context context, ViewGroup container) {
        View imageView = TitleBarUtils.createThemedImageView(context);
        imageView.setOnClickListener(new EditProfileSearchFragment$7(this));

        return imageView;
    }

    @Override
    public final View createRightView(final Context context, ViewGroup container) {
        final TextView titleView = TitleBarUtils.createEllipsizeTitleText(context);
        titleView.setText("查询学校");
        return titleView;
    }

}
