/*
 * Lets the user type new choices for an existing group vote and send them to the server. start
 * packs the vote id, group id and allowed row count into a bundle and launches the fragment for a
 * result, and onCreate reads them back. onCreateView seeds one edit row and one add row into
 * VoteAdapter, which keeps its own list; typing writes into the VoteItemInfo objects in that list.
 * Confirm stays enabled only while every edit row holds 1 to 20 characters. submitVotes posts the
 * non-empty texts, and on result 1 the returned items replace the fragment's list and close hands
 * them back to the caller.
 */
package com.meltavex.camera.android.lbsgroup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.lbsgroup.model.VoteItemInfo;
import com.meltavex.camera.android.lbsgroup.util.LinearLayoutForListView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.ViewMapUtil;
import com.meltavex.camera.utils.ViewMapping;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@ViewMapping(R.layout.add_vote_item_layout)
public class AddVoteItemFragment extends BaseFragment
{
  /**
   * These are row kinds stored in VoteItemInfo.type. TYPE_EDIT defaults to 0, matching the literal
   * 0 the adapter tests for edit rows, and TYPE_ADD matches the literal 1 for the add row.
   * TYPE_ITEM marks items built from the server reply.
   */
  private static int TYPE_EDIT;
  private static int TYPE_ADD = 1;
  private static int TYPE_ITEM = 2;
  private static int REQUEST_CODE_ADD_ITEM = 801;
  private static int MIN_ITEMS = 2;
  /**
   * This is the longest accepted choice text. The "/20" strings in the adapter repeat this value
   * by hand, so both must change together.
   */
  private static int MAX_CONTENT_LENGTH = 20;
  BaseActivity activity;

  @ViewMapping(R.id.listView)
  LinearLayoutForListView listView;

  @ViewMapping(R.id.confirm)
  Button confirm;
  /**
   * This list seeds the adapter once, then is cleared and refilled with server items so close can
   * return them. Row edits act on the adapter's own list, not this one.
   */
  ArrayList<VoteItemInfo> items = new ArrayList();
  AddVoteItemFragment.VoteAdapter adapter;
  int allowedAddCount;
  /**
   * -65536 is 0xFFFF0000, opaque red, used to color the character count once it passes the limit.
   */
  public ForegroundColorSpan overLimitSpan = new ForegroundColorSpan(-65536);
  private View titleBarView;
  long voteId;
  long groupId;

  private void loadArguments()
  {
    if (this.arguments != null) {
    	voteId = this.arguments.getLong("vote_id");
    	groupId = this.arguments.getLong("group_id");
    	allowedAddCount = this.arguments.getInt("allowedAddCount");
    }
  }

  /**
   * The bundle keys here must match those read in onCreate. The caller receives the result set in
   * close under REQUEST_CODE_ADD_ITEM.
   */
  public static void start(BaseActivity activity, long voteId, long groupId, int count)
  {
    Bundle bundle = new Bundle();
    bundle.putLong("vote_id", voteId);
    bundle.putLong("group_id", groupId);
    bundle.putInt("allowedAddCount", count);
    TerminalIAcitvity.launchForResult(activity, AddVoteItemFragment.class, bundle, REQUEST_CODE_ADD_ITEM);
  }

  private void submitVotes()
  {
    // The overlay covers the screen while the request runs and is hidden below whatever the reply
    // was.
    if (hasOverlay()) {
      showOverlay();
    }
    ServiceProvider.addVoteItem(new INetResponse(){
		@Override
		public void response(INetRequest certainNetCall, JsonValue jsonvalue) {
			if ((jsonvalue instanceof JsonObject)) {
				JsonObject jsonobject = (JsonObject) jsonvalue;
				// State changes only for a reply with no error, result 1 and a vote_item_list. Any
				// other reply just hides the overlay and leaves the screen open.
				if (Methods.noError(certainNetCall, jsonobject)) {
					int i = (int) jsonobject.getNum("result");
					if (i == 1) {
						JsonArray jsonarray = jsonobject
								.getJsonArray("vote_item_list");
						if (jsonarray != null) {
							Methods.showToast(2131429271, true);
							// The fragment's list is replaced by the server's items, each tagged
							// TYPE_ITEM. close looks for that tag on the last entry before setting
							// a result.
							items.clear();
							JsonObject itemObjects[] = new JsonObject[jsonarray
									.size()];
							jsonarray.copyInto(itemObjects);
							JsonObject itemArray[] = itemObjects;
							int j = itemArray.length;
							for (int k = 0; k < j; k++) {
								JsonObject itemObject = itemArray[k];
								VoteItemInfo votecontent = new VoteItemInfo();
								votecontent.content = itemObject
										.getString("text");
								votecontent.itemId = itemObject
										.getNum("item_id");
								votecontent.type = AddVoteItemFragment.TYPE_ITEM;
								items.add(votecontent);
							}
							close();
						}
					}
				}
			}
			// Hiding the overlay is posted with runOnUiThread so the view change happens on the UI
			// thread.
			runOnUiThread(new Runnable() {

				public void run() {
					if (hasOverlay() && isOverlayShowing()) {
						hideOverlay();
					}
				}
			});
		}
    },voteId, groupId, adapter.getContents(), false);
  }

