/*
 * Lets the user edit a location-based group's name and introduction, and manage its cover photos
 * and head image. onCreate reads the launch arguments and registers a queue status listener and a
 * broadcast receiver, which onDestroy releases. onCreateView builds the form and the cover grid.
 * Saving goes through validateInput and updateGroupProfile, and a successful response updates the
 * local room row and the GroupManager cache, then closes the screen. Cover uploads are queued
 * through QueueManager. The status listener puts placeholder entries into the adapter, keyed by
 * request in requestPhotoMap, and takes them out again when the request finishes. Deletions and
 * head-image uploads go straight to ServiceProvider.
 */
package com.meltavex.camera.android.lbsgroup.groupinfo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.view.GroupMembersGridView;
import com.meltavex.camera.android.friends.nearby.BaseNearbyUserFragment;
import com.meltavex.camera.android.gallery.MultiImageManager;
import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.lbsgroup.album.LbsGroupAlbumUtil;
import com.meltavex.camera.android.lbsgroup.groupfeed.GroupManager;
import com.meltavex.camera.android.lbsgroup.model.GroupCovPhotoModel;
import com.meltavex.camera.android.lbsgroup.model.GroupInfo;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.orm.query.Update;
import com.meltavex.camera.android.network.talk.db.orm.util.Log;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.publisher.photo.PhotoManager;
import com.meltavex.camera.android.publisher.photo.PhotoManager$CropListener;
import com.meltavex.camera.android.publisher.photo.PhotoManager$PickListener;
import com.meltavex.camera.android.queue.BaseRequest;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.GroupCoverSinglePhotoRequestModel;
import com.meltavex.camera.android.queue.GroupRequestModel;
import com.meltavex.camera.android.queue.QueueCommend;
import com.meltavex.camera.android.queue.QueueManager;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.OnClick;
import com.meltavex.camera.utils.ViewMapUtil;
import com.meltavex.camera.utils.ViewMapping;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * ViewMapUtil.inflateWithClicks in onCreateView inflates this layout, and the ViewMapping fields
 * are used right after that call, so it must fill them before anything reads them.
 */
@ViewMapping(2130903043)
public class LbsGroupInfoEditFragment extends BaseFragment implements View.OnFocusChangeListener,PhotoManager$CropListener,PhotoManager$PickListener{
    private static int DEFAULT_CODE_301 = 301;
    /**
     * validateInput reads these limits and IntroTextWatcher uses MAX_INTRO_LENGTH. checkInput and
     * the touch listeners write the same minimums 2 and 10 and the maximum 300 as literals, so
     * changing a limit here means changing those too.
     */
    private static int MIN_NAME_LENGTH = 2;
    private static int MAX_NAME_LENGTH = 20;
    private static int MIN_INTRO_LENGTH = 10;
    private static int MAX_INTRO_LENGTH = 300;
    String name;
    BaseActivity activity;
    String intro;
    /**
     * Group id sent with every profile, cover and head-photo request and stored in each queued
     * upload model.
     */
    long id;
    /**
     * Remaining cover slots. When it is above zero a blank add-slot entry is appended and picking
     * is allowed. An upload success or a refresh broadcast lowers it, and a delete success raises
     * it by one.
     */
    int maxNum;
    /**
     * Upper bound on the adapter list size that the queue listener keeps while it inserts or
     * removes placeholders.
     */
    int maxPhotoCount;
    private String url;
    private String address;
    /**
     * Initial covers from the arguments. It is handed to the adapter as its first data set and
     * gains the add slot there.
     */
    private ArrayList<GroupCovPhotoModel> coverPhotos;
    @ViewMapping(2131361813)
    RoundedImageView mGroupHeadImg;
    @ViewMapping(2131361816)
    EditText mGroupName;
    @ViewMapping(2131361818)
    EditText mGroupIntro;
    @ViewMapping(2131361819)
    TextView mGroupIntroExtraTip;
    @ViewMapping(2131361817)
    private View mGroupIntroLayout;
    String tag = "LbsGroupInfoEditFragment" ;

    public ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
    /**
     * Built in onCreateView from the tip's current text colour, so the length counter returns to
     * its normal colour once the intro is back within the limit.
     */
    public ForegroundColorSpan normalSpan;
    @ViewMapping(2131361814)
    private GroupMembersGridView mGridView;
    /**
     * Built once in onCreate and reused for every delete-option dialog opened from the cover grid.
     */
    RenrenConceptDialog.Builder dialogBuilder;

    boolean changed = false;// 群组个人信息是否有改变
    /**
     * When set, exits that save no text still return RESULT_OK, so the caller sees that covers
     * changed.
     */
    boolean coverChanged = false;// 群封面是否有更改
    /**
     * Type 3 makes the introduction optional: the checks then only enforce the 300-character
     * maximum and skip the blank and minimum-length rules.
     */
    int type;
    GroupInfoCoverPhotoAdapter coverPhotoAdapter;
    /**
     * Compresses each picked file before it is attached to a multi-photo GroupRequestModel.
     */
    private MultiImageManager imageManager = new MultiImageManager();

    // placeholder cover photos shown for each queued upload request
    protected LinkedHashMap<Object, List<GroupCovPhotoModel>> requestPhotoMap = new LinkedHashMap<Object, List<GroupCovPhotoModel>>();

