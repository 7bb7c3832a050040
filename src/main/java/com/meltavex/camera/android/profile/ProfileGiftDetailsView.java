/*
 * Builds the gift detail panel shown in a dialog: a header with the gift's animated image, name
 * and counts, and a paged list of its senders. The constructor wires up the list and starts both
 * loads. The header image goes through a GIF loader or an APNG cache and download, and the first
 * page is 20 rows. Each page arrives through ProfileGiftDetailsView$2, is appended to
 * receivedGifts and copied into displayGifts for the adapter. onLoadMore requests the next page at
 * an offset equal to the rows already held, and the helper classes read and write the
 * package-private fields directly.
 */
package com.meltavex.camera.android.profile;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.camera.android.view.apng.assist.ApngDownloadUtil;

import java.util.ArrayList;
import java.util.List;

public class ProfileGiftDetailsView implements ScrollOverListView.OnPullDownListener {

    LayoutInflater inflater = null;
    /**
     * The close button dismisses this dialog; it is set through setDialog, which must run before
     * the button is clicked.
     */
    Dialog dialog;
    public View rootView;
    AutoAttachRecyclingImageView giftImage;
    ProgressBar progressBar;

    /**
     * Set by the adapter's getView to the row it is binding, so it holds the last row bound.
     */
    ReceiveGiftModel currentGift = null;
    /**
     * Every row parsed from all pages so far; its size becomes the offset for the next page.
     */
    List<ReceiveGiftModel> receivedGifts = new ArrayList<ReceiveGiftModel>();
    /**
     * What the adapter shows; replaced in full with receivedGifts after each page.
     */
    List<ReceiveGiftModel> displayGifts = new ArrayList<ReceiveGiftModel>();
    public ProfileGiftDetailsView$GiftDetailViewAdapter adapter;
    private int currentPage;
    /**
     * Row offset sent with each request: 0 for the first page, then receivedGifts.size() from
     * onLoadMore.
     */
    private int offset = 0;
    EmptyErrorView emptyErrorView;
    /**
     * Threshold for downloadCount: once successful APNG downloads exceed 2, each further one also
     * starts a background ProfileGiftDetailsView$7 fetch.
     */
    static int maxRetryCount = 2;
    int downloadCount = 0;

    private Context mContext;

    /**
     * True only when the last page had rows and a count of at least 20; read together with
     * gift.giftCount to decide whether to show the load-more footer.
     */
    boolean hasMore;
    ScrollOverListView listView;
    /**
     * The gift this panel describes: senderName is used as the image URL, and giftType selects
     * which list is requested.
     */
    ReceiveGiftModel gift;
    private ImageView closeButton;
    private TextView nameText, countText, numberText;

    public ProfileGiftDetailsView(Context context, ReceiveGiftModel gift) {
        this.inflater = LayoutInflater.from(context);
        this.gift = gift;
        this.rootView = this.inflater.inflate(R.layout.gift_details_view, null);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.more_gift_progressbar);
        this.giftImage = (AutoAttachRecyclingImageView) this.rootView.findViewById(R.id.my_market_item_image);

        this.nameText = (TextView) this.rootView.findViewById(R.id.my_market_item_name);
        this.countText = (TextView) this.rootView.findViewById(R.id.buy_count);
        this.numberText = (TextView) this.rootView.findViewById(R.id.gift_count);
        this.listView = (ScrollOverListView) this.rootView.findViewById(R.id.more_gift_list);
        this.closeButton = (ImageView) this.rootView.findViewById(R.id.iv_gift_cancel);

        this.adapter = new ProfileGiftDetailsView$GiftDetailViewAdapter(this);
        this.listView.setOnScrollListener(new ListViewScrollListener(this.adapter));
        this.listView.setAdapter(this.adapter);
        this.listView.setOnPullDownListener(this);
        // Pull-down refresh is disabled, so paging goes only through onLoadMore.
        this.listView.setRefreshable(false);
        this.closeButton.setOnClickListener(new ProfileGiftDetailsView$1(this));
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.imageOnFail = loadOptions.stubImage = R.drawable.common_share_default_photo;

        // senderName is passed as the image URL; its extension chooses the GIF or APNG path in
        // loadGiftImage.
        loadGiftImage(giftImage, gift.senderName);
        this.nameText.setText(this.gift.giftName);
        this.countText.setText(this.gift.sendCount + "");
        // gift.giftCount is also the cap that the response runnable compares loaded rows against
        // before showing the footer.
        this.numberText.setText("× " + this.gift.giftCount);

