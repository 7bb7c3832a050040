/*
 * Shows one group vote: a header with creator, title, time, status and choice limit, a list of
 * choices, and a footer with submit and delete buttons. open passes the ids in a bundle, onCreate
 * reads them, and onCreateView builds the list, adapter and buttons. Loading starts from
 * onAnimationStart or a pull-down; the detail response refills voteItems and voteInfo, then
 * bindVoteDetail copies them into the adapter and header on the UI thread. Row clicks fill
 * selectedItems, which submitVote sends; ending and submitting a vote report back through response
 * objects that update or reload this screen.
 */
package com.meltavex.camera.android.lbsgroup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.lbsgroup.model.VoteInfo;
import com.meltavex.camera.android.lbsgroup.model.VoteItemInfo;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.utils.DateFormat;
import com.meltavex.camera.utils.ViewMapUtil;
import com.meltavex.camera.utils.ViewMapping;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@ViewMapping(R.layout.fragment_vote_detail)
public class VoteDetailFragment extends BaseFragment
  implements ScrollOverListView.OnPullDownListener
{
  private static int maxDisplayCount = 1000;
  private static int maxItemCount = 10;
  private static int pageOffset = 0;
  private static int pageStart = 1;

  @ViewMapping(R.id.choice_limit)
  TextView choiceLimit;

  @ViewMapping(R.id.content)
  TextView content;
  private View footerView;

  @ViewMapping(R.id.user_head_image)
  RoundedImageView headImg;

  @ViewMapping(R.id.name)
  TextView name;

  @ViewMapping(R.id.vote_count)
  TextView voteCount;

  @ViewMapping(R.id.status)
  TextView status;

  @ViewMapping(R.id.time)
  TextView time;
  private Button voteButton;
  Button deleteButton;
  private static final String TAG = "VoteDetailFragment";
  private static int resultType = 2;
  /**
   * Ids come from the open bundle; both stay 0 if the fragment has no arguments.
   */
  long voteId;
  long groupId;
  /**
   * Null until the first detail response; bindVoteDetail and the row click handlers read it.
   */
  VoteInfo voteInfo;
  ScrollOverListView listView;
  VoteDetailFragment$VoteAdapter adapter;
  /**
   * Rows in display order as built by the detail response, with the add row last when adding is
   * allowed; this is the list handed to the adapter.
   */
  List<VoteItemInfo> voteItems = new ArrayList();
  /**
   * Items the user has ticked; filled by row clicks and emptied at the start of every load.
   */
  ArrayList<VoteItemInfo> selectedItems = new ArrayList();
  BaseActivity activity;

  private void loadArguments()
  {
    if (this.arguments != null) {
      this.voteId = this.arguments.getLong("vote_id");
      this.groupId = this.arguments.getLong("group_id");
    }
  }

  public static void open(BaseActivity activity, long voteId, long groupId) {
    Bundle bundle = new Bundle();
    bundle.putLong("vote_id", voteId);
    bundle.putLong("group_id", groupId);
    // The keys must match those read in loadArguments.
    activity.startFragmentWithParams(VoteDetailFragment.class, bundle, null);
  }

  /**
   * Both lists are emptied before the request, so the response appends to empty lists and any
   * earlier selection is dropped.
   */
  final void loadVoteDetail() {
    this.voteItems.clear();
    this.selectedItems.clear();
    ServiceProvider.getGroupVoteDetail(new VoteDetailFragment$3(this), this.voteId, this.groupId, false);
  }

  /**
   * Must run on the UI thread after voteInfo and voteItems are filled, as the detail response
   * arranges.
   */
  void bindVoteDetail()
  {
    this.adapter.setData(this.voteItems);
    this.name.setText(this.voteInfo.creatorName);
    if ((!TextUtils.isEmpty(this.voteInfo.headUrl)) && (this.headImg != null))
    {
      LoadOptions options = new LoadOptions();
      options.stubImage = R.drawable.head_icon;
      options.imageOnFail = R.drawable.head_icon;
      this.headImg.loadImage(this.voteInfo.headUrl, options, null);
    }

    this.headImg.setOnClickListener(new VoteDetailFragment$4(this));
    if ((!TextUtils.isEmpty(this.voteInfo.createTime)) && (this.time != null)) {
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      try {
        Date date = format.parse(this.voteInfo.createTime);
        this.time.setText(DateFormat.formatTime(date.getTime()));
      } catch (ParseException e) {
        com.meltavex.camera.android.network.talk.db.orm.util.Log.d(this.tag, e.getMessage());
      }
    }
    this.content.setText(this.voteInfo.title);
    if (this.voteInfo.isOver) {
      setVoteButtonState(false, R.string.vote_end);
      this.deleteButton.setVisibility(8);
    } else {
      if (this.voteInfo.isVote) {
        setVoteButtonState(false, R.string.vote_vote_end);
      } else {
        setVoteButtonState(true, R.string.vote_submit_btn);
      }
      // The delete button is only made visible for the creator of a vote that is still open.
      if (this.voteInfo.creatorId == Variables.user_id) {
        this.deleteButton.setVisibility(0);
      }
    }

    // An expiredTime of 0 is treated as no deadline, so the status shows only whether the vote is
    // ongoing or ended.
    if (this.voteInfo.expiredTime == 0L) {
      this.status.setText(this.voteInfo.isOver ? getResources().getString(R.string.vote_end) : getResources().getString(R.string.vote_doing));
    }
    else
    {
      try {
        // For an ended vote the status compares expiredTime with endTime parsed to milliseconds:
        // an expiry later than the end time shows vote_is_timeout, otherwise vote_end.
        if (this.voteInfo.isOver) {
          long l = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(this.voteInfo.endTime).getTime();
          if (this.voteInfo.expiredTime > l)
            this.status.setText(R.string.vote_is_timeout);
          else
            this.status.setText(R.string.vote_end);
        }
        else {
          SimpleDateFormat format = new SimpleDateFormat("yyyy年M月dd日HH:mm");
          this.status.setText(RenrenApplication.getContext().getResources().getString(R.string.vote_title_date, new Object[] { format.format(new Date(this.voteInfo.expiredTime)) }));
        }
      }
      catch (ParseException e) {
        // A parse failure is logged and leaves the status text as it was.
        com.meltavex.camera.android.network.talk.db.orm.util.Log.d(this.tag, e.getMessage());
      }
    }

    // maxVoteCount 1 means one choice, -1 any number, and any other value is shown as the limit,
    // e.g. 3.
    if (this.voteInfo.maxVoteCount == 1)
      this.choiceLimit.setText(R.string.vote_qa_single);
    else if (this.voteInfo.maxVoteCount == -1)
      this.choiceLimit.setText(R.string.vote_qa_mult);
    else {
      this.choiceLimit.setText(RenrenApplication.getContext().getResources().getString(R.string.vote_qa_limit, new Object[] { Integer.valueOf(this.voteInfo.maxVoteCount) }));
    }

    // With a userCount of 0 the vote count text is left unchanged.
    if (this.voteInfo.userCount != 0)
      this.voteCount.setText(getResources().getString(R.string.vote_count, new Object[] { Integer.valueOf(this.voteInfo.userCount) }));
  }

  void submitVote()
  {
    if (this.selectedItems.size() > 0) {
      if (hasOverlay()) {
        showOverlay();
      }
      // A single selection also sends its itemId, while two or more send 0 along with the full
      // list.
      ServiceProvider.submitGroupVote(new VoteDetailFragment$5(this), this.voteId, this.groupId, (this.selectedItems.size() == 1) ? ((VoteItemInfo)this.selectedItems.get(0)).itemId : 0L, this.selectedItems, false);
    }
    else
      Methods.showToast(R.string.vote_select_tip, true);
  }

  /**
   * Same request as submitVote but without the empty-selection check.
   */
  private void submitSelectedItems()
  {
    if (hasOverlay()) {
      showOverlay();
    }
    ServiceProvider.submitGroupVote(new VoteDetailFragment$5(this), this.voteId, this.groupId, (this.selectedItems.size() == 1) ? ((VoteItemInfo)this.selectedItems.get(0)).itemId : 0L, this.selectedItems, false);
  }

  void showDeleteConfirm() {
    VoteDetailFragment$6 confirmListener = new VoteDetailFragment$6(this);
    // Confirming goes through the listener to closeVote; cancel passes no listener.
    new RenrenConceptDialog.Builder(getHostActivity()).setMessage(R.string.vote_del_tip).setPositiveButton(R.string.ok, confirmListener).setNegativeButton(R.string.cancel, null).create().show();
  }

  void closeVote()
  {
    if (hasOverlay()) {
      showOverlay();
    }
    // Ends the vote with the current user's id; VoteDetailFragment$7 handles the reply.
    ServiceProvider.endGroupVote(new VoteDetailFragment$7(this), this.voteId, this.groupId, Variables.user_id, false);
  }

  final void setVoteButtonState(boolean enable, int textResId) {
    this.voteButton.setEnabled(enable);
    this.voteButton.setText(textResId);
  }

  @Override
  public final String getTitleText()
  {
    return getResources().getString(R.string.vote_title);
  }

  @Override
  public final void onLoadMore()
  {
  }

  /**
   * The first load starts with the fragment's animation and covers the screen with the overlay
   * until the detail response hides it.
   */
  @Override
  public final void onAnimationStart(Animation animation)
  {
    if (hasOverlay()) {
      showOverlay();
    }
    loadVoteDetail();
  }

  @Override
  public final void onRefresh() {
    loadVoteDetail();
  }

  @Override
  protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode)
    {
    case 801:
      // -1 is Activity.RESULT_OK; other results only redraw the list, which also resets the add
      // row's text colour that its click changed.
      if (resultCode == -1) {
        ArrayList<VoteItemInfo> arrayList = (ArrayList<VoteItemInfo>)data.getSerializableExtra("new_items");
        // new items go in front of the trailing add-item row
        for(VoteItemInfo voteItemInfo : arrayList){
            voteItemInfo.type = 0;
            this.voteItems.add(this.voteItems.size() - 1, voteItemInfo);
        }
        // Example: 8 choices plus the add row make 9 rows; two new items give 11, and dropping the
        // last row leaves 10 choices and no add row.
        if (this.voteItems.size() > 10) {
          this.voteItems.remove(this.voteItems.size() - 1);
        }

        this.adapter.setData(this.voteItems);
      } else {
        this.adapter.notifyDataSetChanged();
      }
      break;
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The host activity and ids are read here, before onCreateView and the adapter need them.
    this.activity = getHostActivity();
    loadArguments();
  }

  @Override
  protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.list_with_button, null);
    this.listView = ((ScrollOverListView)view.findViewById(R.id.list_view));
    View headerView = ViewMapUtil.inflateMappedView(this, inflater, null);
    this.footerView = inflater.inflate(R.layout.fragment_vote_detail_footer, null);
    // Header and footer are added before setAdapter, as older ListView versions require.
    this.listView.addHeaderView(headerView);
    this.listView.addFooterView(this.footerView);
    this.listView.setDivider(null);
    this.listView.setOnPullDownListener(this);
    // The adapter is built before any detail has loaded, so it starts with no rows and adding
    // switched off.
    this.adapter = new VoteDetailFragment$VoteAdapter(this);
    this.listView.setOnScrollListener(new ListViewScrollListener(this.adapter));
    this.listView.setVerticalFadingEdgeEnabled(false);
    this.listView.setFooterDividersEnabled(true);
    this.voteButton = ((Button)this.footerView.findViewById(R.id.vote_submit_button));
    this.voteButton.setOnClickListener(new VoteDetailFragment$1(this));
    this.deleteButton = ((Button)this.footerView.findViewById(R.id.delete_button));
    this.deleteButton.setOnClickListener(new VoteDetailFragment$2(this));
    this.listView.setAdapter(this.adapter);
    addDefaultOverlay((ViewGroup)headerView.getRootView());
    return view;
  }
}
