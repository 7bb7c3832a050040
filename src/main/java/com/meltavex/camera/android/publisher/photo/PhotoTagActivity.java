/*
 * Runs a tag picker screen that hands one chosen tag name back to the caller through setResult,
 * plus a uid for chip-selected tags. onCreate maps the views, adds a hidden loading overlay and
 * wires the listeners. It then asks the shared TagManager singleton for tags; the onTagsLoaded
 * callback routes into showTags, which renders only once the default, hot and common ready flags
 * are all set. Typing runs a search over TagManager's lists and switches between a searchable
 * ListView, a FlowLayout of tag chips under hot/common tabs, and an add-new row. Every selection
 * path saves the tag in TagManager and ends in finishWithItem.
 */
package com.meltavex.camera.android.publisher.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.publisher.PublisherOpLog;
import com.meltavex.camera.android.publisher.photo.flowlayout.FlowLayout;
import com.meltavex.camera.android.publisher.photo.flowlayout.FlowLayout.LayoutParams;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.PinyinSearch;
import com.meltavex.camera.utils.ViewMapUtil;
import com.meltavex.camera.utils.ViewMapping;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 选人，添加标签<br>
 */
@ViewMapping(R.layout.publisher_photo_tag)
public class PhotoTagActivity extends BaseActivity{

    /**
     * Search text is cut to this many characters after trimming. For example, a 20-character entry
     * is searched as its first 15 characters and a toast is shown, while the EditText itself still
     * holds all 20.
     */
    private static final int MAX_TAG_LENGTH = 15;
    /**
     * Closes the screen through finish() without setResult, so the caller receives
     * RESULT_CANCELED.
     */
    @ViewMapping(R.id.tag_cancel)
    private ImageView cancelBt;
    
    /**
     * Each change to this box runs the text watcher in initListeners, which decides which of the
     * list, the flow layout and the add-new row are visible.
     */
    @ViewMapping(R.id.add_tag_et)
    EditText mEditText;
    /**
     * Row offering to create a tag from the typed text. It is shown and hidden together with
     * mAddNewTagDividLine, and showAddNewTag replaces its click listener on every call.
     */
    @ViewMapping(R.id.add_new_tag)
    TextView mAddNewTag;
    @ViewMapping(R.id.divideline)
    View mAddNewTagDividLine;
    /**
     * Hot/common tab bar. Its visibility also tells showTags whether to render chips or the list.
     */
    @ViewMapping(R.id.tab_layout)
    View mTabLayout;
    /**
     * The selected state of mHotTab and mCommonTab is what records the active tab; the tab click
     * handlers keep exactly one of them selected.
     */
    @ViewMapping(R.id.hot_tag)
    TextView mHotTab;
    @ViewMapping(R.id.hot_tab_indicator)
    View mHotTabIndicator;
    @ViewMapping(R.id.common_tag)
    TextView mCommonTab;
    @ViewMapping(R.id.common_tab_indicator)
    View mCommonTabIndicator;
    /**
     * Shows search results through tagAdapter or, for tag type 0 with empty input, the default
     * tags.
     */
    @ViewMapping(R.id.tag_list)
    ListView mListView;
    /**
     * Wraps the flow layout. It is scrolled to the top on a tab switch, and touching it hides the
     * keyboard.
     */
    @ViewMapping(R.id.tag_scroll)
    ScrollView mTagScrollView;
    /**
     * Holds the chips built by createTagView; it is cleared and refilled whenever the tab or the
     * input changes.
     */
    @ViewMapping(R.id.tag_container_layout)
    FlowLayout mFlowLayout;
    
