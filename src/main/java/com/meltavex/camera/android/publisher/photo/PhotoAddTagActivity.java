package com.meltavex.camera.android.publisher.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.photo.PhotoTagView;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;

/**
 * 上传前给当前照片加标签：点图片定标签点，点热门标签或"添加标签"（PhotoTagActivity 选好友或输入）
 * 把标签放上去。标签追加到照片的 mTagInfo（target_id、target_name、千分比位置、方向）。
 * 完成时 RESULT_OK 带回 photo_info_list；返回时 RESULT_CANCELED 带回 photo_info_list 和 index。
 */
public class PhotoAddTagActivity extends BaseActivity implements TagUpdateListener, TagPagerAdapter$AddTagListener {

    /** 标签聚合页带来的标签已加到照片上；GalleryActivity 再选图时清掉 */
    public static boolean gatherTagAdded;

    private ArrayList<PhotoInfoModel> photoList;
    private int currentIndex;
    private ViewGroup tagContainer;
    private ImageView photoView;
    private ViewPager tagPager;
    private float tagX = -1;
    private float tagY = -1;
    private JsonArray addedTags = new JsonArray();

    public static void start(Activity activity, ArrayList<PhotoInfoModel> photoList, ArrayList<PhotoInfoModel> selectedPhotos,
            int index, int editMode, int maxCount, int uploadFrom, int requestCode) {
        start(activity, photoList, selectedPhotos, index, editMode, maxCount, uploadFrom, requestCode, 0);
    }

    /**
     * @param userTagType 1（未登录）：只取热门标签，存到 TagManager.type
     */
    public static void start(Activity activity, ArrayList<PhotoInfoModel> photoList, ArrayList<PhotoInfoModel> selectedPhotos,
            int index, int editMode, int maxCount, int uploadFrom, int requestCode, int userTagType) {
        Intent intent = new Intent(activity, PhotoAddTagActivity.class);
        intent.putParcelableArrayListExtra("photo_info_list", photoList);
        intent.putExtra("index", index);
        intent.putExtra("type", userTagType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_tag_activity);
        photoList = getIntent().getParcelableArrayListExtra("photo_info_list");
        currentIndex = getIntent().getIntExtra("index", 0);
        tagContainer = (ViewGroup) findViewById(R.id.photo_add_tag_container);
        photoView = (ImageView) findViewById(R.id.photo_tag_img);
        tagPager = (ViewPager) findViewById(R.id.photo_add_tag_pager);
        PhotoInfoModel model = photoList.get(currentIndex);
        photoView.setImageBitmap(ImageUtil.decodeScaledBitmap(model.filePath, 1024, 1024));
        photoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    tagX = v.getLeft() + event.getX();
                    tagY = v.getTop() + event.getY();
                }
                return true;
            }
        });
        findViewById(R.id.photo_add_tag_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTags();
                Intent data = new Intent();
                data.putParcelableArrayListExtra("photo_info_list", photoList);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        TagManager.INSTANCE.init();
        TagManager.INSTANCE.prepare();
        TagManager.INSTANCE.setTagUpdateListener(this);
        TagManager.INSTANCE.type = getIntent().getIntExtra("type", 0);
        TagManager.INSTANCE.setTagType(1);
        TagManager.INSTANCE.requestTags(1, false);
        String gatherTag = getFromExtra("tag_gather_fragment_tag_name");
        if (!gatherTagAdded && !TextUtils.isEmpty(gatherTag)) {
            gatherTagAdded = true;
            addTag(0, gatherTag);
        }
    }

    @Override
    public void onTagsLoaded(ArrayList<UploadPhotoTagItem> tags) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                // 第 0 个是"添加标签"入口
                UploadPhotoTagItem addEntry = new UploadPhotoTagItem();
                addEntry.name = "";
                ArrayList<UploadPhotoTagItem> pageTags = new ArrayList<UploadPhotoTagItem>();
                pageTags.add(addEntry);
                pageTags.addAll(TagManager.INSTANCE.getRecentTags());
                pageTags.addAll(TagManager.INSTANCE.getHotTags());
                TagPagerAdapter adapter = new TagPagerAdapter(PhotoAddTagActivity.this, pageTags, 1, PhotoAddTagActivity.this);
                adapter.setAddTagListener(new TagPagerAdapter$AddTagListener() {
                    @Override
                    public void onTagAdded(String tagName, boolean hasIcon) {
                        PhotoTagActivity.start(PhotoAddTagActivity.this, 1, TagManager.INSTANCE.type, true);
                    }
                });
                tagPager.setAdapter(adapter);
            }
        });
    }

    @Override
    public void onTagsChanged(ArrayList<UploadPhotoTagItem> newTags) {
    }

    /** 热门标签被点中 */
    @Override
    public void onTagAdded(String tagName, boolean hasIcon) {
        addTag(0, tagName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 810 && resultCode == RESULT_OK && data != null) {
            String uid = data.getStringExtra("uid");
            addTag(TextUtils.isEmpty(uid) ? 0 : Long.parseLong(uid), data.getStringExtra("tag"));
        }
    }

    /** 标签点放在最后点过的位置，没点过就放在图片中心 */
    private void addTag(long targetId, String name) {
        PhotoTagView tagView = PhotoTagView.create(tagContainer, photoView, R.layout.photo_tag_layout);
        tagView.setTagText(name);
        tagView.setCanMove(false);
        RectF rect = PhotoTagView.getImageRect(photoView);
        if (tagX < 0 && rect != null) {
            tagX = rect.centerX();
            tagY = rect.centerY();
        }
        tagView.placeAt(tagX, tagY);
        JsonObject tag = new JsonObject();
        tag.put("target_id", targetId);
        tag.put("target_name", name);
        tag.put("center_left_to_photo", tagView.getTagLocation().horizontal);
        tag.put("center_top_to_photo", tagView.getTagLocation().vertical);
        tag.put("tagDirections", 0);
        addedTags.add(tag);
    }

    private void saveTags() {
        if (addedTags.size() == 0) {
            return;
        }
        PhotoInfoModel model = photoList.get(currentIndex);
        JsonArray tags = TextUtils.isEmpty(model.mTagInfo) ? new JsonArray() : JsonArray.parseArray(model.mTagInfo);
        for (int i = 0; i < addedTags.size(); i++) {
            tags.add(addedTags.get(i));
        }
        model.mTagInfo = tags.toJsonString();
    }

    @Override
    protected void onDestroy() {
        TagManager.INSTANCE.setTagUpdateListener(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("photo_info_list", photoList);
        data.putExtra("index", currentIndex);
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