  /**
   * Confirm is enabled only when every edit row (type 0) is non-empty and at most
   * MAX_CONTENT_LENGTH long; the first failing row ends the scan. The add row is skipped, so a
   * list with no edit rows leaves confirm enabled.
   */
  private void updateConfirmState()
  {
    Button button = this.confirm;
    Iterator iter = adapter.items.iterator();
    boolean isAllValid = true;
    while (iter.hasNext())
    {
      VoteItemInfo info = (VoteItemInfo)iter.next();
      if (info.type == 0)
      {
        if ((!TextUtils.isEmpty(info.content)) && (info.content.length() <= MAX_CONTENT_LENGTH)) {
          continue;
        }
        isAllValid = false;
        break;
      }
    }

    button.setEnabled(isAllValid);
  }

  final void back()
  {
    // getContents counts only non-empty edit rows, so typed text triggers the discard prompt while
    // an untouched list closes at once. Cancel leaves the screen as it is.
    if (adapter.getContents().size() > 0)
    {
      new RenrenConceptDialog.Builder(getHostActivity()).setTitle(R.string.lbsgroup_vote_prompt).setPositiveButton(R.string.common_ok, new View.OnClickListener()
      {
        public void onClick(View v)
        {
          close();
        }
      }).setNegativeButton(R.string.cancel, new View.OnClickListener()
      {
        public void onClick(View v)
        {
        }
      }).create().show();
      return;
    }
    close();
  }

  final void close()
  {
    // A result is set only when the last fragment item is TYPE_ITEM, which is true after a
    // successful submit. Leaving by back before that finishes without a result; -1 is
    // Activity.RESULT_OK.
    if ((this.items.size() > 0) && (((VoteItemInfo)this.items.get(this.items.size() - 1)).type == TYPE_ITEM))
    {
      Intent intent = new Intent();
      Bundle bundle = new Bundle();
      bundle.putSerializable("new_items", this.items);
      intent.putExtras(bundle);
      this.activity.setResult(-1, intent);
    }
    Methods.hideKeyboard(this.view);
    this.activity.popFragmentOrFinish();
  }

  @Override
  public final String getTitleText()
  {
    return getResources().getString(R.string.clean_publish_vote_title);
  }

  @Override
  public final boolean shouldInterceptBack() {
    // Returning true stops default back handling, so back() chooses between the prompt and close.
    back();
    return true;
  }

  @Override
  public final View createCenterView(Context context, ViewGroup group)
  {
    titleBarView = TitleBarUtils.createThemedImageView(context);
    titleBarView.setOnClickListener(new View.OnClickListener(){
      public void onClick(View v){
        AddVoteItemFragment.this.back();
      }
    });
    return titleBarView;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.activity = getHostActivity();
    if (this.arguments != null) {
    	voteId = this.arguments.getLong("vote_id");
    	groupId = this.arguments.getLong("group_id");
    	allowedAddCount = this.arguments.getInt("allowedAddCount");
    }
    // 20 is SOFT_INPUT_ADJUST_RESIZE (16) plus SOFT_INPUT_STATE_VISIBLE (4): the keyboard opens on
    // entry and the window resizes around it.
    this.activity.getWindow().setSoftInputMode(20);
  }

