/*
 * Supplies the rows for an Android list of accounts inside PageContentFragment, using two row
 * layouts chosen by each FriendItem's itemType. setItems copies the caller's list, drops entries
 * whose name is null, swaps the copy in and then asks the list to redraw. getCount, getItem and
 * getItemViewType all read that list. getView inflates a layout and attaches a holder only when no
 * view is recycled, then fills the holder from the item at that position. Type 0 rows show a
 * highlighted name, fan and category text and an avatar, while type 1 rows add a follow button, a
 * width-fitted handle and badges.
 */
package com.meltavex.camera.android.friends;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.PinyinSearch;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a back-reference to the fragment, whose inflater, mContext and resources every bind uses;
 * the adapter itself owns only the item list.
 */
class PageContentFragment$AccountsViewFocusAdapter extends BaseAdapter {
    private static int sDefaultPageSize;
    final PageContentFragment fragment;
    /**
     * setItems empties the current list before replacing it with a new one, so positions handed
     * out earlier are valid only until the next reload.
     */
    private List<FriendItem> items;
    private static int sPendingCount;

    private PageContentFragment$AccountsViewFocusAdapter(PageContentFragment pageContentFragment) {
        this.items = new ArrayList();
        this.fragment = pageContentFragment;
    }

    /**
     * The byte argument is ignored; this package-visible constructor only forwards to the private
     * one, which starts with an empty list, so getCount is 0 until setItems runs.
     */
    PageContentFragment$AccountsViewFocusAdapter(PageContentFragment pageContentFragment,
            byte b) {
        this(pageContentFragment);
    }

    /**
     * Fills a type 0 row from the item at index n, which must be valid for the current list; a
     * view whose tag is not a CommonPageItemViewHolder is left untouched.
     */
    private void bindCommonItem(View view, int n) {
        CommonPageItemViewHolder commonPageItemViewHolder = null;
        if (view != null && view.getTag() instanceof CommonPageItemViewHolder) {
            commonPageItemViewHolder = (CommonPageItemViewHolder) view.getTag();
        }
        if (commonPageItemViewHolder != null) {
            FriendItem friendItem = this.items.get(n);
            // Only the final row hides its arrow and shows the divider. For example, with 5 items
            // position 4 gets the divider and positions 0 to 3 get arrows. Both branches set both
            // views because a recycled row keeps its earlier state.
            if (n == this.getCount() - 1) {
                commonPageItemViewHolder.arrowIcon.setVisibility(8);
                commonPageItemViewHolder.dividerView.setVisibility(0);
            } else {
                commonPageItemViewHolder.arrowIcon.setVisibility(0);
                commonPageItemViewHolder.dividerView.setVisibility(8);
            }
            commonPageItemViewHolder.nameText.setText(PinyinSearch.highlightName(friendItem));
            // The listener is rebuilt on every bind, so a recycled row carries the item it now
            // shows rather than its previous one.
            view.setOnClickListener(new PageContentFragment$AccountsViewFocusAdapter$1(this, friendItem));
            commonPageItemViewHolder.verifyIcon.setVisibility(0);
            commonPageItemViewHolder.addIcon.setVisibility(4);
            // The count is cast to int before formatting, so values beyond the int range do not
            // keep their value.
            String string = String.format(fragment.mContext.getResources().getString(2131428683), (int) friendItem.fansCount);
            commonPageItemViewHolder.descText.setText(string);
            string = String.format(fragment.mContext.getResources().getString(2131428682),
                    friendItem.classification);
            // The status line is overwritten only when the formatted text is non-empty; otherwise
            // a recycled row keeps its earlier status text.
            if (!TextUtils.isEmpty(string)) {
                commonPageItemViewHolder.statusText.setText(string);
            }
            commonPageItemViewHolder.clear();
            String headUrl = friendItem.headUrl;
            // No load starts for a null or empty URL, so the avatar keeps whatever state clear()
            // left.
            if (!TextUtils.isEmpty(headUrl)) {
                AutoAttachRecyclingImageView headImage = commonPageItemViewHolder.avatarImage;
                String url = headUrl;
                if (!TextUtils.isEmpty(url)) {
                    LoadOptions loadOptions = new LoadOptions();
                    // The same drawable serves as the placeholder while loading and as the failure
                    // image, so a broken URL looks the same as one still loading.
                    loadOptions.stubImage = 2130837879;
                    loadOptions.imageOnFail = 2130837879;
                    headImage.loadImage(url, loadOptions, null);
                }
            }
        }
    }

