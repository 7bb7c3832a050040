/*
 * Binds a PopularityPopStarModel into the header pop-star card: the model's title field supplies
 * the image address, description the name and score the count line. photoView, nameView and
 * rootView are inherited fields, and initViews and bind each call the base class first.
 */
package com.meltavex.camera.android.newsfeed;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.camera.android.newsfeed.model.PopularityPopStarModel;
import com.meltavex.camera.android.service.VarComponent;

public class NewsfeedHeaderPopStarViewCtrl extends NewsfeedBasePopStarViewCtrl {
    private ViewGroup container;
    private TextView titleView;
    private TextView countText;

    @Override
    protected final void initViews() {
        super.initViews();
        this.rootView.findViewById(R.id.newsfeed_header_pop_star_layout);
        this.rootView.findViewById(R.id.newsfeed_header_pop_star_title);
        this.countText = (TextView) this.rootView.findViewById(R.id.newsfeed_header_pop_star_count);
    }

    @Override
    public final void bind(PopularityPopStarModel popularityPopStarModel) {
        super.bind(popularityPopStarModel);
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.stubImage = 2130839040;
        loadOptions.imageOnFail = 2130839041;
        String str = popularityPopStarModel.title;
        // Only a non-empty address ending in lowercase .jpg goes through buildImageUrl with
        // IMAGE_WIDTH720Q85. For example, a.png or a.JPG loads as given, and null or empty passes
        // straight to loadImage.
        if (!TextUtils.isEmpty(str) && str.endsWith(".jpg")) {
            str = NewsfeedImageHelper.getInstance().buildImageUrl(NewsfeedImageHelper.PhotoType.IMAGE_WIDTH720Q85, str);
        }
        this.photoView.loadImage(str, loadOptions, null);
        // A null description writes an empty string, so a name from an earlier bind is not left on
        // the view.
        if (popularityPopStarModel.description != null) {
            this.nameView.setText(popularityPopStarModel.description);
        } else {
            this.nameView.setText("");
        }
        // score is boxed into the format arguments of popularity_pop_star_count, which is read
        // from the fallback activity.
        this.countText.setText(VarComponent.getFallbackActivity().getString(R.string.popularity_pop_star_count, new Object[]{Integer.valueOf(popularityPopStarModel.score)}));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.newsfeed_header_pop_star_layout;
    }
}