    /**
     * Read from the "tag_type" extra. A value of 0 gives list-only browsing and searches the
     * default tags. A value of 1 shows tabs and searches default plus extra tags. It is -1 when
     * the extra is absent, which skips all tag setup in onCreate; other values show default tags
     * as chips and run no search.
     */
    int tagType;
    PhotoTagAdapter tagAdapter;
    /**
     * Assigned in initListeners before any chip exists, and called by the click listener of every
     * chip that createTagView builds.
     */
    AddTagListener addTagListener;
    private String tag;
    /**
     * Loading overlay inflated by addOverlay. It stays GONE until showOverlay and is set to null
     * in onDestroy.
     */
    protected View overlayView;
    /**
     * Read by hasOverlay, so it must be assigned before that method is first called.
     */
    private ViewGroup rootContainer;
    private boolean showKeyboard = false;
    /**
     * Kept so onDestroy can cancel a keyboard request that has not run yet.
     */
    private Timer keyboardTimer;

    /**
     * Add tag listener
     */
    public interface AddTagListener {
        /**
         * Receives a chip's name and whether it shows the star icon. The implementation in
         * initListeners turns it into a type 0 item with uid "0".
         */
        void onTagAdded(String tagName, boolean hasIcon);
    }

    /**
     * Posts to the UI thread so it can be called from any thread. The null check runs when the
     * post executes, so an overlay already cleared in onDestroy is not touched.
     */
    private void showOverlay(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (overlayView != null) {
                    overlayView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * Must run after the view mapping in onCreate, because every listener is attached to mapped
     * fields. It also selects the hot tab, so the tab state is defined before any tags arrive.
     */
    private void initListeners(){
        mEditText.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                PublisherOpLog.logCa("Ed");
            }
            
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means whitespace-only input counts as empty and restores the browse
                // view in the else branch.
                String tmpTag = s.toString().trim();
                final int length = tmpTag.length();
             
                if(length > 0){
                    // Tabs are hidden while searching, which also makes showTags fill the list
                    // instead of the chips.
                    mTabLayout.setVisibility(View.GONE);
                    if(length > MAX_TAG_LENGTH){
                        tmpTag = tmpTag.substring(0, MAX_TAG_LENGTH);
                        Methods.showToast(getBaseContext(), R.string.publisher_max_tag_length, false);
                    }
                    // The search writes into TagManager's search results list; type 0 searches
                    // only the default tags.
                    if(tagType == 0){
                        TagManager.INSTANCE.search(tmpTag, TagManager.INSTANCE.getDefaultTags(), TagManager.INSTANCE.getSearchResults());
                    }else if(tagType == 1){
                        // A temporary merged list lets type 1 search default and extra tags
                        // together; it is cleared once the search has run.
                        ArrayList<UploadPhotoTagItem> originTags = new ArrayList<UploadPhotoTagItem>();
                        originTags.addAll(TagManager.INSTANCE.getDefaultTags());
                        originTags.addAll(TagManager.INSTANCE.getExtraTags());
                        TagManager.INSTANCE.search(tmpTag, originTags, TagManager.INSTANCE.getSearchResults());
                        originTags.clear();
                   }
                    // For tag types other than 0 and 1 no search runs above, so this reads
                    // whatever the results list already holds.
                    ArrayList<UploadPhotoTagItem> tags = TagManager.INSTANCE.getSearchResults();
                    if(tags.size() > 0){
                        // A single exact match means a new tag would duplicate it. For example,
                        // typing "cat" with results ["cat"] hides the add-new row, while results
                        // ["cat", "cats"] still offer to add "cat".
                        if(tags.size() == 1 && tags.get(0).name.equals(tmpTag)){   // 同名标签
                            mAddNewTag.setVisibility(View.GONE);
                            mAddNewTagDividLine.setVisibility(View.GONE);
                        }else{
                            TagManager.INSTANCE.prepareNewTag();
                            showAddNewTag(tmpTag);
                        }
                        mFlowLayout.setVisibility(View.GONE);
                        tagAdapter.setData(TagManager.INSTANCE.getSearchResults());
                        mListView.setVisibility(View.VISIBLE);
                    }else{
                        // With no matches, both lists are hidden so only the add-new row remains.
                        mFlowLayout.setVisibility(View.GONE);
                        mListView.setVisibility(View.GONE);
                        showAddNewTag(tmpTag);
                    }
                }else{
                    // On empty input, match flags are cleared on the results, recent and cached
                    // lists and the search is reset, so highlights from the last query do not
                    // carry into the browse view.
                    PinyinSearch.clearMatchFlags(TagManager.INSTANCE.getSearchResults());
                    PinyinSearch.clearMatchFlags(TagManager.INSTANCE.getRecentTags());
                    PinyinSearch.clearMatchFlags(TagManager.INSTANCE.getCachedTags());
                    TagManager.INSTANCE.clearSearch();
                    ArrayList<UploadPhotoTagItem> tags = new ArrayList<UploadPhotoTagItem>();
                    // Type 0 goes back to the default tags in the list; every other type goes back
                    // to chips.
                    if(tagType == 0){
                        mFlowLayout.setVisibility(View.GONE);
                        tagAdapter.setData(TagManager.INSTANCE.getDefaultTags());
                        mListView.setVisibility(View.VISIBLE);
                        mAddNewTag.setVisibility(View.GONE);
                        mAddNewTagDividLine.setVisibility(View.GONE);
                    }else{
                        if(tagType == 1){
                            mTabLayout.setVisibility(View.VISIBLE);
                            // Chips come from the selected tab. If neither tab were selected, the
                            // empty list would leave the flow layout empty.
                            if (mHotTab.isSelected()) {
                                tags = TagManager.INSTANCE.getHotTags();
                            } 
                            if (mCommonTab.isSelected()) {
                                tags = TagManager.INSTANCE.getCommonTags();
                            }
                        }else{
                            tags = TagManager.INSTANCE.getDefaultTags();
                        }
                        // Old chips are removed before rebuilding, so repeated clears of the input
                        // do not stack duplicate chips.
                        mFlowLayout.removeAllViewsInLayout();
                        for (int i = 0; i < tags.size(); i++) {
                            mFlowLayout.addView(createTagView(tags.get(i).name, tags.get(i).hasIcon));
                        }
                        mListView.setVisibility(View.GONE);
                        mFlowLayout.setVisibility(View.VISIBLE);
                        mAddNewTag.setVisibility(View.GONE);
                        mAddNewTagDividLine.setVisibility(View.GONE);
                    }
                }
            }
        });
        mListView.setOnItemClickListener(new OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Items of type 1 are ignored here. Other items are saved under the activity's
                // tagType and returned to the caller.
                UploadPhotoTagItem item = tagAdapter.getItemAt(position);
                if(item.type != 1){
                    TagManager.INSTANCE.saveSelectedTag(tagType, item);
                    finishWithItem(item);
                }
            }
        });
        mListView.setOnScrollListener(new OnScrollListener() {
            
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change, including the start of a drag, hides the keyboard so it
                // does not cover the results.
                Methods.hideKeyboard(mListView);
            }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
            }
        });
        
        // 返回
        cancelBt.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        // handle tab layout
        mHotTab.setSelected(true);
        // Initial tab state is hot selected. The tab handlers, the text watcher and showTags all
        // pick tags by checking which tab is selected.
        mHotTabIndicator.setVisibility(View.VISIBLE);
        mCommonTab.setSelected(false);
        mCommonTabIndicator.setVisibility(View.GONE);
        mHotTab.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Clicking the already selected tab does nothing, so its chips are neither rebuilt
                // nor scrolled.
                if(!mHotTab.isSelected()){
                    PublisherOpLog.logCa("Eb");
                    mHotTab.setSelected(true);
                    mHotTabIndicator.setVisibility(View.VISIBLE);
                    mCommonTab.setSelected(false);
                    mCommonTabIndicator.setVisibility(View.GONE);
                    ArrayList<UploadPhotoTagItem> tags = TagManager.INSTANCE.getHotTags();
                    mFlowLayout.removeAllViewsInLayout();
                    // Scrolls back to the top so the new tab's chips start from the first row.
                    mTagScrollView.scrollTo(0, 0);
                    for (int i = 0; i < tags.size(); i++) {
                        mFlowLayout.addView(createTagView(tags.get(i).name, tags.get(i).hasIcon));
                    }
                    mListView.setVisibility(View.GONE);
                    mFlowLayout.setVisibility(View.VISIBLE);
                } 
            }
        });
        mCommonTab.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Same steps as the hot tab handler with the roles swapped: logs, flips selection
                // and indicators, and rebuilds chips from the common tags.
                if(!mCommonTab.isSelected()){
                    PublisherOpLog.logCa("Ec");
                    mHotTab.setSelected(false);
                    mHotTabIndicator.setVisibility(View.GONE);
                    mCommonTab.setSelected(true);
                    mCommonTabIndicator.setVisibility(View.VISIBLE);
                    ArrayList<UploadPhotoTagItem> tags = TagManager.INSTANCE.getCommonTags();
                    mFlowLayout.removeAllViewsInLayout();
                    mTagScrollView.scrollTo(0, 0);
                    for (int i = 0; i < tags.size(); i++) {
                        mFlowLayout.addView(createTagView(tags.get(i).name, tags.get(i).hasIcon));
                    }
                    mListView.setVisibility(View.GONE);
                    mFlowLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        
        // listener for add new tag
        addTagListener = new AddTagListener() {
            
            @Override
            public void onTagAdded(String tag, boolean hasIcon) {
                // Chip-selected tags become type 0 items with uid "0", which makes finishWithItem
                // add the uid extra. They are saved under TagManager's currentTagType rather than
                // the activity's tagType.
                UploadPhotoTagItem tmpItem = new UploadPhotoTagItem();
                tmpItem.name = tag;
                tmpItem.uid = "0";
                tmpItem.type = 0;
                tmpItem.hasIcon = hasIcon;
                TagManager.INSTANCE.saveSelectedTag(TagManager.INSTANCE.currentTagType, tmpItem);
                finishWithItem(tmpItem);
            }
        };

        // hide keyboard
        mTagScrollView.setOnTouchListener(new OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean b = false;
                switch (event.getAction())
                {
                case MotionEvent.ACTION_DOWN:
                    InputMethodManager inputMethodManager = (InputMethodManager)mEditText.getContext()
                        .getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    // On ACTION_DOWN the keyboard is hidden and the call's result is returned.
                    // When that result is true, the down event is consumed and the scroll view
                    // does not handle that gesture; other actions return false and pass through.
                    b = inputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                    break;
                }
                return b;
            }
        });
    }
    
    /**
     * The result intent always carries "tag" but carries "uid" only for type 0 items, so new tags
     * of type 1 return just the name. setResult runs before finish so the caller sees RESULT_OK
     * with this data.
     */
    private void finishWithItem(UploadPhotoTagItem item){
        Intent data = new Intent();
        data.putExtra("tag", item.name);
        if(item.type == 0){
            data.putExtra("uid", item.uid);
        }
        setResult(Activity.RESULT_OK, data);
        finish();
    }
    
    /**
     * type is stored as "tag_type" and becomes tagType; userTagType is stored as "type" and
     * becomes TagManager.type. The request code 810 is what the caller's onActivityResult
     * receives.
     */
    public static void start(BaseActivity activity, int type, int userTagType, boolean showKeyboard){
        Intent intent = new Intent(activity, PhotoTagActivity.class);
        intent.putExtra("tag_type", type);
        intent.putExtra("type", userTagType);
        intent.putExtra("showKeyboard", showKeyboard);
        activity.startActivityForResult(intent, 810);
    }
    
    /**
     * Posted to the UI thread because it is reached from TagManager's onTagsLoaded callback. It
     * does nothing until all three ready flags are true, so it can be called per load and renders
     * when the last one arrives. When the tab layout is visible, the argument is ignored and chips
     * are rebuilt from the selected tab; otherwise the argument fills the list.
     */
    final void showTags(final List<UploadPhotoTagItem> tags){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(PhotoTagActivity.this == null || isFinishing()){
                    return ;
                }
                if(TagManager.INSTANCE.defaultTagsReady && TagManager.INSTANCE.hotTagsReady && TagManager.INSTANCE.commonTagsReady){
                    // Loading is finished at this point, so the overlay is hidden if it is
                    // showing.
                    if(hasOverlay() && isOverlayVisible()){
                        hideOverlay();
                    }
                    ArrayList<UploadPhotoTagItem> tmpTags = new ArrayList<UploadPhotoTagItem>();
                    if(mTabLayout.getVisibility() == View.VISIBLE){
                        if (mHotTab.isSelected()) {
                            tmpTags = TagManager.INSTANCE.getHotTags();
                        } 
                        if (mCommonTab.isSelected()) {
                            tmpTags = TagManager.INSTANCE.getCommonTags();
                        }
                        mFlowLayout.removeAllViewsInLayout();
                        for (int i = 0; i < tmpTags.size(); i++) {
                            mFlowLayout.addView(createTagView(tmpTags.get(i).name, tmpTags.get(i).hasIcon));
                        }
                        mListView.setVisibility(View.GONE);
                        mFlowLayout.setVisibility(View.VISIBLE);
                    }else{
                        mFlowLayout.setVisibility(View.GONE);
                        tagAdapter.setData(tags);
                        mListView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    /**
     * Hides the overlay and detaches it from rootContainer, then clears the field so hasOverlay
     * and isOverlayVisible return false afterwards.
     */
    private void removeOverlay() {
        if (hasOverlay()) {
            hideOverlay();
            rootContainer.removeView(overlayView);
        }
        overlayView = null;
    }

    /**
     * Inflates the loading layout with no parent and makes it focusable. Its touch listener
     * consumes every touch, and the back key hides it while it is visible. It is then added to the
     * given container, which is also stored as rootContainer.
     */
    private void addOverlay(ViewGroup container, boolean hasCancel) {
        overlayView = LayoutInflater.from(getBaseContext()).inflate(
                R.layout.publisher_progress_loading, null);
        overlayView.setFocusable(true);
        overlayView.setOnTouchListener(new ProgressViewOnTouchListener());
        overlayView.requestFocus();
        overlayView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean ret = false;
                switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (isOverlayVisible()) {
                        hideOverlay();
                        ret = true;
                    }
                    break;
                default:
                    break;
                }
                return ret;
            }
        });
        // Starts hidden; showOverlay makes it visible.
        overlayView.setVisibility(View.GONE);
        this.rootContainer = container;
        container.addView(overlayView);
    }
    
    /**
     * Each call with true creates a new Timer whose task runs once, 500 ms later, on the timer's
     * thread. It focuses the search box and asks the input method to show the keyboard.
     */
    private void scheduleKeyboard(boolean showKeyboard){
        // show keyboard
        if(showKeyboard){
            Timer t2 = new Timer();
            t2.schedule(new TimerTask() {
                @Override
                public void run() {
                    mEditText.setFocusable(true);
                    mEditText.setFocusableInTouchMode(true);
                    InputMethodManager m = (InputMethodManager)mEditText.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    m.showSoftInput(mEditText, 0);
                }
            }, 500);
        }

    }
    
    /**
     * The overlay setup that onCreate uses. While the overlay is visible it consumes every touch,
     * so views beneath cannot be tapped. The back key hides it instead of leaving the screen, and
     * it is added GONE to the container.
     */
    private void addOverlay(ViewGroup container) {
        overlayView = LayoutInflater.from(getBaseContext()).inflate(
                R.layout.publisher_progress_loading, null);
        overlayView.setFocusable(true);
        overlayView.setOnTouchListener(new ProgressViewOnTouchListener());
        overlayView.requestFocus();
        overlayView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean ret = false;
                switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (isOverlayVisible()) {
                        hideOverlay();
                        ret = true;
                    }
                    break;
                default:
                    break;
                }
                return ret;
            }
        });
        overlayView.setVisibility(View.GONE);
        this.rootContainer = container;
        container.addView(overlayView);
    }

    /**
     * Fills the row's text from a format string with tagName. The new click listener captures this
     * tagName, so each call replaces the previous listener with one for the current text. The
     * saved item is type 1 without a uid, so the result carries only "tag".
     */
    private void showAddNewTag(final String tagName) {
        mAddNewTag.setVisibility(View.VISIBLE);
        mAddNewTagDividLine.setVisibility(View.VISIBLE);
        mAddNewTag.setText(getResources().getString(R.string.publisher_photo_tag_add_new, tagName));
        mAddNewTag.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                UploadPhotoTagItem tmpItem = new UploadPhotoTagItem();
                tmpItem.name = tagName;
                tmpItem.type = 1;
                TagManager.INSTANCE.saveSelectedTag(TagManager.INSTANCE.currentTagType, tmpItem);
                finishWithItem(tmpItem);
            }
        });
    }
    /**
     * Uses the same mapping as the switch in onCreate: 0 hides the tabs, 1 shows them, and other
     * values leave the visibility unchanged.
     */
    private void setTabLayoutVisibility(int tagType){
        switch (tagType) {
        case 0:
            mTabLayout.setVisibility(View.GONE);
            break;
        case 1:
            mTabLayout.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }
    }
    /**
     * Builds one chip using the application context, with FlowLayout's LayoutParams, a top margin
     * of 20 density-converted pixels, centered text and 12sp text size. Its click hands the name
     * and icon flag to addTagListener.
     */
    private TextView createTagView(final String tagName, final boolean hasIcon) {
        Methods.log("tagView str = " + tagName);
        TextView tagView = new TextView(RenrenApplication.getContext());
        tagView.setText(tagName);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, Methods.densityToPx(20), 0, 0);
        params.gravity = Gravity.CENTER;
        tagView.setLayoutParams(params);
        tagView.setTextSize(12);
        tagView.setTextColor(RenrenApplication.getContext().getResources().getColor(R.color.publisher_selected_filter_name_color));
        tagView.setBackgroundDrawable(RenrenApplication.getContext().getResources().getDrawable(R.drawable.publisher_hot_tag_background));
        tagView.setGravity(Gravity.CENTER);
        if(hasIcon){
            Drawable icon = RenrenApplication.getContext().getResources().getDrawable(R.drawable.common_bg_tag_star_icon);
            // setCompoundDrawables draws using the drawable's existing bounds, so the bounds are
            // first set to its minimum size. The star sits to the right of the text with 4
            // density-converted pixels of padding.
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            tagView.setCompoundDrawables(null, null, icon, null);
            tagView.setCompoundDrawablePadding(Methods.densityToPx(4));
        }
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addTagListener != null) {
                    addTagListener.onTagAdded(tagName, hasIcon);
                }
            }
        });
        return tagView;
    }
    /**
     * Posts the hide to the UI thread so callers on other threads can use it. Nothing is posted
     * when overlayView is null at call time.
     */
    public final void hideOverlay() {
        if (overlayView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    overlayView.setVisibility(View.GONE);
                }
            });
        }
    }
    /**
     * True only when hasOverlay holds and the overlay is currently VISIBLE.
     */
    public final boolean isOverlayVisible() {
        return hasOverlay() && overlayView.getVisibility() == View.VISIBLE;
    }

    /**
     * Besides overlayView being set, this needs a view with id progress_bar under rootContainer,
     * so rootContainer must be non-null here.
     */
    public final boolean hasOverlay() {
        return overlayView != null && rootContainer.findViewById(R.id.progress_bar) != null;
    }

    /**
     * Returning true consumes every touch that reaches the overlay.
     */
    private static class ProgressViewOnTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    }

    /**
     * Opening the screen uses the PUBLISHER_SHOW transition; closing it uses the base activity's
     * animation.
     */
    @Override
    public final void applyActivityAnimation(boolean isPop) {
        if (!isPop) {
            AnimationManager.overridePendingTransition2(this, isPop,
                    AnimationManager$ActivityAnimationType.PUBLISHER_SHOW);
        } else {
            super.applyActivityAnimation(isPop);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rootContainer must be assigned before addOverlay and hasOverlay run, since both read it.
        // mFlowLayout is used right after, so it must be non-null once inflateAndMap returns.
        ViewGroup rootContainer = (ViewGroup) ViewMapUtil.inflateAndMap(PhotoTagActivity.this, getLayoutInflater(), null);
        this.rootContainer = rootContainer;
        this.rootContainer.setBackgroundColor(getResources().getColor(R.color.decorator_gray_color));
        setContentView(this.rootContainer);
        // Set once before any chip is added to the flow layout.
        mFlowLayout.setCreateNextPage(false);
        ViewGroup camera = rootContainer;
        // The overlay is added before the intent is read, because showOverlay below only runs when
        // hasOverlay is already true.
        addOverlay(camera);
        // The callbacks registered here use tagAdapter, but they fire only on later user input,
        // after tagAdapter is assigned below.
        initListeners();
        // TagManager is initialized and prepared before the update listener is set and before any
        // tags are requested.
        TagManager.INSTANCE.init();
        TagManager.INSTANCE.prepare();
        // Loaded tags go to showTags and onTagsChanged is ignored; onDestroy removes this listener
        // again.
        TagManager.INSTANCE.setTagUpdateListener(new TagUpdateListener() {
            @Override
            public void onTagsLoaded(final ArrayList<UploadPhotoTagItem> tags) {
                showTags(tags);
            }
            
            @Override
            public void onTagsChanged(ArrayList<UploadPhotoTagItem> tags) {
            }
        });
        // handle list
        tagAdapter = new PhotoTagAdapter(this);
        mListView.setAdapter(tagAdapter);

        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to -1 when the extra is missing. In that case no tabs are configured and no
            // tags are requested, so the screen shows nothing until the user types.
            tagType = intent.getIntExtra("tag_type", -1);
            showKeyboard = intent.getBooleanExtra("showKeyboard", false);
            // Defaults to 0 when the "type" extra is missing.
            TagManager.INSTANCE.type = intent.getIntExtra("type", 0);
            if (tagType != -1) {

                switch (tagType) {
                case 0:
                    mTabLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    mTabLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
                }
                TagManager.INSTANCE.setTagType(tagType);

                if (hasOverlay()) {
                    showOverlay();
                }
                // When TagManager.type is not 1, tags are requested and the overlay stays up until
                // showTags hides it. When it is 1, the default tags are marked ready and passed in
                // directly, but showTags still renders only if the hot and common flags are
                // already true.
                if (TagManager.INSTANCE.type != 1) {
                    TagManager.INSTANCE.requestTags(tagType, false);
                    if (hasOverlay()) {
                        showOverlay();
                    }
                }else{
                    TagManager.INSTANCE.defaultTagsReady = true;
                    showTags(TagManager.INSTANCE.getDefaultTags());
                }
            }
        }
        // show soft keyboard
        if(showKeyboard){
            // The keyboard is requested once, 500 ms after setup, on the UI thread.
            keyboardTimer = new Timer();
            keyboardTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the keyboard request when the screen is already closing by the
                            // time the timer fires.
                            if (isFinishing()) {
                                return;
                            }
                            mEditText.setFocusable(true);
                            mEditText.setFocusableInTouchMode(true);
                            InputMethodManager m = (InputMethodManager)mEditText.getContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            m.showSoftInput(mEditText, 0);
                        }
                    });
                }
            }, 500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the listener so later loads do not call showTags on this destroyed activity.
        TagManager.INSTANCE.setTagUpdateListener(null);
        if (keyboardTimer != null) {
            // Cancels a keyboard request that is still pending.
            keyboardTimer.cancel();
        }
        // Detaches the overlay when it exists and drops the reference.
        if (rootContainer != null) {
            if(hasOverlay()){
                hideOverlay();
                rootContainer.removeView(overlayView);
            }
            overlayView = null;
        }
    }
}
