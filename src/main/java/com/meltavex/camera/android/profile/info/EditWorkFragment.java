/*
 * Shows the work entries parsed from the profile model's workplaceInfo JSON. When the profile
 * belongs to the signed-in user, it also lets them add or edit entries in EditWorkFillFragment and
 * delete an entry with a long press. A deletion takes the entry out of the local list first and
 * then sends the whole remaining list to the server. If the request fails, the entry is put back
 * at the same index. The workChanged flag decides whether leaving through the title-bar view or
 * the back key returns the workplace JSON as a RESULT_OK result or simply pops the fragment. On
 * resume, dataVersion is compared with ProfileDataHelper.profileUpdateCount so that profile
 * changes made since loading are read back in.
 */
package com.meltavex.camera.android.profile.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.profile.ProfileDataHelper;
import com.meltavex.camera.android.profile.ProfileModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.RenrenConceptProgressDialog;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.HashMap;

public class EditWorkFragment extends BaseFragment implements AdapterView.OnItemClickListener {
   private static int sectionType = 2;
   private FrameLayout rootLayout = null;
   RenrenConceptProgressDialog progressDialog;
   ProfileModel profileModel = null;
   /**
    * Set true after a successful save or a reload in onResume; from then on leaving returns
    * profileModel.workplaceInfo to the caller instead of just popping.
    */
   boolean workChanged = false;
   /**
    * Parsed working copy of the entries; its works list is handed to the adapter and is the list
    * that deletion mutates.
    */
   WorkInfo workInfo = null;
   ProfileDataHelper profileDataHelper = null;
   /**
    * Snapshot of ProfileDataHelper.profileUpdateCount taken when the model was last loaded; a
    * mismatch in onResume triggers a reload.
    */
   private int dataVersion = 0;
   private boolean isOwnProfile;
   private InScrollListView workListView;
   private SectionInfoAdapter adapter;
   private EmptyErrorView emptyView;
   private LinearLayout listContainer;

