/*
 * Screen for creating a new POI at given coordinates. A caller starts it through launch with
 * coordinates, a name and need2deflect. It builds a form with name and remark fields and a
 * category label, and fetches categories when its animation starts. Tapping the label opens a
 * single-choice dialog whose listeners share selectedPoi and defaultPoi with this class. The left
 * title-bar view's listener submits the form through the add-POI request, and on success the host
 * is finished with the POI data under requestCode.
 */
package com.meltavex.camera.android.lbs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;

public class CheckInNewFragment extends LbsBaseFragment {
    private static final int MAX_TEXT_LENGTH = 256;
    // Request code passed back with the result once a POI has been added.
    static int requestCode = -1;
    private View rootView;
    private int mode;
    EditText nameEdit;
    EditText remarkEdit;
    /**
     * Category the user has committed. Null means none, and it is sent as the empty string.
     */
    String selectedPoi = null;
    TextView poiTypeText;
    private String initialName;
    /**
     * Submits the form; createLeftView attaches it to the left title-bar view.
     */
    private View.OnClickListener titleClickListener = new CheckInNewFragment$6(this);
    /**
     * The category callback appends to this list without clearing it, and the chooser lists its
     * names in this order.
     */
    ArrayList<CheckInNewFragment$PoiType> poiTypes = new ArrayList<>();
    /**
     * Set in onCreate. It is used as the chooser title and as the label text when categories
     * exist.
     */
    String dialogTitle;
    /**
     * The name the positive button commits. It holds the first category after loading, then the
     * last tapped item, and stays empty until categories arrive.
     */
    String defaultPoi = "";

    /**
     * Shows the loading text, then requests categories with a new response listener that fills
     * poiTypes.
     */
    private void loadPoiCategories() {
        this.poiTypeText.setText(getResources().getString(R.string.poi_loading_poi_category_type));
        ServiceProvider.getPoiCategory(new CheckInNewFragment$1(this), false);
    }

    private void readArguments() {
        this.lonGps = this.arguments.getLong("lon", 255000000);
        this.latGps = this.arguments.getLong("lat", 255000000);
        this.initialName = this.arguments.getString("name");
        this.need2deflect = this.arguments.getInt("d", 1);
        Methods.logInfo(null, "=======lat==" + this.latGps + "lon = " + this.lonGps);
    }

    private void initView() {
        this.nameEdit = (EditText) this.rootView.findViewById(R.id.poi_name_edit);
        this.remarkEdit = (EditText) this.rootView.findViewById(R.id.poi_remark_edit);
        this.poiTypeText = (TextView) this.rootView.findViewById(R.id.poi_select_type_spinner);
        this.nameEdit.setHint(getResources().getString(R.string.poi_hint_edittext_name));
        this.nameEdit.setInputType(16385);
        this.remarkEdit.setHint(getResources().getString(R.string.poi_hint_edittext_remark));
        this.remarkEdit.setInputType(16385);
        this.poiTypeText.setClickable(true);
        this.nameEdit.setOnKeyListener(new CheckInNewFragment$OnBackClickListener(this));
        this.remarkEdit.setOnKeyListener(new CheckInNewFragment$OnBackClickListener(this));
        this.rootView.setOnKeyListener(new CheckInNewFragment$OnBackClickListener(this));
        if (!TextUtils.isEmpty(this.initialName)) {
            this.nameEdit.setText(this.initialName);
        }
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.createContentView(inflater, container, savedInstanceState);
        // The form layout is inflated without a parent and added to this frame. The frame also
        // receives the default overlay and is what this method returns.
        FrameLayout framlayout = (FrameLayout) inflater.inflate(R.layout.fragment_container, container, false);
        this.rootView = inflater.inflate(R.layout.search_poi_location, (ViewGroup) null);
        // When the launch bundle lacks a key, each coordinate falls back to 255000000 and d falls
        // back to 1.
        this.lonGps = this.arguments.getLong("lon", 255000000);
        this.latGps = this.arguments.getLong("lat", 255000000);
        this.initialName = this.arguments.getString("name");
        this.need2deflect = this.arguments.getInt("d", 1);
        Methods.logInfo(null, "=======lat==" + this.latGps + "lon = " + this.lonGps);
        this.nameEdit = (EditText) this.rootView.findViewById(R.id.poi_name_edit);
        this.remarkEdit = (EditText) this.rootView.findViewById(R.id.poi_remark_edit);
        // These views are bound here, before onAnimationStart triggers the category load whose
        // runnable writes to poiTypeText.
        this.poiTypeText = (TextView) this.rootView.findViewById(R.id.poi_select_type_spinner);
        this.nameEdit.setHint(getResources().getString(R.string.poi_hint_edittext_name));
        this.nameEdit.setInputType(16385);
        this.remarkEdit.setHint(getResources().getString(R.string.poi_hint_edittext_remark));
        this.remarkEdit.setInputType(16385);
        this.poiTypeText.setClickable(true);
        this.nameEdit.setOnKeyListener(new CheckInNewFragment$OnBackClickListener(this));
        this.remarkEdit.setOnKeyListener(new CheckInNewFragment$OnBackClickListener(this));
        this.rootView.setOnKeyListener(new CheckInNewFragment$OnBackClickListener(this));
        // A null or empty name from the launch bundle leaves the field showing its hint.
        if (!TextUtils.isEmpty(this.initialName)) {
            this.nameEdit.setText(this.initialName);
        }
        framlayout.addView(this.rootView);
        addDefaultOverlay(framlayout);
        return framlayout;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Category loading starts each time this callback runs. The label shows the loading text
        // until the category runnable overwrites it.
        this.poiTypeText.setText(getResources().getString(R.string.poi_loading_poi_category_type));
        ServiceProvider.getPoiCategory(new CheckInNewFragment$1(this), false);
    }

