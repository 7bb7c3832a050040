/*
 * Shows a user's barcode image above a single-row grid of animation templates, and lets the user
 * pick a template to get a new barcode. onCreate reads the launch arguments into id, type,
 * isFromCapture and barCodeUrl. onBarCodeReady then gets the barcode in one of three ways:
 * download an existing URL, look up the user's profile, or request a new code. It also starts the
 * template list request. The loading overlay closes only once both the barcode and the template
 * list have finished. The "完成" button saves the barcode and then either opens the user barcode
 * page (capture entry) or returns the URL as the activity result.
 */
package com.meltavex.camera.android.barcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.plugin.barcode.R;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.GifView;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Most barcode state and calls (barCodeUrl, isLoadFinished, rootView, requestBarCode,
 * downloadBarCode, overlay handling) come from BaseBarCodeFragment; this subclass adds template
 * selection and the two launch paths.
 */
public class DIYBarCodeFragment extends BaseBarCodeFragment {
    private static final String TAG = "DIYBarCodeFragment";

    GridView templetGrid;
    TempletGridAdapter templetAdapter;
    /**
     * Computed in onCreate from 10dp, and used by updateGridColumns to size the grid.
     */
    int itemSpacing; // in pixel
    /**
     * Computed in onCreate from 62dp, and used as both the column width and part of the grid
     * width.
     */
    int itemWidth; // in pixel
    LayoutInflater inflater;
    /**
     * Only a default: onCreate overwrites it with the "id" argument, which Bundle.getLong reads as
     * 0 if the key is absent.
     */
    long id = Variables.user_id;
    /**
     * Overwritten in onCreate by the "type" argument; Bundle.getInt gives 0 if the key is absent,
     * and launchFromCapture passes 1.
     */
    int type = 1;
    boolean isFromCapture = false; // 是否从采集页面进入

    // for user info from capture
    String userName;
    /**
     * Set by UserInfoResponse together with userName and workName, and only read when
     * isFromCapture sends them to the user barcode page.
     */
    String mainImageUrl;
    String workName;

    /**
     * 是否已经加载了模板信息
     */
    boolean isTemplateLoaded = false;

    public final String getTitleText() {
        return "DIY二维码";
    }