   @Override
   public final View createCenterView(Context context, ViewGroup viewGroup) {
      View view = TitleBarUtils.createThemedImageView(context);
      view.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            // The JSON is returned only when something changed, so an unchanged screen leaves the
            // caller's data alone.
            if (workChanged) {
               Intent intent = new Intent();
               intent.putExtra("workInfo", profileModel.workplaceInfo);
               getHostActivity().finishWithResult(Activity.RESULT_OK, intent);
               return;
            }
            getHostActivity().popFragmentOrFinish();
         }
      });
      return view;
   }

   @Override
   public final View createLeftView(Context context, ViewGroup viewGroup) {
      View view = TitleBarUtils.createColoredTitleText(context, "添加", getResources().getColor(R.color.title_check),
            R.drawable.left_btn_bg);
      // The add action is shown and wired only for the signed-in user's own profile; for anyone
      // else it is GONE and has no listener.
      if (isOwnProfile) {
         view.setVisibility(View.VISIBLE);
         view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               Bundle bundle = new Bundle();
               bundle.putSerializable("model", profileModel);
               // No "index" extra is put here, unlike onItemClick, which adds the tapped position.
               getHostActivity().startFragmentWithParams(EditWorkFillFragment.class, bundle, null);
            }
         });
      } else {
         view.setVisibility(View.GONE);
      }
      return view;
   }

   @Override
   public final View createRightView(Context context, ViewGroup viewGroup) {
      TextView view = TitleBarUtils.createEllipsizeTitleText(context);
      view.setText("工作信息");
      return view;
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      profileDataHelper = ProfileDataHelper.getInstance();
      // Records which update count the model read below corresponds to, for the comparison in
      // onResume.
      dataVersion = ProfileDataHelper.profileUpdateCount;
      progressDialog = new RenrenConceptProgressDialog(getHostActivity());
      profileModel = (ProfileModel) arguments.getSerializable("model");
      // Edit controls depend on this: the uid of the passed model must equal the signed-in
      // Variables.user_id.
      isOwnProfile = profileModel.uid == Variables.user_id ? true : false;
      workInfo = new WorkInfo();
      workInfo.fromJsonString(profileModel.workplaceInfo);
   }

   @Override
   protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      FrameLayout frameLayout = (FrameLayout) inflater.inflate(R.layout.fragment_edit_section, null);
      rootLayout = frameLayout;
      workListView = (InScrollListView) frameLayout.findViewById(R.id.section_list_view);
      listContainer = (LinearLayout) frameLayout.findViewById(R.id.list_container);
      adapter = new SectionInfoAdapter(getHostActivity(), 2, isOwnProfile);
      emptyView = new EmptyErrorView(getHostActivity(), rootLayout, workListView);
      workListView.setAdapter(adapter);
      // refreshList reads listContainer, emptyView and adapter, so it must run after all three are
      // assigned.
      refreshList();
      if (isOwnProfile) {
         workListView.setOnItemClickListener(this);
         workListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
               String[] items = new String[1];
               items[0] = "删除该工作经历";
               new RenrenConceptDialog.Builder(getHostActivity()).setItems(items, new AdapterView.OnItemClickListener() {
                  public void onItemClick(AdapterView<?> adapterView, View view, int which, long id) {
                     if (which == 0) {
                        // The removed entry is kept so saveWork can reinsert it at the same index
                        // if saving fails. For example, deleting position 1 of [A, B, C] sends [A,
                        // C]; on failure B goes back to index 1, giving [A, B, C] again.
                        NewWork cache = workInfo.works.get(position);
                        workInfo.works.remove(position);
                        saveWork(position, cache);
                     }
                  }
               }).create().show();
               return true;
            }
         });
      }
      return rootLayout;
   }

   private void initViews(View view) {
      workListView = (InScrollListView) view.findViewById(R.id.section_list_view);
      listContainer = (LinearLayout) view.findViewById(R.id.list_container);
      adapter = new SectionInfoAdapter(getHostActivity(), 2, isOwnProfile);
      emptyView = new EmptyErrorView(getHostActivity(), rootLayout, workListView);
      workListView.setAdapter(adapter);
      refreshList();
      if (isOwnProfile) {
         workListView.setOnItemClickListener(this);
         workListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
               String[] items = new String[1];
               items[0] = "删除该工作经历";
               new RenrenConceptDialog.Builder(getHostActivity()).setItems(items, new AdapterView.OnItemClickListener() {
                  public void onItemClick(AdapterView<?> adapterView, View view, int which, long id) {
                     if (which == 0) {
                        NewWork cache = workInfo.works.get(position);
                        workInfo.works.remove(position);
                        saveWork(position, cache);
                     }
                  }
               }).create().show();
               return true;
            }
         });
      }
   }

   private void showProgressDialog() {
      if (progressDialog != null && !progressDialog.isShowing()) {
         progressDialog.setMessage("处理中，请稍后...");
         progressDialog.show();
      }
   }

   public final void dismissProgressDialog() {
      if (progressDialog != null && progressDialog.isShowing()) {
         progressDialog.dismiss();
      }
   }

   private void saveWork(final int position, final NewWork cache) {
      final HashMap<String, String> map = new HashMap<String, String>();
      // The full remaining list is serialized, so the server receives the complete set of entries,
      // not a single deletion.
      map.put("save_workplace_info", workInfo.toString());
      final INetResponse sections = new INetResponse() {
         public void response(final INetRequest iNetRequest, JsonValue jsonValue) {
            final JsonObject jsonObject = (JsonObject) jsonValue;
            // The UI updates and list changes are posted to the application handler rather than
            // run directly inside the network callback.
            RenrenApplication.getApplicationHandler().post(new Runnable() {
               public void run() {
                  if (Methods.noError(iNetRequest, jsonObject)) {
                     int result = (int) jsonObject.getNum("result");
                     // Only a result of 1 counts as success; any other value is treated as a
                     // rejection and the entry is restored.
                     if (result == 1) {
                        Methods.showToast("修改完成", false);
                        EditWorkFragment.this.workChanged = true;
                        Intent intent = new Intent("com.meltavex.android.mobile.profile.info.data");
                        // A sticky broadcast stays available, so receivers registered later still
                        // see the latest profile-data notice.
                        getHostActivity().sendStickyBroadcast(intent);
                        refreshList();
                        // The serialized list is written back into the model before it is handed
                        // to ProfileDataHelper, so the JSON returned on exit matches what was
                        // saved.
                        profileModel.workplaceInfo = workInfo.toJsonArray();
                        profileDataHelper.updateCurrentProfile(profileModel);
                     } else {
                        // Put the removed entry back when the server rejects the change
                        workInfo.works.add(position, cache);
                        Methods.showToast("修改失败", false);
                     }
                  } else {
                     // On a request error the entry is also restored, so the list still shows what
                     // the server holds.
                     workInfo.works.add(position, cache);
                  }
                  // Runs on every outcome, so the dialog shown before the request is always
                  // closed.
                  dismissProgressDialog();
               }
            });
         }
      };
      // The isShowing check prevents a second show while an earlier request's dialog is still up.
      if (progressDialog != null && !progressDialog.isShowing()) {
         progressDialog.setMessage("处理中，请稍后...");
         progressDialog.show();
      }
      ServiceProvider.updateUserInfoMap(2, map, sections);
   }

   public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
      if (adapter != null) {
         Bundle bundle = new Bundle();
         bundle.putSerializable("model", profileModel);
         // The index tells the fill screen which entry was tapped; without it the screen is opened
         // the same way as the add action.
         bundle.putInt("index", i);
         getHostActivity().startFragmentWithParams(EditWorkFillFragment.class, bundle, null);
      }
   }

   public final boolean onKeyDown(int keyCode, KeyEvent event) {
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         if (workChanged) {
            Intent intent = new Intent();
            intent.putExtra("workInfo", profileModel.workplaceInfo);
            getHostActivity().finishWithResult(Activity.RESULT_OK, intent);
            return true;
         }
         getHostActivity().popFragmentOrFinish();
      }
      return super.onKeyDown(keyCode, event);
   }

   @Override
   public final void onResume() {
      super.onResume();
      // A different count means the profile was updated after dataVersion was recorded.
      if (dataVersion != ProfileDataHelper.profileUpdateCount) {
         ProfileModel cached = profileDataHelper.getCachedProfile(getHostActivity());
         // Without a cached profile, the current data and old version are kept, so the check
         // repeats on the next resume.
         if (cached != null) {
            profileModel = cached;
            workInfo.fromJsonString(profileModel.workplaceInfo);
            dataVersion = ProfileDataHelper.profileUpdateCount;
            refreshList();
            // A reload counts as a change, so leaving returns the refreshed JSON to the caller.
            workChanged = true;
         }
      }
   }

   final void refreshList() {
      // A null WorkInfo or an empty list hides the list and shows the empty-state message instead.
      if (workInfo != null && workInfo.works.size() > 0) {
         listContainer.setVisibility(View.VISIBLE);
         emptyView.hide();
         adapter.setWorks(workInfo.works);
         return;
      }
      listContainer.setVisibility(View.GONE);
      emptyView.showMessage(R.drawable.default_ic_no_profile, "填写工作信息，让更多人找到你");
   }
}