    /**
     * Shows text as the field's error message, with one color span over the whole string. For
     * example, a 10-character message gets a span over 0..10.
     */
    static void showErrorHint(EditText editText, String text) {
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(-16777216);
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(text);
        ssbuilder.setSpan(fgcspan, 0, text.length(), 0);
        editText.setError(ssbuilder);
    }

    /**
     * Only id 0 builds a dialog; any other id returns at once.
     */
    void showDialog(int id) {
        String[] poiNames;
        int checkedItem;
        switch (id) {
            case 0:
                int poiSize = this.poiTypes.size();
                poiNames = new String[poiSize];
                int checkedItem2 = 0;
                // Picks the row to pre-check: the last category whose name matches selectedPoi
                // ignoring case, or row 0 if none matches. For example, names A, B, C with
                // selectedPoi "b" check row 1, and a null selectedPoi checks row 0.
                for (int i = 0; i < poiNames.length; i++) {
                    poiNames[i] = this.poiTypes.get(i).name;
                    if (poiNames[i].equalsIgnoreCase(this.selectedPoi)) {
                        checkedItem = i;
                    } else {
                        checkedItem = checkedItem2;
                    }
                    checkedItem2 = checkedItem;
                }
                // selectedPoi takes defaultPoi as soon as the dialog opens. The positive button
                // keeps it, and the negative button and cancel reset it to null.
                this.selectedPoi = this.defaultPoi;
                // Item taps set both names and the label at once. The positive button then copies
                // defaultPoi again, while the negative button or cancel clear the selection
                // afterwards.
                new AlertDialog.Builder(this.mActivity).setTitle(this.dialogTitle)
                        .setSingleChoiceItems(poiNames, checkedItem2, new CheckInNewFragment$5(this, poiNames))
                        .setPositiveButton(getResources().getString(R.string.text_confirm), new CheckInNewFragment$4(this))
                        .setOnCancelListener(new CheckInNewFragment$3(this))
                        .setNegativeButton(getResources().getString(R.string.statusesShare_dialog_button_cancel), new CheckInNewFragment$2(this))
                        .show();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here so it is ready before the category runnable or the dialog reads it.
        this.dialogTitle = getResources().getString(R.string.poi_select_poi_type);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final String getTitleText() {
        return getResources().getString(R.string.poi_send);
    }

    @Override
    public final View createLeftView(Context context, ViewGroup container) {
        TextView sendTv = TitleBarUtils.createSelectorTitleText(context, getResources().getString(R.string.poi_cancel));
        sendTv.setOnClickListener(this.titleClickListener);
        return sendTv;
    }

    /**
     * Puts the values under the keys createContentView reads (lat, lon, name, d), plus from. It
     * sets requestCode to 256, the same code passed to launchForResult, so the success runnable
     * finishes with a matching code.
     */
    public static void launch(Activity activity, long lat, long lon, int need2deflect, String from, String name, int mode) {
        Bundle b = new Bundle();
        b.putLong("lat", lat);
        b.putLong("lon", lon);
        b.putString("from", from);
        b.putString("name", name);
        b.putInt("d", need2deflect);
        requestCode = 256;
        TerminalIAcitvity.launchForResult(activity, CheckInNewFragment.class, b, 256);
    }
}