    /**
     * Fills a type 1 row from the item at index n in the same steps as the type 1 branch of
     * getView; only a view tagged with a FocusMembersItemHolder is filled.
     */
    private void bindFocusMemberItem(
            View view,
            int n) {
        PageContentFragment$FocusMembersItemHolder focusMembersItemHolder = null;
        if (view != null && view.getTag() instanceof PageContentFragment$FocusMembersItemHolder) {
            focusMembersItemHolder = (PageContentFragment$FocusMembersItemHolder) view.getTag();
        }
        if (focusMembersItemHolder != null) {
            focusMembersItemHolder.placeholderView.setVisibility(8);
            focusMembersItemHolder.loadingView.setVisibility(0);
            FriendItem friendItem = this.items.get(n);
            LoadOptions loadOptions = new LoadOptions();
            // The decode size is a square taken from one dimension resource, so the loader is
            // asked for an avatar of that many pixels on each side.
            int size = this.fragment.getResources().getDimensionPixelSize(2131231074);
            loadOptions.setSize(size, size);
            loadOptions.stubImage = 2130837879;
            loadOptions.imageOnFail = 2130837879;
            focusMembersItemHolder.headImage.loadImage(friendItem.headUrl, loadOptions, null);
            focusMembersItemHolder.name.setText(friendItem.name);
            focusMembersItemHolder.name.getPaint().setFakeBoldText(true);
            // Below 100000 the raw count is shown with the 位粉丝 suffix, and negative counts are
            // clamped to 0 in the text. For example, 4321 gives 4321位粉丝 and -5 gives 0位粉丝.
            if (friendItem.fansCount < 100000L) {
                focusMembersItemHolder.content.setText(new StringBuilder().append(friendItem.fansCount >= 0L ? friendItem.fansCount : 0L)
                        .append("位粉丝").toString());
            } else if (friendItem.fansCount >= 100000L) {
                // Large counts are shown in units of ten thousand with one decimal place
                long l = friendItem.fansCount / 1000L;
                // The pattern keeps one decimal place and at least one integer digit; since this
                // branch starts at 100000, the smallest value formatted is 10.0.
                DecimalFormat decimalFormat = new DecimalFormat("#####0.0");
                String string = String.valueOf(decimalFormat.format((double) l / 10.0));
                // A trailing .0 is cut by dropping the last two characters. For example, 150000
                // gives 150, then 15.0, then 15万位粉丝, while 123456 keeps 12.3万位粉丝.
                if (string.endsWith(".0")) {
                    focusMembersItemHolder.content.setText(new StringBuilder().append(decimalFormat.format((double) l / 10.0).substring(0, decimalFormat.format((double) l / 10.0).length() - 2))
                            .append("万位粉丝").toString());
                } else {
                    focusMembersItemHolder.content.setText(new StringBuilder().append(decimalFormat.format((double) l / 10.0))
                            .append("万位粉丝").toString());
                }
            }
            // Only an exact zero hides the count line; a negative count stays visible as 0位粉丝
            // because the clamp above changes only the text.
            if (friendItem.fansCount == 0L) {
                focusMembersItemHolder.content.setVisibility(8);
            } else {
                focusMembersItemHolder.content.setVisibility(0);
            }
            // Rows whose userId equals Variables.user_id get no follow button. Other rows pick its
            // look from relationState: 3 and 2 share a background and colour but differ in label,
            // and 1 shows either followedText or a follow-style button.
            if (friendItem.userId != Variables.user_id) {
                focusMembersItemHolder.followButton.setVisibility(0);
                focusMembersItemHolder.followedText.setVisibility(8);
                if (friendItem.relationState == 3) {
                    focusMembersItemHolder.followButton.setBackgroundResource(2130837777);
                    focusMembersItemHolder.followButton.setText("互相关注");
                    focusMembersItemHolder.followButton.setTextColor(this.fragment.getResources().getColor(2131558576));
                } else if (friendItem.relationState == 2) {
                    focusMembersItemHolder.followButton.setBackgroundResource(2130837777);
                    focusMembersItemHolder.followButton.setText("已关注");
                    focusMembersItemHolder.followButton.setTextColor(this.fragment.getResources().getColor(2131558576));
                } else if (friendItem.relationState == 1) {
                    // When displayFlag is set, the button is hidden and followedText takes its
                    // place.
                    if (friendItem.displayFlag) {
                        focusMembersItemHolder.followedText.setVisibility(0);
                        focusMembersItemHolder.followButton.setVisibility(8);
                    } else {
                        focusMembersItemHolder.followButton.setBackgroundResource(2130837787);
                        focusMembersItemHolder.followButton.setText("关注");
                        focusMembersItemHolder.followButton.setTextColor(this.fragment.getResources().getColor(2131558576));
                        focusMembersItemHolder.followedText.setVisibility(8);
                    }
                }
            } else {
                // The label is emptied as well as hidden; the width code below measures the label
                // only for other users, so no button width is subtracted here.
                focusMembersItemHolder.followButton.setText("");
                focusMembersItemHolder.followButton.setVisibility(8);
            }
            // The nickname gets the width left on the row after the name, the count line and the
            // follow button, with the name counted as at most 80dp. Each text is measured after it
            // was set above, so this block must stay after those steps. If name is empty, the
            // block is skipped and nickNameText keeps its state from the row's previous use.
            if (focusMembersItemHolder.name != null && !TextUtils.isEmpty(friendItem.name)) {
                int textWidth = (int) focusMembersItemHolder.name.getPaint().measureText(friendItem.name);
                // If dipToPx scaled by 3 on a 1080 px screen, a 300 px name exceeds 240 px, so
                // width = 1080 - 225 - 240 - 30 = 585. A 150 px count line leaves 585 - 150 - 30 =
                // 405, and a 120 px button label leaves 405 - 120 - 60 = 225 px for the nickname.
                int width = textWidth > Methods.dipToPx(80) ?
                      Variables.screenWidthForPortrait - Methods.dipToPx(75) - Methods.dipToPx(80) - Methods.dipToPx(10) :
                      Variables.screenWidthForPortrait - Methods.dipToPx(75) - textWidth - Methods.dipToPx(10);
                if (focusMembersItemHolder.content != null && friendItem.fansCount != 0L) {
                    width = width - (int) focusMembersItemHolder.content.getPaint().measureText(
                            focusMembersItemHolder.content.getText().toString()) -
                            Methods.dipToPx(10);
                }
                if (friendItem.userId != Variables.user_id) {
                    width = width - (int) focusMembersItemHolder.followButton.getPaint().measureText(
                            focusMembersItemHolder.followButton.getText().toString()) -
                            Methods.dipToPx(20);
                }
                // A width of zero or less hides the nickname line instead of ellipsizing it.
                // Otherwise the handle is "@" plus nickName, falling back to "@" plus the numeric
                // userId, and it is cut at the end with an ellipsis to fit the width.
                if (width > 0) {
                    if (!TextUtils.isEmpty(friendItem.nickName)) {
                        CharSequence charSequence = TextUtils.ellipsize(
                                new StringBuilder().append("@").append(friendItem.nickName).toString(),
                                focusMembersItemHolder.nickNameText.getPaint(), width, TextUtils.TruncateAt.END);
                        focusMembersItemHolder.nickNameText.setText(charSequence);
                        focusMembersItemHolder.nickNameText.setVisibility(0);
                    } else if (friendItem.userId != 0L) {
                        CharSequence charSequence = TextUtils.ellipsize(
                                new StringBuilder().append("@").append(friendItem.userId).toString(),
                                focusMembersItemHolder.nickNameText.getPaint(), width, TextUtils.TruncateAt.END);
                        focusMembersItemHolder.nickNameText.setText(charSequence);
                        focusMembersItemHolder.nickNameText.setVisibility(0);
                    } else {
                        focusMembersItemHolder.nickNameText.setVisibility(8);
                    }
                } else {
                    focusMembersItemHolder.nickNameText.setVisibility(8);
                }
            }
            // univName fills the signature line and decides whether its layout is shown. When
            // isChecked is 1 the text is then replaced by checkedSignature, while visibility still
            // follows univName, so an empty univName hides the checked signature too.
            focusMembersItemHolder.signatureText.setText(friendItem.univName);
            if (TextUtils.isEmpty(friendItem.univName)) {
                focusMembersItemHolder.signatureLayout.setVisibility(8);
            } else {
                focusMembersItemHolder.signatureLayout.setVisibility(0);
            }
            focusMembersItemHolder.extraText.setVisibility(8);
            if (friendItem.isChecked == 1) {
                focusMembersItemHolder.signatureText.setText(friendItem.checkedSignature);
            }
            // Only one badge is shown, checked in order: the VIP flag wins over extraCode 1, which
            // wins over the star flag. extraCode 1 loads an image from the title field into
            // photoImage.
            if (friendItem.isVipFlag) {
                focusMembersItemHolder.badgeImage.setVisibility(0);
                focusMembersItemHolder.badgeImage.setImageResource(2130837932);
                focusMembersItemHolder.photoImage.setVisibility(8);
            } else if (friendItem.extraCode == 1) {
                focusMembersItemHolder.badgeImage.setVisibility(8);
                focusMembersItemHolder.photoImage.setVisibility(0);
                focusMembersItemHolder.photoImage.loadImage(friendItem.title);
            } else if (friendItem.isStarFlag) {
                focusMembersItemHolder.badgeImage.setVisibility(0);
                focusMembersItemHolder.photoImage.setVisibility(8);
                focusMembersItemHolder.badgeImage.setImageResource(2130837924);
            } else {
                focusMembersItemHolder.photoImage.setVisibility(8);
                focusMembersItemHolder.badgeImage.setVisibility(8);
            }
            // Both listeners are replaced on every bind, so a recycled row never keeps the handler
            // of its previous item; the follow handler also receives the position n.
            view.setOnClickListener(new PageContentFragment$AccountsViewFocusAdapter$2(this, friendItem));
            focusMembersItemHolder.followButton.setOnClickListener(
                    new PageContentFragment$AccountsViewFocusAdapter$3(this, friendItem, n));
        }
    }