    /**
     * Turns picked photos into one queued upload. resizeLevel is 1 when Methods.getNetworkType
     * returns 1 or the upload-quality setting matches one resource id, and 2 otherwise. One path
     * becomes a GroupCoverSinglePhotoRequestModel of request type 31. Several paths become one
     * GroupRequestModel of request type 34 with each existing file compressed. Any exception, and
     * OutOfMemoryError, which is not an Exception and so has its own catch, ends in the same
     * failure toast.
     */
    private void addCoverPhotos(ArrayList<PhotoInfoModel> newPhotoModels) {
        List<Object> extraCovList = new ArrayList<Object>();
        List<String> fPaths = new ArrayList<String>();
        if (newPhotoModels != null && newPhotoModels.size() > 0) {
            for (PhotoInfoModel pm : newPhotoModels) {
                extraCovList.add(pm.photoId);
                fPaths.add(pm.filePath);
            }
        }
        try {
            if (newPhotoModels.size() > 0) {
                int resizeLevel;
                if (Methods.getNetworkType(RenrenApplication.getContext()) == 1) {
                    resizeLevel = 1;
                } else if (SettingManager.getInstance().getUploadQualityId() == 2131623957) {
                    resizeLevel = 1;
                } else {
                    resizeLevel = 2;
                }
                // a single photo goes as a single cover request, several as one group request
                if (fPaths.size() == 1) {
                    String path = fPaths.get(0);
                    // The overlay shown here is hidden by CoverUploadResponseListener once the
                    // server answers, whatever the outcome.
                    if (hasOverlay()) {
                        showOverlay();
                    }
                    CoverUploadResponseListener mRequestListener = new CoverUploadResponseListener(this);
                    GroupCoverSinglePhotoRequestModel exportRequestModel = new GroupCoverSinglePhotoRequestModel(System.currentTimeMillis(),id, path);
                    exportRequestModel.addRequest();
                    exportRequestModel.setCreateTime(System.currentTimeMillis());
                    exportRequestModel.setRequestType(31);
                    exportRequestModel.setResponseListener(mRequestListener);
                    // The status listener registered in onCreate receives this model through its
                    // callbacks and inserts a placeholder for the path.
                    QueueManager.getInstance().addModel(exportRequestModel, false);
                } else {

                    // The group id is stored through setPhotoId. Resend must stay enabled, because
                    // addRequestedCovers returns early for a GroupRequestModel without it and no
                    // placeholders would appear.
                    GroupRequestModel requestModel = new GroupRequestModel(fPaths.size(), resizeLevel, "", NewsfeedUtils.buildPhotoStampIds(newPhotoModels), LbsGroupAlbumUtil.joinStarlightIds(newPhotoModels));
                    requestModel.setPhotoId(id);
                    requestModel.setRetryCount(0);
                    requestModel.setDescription("");
                    requestModel.setRequestType(34);
                    requestModel.setResendEnabled(true);
                    for (int index = 0; index < fPaths.size(); index++) {
                        String localPath = fPaths.get(index);
                        long startTime = System.currentTimeMillis();
                        // Missing files are skipped but index + 1 is still used for the rest. With
                        // three paths where the second is gone, the images are added with numbers
                        // 1 and 3.
                        if (new File(localPath).exists()) {
                            String compressLocationPath = null;
                            // Resize level 1 passes true as the third compress flag and level 2
                            // passes false. The returned path of the compressed copy is what gets
                            // uploaded.
                            if (resizeLevel == 1)
                                compressLocationPath = imageManager
                                        .compressAndSaveImageInstance(
                                                startTime, localPath, true,
                                                true);
                            else
                                compressLocationPath = imageManager
                                        .compressAndSaveImageInstance(
                                                startTime, localPath, false,
                                                true);
                            Long compressEndTime = System.currentTimeMillis();
                            ImageUtil.bitmapToBytes(ImageUtil.fixOrientation(compressLocationPath, ImageUtil.decodeFile(compressLocationPath)));
                            fPaths.size();
                            requestModel.addImageRequest(compressEndTime, compressLocationPath, index + 1);
                        }
                    }
                    QueueManager.getInstance().addModel(requestModel, false);

                }
            }
        } catch (OutOfMemoryError oe) {
            oe.printStackTrace();
            Methods.showToast(activity, 2131296290, false);
        } catch (Exception e) {
            e.printStackTrace();
            Methods.showToast(activity, 2131296290, false);
        }
    }

    /**
     * Filled by GroupProfileResponse. Its groupHeadUrl is what GroupHeadRefreshTask loads, not the
     * url argument.
     */
    protected GroupInfo groupInfo = new GroupInfo();

    /**
     * addStatusListener is called statically on QueueManager. onCreate calls this before any
     * upload can be queued, so onAdded is seen for every model this screen adds.
     */
    private void registerQueueListener() {
        QueueManager.getInstance();
        QueueCommend.NewFeedStatusListener statusListener = new CoverQueueStatusListener(this);
        QueueManager.addStatusListener(statusListener);
    }

    /**
     * Removes a request's placeholders from usedList by matching mainUrl, scanning from the front
     * and stopping after as many removals as there are distinct placeholder URLs. Placeholders {a,
     * b} on [a, x, b, add] give [x, add]. {a, b} on [a, a, b] removes both a entries and leaves b.
     * removeRequestedCovers repeats this logic inline.
     */
    private void filterByRequestModel(List<GroupCovPhotoModel> usedList, BaseRequestModel requestModel) {
        int count = 0;
        List<GroupCovPhotoModel> cList = requestPhotoMap.get(requestModel);
        if (cList != null) {
            Set<String> uSet = new HashSet<String>();
            for (GroupCovPhotoModel gp : cList) {
                uSet.add(gp.mainUrl);
            }
            for (int index = 0; count < uSet.size() && index < usedList.size();) {
                GroupCovPhotoModel p = usedList.get(index);
                if (uSet.contains(p.mainUrl)) {
                    usedList.remove(index);
                    count++;
                } else
                    index++;
            }

        }
    }

    /**
     * Returns a new list, so callers can edit it and pass it to setData without changing the
     * adapter's current list first.
     */
    private List<GroupCovPhotoModel> copyCoverPhotos() {
        List<GroupCovPhotoModel> list = new ArrayList<GroupCovPhotoModel>();
        list.addAll(coverPhotoAdapter.getPhotos());
        return list;
    }

    /**
     * 获取群信息
     */
    private void fetchGroupInfo() {
        // Offline, only a toast is shown. Otherwise GroupProfileResponse handles the answer, on
        // the thread the network layer calls back on.
        if (!Methods.isNetworkAvailable()) {
            Methods.showToast(getResources().getString(2131296319), false);
        } else {
            ServiceProvider.getGroupProfile(new GroupProfileResponse(this), id, 255000000L, 255000000L,
                    0, false);
        }
    }

    /**
     * Image loading touches a view, so the task is posted to the UI thread.
     */
    private void loadHeadImage() {
        runOnUiThread(new GroupHeadRefreshTask(this));
    }

