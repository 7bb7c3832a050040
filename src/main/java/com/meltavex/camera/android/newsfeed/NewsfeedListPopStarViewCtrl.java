/*
 * Binds a PopularityPopStarModel to the pop-star cell. It calls super.bind first, then loads the
 * avatar from the model's title, rewriting .jpg URLs through NewsfeedImageHelper to the 400x400
 * q85 form. The name line shows the model's description, cut to five characters.
 */
package com.meltavex.camera.android.newsfeed;

import android.text.TextUtils;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedImageHelper.PhotoType;
import com.meltavex.camera.android.newsfeed.model.PopularityPopStarModel;

public class NewsfeedListPopStarViewCtrl extends NewsfeedBasePopStarViewCtrl {

    private int popStarIndex;

    @Override
    public final void bind(PopularityPopStarModel popularityPopStarModel) {
        super.bind(popularityPopStarModel);
        LoadOptions loadOptions = new LoadOptions();
        // Animates the image when it arrives asynchronously, and shows the stub drawable while
        // loading.
        loadOptions.animationForAsync = true;
        loadOptions.stubImage = R.drawable.info_related_head_default_80_3x;
        loadOptions.imageOnFail = 2130839041;

        String recommendUrl = popularityPopStarModel.title;
        // Only non-empty titles ending in .jpg are rewritten. Null, empty and other values go to
        // loadImage unchanged.
        if (!TextUtils.isEmpty(recommendUrl)) {
            if (recommendUrl.endsWith(".jpg")) {
                recommendUrl = NewsfeedImageHelper.getInstance().buildImageUrl(
                        PhotoType.IMAGE_400X400Q85, popularityPopStarModel.title);
            }
        }
        avatarImage.loadImage(recommendUrl, loadOptions, new BaseImageLoadingListener());

        if (popularityPopStarModel.description != null) {
            String description = popularityPopStarModel.description;
            // Descriptions over five characters keep the first five plus "...", so "Superstar"
            // becomes "Super...". A null description clears the text.
            if (popularityPopStarModel.description.length() > 5) {
                description = String.format("%s%s", popularityPopStarModel.description.substring(0, 5), "...");
            }
            nameView.setText(description);
        } else {
            nameView.setText("");
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.newsfeed_list_pop_star_layout;
    }
}
