/*
 * A list adapter that shows items in rows of four cells. getCount gives the number of rows.
 * getView inflates or reuses a row, binds each of its items through the subclass's bindItem, or
 * through bindItemWithButton in delete mode, and hides the cells left over in a short last row.
 * computeSizes derives the cell width from the screen width. It rebuilds the two shared
 * LayoutParams objects and the image load options, and it runs at the start of every getView.
 */
package com.meltavex.camera.android.profile;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;

public abstract class ProfileAbstractGridAdapter<T> extends BaseAdapter {
    /**
     * Parallel view-id tables indexed by cell position within a row. Each one needs exactly four
     * entries, because getView reads indexes 0 to 3.
     */
    private static int[] captionTextIds = new int[]{R.id.caption_photo_0, R.id.caption_photo_1, R.id.caption_photo_2, R.id.caption_photo_3};
    private static int[] deleteButtonIds = new int[]{R.id.album_photo_delete_indcator_0, R.id.album_photo_delete_indcator_1, R.id.album_photo_delete_indcator_2, R.id.album_photo_delete_indcator_3};
    private static int[] badgeImageViewIds = new int[]{R.id.badge_size_type_image_0, R.id.badge_size_type_image_1, R.id.badge_size_type_image_2, R.id.badge_size_type_image_3};
    private static int[] imageViewIds = new int[]{R.id.grid_item_image_0, R.id.grid_item_image_1, R.id.grid_item_image_2, R.id.grid_item_image_3};
    private static int[] itemLayoutIds = new int[]{R.id.grid_item_0, R.id.grid_item_1, R.id.grid_item_2, R.id.grid_item_3};
    private static int[] nameTextIds = new int[]{R.id.user_name_0, R.id.user_name_1, R.id.user_name_2, R.id.user_name_3};
    public BaseActivity activity;
    private int columnIndex;
    /**
     * Pixels in one dp, truncated to an int. It is used for the 5 dp bottom margin of visible
     * cells.
     */
    private int dpUnit;
    private long ownerId;
    private int imageSize = 0;
    private LoadOptions loadOptions;
    /**
     * When true, cells show their delete button and are bound through bindItemWithButton instead
     * of bindItem.
     */
    protected boolean inDeleteMode = false;
    /**
     * A single instance is assigned to every image in a row, and its margins are set again before
     * each assignment.
     */
    private LinearLayout.LayoutParams imageParams;
    /**
     * Flat item list. Row p shows items 4p to 4p+3.
     */
    public ArrayList<T> items = new ArrayList();
    /**
     * Shared by every cell, like imageParams. The height set for hidden cells stays on it until
     * the next getView rebuilds it in computeSizes.
     */
    private RelativeLayout.LayoutParams itemParams;
    private int itemSpacing;
    private int itemWidth = 0;
    private String TAG;
    private int itemMargin;

    /**
     * Called by getView to fill one visible cell in normal mode. The delete button is already
     * hidden at that point.
     */
    public abstract void bindItem(T t, LinearLayout linearLayout, AutoAttachRecyclingImageView autoAttachRecyclingImageView, AutoAttachRecyclingImageView autoAttachRecyclingImageView2, TextView textView, TextView textView2);

    public abstract int getColumns();

    /**
     * Sizes are computed at once, so loadOptions exists before any loadImage call.
     */
    public ProfileAbstractGridAdapter(BaseActivity activity, long ownerId) {
        this.activity = activity;
        computeSizes();
    }

    /**
     * Unboxes inDeleteMode, so passing null throws a NullPointerException.
     */
    private ProfileAbstractGridAdapter(BaseActivity activity, long ownerId, Boolean inDeleteMode) {
        if (inDeleteMode.booleanValue()) {
            this.activity = activity;
            this.inDeleteMode = true;
            computeSizes();
            return;
        }
        this.activity = activity;
        computeSizes();
    }

    /**
     * Does nothing by default. In delete mode getView calls it instead of bindItem, so an adapter
     * used in that mode must override it to fill the cell.
     */
    public void bindItemWithButton(T t, LinearLayout linearLayout, AutoAttachRecyclingImageView autoAttachRecyclingImageView, AutoAttachRecyclingImageView autoAttachRecyclingImageView2, TextView textView, TextView textView2, ImageButton imageButton) {
    }