    /**
     * Applies the arguments to the form the same way onCreateView does. The blank entry appended
     * when maxNum > 0 is the add slot, which onCoverPhotoClick recognises as the last position
     * with item id 0.
     */
    private void fillViews() {
        if (!TextUtils.isEmpty(name)) {
            mGroupName.setText(name);
            mGroupName.setSelection(mGroupName.getText().length());
            mGroupName.requestFocus();
        }
        if (!TextUtils.isEmpty(intro))
            mGroupIntro.setText(intro);
        if (type != 3) {
            mGroupIntro.setHint(getResources().getString(2131296339));
        } else
            mGroupIntro.setHint(getResources().getString(2131296312));
        if (!TextUtils.isEmpty(url) && url != null && mGroupHeadImg != null) {
            LoadOptions options = new LoadOptions();
            options.imageOnFail = 2130837538;
            options.stubImage = 2130837538;
            mGroupHeadImg.loadImage(url, options, null);
        }
        coverPhotoAdapter = new GroupInfoCoverPhotoAdapter(this);
        mGridView.setAdapter(coverPhotoAdapter);
        mGridView.setOnItemClickListener(new CoverItemClickListener(this));
        if (coverPhotos == null)
            coverPhotos = new ArrayList<GroupCovPhotoModel>();
        if (maxNum > 0)
            coverPhotos.add(new GroupCovPhotoModel());
        coverPhotoAdapter.setData(coverPhotos);

    }

    /**
     * Wires the same focus, touch and text listeners that onCreateView installs.
     */
    private void bindListeners() {

        mGroupName.setOnFocusChangeListener(this);
        mGroupIntro.setOnFocusChangeListener(this);

        mGroupName.setOnTouchListener(new NameTouchListener(this));
        mGroupIntro.setOnTouchListener(new IntroTouchListener(this));

        mGroupIntro.addTextChangedListener(new IntroTextWatcher(this));

    }

    private void showExitConfirm() {
        runOnUiThread(new ExitCheckRunnable(this));
    }