    /**
     * Starts an avatar load with the shared placeholder and failure drawable; a null or empty URL
     * starts nothing and leaves the view as it was.
     */
    private static void loadHeadImage(AutoAttachRecyclingImageView autoAttachRecyclingImageView,
            String url) {
        if (!TextUtils.isEmpty(url)) {
            final LoadOptions loadOptions = new LoadOptions();
            loadOptions.stubImage = 2130837879;
            loadOptions.imageOnFail = 2130837879;
            autoAttachRecyclingImageView.loadImage(url, loadOptions, null);
        }
    }

    /**
     * Removes in place every entry whose name is null. Stepping i back after a removal re-checks
     * the index the next element slid into. For example, [a, null, null, b] loses both nulls at
     * index 1 in turn, leaving [a, b]. Each element must itself be non-null because its name is
     * read.
     */
    private static void removeNullItems(final ArrayList<FriendItem> arrayList) {
        for (int i = 0; i < arrayList.size(); ++i) {
            if (arrayList.get(i).name == null) {
                arrayList.remove(i);
                --i;
            }
        }
    }

    /**
     * Synchronized, so calls from different threads on this adapter run one at a time. The
     * caller's list is copied and left unchanged. The old list is cleared before the filtered copy
     * is assigned, and list2 can be cleared afterwards because items holds its own copy.
     */
    public final synchronized void setItems(List<FriendItem> list) {
        this.items.clear();
        final ArrayList<FriendItem> list2 = new ArrayList<FriendItem>(list);
        removeNullItems(list2);
        this.items = new ArrayList<FriendItem>(list2);
        list2.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(final int n) {
        return this.items.get(n);
    }

    @Override
    public long getItemId(final int n) {
        // The position doubles as the id, so ids stay stable only until setItems changes the list.
        return n;
    }

    @Override
    public int getItemViewType(final int n) {
        // itemType must be 0 or 1, within getViewTypeCount, because the list uses it to pick
        // recycled views; a null entry would map to type 0.
        if (this.items.get(n) != null) {
            return this.items.get(n).itemType;
        }
        return 0;
    }

    @Override
    public View getView(int n, View inflatedLeaf, final ViewGroup viewGroup) {
        // The type is read first because it decides both which layout is inflated and which
        // binding runs.
        final int itemViewType = this.getItemViewType(n);
        // A view is inflated only when nothing is recycled. The list hands back only views of the
        // same type, so a recycled view already carries the matching holder as its tag.
        if (inflatedLeaf == null) {
            switch (itemViewType) {
                case 0:
                    // The holder is stored as the tag, so later binds of this view reach its
                    // children without another lookup.
                    inflatedLeaf = this.fragment.inflater.inflate(2130969536, null);
                    final CommonPageItemViewHolder commonPageItemViewHolder = new CommonPageItemViewHolder();
                    commonPageItemViewHolder.bindViews(inflatedLeaf);
                    inflatedLeaf.setTag(commonPageItemViewHolder);
                    break;

                case 1:
                    inflatedLeaf = this.fragment.inflater.inflate(2130969643, null);
                    final PageContentFragment$FocusMembersItemHolder focusMembersItemHolder = new PageContentFragment$FocusMembersItemHolder();
                    focusMembersItemHolder.initViews(inflatedLeaf);
                    inflatedLeaf.setTag(focusMembersItemHolder);
                    break;
            }
        } else {
            final Object tag = inflatedLeaf.getTag();
        }
        switch (itemViewType) {
            case 0:
                CommonPageItemViewHolder commonPageItemViewHolder2 = null;
                if (inflatedLeaf != null && inflatedLeaf.getTag() instanceof CommonPageItemViewHolder) {
                    commonPageItemViewHolder2 = (CommonPageItemViewHolder) inflatedLeaf.getTag();
                }
                if (commonPageItemViewHolder2 != null) {
                    final FriendItem friendItem = this.items.get(n);
                    // As in bindCommonItem, only the last position shows the divider and hides the
                    // arrow.
                    if (n == this.getCount() - 1) {
                        commonPageItemViewHolder2.arrowIcon.setVisibility(8);
                        commonPageItemViewHolder2.dividerView.setVisibility(0);
                    } else {
                        commonPageItemViewHolder2.arrowIcon.setVisibility(0);
                        commonPageItemViewHolder2.dividerView.setVisibility(8);
                    }
                    commonPageItemViewHolder2.nameText.setText(PinyinSearch.highlightName(friendItem));
                    inflatedLeaf.setOnClickListener(new PageContentFragment$AccountsViewFocusAdapter$1(this, friendItem));
                    commonPageItemViewHolder2.verifyIcon.setVisibility(0);
                    commonPageItemViewHolder2.addIcon.setVisibility(4);
                    // The same int cast applies here, so counts beyond the int range do not keep
                    // their value in the description text.
                    String s = String.format(
                            fragment.mContext.getResources().getString(2131428683),
                            (int) friendItem.fansCount);
                    commonPageItemViewHolder2.descText.setText(s);
                    s = String.format(
                            fragment.mContext.getResources().getString(2131428682),
                            friendItem.classification);
                    if (!TextUtils.isEmpty(s)) {
                        commonPageItemViewHolder2.statusText.setText(s);
                    }
                    commonPageItemViewHolder2.clear();
                    final String headUrl2 = friendItem.headUrl;
                    if (!TextUtils.isEmpty(headUrl2)) {
                        final AutoAttachRecyclingImageView avatarImage = commonPageItemViewHolder2.avatarImage;
                        final String url = headUrl2;
                        if (!TextUtils.isEmpty(url)) {
                            final LoadOptions loadOptions = new LoadOptions();
                            loadOptions.stubImage = 2130837879;
                            loadOptions.imageOnFail = 2130837879;
                            avatarImage.loadImage(url, loadOptions, null);
                        }
                    }
                }
                return inflatedLeaf;

            case 1:
                PageContentFragment$FocusMembersItemHolder focusMembersItemHolder2 = null;
                if (inflatedLeaf != null && inflatedLeaf.getTag() instanceof PageContentFragment$FocusMembersItemHolder) {
                    focusMembersItemHolder2 = (PageContentFragment$FocusMembersItemHolder) inflatedLeaf.getTag();
                }
                if (focusMembersItemHolder2 != null) {
                    focusMembersItemHolder2.placeholderView.setVisibility(8);
                    focusMembersItemHolder2.loadingView.setVisibility(0);
                    final FriendItem friendItem2 = this.items.get(n);
                    final LoadOptions loadOptions = new LoadOptions();
                    final int size = this.fragment.getResources().getDimensionPixelSize(2131231074);
                    loadOptions.setSize(size, size);
                    loadOptions.stubImage = 2130837879;
                    loadOptions.imageOnFail = 2130837879;
                    focusMembersItemHolder2.headImage.loadImage(friendItem2.headUrl, loadOptions, null);
                    focusMembersItemHolder2.name.setText(friendItem2.name);
                    focusMembersItemHolder2.name.getPaint().setFakeBoldText(true);
                    // Same count text as bindFocusMemberItem. For example, 98765 shows as
                    // 98765位粉丝, and 2345678 becomes 2345, then 234.5, shown as 234.5万位粉丝.
                    if (friendItem2.fansCount < 100000L) {
                        focusMembersItemHolder2.content.setText(
                                new StringBuilder().append(
                                        (friendItem2.fansCount >= 0L) ? friendItem2.fansCount : 0L)
                                        .append("位粉丝").toString());
                    } else if (friendItem2.fansCount >= 100000L) {
                        // Large counts are shown in units of ten thousand with one decimal place
                        final long n2 = friendItem2.fansCount / 1000L;
                        final DecimalFormat decimalFormat = new DecimalFormat("#####0.0");
                        if (String.valueOf(decimalFormat.format(n2 / 10.0)).endsWith(".0")) {
                            focusMembersItemHolder2.content.setText(
                                    new StringBuilder().append(
                                            decimalFormat.format(n2 / 10.0).substring(
                                                    0, decimalFormat.format(n2 / 10.0).length() - 2))
                                            .append("万位粉丝").toString());
                        } else {
                            focusMembersItemHolder2.content.setText(
                                    new StringBuilder().append(
                                            decimalFormat.format(n2 / 10.0)).append("万位粉丝")
                                            .toString());
                        }
                    }
                    if (friendItem2.fansCount == 0L) {
                        focusMembersItemHolder2.content.setVisibility(8);
                    } else {
                        focusMembersItemHolder2.content.setVisibility(0);
                    }
                    if (friendItem2.userId != Variables.user_id) {
                        focusMembersItemHolder2.followButton.setVisibility(0);
                        focusMembersItemHolder2.followedText.setVisibility(8);
                        if (friendItem2.relationState == 3) {
                            focusMembersItemHolder2.followButton.setBackgroundResource(
                                    2130837777);
                            focusMembersItemHolder2.followButton.setText("互相关注");
                            focusMembersItemHolder2.followButton.setTextColor(
                                    this.fragment.getResources().getColor(
                                            2131558576));
                        } else if (friendItem2.relationState == 2) {
                            focusMembersItemHolder2.followButton.setBackgroundResource(
                                    2130837777);
                            focusMembersItemHolder2.followButton.setText("已关注");
                            focusMembersItemHolder2.followButton.setTextColor(
                                    this.fragment.getResources().getColor(
                                            2131558576));
                        } else if (friendItem2.relationState == 1) {
                            if (friendItem2.displayFlag) {
                                focusMembersItemHolder2.followedText.setVisibility(0);
                                focusMembersItemHolder2.followButton.setVisibility(8);
                            } else {
                                focusMembersItemHolder2.followButton.setBackgroundResource(
                                        2130837787);
                                focusMembersItemHolder2.followButton.setText("关注");
                                focusMembersItemHolder2.followButton.setTextColor(
                                        this.fragment.getResources().getColor(
                                                2131558576));
                                focusMembersItemHolder2.followedText.setVisibility(8);
                            }
                        }
                    } else {
                        // The self case also hides followedText, since a recycled row could still
                        // show it from a relationState 1 item.
                        focusMembersItemHolder2.followButton.setText("");
                        focusMembersItemHolder2.followButton.setVisibility(8);
                        focusMembersItemHolder2.followedText.setVisibility(8);
                    }
                    // The nickname width is built in three steps: n4 after the name, n5 after the
                    // count line when it is shown, and n6 after the follow label for other users.
                    if (focusMembersItemHolder2.name != null && !TextUtils.isEmpty(
                            friendItem2.name)) {
                        final int n3 = (int) focusMembersItemHolder2.name.getPaint().measureText(
                                friendItem2.name);
                        final int n4 = n3 > Methods.dipToPx(80) ?
                                Variables.screenWidthForPortrait - Methods.dipToPx(75) - Methods.dipToPx(
                                        80) - Methods.dipToPx(
                                        10) :
                                Variables.screenWidthForPortrait - Methods.dipToPx(75) - n3 - Methods.dipToPx(
                                        10);
                        int n5;
                        if (focusMembersItemHolder2.content != null && friendItem2.fansCount != 0L) {
                            n5 = n4 - (int) focusMembersItemHolder2.content.getPaint().measureText(
                                    focusMembersItemHolder2.content.getText().toString()) - Methods.dipToPx(
                                            10);
                        } else {
                            n5 = n4;
                        }
                        int n6;
                        if (friendItem2.userId != Variables.user_id) {
                            n6 = n5 - (int) focusMembersItemHolder2.followButton.getPaint().measureText(
                                    focusMembersItemHolder2.followButton.getText().toString()) - Methods.dipToPx(
                                            20);
                        } else {
                            n6 = n5;
                        }
                        // A long name plus a wide count line and button can drive n6 to zero or
                        // below, and the handle is then hidden.
                        if (n6 > 0) {
                            if (!TextUtils.isEmpty(friendItem2.nickName)) {
                                final CharSequence charSequence = TextUtils.ellipsize(
                                        new StringBuilder().append("@").append(
                                                friendItem2.nickName).toString(),
                                        focusMembersItemHolder2.nickNameText.getPaint(), n6,
                                        TextUtils.TruncateAt.END);
                                focusMembersItemHolder2.nickNameText.setText(charSequence);
                                focusMembersItemHolder2.nickNameText.setVisibility(0);
                            } else if (friendItem2.userId != 0L) {
                                final CharSequence charSequence2 = TextUtils.ellipsize(
                                        new StringBuilder().append("@").append(
                                                friendItem2.userId).toString(),
                                        focusMembersItemHolder2.nickNameText.getPaint(), n6,
                                        TextUtils.TruncateAt.END);
                                focusMembersItemHolder2.nickNameText.setText(charSequence2);
                                focusMembersItemHolder2.nickNameText.setVisibility(0);
                            } else {
                                focusMembersItemHolder2.nickNameText.setVisibility(8);
                            }
                        } else {
                            focusMembersItemHolder2.nickNameText.setVisibility(8);
                        }
                    }
                    focusMembersItemHolder2.signatureText.setText(
                            friendItem2.univName);
                    if (TextUtils.isEmpty(friendItem2.univName)) {
                        focusMembersItemHolder2.signatureLayout.setVisibility(8);
                    } else {
                        focusMembersItemHolder2.signatureLayout.setVisibility(0);
                    }
                    focusMembersItemHolder2.extraText.setVisibility(8);
                    // checkedSignature replaces only the text; the signature layout's visibility
                    // has already been decided by univName.
                    if (friendItem2.isChecked == 1) {
                        focusMembersItemHolder2.signatureText.setText(
                                friendItem2.checkedSignature);
                    }
                    if (friendItem2.isVipFlag) {
                        focusMembersItemHolder2.badgeImage.setVisibility(0);
                        focusMembersItemHolder2.badgeImage.setImageResource(2130837932);
                        focusMembersItemHolder2.photoImage.setVisibility(8);
                    } else if (friendItem2.extraCode == 1) {
                        focusMembersItemHolder2.badgeImage.setVisibility(8);
                        focusMembersItemHolder2.photoImage.setVisibility(0);
                        focusMembersItemHolder2.photoImage.loadImage(friendItem2.title);
                    } else if (friendItem2.isStarFlag) {
                        focusMembersItemHolder2.badgeImage.setVisibility(0);
                        focusMembersItemHolder2.photoImage.setVisibility(8);
                        focusMembersItemHolder2.badgeImage.setImageResource(2130837924);
                    } else {
                        focusMembersItemHolder2.photoImage.setVisibility(8);
                        focusMembersItemHolder2.badgeImage.setVisibility(8);
                    }
                    // Replacing the row and button listeners here keeps a recycled row from acting
                    // on the item it showed before.
                    inflatedLeaf.setOnClickListener(new PageContentFragment$AccountsViewFocusAdapter$2(this, friendItem2));
                    focusMembersItemHolder2.followButton.setOnClickListener(
                            new PageContentFragment$AccountsViewFocusAdapter$3(this, friendItem2, n));
                }
                return inflatedLeaf;
        }
        // For a type other than 0 or 1, nothing is inflated or bound and the given view is
        // returned, which is null on a first call.
        return inflatedLeaf;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of layouts getView can inflate; itemType values 0 and 1 are the
        // valid indexes into this count.
        return 2;
    }

    static {
        sDefaultPageSize = 1;
        sPendingCount = 0;
    }
}