  @Override
  protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // inflateAndMap fills the @ViewMapping fields, so confirm and listView can be used only after
    // this call.
    View contentView = ViewMapUtil.inflateAndMap(this, inflater, null);
    this.confirm.setOnClickListener(new View.OnClickListener(){
      public void onClick(View v) {
        AddVoteItemFragment.this.submitVotes();
      }
    });
    // setData calls refreshItems, which reads confirm and this adapter field. The view mapping and
    // this assignment must therefore come before it.
    adapter = new VoteAdapter();
    this.listView.setAdapter(this.adapter);
    // The starting rows are one empty edit row followed by the add row. The add row must stay
    // last, because addBlankItem inserts before it.
    VoteItemInfo editItem = new VoteItemInfo();
    editItem.type = 0;
    this.items.add(editItem);
    VoteItemInfo addItem = new VoteItemInfo();
    addItem.type = 1;
    this.items.add(addItem);
    adapter.setData(this.items);
    this.listView.bindAdapterViews();
    addDefaultOverlay((ViewGroup)contentView.getRootView());
    return contentView;
  }

  /**
   * This caches an edit row's views, stored as the row view's tag. textWatcher is kept so a reused
   * row can detach the watcher bound to its previous item.
   */
  public class EditViewHolder
  {
    EditText editText;
    CheckBox checkBox;
    TextView countText;
    ImageView deleteButton;
    TextWatcher textWatcher;

  }

  class VoteAdapter extends BaseAdapter
  {
    boolean canAddItem;
    /**
     * Holds the references passed to setData. Row insertions, deletions and text edits act on this
     * list only.
     */
    List<VoteItemInfo> items = new ArrayList();

    public VoteAdapter()
    {
      this.canAddItem = true;
    }

    // the last row is the "add" entry, so new items go right before it
    private void addBlankItem()
    {
      int i = this.items.size();
      VoteItemInfo blankItem = new VoteItemInfo();
      blankItem.type = 0;
      this.items.add(i - 1, blankItem);
    }

    /**
     * canAddItem stays true while the row count, add row included, is at most allowedAddCount.
     * With allowedAddCount 3, [edit, add] has 2 rows and [edit, edit, add] has 3, so both allow
     * adding. One more add gives 4 rows and further adds are refused, so at most 3 edit rows can
     * exist.
     */
    final void refreshItems() {
      if (this.items.size() > AddVoteItemFragment.this.allowedAddCount) {
        this.canAddItem = false;
      }
      else {
        this.canAddItem = true;
      }

      Button button = AddVoteItemFragment.this.confirm;

      Iterator con = AddVoteItemFragment.this.adapter.items.iterator();
      boolean isAllValid = true;
      while (con.hasNext()) {
        VoteItemInfo info = (VoteItemInfo)con.next();
        if (info.type == 0) {
          if ((!TextUtils.isEmpty(info.content)) && (info.content.length() <= MAX_CONTENT_LENGTH)) {
            continue;
          }
          isAllValid = false;
          break;
        }
      }

      button.setEnabled(isAllValid);
      // Both the adapter's observers and listView's bindAdapterViews are told about the change.
      notifyDataSetChanged();
      AddVoteItemFragment.this.listView.bindAdapterViews();
    }

    /**
     * Returns the texts of edit rows, skipping empty ones. submitVotes sends this list, and back
     * checks it for unsaved input.
     */
    public final ArrayList<String> getContents()
    {
      ArrayList<String> contents = new ArrayList<String>();
      for (VoteItemInfo info : this.items)
      {
        if ((info.type == 0) && (!TextUtils.isEmpty(info.content))) {
          contents.add(info.content);
        }
      }
      return contents;
    }

    public final boolean isAllValid()
    {
      for (VoteItemInfo info : this.items)
      {
        if ((info.type == 0) && ((TextUtils.isEmpty(info.content)) || (info.content.length() > AddVoteItemFragment.MAX_CONTENT_LENGTH))) {
          return false;
        }
      }
      return true;
    }

    public int getCount()
    {
      return this.items.size();
    }

    public Object getItem(int position) {
      return this.items.get(position);
    }

    public long getItemId(int position) {
      return position;
    }

    public int getItemViewType(int position) {
      return ((VoteItemInfo)getItem(position)).type;
    }
    @Override
    public int getViewTypeCount() {
      // There are two view types: 0 for edit rows and 1 for the add row, matching getItemViewType.
      // Only those two kinds are ever put into this adapter.
      return 2;
    }
    public View getView(final int position, View view, ViewGroup parent) {
      final AddVoteItemFragment.EditViewHolder holder;
      final VoteItemInfo info = (VoteItemInfo)this.items.get(position);
      LayoutInflater inflater = (LayoutInflater)AddVoteItemFragment.this.activity.getSystemService("layout_inflater");
      if (info.type == 0) {
        if (view == null) {
          view = inflater.inflate(R.layout.clean_publish_group_vote_add_edit, null);
          holder = new AddVoteItemFragment.EditViewHolder();
          holder.checkBox = ((CheckBox)view.findViewById(R.id.vote_simple_check));
          holder.editText = ((EditText)view.findViewById(R.id.edit));
          holder.countText = ((TextView)view.findViewById(R.id.count));
          holder.deleteButton = ((ImageView)view.findViewById(R.id.delete));
          view.setTag(holder);
        }
        else {
          holder = (AddVoteItemFragment.EditViewHolder)view.getTag();
        }
        holder.checkBox.setVisibility(0);
        holder.checkBox.setEnabled(false);
        int length;
        // The holder may come from a row bound to another item, so its old watcher is removed
        // first. Otherwise the setText below would write this row's text into the previous item's
        // VoteItemInfo.
        if (holder.textWatcher != null) {
          holder.editText.removeTextChangedListener(holder.textWatcher);
        }
        // Within the limit the counter is hidden, and delete shows only when getCount() exceeds 2,
        // that is, two or more edit rows besides the add row. Over the limit the counter shows in
        // red and delete is hidden.
        if ((TextUtils.isEmpty(info.content)) || (info.content.length() <= 20)) {
          holder.countText.setVisibility(4);
          ImageView image = holder.deleteButton;
          int visibility = 4;
          if (getCount() > 2)
            visibility = 0;

          image.setVisibility(visibility);
        }
        else {
          length = info.content.length();
          holder.countText.setText(length + "/20");
          SpannableStringBuilder style = new SpannableStringBuilder(holder.countText.getText().toString());
          // The span covers the digits before "/20". For 23 characters the text is "23/20", length
          // 5, so characters 0 to 2 ("23") turn red; 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
          style.setSpan(AddVoteItemFragment.this.overLimitSpan, 0, holder.countText.getText().length() - 3, 33);

          holder.countText.setText(style);
          holder.countText.setVisibility(0);
          holder.deleteButton.setVisibility(4);
        }
        
        holder.editText.setText(info.content);
        holder.editText.requestFocus();
        // Delete ends hidden after every bind. The focus listener below shows it again when the
        // field loses focus.
        holder.deleteButton.setVisibility(4);
        int length1 = info.content.length();
        holder.editText.setSelection(length1);
        // The watcher writes each change straight into this row's VoteItemInfo, redraws the
        // counter, and recomputes the confirm state.
        holder.textWatcher = new TextWatcher()
        {
          public void onTextChanged(CharSequence cs, int start, int before, int count) {
            info.content = cs.toString();
            int length = info.content.length();
            if (length > AddVoteItemFragment.MAX_CONTENT_LENGTH) {
              holder.countText.setText(length + "/20");
              SpannableStringBuilder style = new SpannableStringBuilder(holder.countText.getText().toString());
              style.setSpan(AddVoteItemFragment.this.overLimitSpan, 0, holder.countText.getText().length() - 3, 33);

              holder.countText.setText(style);
              holder.countText.setVisibility(0);
            }
            else {
              holder.countText.setVisibility(4);
            }

            holder.deleteButton.setVisibility(4);
            AddVoteItemFragment.this.updateConfirmState();
          }

          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          public void afterTextChanged(Editable s)
          {
          }
        };
        holder.editText.addTextChangedListener(holder.textWatcher);
        holder.editText.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
          public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
              holder.deleteButton.setVisibility(4);

              if ((!TextUtils.isEmpty(info.content)) && (info.content.length() > AddVoteItemFragment.MAX_CONTENT_LENGTH))
              {
                int length = info.content.length();
                holder.countText.setText(length + "/20");
                SpannableStringBuilder style = new SpannableStringBuilder(holder.countText.getText().toString());
                style.setSpan(AddVoteItemFragment.this.overLimitSpan, 0, holder.countText.getText().length() - 3, 33);

                holder.countText.setText(style);
                holder.countText.setVisibility(0);
              }

            }
            else
            {
              if ((!TextUtils.isEmpty(info.content)) && (info.content.length() > AddVoteItemFragment.MAX_CONTENT_LENGTH))
              {
                holder.countText.setVisibility(0);
                holder.deleteButton.setVisibility(4);
              }
              else
              {
                holder.countText.setVisibility(4);
                ImageView image = holder.deleteButton;
                int visibility = 4;
                if (getCount() > 2)
                  visibility = 0;

                image.setVisibility(visibility);
              }
              // On losing focus, the field's current text is copied back into info.content.
              info.content = holder.editText.getText().toString();
            }
          }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener()
        {
          public void onClick(View v) {
            // The row is removed by the position captured at bind time. refreshItems then updates
            // canAddItem and the confirm state.
            VoteAdapter.this.items.remove(position);
            VoteAdapter.this.refreshItems();
          }
        });
      }
      else if (info.type == 1) {
        if (view == null) {
          view = inflater.inflate(R.layout.clean_publish_group_vote_add, null);
        }
        view.setOnClickListener(new View.OnClickListener()
        {
          public void onClick(View v) {
            // canAddItem comes from the last refreshItems call. When it is false, the user gets
            // the max-count toast instead of a new row.
            if (AddVoteItemFragment.VoteAdapter.this.canAddItem) {
              AddVoteItemFragment.VoteAdapter.this.addBlankItem();
              AddVoteItemFragment.VoteAdapter.this.refreshItems();
            }
            else {
              Methods.showToast(AddVoteItemFragment.this.getResources().getString(R.string.vote_item_max_count), false);
            }
          }
        });
      }

      return view;
    }

    public void setData(List<VoteItemInfo> voteItemList)
    {
      // The list's references are copied, so the adapter and the caller share the same
      // VoteItemInfo objects but not the list itself.
      this.items.clear();
      this.items.addAll(voteItemList);
      refreshItems();
    }
  }
}