    /**
     * Id of the edit text that last gained focus. It stays 0 until either field is focused, which
     * makes checkInput accept the form.
     */
    int focusedViewId;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus)
            focusedViewId = v.getId();
    }

    /**
     * 输入合法时确认是否保存后返回，否则直接关闭
     */
    final void back() {

        if (checkInput()) {

            runOnUiThread(new ExitCheckRunnable(this));
        } else
            close();
    }

    /**
     * Used together with enableFocus by the touch listeners to keep the cursor in a field whose
     * content is too short.
     */
    private static void disableFocus(EditText editText) {
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.clearFocus();
    }

    private static void enableFocus(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    @OnClick(2131361812)
    private boolean checkInput() {
        boolean nameOK = true;
        boolean introOK = true;
        if (focusedViewId == 0)
            return true;
        if (mGroupName.getText().toString().trim().length() == 0 || mGroupName.length() < 2) {

            nameOK = false;
        }

        if (type != 3) {
            if (mGroupIntro.getText().toString().trim().length() == 0 || mGroupIntro.length() < 10
                    || mGroupIntro.length() > 300) {
                introOK = false;
            }
        } else {
            if (mGroupIntro.length() > 300) {
                introOK = false;
            }
        }
        if (nameOK == false || introOK == false)
            return false;
        return true;
    }

    /**
     * Hides the keyboard before leaving, because popFragmentOrFinish removes the view that holds
     * it.
     */
    final void close() {
        Methods.hideKeyboard(view);
        activity.popFragmentOrFinish();
    }

    private static byte[] compressToBytes(String filePath) {
        return ImageUtil.bitmapToBytes(ImageUtil.fixOrientation(
                filePath, ImageUtil.decodeFile(filePath)));
    }

    /**
     * Originals that are null never count as changed. If intro was null and the user typed text,
     * only a name difference can make this true. ExitCheckRunnable and the title-bar save button
     * compute the same expression inline.
     */
    private boolean hasChanged() {
        changed = name != null && !mGroupName.getText().toString().equals(name)
                || intro != null && !mGroupIntro.getText().toString().equals(intro);
        return changed;
    }

    /**
     * Same as the single-photo branch of addCoverPhotos: shows the overlay, attaches
     * CoverUploadResponseListener and queues a request of type 31.
     */
    private void addCoverPhotoRequest(String path) {
        if(hasOverlay()) {
            showOverlay();
        }
        CoverUploadResponseListener mRequestListener = new CoverUploadResponseListener(this);

        GroupCoverSinglePhotoRequestModel exportRequestModel = new GroupCoverSinglePhotoRequestModel(System.currentTimeMillis(),
                id, path);
        exportRequestModel.addRequest();
        exportRequestModel
                .setCreateTime(System.currentTimeMillis());
        exportRequestModel
                .setRequestType(31);
        exportRequestModel.setResponseListener(mRequestListener);
        QueueManager.getInstance().addModel(exportRequestModel, false);
    }

    /**
     * Tapping the trailing add slot, which has item id 0 and is only present while maxNum > 0,
     * opens the picker with maxNum as the remaining allowance, and onPicked receives the result. A
     * positive id opens the delete menu. Other items, such as placeholders, do nothing.
     */
    private void onCoverPhotoClick(int position) {

        if (maxNum > 0 && position == coverPhotoAdapter.getCount() - 1 && coverPhotoAdapter.getItemId(position) == 0L) {
            // 选择图片
            getHostActivity().startPhotoPick(this, maxNum, 12);
        } else if (coverPhotoAdapter.getItemId(position) > 0L) {
            dialogBuilder.setItems(getResources().getStringArray(2131099653), new DeletePicListener(
                    position));
            dialogBuilder.create(2131034114).show();
        }
    }

    /**
     * Holds the grid position captured when the menu opened. Only the first menu option, position
     * 0, triggers deletion.
     */
    class DeletePicListener implements AdapterView.OnItemClickListener {

        private int index;

        public DeletePicListener(int index) {
            this.index = index;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position == 0) { // 删除照片
                deleteCoverPhoto(index);
            }
        }
    }

    /**
     * The photo id is read from the adapter before the request is sent. CoverDeleteResponse later
     * removes the same index, so the list must not be reordered while the delete is pending.
     */
    private void deleteCoverPhoto(int index) {
        if (!Methods.isNetworkAvailable()) {
            Methods.showToast(getResources().getString(2131296319), false);
        } else {
            if (hasOverlay()) {
                showOverlay();
            }
            INetResponse response = new CoverDeleteResponse(this, index);
            long pid = coverPhotoAdapter.getItemId(index);
            ServiceProvider.deleteGroupCoverPhoto(response, this.id, pid, false);
        }
    }

    /**
     * Sends an empty Intent with the given code to the host activity so its caller can refresh.
     */
    private void setResult(int resultCode) {

        Intent data = new Intent();
        activity.setResult(resultCode, data);
    }

    @OnClick(2131361813)
    private void uploadHeadImg() {
        getHostActivity().startPhotoCrop(this);
    }

    /**
     * Lets callers build this fragment's arguments. The keys written by buildBundle are the ones
     * onCreate reads, so they must stay in step.
     */
    public static class ParamsBuilder {
        long id;
        String url;
        String name;
        String address;
        String intro;
        int type;

        public ParamsBuilder(long id, String url, String name, String address, String intro, int type) {
            this.id = id;
            this.url = url;
            this.name = name;
            this.address = address;
            this.intro = intro;
            this.type = type;
        }

        ArrayList<GroupCovPhotoModel> coverPhotos;
        int maxNum;
        int maxPhotoCount;

        public final Bundle buildBundle() {
            Bundle args = new Bundle();
            args.putLong("id", id);
            args.putString("url", url);
            args.putString("name", name);
            args.putString("address", address);
            args.putString("intro", intro);
            args.putInt("type", type);
            // Without cover photos the key is left out, and onCreateView then starts from an empty
            // list.
            if (coverPhotos != null)
                args.putSerializable("cover_photo_urls", coverPhotos);
            args.putInt("max_num", maxNum);
            args.putInt("max_photo_count", maxPhotoCount);
            return args;
        }

        /**
         * Copies into a new list, so later changes to the caller's list do not alter the
         * arguments.
         */
        public final void setCoverPhotos(List<GroupCovPhotoModel> coverPhotos) {
            this.coverPhotos = new ArrayList<GroupCovPhotoModel>();
            this.coverPhotos.addAll(coverPhotos);
        }

        public final void setMaxNum(int maxNum) {
            this.maxNum = maxNum;
        }

        public final void setMaxPhotoCount(int maxPhotoCount) {
            this.maxPhotoCount = maxPhotoCount;
        }

    }

    /**
     * Missing keys read as 0 or null through the Bundle defaults, which leaves maxNum at 0 and
     * hides the add slot.
     */
    private void readArguments() {
        if (arguments != null) {
            this.id = arguments.getLong("id");
            this.url = arguments.getString("url");
            this.name = arguments.getString("name");
            arguments.getString("address");
            this.intro = arguments.getString("intro");
            this.type = arguments.getInt("type");

            this.coverPhotos = (ArrayList<GroupCovPhotoModel>) arguments.getSerializable("cover_photo_urls");
            this.maxNum = arguments.getInt("max_num");
            this.maxPhotoCount = arguments.getInt("max_photo_count");
        }
    }

    /**
     * Any intent marks covers as changed. If the extras carry a photo list, it is reversed and put
     * in front, and maxNum drops by its size: extra [p1, p2] on [a, add] gives [p2, p1, a, add],
     * and maxNum 5 becomes 3. Without extras, as with the broadcast sent from onCropped, the
     * profile is fetched again.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                coverChanged = true;
                List<GroupCovPhotoModel> list = null;
                if (intent.getExtras() != null) {
                    list = readNewCoverPhotos(intent);
                }
                if (list != null) {
                    int size = list.size();
                    maxNum -= size;
                    Collections.reverse(list);
                    coverPhotoAdapter.getPhotos().addAll(0, list);
                    coverPhotoAdapter.notifyDataSetChanged();
                } else {
                    fetchGroupInfo();
                }

            }

        }

    };

    /**
     * Returns null when the extra cannot be read or is not a List, which sends the receiver down
     * the refetch path. Items of other types are dropped, so an empty list is possible, and it
     * prepends nothing.
     */
    private static List<GroupCovPhotoModel> readNewCoverPhotos(Intent intent) {
        Object extra;
        try {
            extra = intent.getSerializableExtra("new_cover_photos");
        } catch (RuntimeException e) {
            return null;
        }
        if (!(extra instanceof List)) {
            return null;
        }
        List<GroupCovPhotoModel> list = new ArrayList<GroupCovPhotoModel>();
        for (Object item : (List<?>) extra) {
            if (item instanceof GroupCovPhotoModel) {
                list.add((GroupCovPhotoModel) item);
            }
        }
        return list;
    }

    private class CoverItemClickListener implements AdapterView.OnItemClickListener {
    	private LbsGroupInfoEditFragment fragment=null;
    	
    	public CoverItemClickListener(LbsGroupInfoEditFragment fragment){
    		this.fragment=fragment;
    	}
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            fragment.onCoverPhotoClick(position);
        }
    }
    /**
     * On a press while the intro was last focused and type is not 3, an empty intro or one under
     * 10 characters shows a toast and moves focus back to the intro. Otherwise the name becomes
     * focusable. Returning false lets the EditText handle the touch as usual.
     */
    private class NameTouchListener implements View.OnTouchListener {
    	private LbsGroupInfoEditFragment fragment=null;
    	public NameTouchListener(LbsGroupInfoEditFragment fragment){
    		this.fragment=fragment;
    	}
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (fragment.focusedViewId == fragment.mGroupIntro.getId() && fragment.type != 3) {
                    int len = fragment.mGroupIntro.getText().length();
                    if (len == 0) {
                        Methods.showToast(fragment.activity.getResources().getString(
                                2131296276), true, true);
                        disableFocus(fragment.mGroupName);
                        enableFocus(fragment.mGroupIntro);
                        return false;
                    }
                    if (len < 10) {
                        Methods.showToast(fragment.activity.getResources().getString(
                                2131296339), true, true);
                        disableFocus(fragment.mGroupName);
                        enableFocus(fragment.mGroupIntro);
                        return false;
                    }
                }
                       enableFocus(fragment.mGroupName);
            }
            return false;
        }
    }

    /**
     * Mirrors NameTouchListener for every type. A name of length 0 or 1 shows its toast and keeps
     * focus in the name field, so the intro cannot be reached until the name has at least 2
     * characters.
     */
    private class IntroTouchListener implements View.OnTouchListener {
    	private LbsGroupInfoEditFragment fragment=null;
    	
    	public IntroTouchListener(LbsGroupInfoEditFragment fragment){
    		this.fragment=fragment;
    	}
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (fragment.focusedViewId == fragment.mGroupName.getId()) {
                    int len = fragment.mGroupName.getText().length();
                    if (len == 0) {
                        Methods.showToast(fragment.activity.getResources().getString(2131296281), true, true);
                        disableFocus(fragment.mGroupIntro);
                        enableFocus(fragment.mGroupName);
                        return false;
                    }
                    if (len < 2) {
                        Methods.showToast(fragment.activity.getResources().getString(2131296328), true, true);
                        disableFocus(fragment.mGroupIntro);
                        enableFocus(fragment.mGroupName);
                        return false;
                    }
                }
                enableFocus(fragment.mGroupIntro);
            }
            return false;
        }
    }
    private class IntroTextWatcher implements TextWatcher {
    	private LbsGroupInfoEditFragment fragment=null;
    	public IntroTextWatcher(LbsGroupInfoEditFragment fragment){
    		this.fragment=fragment;
    	}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Shows a length counter such as "120/300". A 305-character intro shows "305/300" in red,
         * and normalSpan restores the tip colour once the length is back within the limit.
         */
        @Override
        public void afterTextChanged(Editable s) {
            SpannableStringBuilder sb;
            int l = fragment.mGroupIntro.length();
            String lengthTip = l + "/" + MAX_INTRO_LENGTH;
            if (l > MAX_INTRO_LENGTH) {

                sb = new SpannableStringBuilder(lengthTip);
                sb.setSpan(fragment.redSpan, 0, lengthTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                fragment.mGroupIntroExtraTip.setText(sb);

            } else {

                sb = new SpannableStringBuilder(lengthTip);
                sb.setSpan(fragment.normalSpan, 0, lengthTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                fragment.mGroupIntroExtraTip.setText(sb);
            }

        }
    }
    /**
     * Compares the fields with the originals. If they differ, a dialog either saves online through
     * GroupProfileUpdateResponse or closes without saving. If nothing changed, it returns
     * RESULT_OK when covers changed and then closes.
     */
    private class ExitCheckRunnable implements Runnable{
    	private LbsGroupInfoEditFragment fragment=null;
    	
    	public ExitCheckRunnable(LbsGroupInfoEditFragment fragment){
    		this.fragment=fragment;
    	}
        @Override
        public void run() {
            fragment.changed = fragment.name != null && !fragment.mGroupName.getText().toString().equals(fragment.name)
                    || fragment.intro != null && !fragment.mGroupIntro.getText().toString().equals(fragment.intro);
            if (fragment.changed) {
                new RenrenConceptDialog.Builder(fragment.getHostActivity()).setTitle(2131296283)
                        .setPositiveButton(2131296280, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // 做更新动作
                                if (!Methods.isNetworkAvailable()) {
                                    Methods.showToast(fragment.getResources()
                                            .getString(2131296319), false);
                                } else {
                                    ServiceProvider.updateGroupProfile(new GroupProfileUpdateResponse(fragment),
                                            fragment.id, fragment.mGroupName.getText().toString(), fragment.mGroupIntro
                                                    .getText().toString(), false);
                                }
                            }
                        }).setNegativeButton(2131296279, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fragment.close();
                            }
                        }).create(2131034114).show();
            } else {
                if (fragment.coverChanged) {
                    fragment.setResult(Activity.RESULT_OK);
                }
                fragment.close();
            }
        }
    }
    /**
     * BaseNearbyUserFragment.noError sorts the reply. On success the profile fills groupInfo, goes
     * into the GroupManager cache and triggers a head reload. A server error of 27100 shows the
     * message and leaves the screen on the UI thread. Any other error code only shows its message.
     */
    private class GroupProfileResponse implements INetResponse {
    	final LbsGroupInfoEditFragment fragment;
    	
    	public GroupProfileResponse(LbsGroupInfoEditFragment fragment){
    		this.fragment=fragment;
    	}
        public void response(INetRequest request, JsonValue response) {
            if (response instanceof JsonObject) {
                Pair<BaseNearbyUserFragment.NoErrorResult, JsonObject> no_error =
                        BaseNearbyUserFragment.noError(response);
                final JsonObject json = no_error.second;

                switch (no_error.first) {
                    case NOERROR:
                        System.out.println("json data:" + json.toJsonString());
                        fragment.groupInfo.fromJson(json);
                        GroupManager.INSTANCE.updateGroupInfo(fragment.groupInfo);
                        fragment.runOnUiThread(new GroupHeadRefreshTask(fragment));
                        break;
                    case NETWORKERROR:
                        Methods.showToast(fragment.activity, 2131296319, false);
                        break;
                    case SERVER_ERROR:
                        long error_code = json.getNum("error_code");
                        String error_msg = json.getString("error_msg");
                        if (error_code == 27100) {
                            Methods.showToast(error_msg, false);
                            fragment.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    fragment.activity.popFragmentOrFinish();
                                    Methods.hideKeyboard(fragment.mGroupName);
                                }

                            });
                        } else
                            Methods.showToast(error_msg, false);
                        break;
                    default:
                        break;
                }
            }
        }
    }
    
    /**
     * Success needs both code 1 and summary "SUCCESS". The field values are read again when the
     * response arrives, so the DB row and the cache store whatever the fields hold at that moment.
     * Error codes -97 and -99 show the generic resource message, and other codes show the server's
     * message.
     */
    private class GroupProfileUpdateResponse implements INetResponse {
    	
    	final LbsGroupInfoEditFragment fragment;
    	
    	public GroupProfileUpdateResponse(LbsGroupInfoEditFragment fragment){
    		this.fragment=fragment;
    	}
        public void response(INetRequest request, JsonValue response) {
            if (response instanceof JsonObject) {
                JsonObject json = (JsonObject) response;
                if (Methods.noError(request, json)) {

                    int code = (int) json.getNum("code");
                    final String summary = json.getString("summary");
                    if (code == 1 && summary.equals("SUCCESS")) {

                        DBEvent.sendDbRequest(new SampleDBUIRequest() {

                            @Override
                            public void dbOperation() {
                                // Renames the local room rows whose groupid matches, so chat lists
                                // show the new name without a refetch.
                                new Update(Room.class).set("room_name = ?", new Object[] {fragment.mGroupName.getText().toString()}).where("groupid = ?",
                                        new Object[] {fragment.id}).execute();
                            }

                            @Override
                            public void onDbOperationFinishInUI() {

                            }

                        });

                        Methods.showToast(fragment.getResources().getString(2131296326), false);

                        // Only a group already in the cache is updated. A miss is logged, and the
                        // screen still closes with RESULT_OK.
                        GroupInfo gInfo = GroupManager.INSTANCE.getGroupInfo(fragment.id);
                        if (gInfo != null) {
                            gInfo.groupName = fragment.mGroupName.getText().toString();
                            gInfo.description = fragment.mGroupIntro.getText().toString();
                            GroupManager.INSTANCE.updateGroupInfo(gInfo);
                        } else {
                            Log.d(fragment.tag, "group info is null:" + fragment.id);
                        }
                        fragment.setResult(Activity.RESULT_OK);
                        fragment.close();
                    } else {
                        Methods.showToast(summary, false);
                    }
                } else {
                    int error_code = (int) json.getNum("error_code");
                    String error_msg = json.getString("error_msg");
                    if (error_code == -97 || error_code == -99)
                        Methods.showToast(fragment.getResources().getString(2131296319), false);
                    else
                        Methods.showToast(error_msg, false);
                }
            }
        }
    }
    /**
     * Skips the load when the fetched head URL is empty or the view is gone, which leaves the
     * image the url argument set in onCreateView.
     */
    private class GroupHeadRefreshTask implements Runnable {
    	
    	private LbsGroupInfoEditFragment fragment=null;
    	
    	GroupHeadRefreshTask(LbsGroupInfoEditFragment fragment){
    		this.fragment=fragment;
    	}
        @Override
        public void run() {
            if (!TextUtils.isEmpty(fragment.groupInfo.groupHeadUrl) && fragment.mGroupHeadImg != null) {
                LoadOptions options = new LoadOptions();
                options.imageOnFail = 2130837538;
                options.stubImage = 2130837538;
                fragment.mGroupHeadImg.loadImage(fragment.groupInfo.groupHeadUrl, options, null);
            }
        }
    }
    
    /**
     * On result 1, covers are marked changed, maxNum rises by one and the item at position is
     * removed from a copy. If the last adapter item was not the add slot, a blank slot is
     * appended. Three photos with maxNum 0, deleting position 1, give two photos plus the slot and
     * maxNum 1. The overlay is hidden in every case.
     */
    private class CoverDeleteResponse implements INetResponse {
    	final LbsGroupInfoEditFragment fragment;
    	
        private int position ;
        public CoverDeleteResponse (LbsGroupInfoEditFragment fragment,int position){
        	this.fragment=fragment;
        	this.position = position;
        }
        public void response(INetRequest request, JsonValue response) {
            if (response instanceof JsonObject) {
                JsonObject json = (JsonObject) response;
                if (Methods.noError(request, json)) {
                    int result = (int) json.getNum("result");
                    if (result == 1) {
                    	fragment.coverChanged = true;

                    	fragment.maxNum++;

                        final List<GroupCovPhotoModel> list = new ArrayList<GroupCovPhotoModel>();
                        list.addAll(fragment.coverPhotoAdapter.getPhotos());
                        list.remove(position);
                        if (fragment.coverPhotoAdapter.getItemId(fragment.coverPhotoAdapter.getCount() - 1) != 0)
                            list.add(new GroupCovPhotoModel());
                        fragment.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                fragment.coverPhotoAdapter.setData(list);

                            }
                        });

                    }

                } else {
                    if (Methods.isSessionError(json)) {
                        Methods.showToast(fragment.activity.getResources().getString(2131296319),
                                false);

                    }
                }
            }
            fragment.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (fragment.hasOverlay() && fragment.isOverlayShowing()) {
                        fragment.hideOverlay();
                    }
                }
            });

        }
    }
    
    /**
     * All callbacks are synchronized on this listener, so placeholder changes to requestPhotoMap
     * from different queue events run one at a time. The adapter is only updated through posts to
     * the UI thread.
     */
    private class CoverQueueStatusListener implements QueueCommend.NewFeedStatusListener {
    	final LbsGroupInfoEditFragment fragment;
    	
    	public CoverQueueStatusListener(LbsGroupInfoEditFragment fragment){
    		this.fragment=fragment;
    	}

        /**
         * Strips the request's placeholders from a copy of the adapter list, then adjusts the
         * trailing add slot against maxPhotoCount. With a limit of 4, [x, y, add] stays as it is,
         * while [x, y] becomes [x, y, add]. Above the limit, a trailing blank entry is dropped. An
         * empty list gets no slot.
         */
        private void removeRequestedCovers(BaseRequestModel requestModel, boolean isFailed) {
            if (isFailed)
                Methods.showToast(fragment.activity, 2131296290, false);

            List<GroupCovPhotoModel> usedList = new ArrayList<GroupCovPhotoModel>();
            usedList.addAll(fragment.coverPhotoAdapter.getPhotos());

            int count = 0;
            List<GroupCovPhotoModel> cList = fragment.requestPhotoMap.get(requestModel);
            if (cList != null) {
                Set<String> uSet = new HashSet<String>();
                for (GroupCovPhotoModel gp : cList) {
                    uSet.add(gp.mainUrl);
                }
                for (int index = 0; count < uSet.size() && index < usedList.size();) {
                    GroupCovPhotoModel p = usedList.get(index);
                    if (uSet.contains(p.mainUrl)) {
                        usedList.remove(index);
                        count++;
                    } else
                        index++;
                }

            }
            if (usedList.size() > fragment.maxPhotoCount) { // 图片加载请求控制
                if (usedList.get(usedList.size()-1).photoId == 0)
                    usedList.remove(usedList.size() - 1);
            }
            if (usedList.size() < fragment.maxPhotoCount && usedList.size() > 0) { // 图片加载请求控制
                if (usedList.get(usedList.size()-1).photoId != 0)
                    usedList.add(new GroupCovPhotoModel());
            }

            fragment.requestPhotoMap.remove(requestModel);
            final List<GroupCovPhotoModel> tList = usedList;
            fragment.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.coverPhotoAdapter.setData(tList);
                }
            });
        }

        /**
         * Builds one placeholder per local path with photoId -1 and the path as mainUrl. A
         * GroupRequestModel splits its comma-joined paths. The placeholders are stored under the
         * request, reversed and put in front, and the list is trimmed by one if it exceeds
         * maxPhotoCount. [a, add] with paths p1, p2 and a limit of 3 gives [p2, p1, a].
         */
        private void addRequestedCovers(BaseRequestModel requestModel) {
            List<GroupCovPhotoModel> usedList = new ArrayList<GroupCovPhotoModel>();
            if (requestModel instanceof GroupRequestModel) {
                GroupRequestModel gr = (GroupRequestModel) requestModel;
                String localPaths = gr.getLocalPaths();
                
				if (!gr.isResendEnabled())
					return;
				if (!TextUtils.isEmpty(localPaths)) {
					String pathArr[] = localPaths.split(",");
					for (String localPath : pathArr) {
						GroupCovPhotoModel gcp = new GroupCovPhotoModel();
						gcp.photoId = -1;
						gcp.mainUrl = localPath;
						
						usedList.add(gcp);
                    }
                }
            } else if (requestModel instanceof GroupCoverSinglePhotoRequestModel) {
				String localPath = ((GroupCoverSinglePhotoRequestModel) requestModel).photoPath;
                GroupCovPhotoModel gcp = new GroupCovPhotoModel();
                gcp.photoId = -1;
                gcp.mainUrl = localPath;
                usedList.add(gcp);
            }

            if (usedList.size() > 0) {
                fragment.requestPhotoMap.put(requestModel, usedList);
                List<GroupCovPhotoModel> list = new ArrayList<GroupCovPhotoModel>();
                list.addAll(fragment.coverPhotoAdapter.getPhotos());
                // The list stored in requestPhotoMap is reversed in place as well. Only its
                // mainUrl set is used later, so the order change is harmless.
                Collections.reverse(usedList);
                list.addAll(0, usedList);
                if (list.size() > fragment.maxPhotoCount)
                    list.remove(list.size() - 1);
                final List<GroupCovPhotoModel> tList = list;
                fragment.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        fragment.coverPhotoAdapter.setData(tList);
                    }
                });
            }

        }

        @Override
        public final synchronized void onAdded(BaseRequestModel<?> requestModel) {
            Log.d(fragment.tag, "onAdd");
            addRequestedCovers(requestModel);
        }

        @Override
        public final synchronized void onStarted(BaseRequestModel<?> requestModel) {
            Log.d(fragment.tag, "onStart");
            // 已加入占位图的请求不再重复添加
            if (!fragment.requestPhotoMap.containsKey(requestModel))
                addRequestedCovers(requestModel);
        }

        @Override
        public final synchronized void onSucceeded(BaseRequestModel<?> requestModel) {
            Log.d(fragment.tag, "onSuccess");
            if (fragment.requestPhotoMap.containsKey(requestModel) && fragment.requestPhotoMap.get(requestModel).size() == 1 ) {
                fragment.requestPhotoMap.remove(requestModel);
                return;
            }
            removeRequestedCovers(requestModel, false);
        }

        @Override
        public final synchronized void onFailed(BaseRequestModel<?> requestModel) {
            Log.d(fragment.tag, "onFailed");
            removeRequestedCovers(requestModel, true);
        }

        @Override
        public final synchronized void onDropped(BaseRequestModel<?> requestModel) {
            Log.d(fragment.tag, "onDrop");
            removeRequestedCovers(requestModel, true);
        }
    }
    
	/**
	 * On success, covers are marked changed, maxNum drops by one and the photo parsed from the
	 * response replaces index 0, where addRequestedCovers put the newest placeholder. A session
	 * error shows the generic message. The overlay is hidden on the UI thread in every case.
	 */
	private class CoverUploadResponseListener implements QueueCommend.OnResponseListener {
		final LbsGroupInfoEditFragment fragment;
		
		public CoverUploadResponseListener(LbsGroupInfoEditFragment fragment){
			this.fragment=fragment;
		}
		@Override
		public final void onResponse(BaseRequest request, JsonValue response,
				BaseRequestModel<?> requestModel) {
			if (response instanceof JsonObject) {
				JsonObject json = (JsonObject) response;
				if (Methods.noError(request, json)) {
					fragment.coverChanged = true;
                    fragment.maxNum--;
                    GroupCovPhotoModel model = new GroupCovPhotoModel();
					model.fillFromJson(json);
                    final List<GroupCovPhotoModel> list = new ArrayList<GroupCovPhotoModel>();
                    list.addAll(fragment.coverPhotoAdapter.getPhotos());
                    list.remove(0);
					list.add(0, model);

					fragment.runOnUiThread(new Runnable() {

						@Override
						public void run() {
                            fragment.coverPhotoAdapter.setData(list);
						}
					});

				} else {
					if (Methods.isSessionError(json)) {
                        Methods.showToast(fragment.activity.getResources().getString(2131296319),
								false);
					}
				}
			}
            fragment.runOnUiThread(new Runnable() {

				@Override
				public void run() {
                    if (fragment.hasOverlay() && fragment.isOverlayShowing()) {
                        fragment.hideOverlay();
					}
				}
			});
		}
	}

    @Override
    public final void onPicked(ArrayList<PhotoInfoModel> newPhotoModels) {
        addCoverPhotos(newPhotoModels);
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onCropped(Uri uri) {
        INetResponse response = new INetResponse() {

            @Override
            public void response(INetRequest request, final JsonValue value) {
                getHostActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (value instanceof JsonObject) {
                            JsonObject json = (JsonObject) value;
                            long code = json.getNum("code");
                            if (code == 1) {
                                Methods.showToast("头像上传成功", true);
                                Intent intent = new Intent();
                                intent.setAction("LbsGroupProfileFragment_refresh_action_tag");
                                getHostActivity().sendBroadcast(intent);
                            }

                        }
                    }
                });
            }
        };
        byte[] bs = Methods.toByteArray(uri.getPath());
        ServiceProvider.updateGroupHeadPhoto(response, id, bs);
    }
    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = ViewMapUtil.inflateWithClicks(this, inflater, null);
        // Must come after inflation, because the tip view is only filled by inflateWithClicks.
        normalSpan = new ForegroundColorSpan(mGroupIntroExtraTip.getCurrentTextColor());

        mGroupHeadImg.setBorderColor(getResources().getColor(2131165239));
        mGroupHeadImg.setBorderWidth(Methods.densityToPx(3));
        mGroupHeadImg.setCornerRadius(Methods.densityToPx(80));

        mGroupName.setOnFocusChangeListener(this);
        mGroupIntro.setOnFocusChangeListener(this);

        mGroupName.setOnTouchListener(new NameTouchListener(this));
        mGroupIntro.setOnTouchListener(new IntroTouchListener(this));

        mGroupIntro.addTextChangedListener(new IntroTextWatcher(this));

        if (!TextUtils.isEmpty(name)) {
            mGroupName.setText(name);
            mGroupName.setSelection(mGroupName.getText().length());
            mGroupName.requestFocus();
        }
        if (!TextUtils.isEmpty(intro))
            mGroupIntro.setText(intro);
        if (type != 3) {
            mGroupIntro.setHint(getResources().getString(2131296339));
        } else
            mGroupIntro.setHint(getResources().getString(2131296312));
        if (!TextUtils.isEmpty(url) && url != null && mGroupHeadImg != null) {
            LoadOptions options = new LoadOptions();
            options.imageOnFail = 2130837538;
            options.stubImage = 2130837538;
            mGroupHeadImg.loadImage(url, options, null);
        }
        coverPhotoAdapter = new GroupInfoCoverPhotoAdapter(this);
        mGridView.setAdapter(coverPhotoAdapter);
        mGridView.setOnItemClickListener(new CoverItemClickListener(this));
        if (coverPhotos == null)
            coverPhotos = new ArrayList<GroupCovPhotoModel>();
        if (maxNum > 0)
            coverPhotos.add(new GroupCovPhotoModel());
        coverPhotoAdapter.setData(coverPhotos);
        // Attaches the overlay to the root view. The showOverlay and hideOverlay calls made around
        // cover requests depend on it.
        addDefaultOverlay((ViewGroup) view.getRootView());

        return view;
    }

    @Override
    public final View createLeftView(Context context, ViewGroup frame) {

        TextView v = TitleBarUtils.createSelectorTitleText(getHostActivity(),
                getResources().getString(2131296321));

        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changed = name != null && !mGroupName.getText().toString().equals(name)
                        || intro != null && !mGroupIntro.getText().toString().equals(intro);
                if (changed) {
                    if (validateInput()) {
                        // 做更新动作
                        saveGroupInfo();
                    }

                } else {
                    if (coverChanged) {
                        setResult(Activity.RESULT_OK);
                    }
                    close();
                }

            }
        });
        return v;
    }

    @Override
    public final View createCenterView(Context context, ViewGroup frame) {

        final View centerView = TitleBarUtils.createThemedImageView(context);
        centerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                back();
            }
        });
        return centerView;
    }

    @Override
    public final boolean shouldInterceptBack() {

        back();
        return true;
    }

    public final void onPageLoaded() {

    }

    @Override
    public final String getTitleText() {

        return getResources().getString(2131296259);
    }

    /**
     * Checks in a fixed order and stops at the first failure. A blank name is cleared, and a name
     * outside 2 to 20 characters fails. For type 3 a blank intro is cleared and accepted, and only
     * over 300 fails. Other types clear and reject a blank intro and reject lengths outside 10 to
     * 300. Clearing runs IntroTextWatcher, so the counter shows "0/300".
     */
    private boolean validateInput() {
        boolean validateOK = false;
        int nameLen = mGroupName.getText().length();
        int introLen = mGroupIntro.getText().length();

        if (nameLen <= 0 || mGroupName.getText().toString().trim().length() == 0) {

            Methods.showToast(activity.getResources().getString(2131296281), true, true);
            mGroupName.getText().clear();
            return false;
        } else if (nameLen < LbsGroupInfoEditFragment.MIN_NAME_LENGTH || nameLen > LbsGroupInfoEditFragment.MAX_NAME_LENGTH) {
            Methods.showToast(activity.getResources().getString(2131296328), true, true);
            return false;
        }
        if (type != 3) {
            if (introLen <= 0 || mGroupIntro.getText().toString().trim().length() == 0) {
                Methods.showToast(activity.getResources().getString(2131296276), true, true);
                mGroupIntro.getText().clear();
                return false;

            } else if (introLen < LbsGroupInfoEditFragment.MIN_INTRO_LENGTH || introLen > LbsGroupInfoEditFragment.MAX_INTRO_LENGTH) {
                Methods.showToast(activity.getResources().getString(2131296327), true,
                        true);
                return false;
            }
        } else {
            if (mGroupIntro.getText().toString().trim().length() == 0)
                mGroupIntro.getText().clear();
            else if (introLen > LbsGroupInfoEditFragment.MAX_INTRO_LENGTH) {
                Methods.showToast(activity.getResources().getString(2131296275), true,
                        true);
                return false;
            }
        }
        validateOK = true;
        return validateOK;
    }

    /**
     * Offline, only a toast is shown and the screen stays open. Otherwise
     * GroupProfileUpdateResponse closes the screen on success.
     */
    private void saveGroupInfo() {

        if (!Methods.isNetworkAvailable()) {
            Methods.showToast(getResources().getString(2131296319), false);

        } else {
            ServiceProvider.updateGroupProfile(new GroupProfileUpdateResponse(this), id, mGroupName.getText().toString(),
                    mGroupIntro.getText().toString(), false);

        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getHostActivity();
        dialogBuilder = new RenrenConceptDialog.Builder(activity);

        if (arguments != null) {
            this.id = arguments.getLong("id");
            this.url = arguments.getString("url");
            this.name = arguments.getString("name");
            arguments.getString("address");
            this.intro = arguments.getString("intro");
            this.type = arguments.getInt("type");

            this.coverPhotos = (ArrayList<GroupCovPhotoModel>) arguments.getSerializable("cover_photo_urls");
            this.maxNum = arguments.getInt("max_num");
            this.maxPhotoCount = arguments.getInt("max_photo_count");
        }

        // 初始化封面上传队列监听
        registerQueueListener();
        // The fragment's own head upload sends this action from onCropped, and onDestroy
        // unregisters the receiver on the same activity.
        activity.registerReceiver(refreshReceiver, new IntentFilter("LbsGroupProfileFragment_refresh_action_tag"));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        QueueManager.getInstance();
        QueueManager.removeStatusListener(null);
        activity.unregisterReceiver(refreshReceiver);
        Methods.hideKeyboard(mGroupName);
    }

}