        loadGifts(this.gift);
        createEmptyView();
    }

    private void createEmptyView() {
        emptyErrorView = new EmptyErrorView(VarComponent.getTopActivity(), (ViewGroup) rootView, listView);
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onLoadMore() {
        // The next page starts after every row already held; after two full pages of 20, offset is
        // 40.
        offset = receivedGifts.size();
        loadGifts(gift);
    }

    public final void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    private void loadGifts(ReceiveGiftModel gift) {
        // Requests up to 20 rows of the current user's senders for this gift type, starting at
        // offset; the user id is cast down to int.
        ServiceProvider.getPrivateGiftList(new ProfileGiftDetailsView$2(this), false, (int) Variables.user_id, gift.giftType, 20, offset);
    }

    /**
     * Repeats the header binding from the constructor: image from senderName, then name, sendCount
     * and giftCount.
     */
    private void bindGiftInfo() {
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.imageOnFail = loadOptions.stubImage = R.drawable.common_share_default_photo;
        this.loadGiftImage(giftImage, this.gift.senderName);
        this.nameText.setText(this.gift.giftName);
        this.countText.setText(this.gift.sendCount + "");
        this.numberText.setText("× " + this.gift.giftCount);
    }

    /**
     * Chooses how to load the header image from the text after the last dot in the URL. Exactly
     * gif goes to loadGifImage, and anything else, including upper-case GIF, is treated as APNG.
     * With no dot, lastIndexOf gives -1 and the whole URL becomes the extension. A null view or
     * empty URL does nothing.
     */
    final void loadGiftImage(AutoAttachRecyclingImageView imageView, String url) {
        StringBuilder sb = new StringBuilder("loadAPngAnim：");
        sb.append(url);
        if ((imageView != null) && (!TextUtils.isEmpty(url))) {
            int lastPosotion = url.lastIndexOf(".");
            String fileExtension = url.substring(lastPosotion + 1);
            if (fileExtension.equals("gif")) {
                loadGifImage(imageView, url);
            } else {
                // A cached APNG is decoded later by an idle handler, and the progress bar shows
                // until ProfileGiftDetailsView$3 runs; an empty cache path leaves the views
                // untouched.
                if (ApngDownloadUtil.isApngCached(url)) {
                    String fileCachePath = ApngDownloadUtil.getFileCachePath(url);
                    if (!TextUtils.isEmpty(fileCachePath)) {
                        this.giftImage.setVisibility(View.INVISIBLE);
                        this.progressBar.setVisibility(View.VISIBLE);
                        Looper.myQueue().addIdleHandler(new ProfileGiftDetailsView$3(this, fileCachePath, imageView));
                    }
                } else {
                    // An uncached APNG is downloaded to a temp path. On success
                    // ProfileGiftDetailsView$4 calls this method again with the same URL; on
                    // failure it hides the image and progress bar.
                    this.giftImage.setVisibility(View.INVISIBLE);
                    this.progressBar.setVisibility(View.VISIBLE);
                    String tempPath = ApngDownloadUtil.getTempFilePath(url);

                    StringBuilder sb2 = new StringBuilder("loadAPngAnim downLoadApngFiles: ");
                    sb2.append(url);
                    ApngDownloadUtil.downloadApngFiles(url, tempPath,
                            new ProfileGiftDetailsView$4(this, tempPath, url, imageView),
                            new ProfileGiftDetailsView$5(this));
                }
            }
        }
    }

    private void startApngDownload(ReceiveGiftModel gift) {
        new Thread(new ProfileGiftDetailsView$7(this, gift)).start();
    }

    /**
     * GIFs load without WebP and without cache, with a square default image on failure;
     * ProfileGiftDetailsView$6 applies the drawable on completion or hides the view on failure.
     */
    private void loadGifImage(AutoAttachRecyclingImageView imageView, String url) {
        if ((imageView != null) && (!TextUtils.isEmpty(url))) {
            LoadOptions options = new LoadOptions();
            options.setRequestWebp(false);
            options.isGif = true;
            options.imageOnFail = R.drawable.common_default_square_image;
            options.resContext = RenrenApplication.getContext();
            options.noCache = true;

            imageView.loadImage(url, options, new ProfileGiftDetailsView$6(this));
        }
    }

    /**
     * Rebuilds the whole panel: a fresh rootView, child views, adapter and header, then a page
     * request at the current offset, which it does not reset; emptyErrorView is not recreated
     * here.
     */
    private void initView() {
        this.rootView = this.inflater.inflate(R.layout.gift_details_view, null);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.more_gift_progressbar);
        this.giftImage = (AutoAttachRecyclingImageView) this.rootView.findViewById(R.id.my_market_item_image);
        this.nameText = (TextView) this.rootView.findViewById(R.id.my_market_item_name);
        this.countText = (TextView) this.rootView.findViewById(R.id.buy_count);
        this.numberText = (TextView) this.rootView.findViewById(R.id.gift_count);
        this.listView = (ScrollOverListView) this.rootView.findViewById(R.id.more_gift_list);
        this.closeButton = (ImageView) this.rootView.findViewById(R.id.iv_gift_cancel);

        this.adapter = new ProfileGiftDetailsView$GiftDetailViewAdapter(this);
        this.listView.setOnScrollListener(new ListViewScrollListener(this.adapter));
        this.listView.setAdapter(this.adapter);
        this.listView.setOnPullDownListener(this);
        this.listView.setRefreshable(false);
        this.closeButton.setOnClickListener(new ProfileGiftDetailsView$1(this));
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.imageOnFail = loadOptions.stubImage = R.drawable.common_share_default_photo;

        this.loadGiftImage(giftImage, this.gift.senderName);
        this.nameText.setText(this.gift.giftName);
        this.countText.setText(this.gift.sendCount + "");
        this.numberText.setText("× " + this.gift.giftCount);

        loadGifts(this.gift);
    }
}