    @Override
    public final View createLeftView(Context context, ViewGroup container) {
        // The title-bar button that finishes the flow; it does nothing but show a toast until
        // isLoadFinished is true.
        final TextView view = TitleBarUtils.createSelectorTitleText(context, "完成");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoadFinished) {
                    // The current barCodeUrl is saved before either exit path, so both exits use
                    // the code from the most recently selected template.
                    saveDynamicBarCode(id, barCodeUrl, type, false);
                    if (isFromCapture) {
                        // 跳转到二维码主页
                        UserBarCodeFragmentProxy.openUserBarCodeWithInfo(getHostActivity(), id, userName, mainImageUrl, workName, barCodeUrl);
                        // The capture path is started without a result request, so this screen
                        // just closes after opening the user barcode page.
                        getHostActivity().finish();
                    } else {
                        // The result uses the same "barcode_url" key that launchForResult uses for
                        // its argument, so a caller can pass the URL back in later.
                        Intent intent = new Intent();
                        intent.putExtra("barcode_url", barCodeUrl);
                        getHostActivity().finishWithResult(Activity.RESULT_OK, intent);
                    }
                } else {
                    Methods.showToast("二维码正在加载，请稍候", true);
                }
            }
        });
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Converts dp to whole pixels by truncating; for example, at density 2.0 the spacing is
        // 20px and the width is 124px.
        itemSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, getResources().getDisplayMetrics());
        itemWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 62,
                getResources().getDisplayMetrics());
        
        // 获取传入的参数
        id = arguments.getLong("id");
        // getBoolean returns false when the key is absent, so only launchFromCapture turns on the
        // capture behaviour.
        type = arguments.getInt("type");
        isFromCapture = arguments.getBoolean("is_from_capture");
        // This is null when launchForResult was given an empty URL, which sends onBarCodeReady to
        // the profile lookup or request branch.
        barCodeUrl = arguments.getString("barcode_url");
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so TempletGridAdapter.getView can inflate its cells through fragment.inflater; it
        // must be set before the grid first draws.
        this.inflater = inflater;
        rootView = (ViewGroup) inflater.inflate(R.layout.activity_diy_fragment, container, false);

        barCodeImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.bar_code_image);
        gifView = (GifView) rootView.findViewById(R.id.gif_view);

        templetGrid = (GridView) rootView.findViewById(R.id.templet_grid);

        // set loading image
        gifView.setImageResource(R.drawable.gifview);

        // The adapter starts empty; TempletListResponse fills it later on the UI thread.
        templetAdapter = new TempletGridAdapter(this);
        templetGrid.setAdapter(templetAdapter);

        templetGrid.setColumnWidth(itemWidth);
        templetGrid.setAddStatesFromChildren(true);
        
        // Scrolling and drawing caches are turned off for the template grid and its cells.
        templetGrid.setVerticalFadingEdgeEnabled(false);
        templetGrid.setCacheColorHint(0);
        templetGrid.setScrollingCacheEnabled(false);
        templetGrid.setDrawingCacheEnabled(false);
        templetGrid.setAlwaysDrawnWithCacheEnabled(false);
        templetGrid.setWillNotCacheDrawing(true);
        
        // The overlay added here stays visible until hideOverlay finds both loading flags set.
        addDefaultOverlay(rootView);
        return rootView;
    }

    private void loadTemplets() {
        // The reply goes to TempletListResponse, which fills the adapter and marks the templates
        // as loaded.
        ServiceProvider.getVLTemplates(new TempletListResponse(this), 0, 1000, false);
    }

    /**
     * Places every template in one row: one column per item, and a width that includes the spacing
     * for each item. For example, 5 items at density 2.0 give 5 × (20 + 124) = 720px. The cast
     * requires the grid's parent to be a LinearLayout.
     */
    private void updateGridColumns() {
        final int count = templetAdapter.getCount();
        templetGrid.setNumColumns(count);
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) templetGrid.getLayoutParams();
        params.width = count * (itemSpacing + itemWidth);
        templetGrid.setLayoutParams(params);
    }

    @Override
    protected final void onBarCodeReady() {
        // A URL passed as an argument is used directly; otherwise the capture entry first looks up
        // the profile, and any other entry requests a code with anim id 0.
        if (!TextUtils.isEmpty(barCodeUrl)) {
            downloadBarCode(barCodeUrl);
        } else {
            if (isFromCapture) {
                loadUserInfo(id);
            } else {
                requestBarCode(id, 0, type, true);
            }
        }

        // 加载模板
        loadTemplets();
    }

    @Override
    protected final void onImageReady() {
    }

    @Override
    public final void hideOverlay() {
        // Both flags must be true, so whichever load finishes last is the one that closes the
        // overlay.
        if (isLoadFinished && isTemplateLoaded) {
            super.hideOverlay();
        }
    }

    /**
     * Parses the template list reply and hands it to the adapter on the UI thread.
     */
    static class TempletListResponse implements INetResponse {
        final DIYBarCodeFragment fragment;

        TempletListResponse(DIYBarCodeFragment fragment) {
            this.fragment = fragment;
        }

        public void response(INetRequest request, JsonValue response) {
            new StringBuilder("getTemplets response = ").append(response.toJsonString());

            // Stops if the fragment has no host activity anymore, or if the reply is not a JSON
            // object.
            if (fragment.getHostActivity() == null || !(response instanceof JsonObject)) {
                return;
            }
            final JsonObject jsonResponse = (JsonObject) response;
            if (Methods.noError(request, jsonResponse)) {
                final JsonArray array = jsonResponse.getJsonArray("template_list");
                final List<TempletItem> list = new ArrayList<TempletItem>();
                // Every element of template_list is copied into a JsonObject array, so each entry
                // is read as an object with anim_id, small_url and anim_name.
                final JsonObject[] objects = new JsonObject[array.size()];
                array.copyInto(objects);
                for (JsonObject obj : objects) {
                    final TempletItem item = new TempletItem(fragment);
                    item.animId = (int) obj.getNum("anim_id");
                    item.smallUrl = obj.getString("small_url");
                    obj.getString("large_url");
                    item.animName = obj.getString("anim_name");
                    
                    list.add(item);
                }
                // 实例化列表
                final List<TempletItem> listCopy = new ArrayList<DIYBarCodeFragment.TempletItem>(list);
                // The loading flag, the overlay and the grid are changed on the UI thread.
                fragment.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 设置适配器
                        fragment.isTemplateLoaded = true;
                        if (fragment.hasOverlay() && fragment.isOverlayShowing()) {
                            fragment.hideOverlay();
                        }
                        fragment.templetAdapter.setData(listCopy);
                        fragment.updateGridColumns();
                    }
                });
            } else {
                // The server's error_msg is shown as a toast, and the grid stays empty.
                Methods.showToast(jsonResponse.getString("error_msg"), true);
                fragment.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is set even on failure, so a failed template load does not keep
                        // the overlay open forever.
                        fragment.isTemplateLoaded = true;
                        if (fragment.hasOverlay() && fragment.isOverlayShowing()) {
                            fragment.hideOverlay();
                        }
                    }
                });

            }
        }
    }

    /**
     * selectedPosition is -1 until a template is tapped, and selectedCheckMark points to the check
     * view currently shown.
     */
    static class TempletGridAdapter extends BaseAdapter {
        List<TempletItem> items = new ArrayList<TempletItem>();
        ImageView selectedCheckMark;
        int selectedPosition = -1;
        final DIYBarCodeFragment fragment;

        private TempletGridAdapter(DIYBarCodeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final TempletItem item = items.get(position);
            final ViewHolder holder;
            // Recycled cells reuse the ViewHolder stored in the view's tag, so the views only need
            // to be looked up once.
            if (convertView == null) {
                holder = new ViewHolder(this);
                convertView = fragment.inflater.inflate(R.layout.barcode_templet_item, null);
                holder.image = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.image);
                holder.check = (ImageView) convertView.findViewById(R.id.icon_check);
                holder.name = (TextView) convertView.findViewById(R.id.name);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.name.setText(item.animName);
            holder.image.setTag(item.smallUrl);
            if (item.smallUrl != null) {
                holder.image.loadImage(item.smallUrl, null, null);
            } else {
                holder.image.loadImage("", null, null);
            }

            // 选中标记
            if (position == selectedPosition) {
                holder.check.setVisibility(View.VISIBLE);
            } else {
                holder.check.setVisibility(View.INVISIBLE);
            }

            // 点击图片切换动画事件
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the template that is already selected does nothing. Tapping another
                    // one moves the check mark and requests a new barcode with that template's
                    // animId, with a final argument of false instead of the true used for the
                    // first request.
                    if (position != selectedPosition) {
                        selectedPosition = position;
                        holder.check.setVisibility(View.VISIBLE);
                        if (selectedCheckMark != null) {
                            selectedCheckMark.setVisibility(View.INVISIBLE);
                        }
                        selectedCheckMark = holder.check;

                        fragment.requestBarCode(fragment.id, item.animId, fragment.type, false);
                    }
                }
            });

            return convertView;
        }

        /**
         * Replaces the whole list and redraws the grid; selectedPosition is left unchanged.
         */
        public final void setData(List<TempletItem> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    static class ViewHolder {
        AutoAttachRecyclingImageView image;
        TextView name;
        ImageView check;
        private TempletGridAdapter adapter;

        ViewHolder(TempletGridAdapter adapter) {
            this.adapter = adapter;
        }
    }

    /**
     * One template cell: animId is sent with the barcode request, smallUrl is the thumbnail and
     * animName is the label.
     */
    static class TempletItem {
        private DIYBarCodeFragment fragment;
        public int animId;
        public String unusedUrl;
        public String smallUrl;
        public String animName;

        TempletItem(DIYBarCodeFragment fragment) {
            this.fragment = fragment;
        }
    }
    
    /**
     * Fills the capture-page user info from the profile reply. If the reply is not an object,
     * reports an error or has an empty dynamic_code_url, it falls back to requestBarCode with anim
     * id 0.
     */
    static class UserInfoResponse implements INetResponse {
        private DIYBarCodeFragment fragment;
        private long infoUserId;
        
        UserInfoResponse(DIYBarCodeFragment fragment, long infoUserId) {
            this.fragment = fragment;
            this.infoUserId = infoUserId;
        }
        
        @Override
        public void response(INetRequest request, JsonValue response) {
            if (fragment.getHostActivity() == null) {
                return;
            }
            if (!(response instanceof JsonObject)) {
                fragment.requestBarCode(infoUserId, 0, fragment.type, true);
                return;
            }
            JsonObject jsonResponse = (JsonObject) response;
            new StringBuilder("getUserInfo response = ").append(jsonResponse.toJsonString());
            if (Methods.noError(request, jsonResponse)) {
                fragment.userName = jsonResponse.getString("user_name");
                fragment.mainImageUrl = jsonResponse.getString("main_url");
                // workName becomes an empty string when the profile has no recent_education_work
                // object.
                JsonObject obj = jsonResponse.getJsonObject("recent_education_work");
                if (obj != null) {
                    fragment.workName = obj.getString("name");
                } else {
                    fragment.workName = "";
                }
                // Storing the URL on the fragment lets the "完成" button save it and pass it on
                // later.
                fragment.barCodeUrl = jsonResponse.getString("dynamic_code_url");
                if (!TextUtils.isEmpty(fragment.barCodeUrl)) {
                    fragment.downloadBarCode(fragment.barCodeUrl);
                } else {
                    fragment.requestBarCode(infoUserId, 0, fragment.type, true);
                }
            } else {
                fragment.requestBarCode(infoUserId, 0, fragment.type, true);
            }
        }
    }

    private void loadUserInfo(long userId) {
        final long requestKey = 0x6000000;
        // The reply is handled by UserInfoResponse, which receives the same userId for its
        // fallback requests.
        ServiceProvider.getProfileInfoBasic(userId, requestKey, new UserInfoResponse(this, userId), false, 0);
    }
    
    /**
     * Starts this fragment for a result with request code 1111. It uses the activity's own
     * fragment launcher when the context is a BaseActivity, and TerminalIAcitvity otherwise.
     */
    private static void launchForResult(Context context, long userId, int category, String barCodeUrl) {
        final Bundle args = new Bundle();
        args.putLong("id", userId);
        args.putInt("type", category);
        // An empty URL is left out, so onCreate reads it as null.
        if (!TextUtils.isEmpty(barCodeUrl)) {
            args.putString("barcode_url", barCodeUrl);
        }
        
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startFragmentWithParamsForResult(DIYBarCodeFragment.class, args, null, 1111);
        } else {
            TerminalIAcitvity.launchForResult(context, DIYBarCodeFragment.class, args, 1111);
        }
    }
    
    /**
     * The capture entry always uses the current Variables.user_id and type 1, and starts without a
     * result, which matches the finish() path in the "完成" button.
     */
    private static void launchFromCapture(Context context) {
        final Bundle args = new Bundle();
        args.putLong("id", Variables.user_id);
        args.putInt("type", 1);
        args.putBoolean("is_from_capture", true);
        TerminalIAcitvity.launch(context, DIYBarCodeFragment.class, args);
    }
}