    @Override
    public int getCount() {
        // Rounds up to whole rows: 9 items give ceil(2.25) = 3 rows, and 0 items give 0.
        return (int) Math.ceil(((double) this.items.size()) / 4.0d);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Margins are 10 dp. A row holds four cells, each with a left and a right margin, so eight
     * margins are taken off the screen width before dividing by four. At 1080 px and density 3 the
     * margin is 30, giving (1080 - 240) / 4 = 210 px per cell. Images are square at that size and
     * use default_head as the stub and failure image.
     */
    protected final void computeSizes() {
        Resources res = RenrenApplication.getContext().getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        int screenWidth = res.getDisplayMetrics().widthPixels;
        TypedValue.applyDimension(1, 2.0f, metrics);
        this.itemMargin = (int) TypedValue.applyDimension(1, 10.0f, metrics);
        this.itemWidth = (int) ((((float) (screenWidth - (this.itemMargin * 8))) / 4.0f) + 0.5d);
        this.dpUnit = (int) TypedValue.applyDimension(1, 1.0f, metrics);
        this.imageSize = this.itemWidth;
        this.loadOptions = new LoadOptions();
        int size = (int) (((double) this.imageSize) + 0.5d);
        this.loadOptions.setSize(size, size);
        this.loadOptions.stubImage = R.drawable.default_head;
        this.loadOptions.imageOnFail = R.drawable.default_head;
        this.itemParams = new RelativeLayout.LayoutParams(this.itemWidth, -2);
        this.imageParams = new LinearLayout.LayoutParams(this.imageSize, this.imageSize);
        this.imageParams.setMargins(0, 0, 0, 0);
        // The bottom margin is half the others, 15 px in the example above. getView overrides it
        // with 5 dp for each cell it lays out.
        this.itemParams.setMargins(this.itemMargin, this.itemMargin, this.itemMargin, (int) (((double) this.itemMargin) * 0.5d));
    }

    /**
     * Prepares one cell the same way as the body of getView's item loop. Delete mode shows the
     * button and calls bindItemWithButton; otherwise it hides the button and calls bindItem.
     */
    private void setupItem(T item, int i, LinearLayout layout, AutoAttachRecyclingImageView image, AutoAttachRecyclingImageView badgeImage, TextView title, TextView caption, ImageButton delButton) {
        if (this.inDeleteMode) {
            layout.setVisibility(View.VISIBLE);
            this.itemParams.setMargins(this.itemMargin, this.itemMargin, this.itemMargin, this.dpUnit * 5);
            this.imageParams.setMargins(0, 0, 0, 0);
            new StringBuilder("visible, 删除下, 当时i是").append(i).append(" leftMargin = ").append(this.itemParams.leftMargin).append(" rightMargin = ").append(this.itemParams.rightMargin);
            layout.setLayoutParams(this.itemParams);
            image.setLayoutParams(this.imageParams);
            delButton.setVisibility(View.VISIBLE);
            delButton.requestLayout();
            bindItemWithButton(item, layout, image, badgeImage, title, caption, delButton);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        this.itemParams.setMargins(this.itemMargin, this.itemMargin, this.itemMargin, this.dpUnit * 5);
        this.imageParams.setMargins(0, 0, 0, 0);
        new StringBuilder("visible, 非删除下, 当时i是").append(i).append(" leftMargin = ").append(this.itemParams.leftMargin).append(" rightMargin = ").append(this.itemParams.rightMargin);
        layout.setLayoutParams(this.itemParams);
        image.setLayoutParams(this.imageParams);
        delButton.setVisibility(View.GONE);
        bindItem(item, layout, image, badgeImage, title, caption);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProfileAbstractGridAdapter$ViewHolder holder;
        // Rebuilding the sizes first resets the shared params, including any height left over from
        // hidden cells in the previous row.
        computeSizes();
        // View lookups happen only for a newly inflated row. A recycled row takes its holder from
        // the tag.
        if (convertView == null) {
            holder = new ProfileAbstractGridAdapter$ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.grid_group_items, null);
            for (int i = 0; i < 4; i++) {
                holder.layouts[i] = (LinearLayout) convertView.findViewById(itemLayoutIds[i]);
                holder.images[i] = (AutoAttachRecyclingImageView) convertView.findViewById(imageViewIds[i]);
                holder.badgeImages[i] = (AutoAttachRecyclingImageView) convertView.findViewById(badgeImageViewIds[i]);
                holder.titles[i] = (TextView) convertView.findViewById(nameTextIds[i]);
                holder.captions[i] = (TextView) convertView.findViewById(captionTextIds[i]);
                holder.deleteButtons[i] = (ImageButton) convertView.findViewById(deleteButtonIds[i]);
            }
            convertView.setTag(holder);
        } else {
            holder = (ProfileAbstractGridAdapter$ViewHolder) convertView.getTag();
        }
        // The items left from this row onward, capped at four. With 10 items, row 2 gets 10 - 8 =
        // 2, so cells 0 and 1 are bound and cells 2 and 3 are hidden below.
        int numItemsInGroup = this.items.size() - (position * 4);
        if (numItemsInGroup >= 4) {
            numItemsInGroup = 4;
        }
        int i2 = 0;
        while (i2 < numItemsInGroup) {
            T item = this.items.get((position * 4) + i2);
            LinearLayout layout = holder.layouts[i2];
            AutoAttachRecyclingImageView image = holder.images[i2];
            AutoAttachRecyclingImageView badgeImage = holder.badgeImages[i2];
            TextView title = holder.titles[i2];
            TextView caption = holder.captions[i2];
            ImageButton delButton = holder.deleteButtons[i2];
            if (this.inDeleteMode) {
                layout.setVisibility(View.VISIBLE);
                this.itemParams.setMargins(this.itemMargin, this.itemMargin, this.itemMargin, this.dpUnit * 5);
                this.imageParams.setMargins(0, 0, 0, 0);
                new StringBuilder("visible, 删除下, 当时i是").append(i2).append(" leftMargin = ").append(this.itemParams.leftMargin).append(" rightMargin = ").append(this.itemParams.rightMargin);
                layout.setLayoutParams(this.itemParams);
                image.setLayoutParams(this.imageParams);
                delButton.setVisibility(View.VISIBLE);
                // Asks for a new layout after the button becomes visible.
                delButton.requestLayout();
                bindItemWithButton(item, layout, image, badgeImage, title, caption, delButton);
            } else {
                layout.setVisibility(View.VISIBLE);
                this.itemParams.setMargins(this.itemMargin, this.itemMargin, this.itemMargin, this.dpUnit * 5);
                this.imageParams.setMargins(0, 0, 0, 0);
                new StringBuilder("visible, 非删除下, 当时i是").append(i2).append(" leftMargin = ").append(this.itemParams.leftMargin).append(" rightMargin = ").append(this.itemParams.rightMargin);
                layout.setLayoutParams(this.itemParams);
                image.setLayoutParams(this.imageParams);
                delButton.setVisibility(View.GONE);
                bindItem(item, layout, image, badgeImage, title, caption);
            }
            i2++;
        }
        // Hide the unused cells of a partially filled row.
        for (; numItemsInGroup < 4; numItemsInGroup++) {
            new StringBuilder("int getView invisible, 当时i是").append(numItemsInGroup).append(" leftMargin = ").append(this.itemParams.leftMargin).append(" rightMargin = ").append(this.itemParams.rightMargin);
            // Hidden cells get a fixed height of image size plus 50 dp and stay INVISIBLE rather
            // than GONE. They keep their space, so the visible cells keep their positions. Their
            // text, image, button and badge are cleared so a recycled row shows no stale content.
            this.itemParams.height = this.imageSize + ((int) (50.0f * Variables.density));
            this.itemParams.setMargins(this.itemMargin, this.itemMargin, this.itemMargin, (int) (5.0f * Variables.density));
            this.imageParams.setMargins(0, 0, 0, 0);
            holder.layouts[numItemsInGroup].setLayoutParams(this.itemParams);
            holder.layouts[numItemsInGroup].setVisibility(View.INVISIBLE);
            holder.titles[numItemsInGroup].setText("");
            holder.captions[numItemsInGroup].setText("");
            holder.images[numItemsInGroup].setImageBitmap(null);
            holder.deleteButtons[numItemsInGroup].setVisibility(View.GONE);
            holder.badgeImages[numItemsInGroup].setVisibility(View.GONE);
        }
        convertView.requestLayout();
        return convertView;
    }

    /**
     * Lets subclasses recompute sizes and load options outside getView.
     */
    protected final void refreshSizes() {
        computeSizes();
    }

    /**
     * Loads through the options from computeSizes, so images are requested square at cell size
     * with the default_head placeholder.
     */
    public final void loadImage(AutoAttachRecyclingImageView imageView, String url) {
        imageView.loadImage(url, this.loadOptions, null);
    }

    /**
     * Copies the given elements into the adapter's own list, then notifies the view. A null
     * argument throws from addAll after the list has already been cleared.
     */
    public final void setItems(ArrayList<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
