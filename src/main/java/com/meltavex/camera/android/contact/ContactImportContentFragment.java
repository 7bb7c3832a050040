/*
 * Screen that lists contacts passed in through its arguments, lets the user check some or all of
 * them, and imports the checked ones on a background thread while showing progress. The contacts
 * and checked arrays run in parallel and are shared with the adapter, the listener classes and the
 * import thread. Those classes reach private behaviour through the static entry points. The import
 * thread sets importing and its completion runnable clears it; while it is true the title-bar
 * actions do nothing. launch builds the bundle that createContentView reads back, and onDestroy
 * calls clear to drop the arrays and the list.
 */
package com.meltavex.camera.android.contact;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.Arrays;

@BackTop(methodName = "returnTop")
public class ContactImportContentFragment extends MiniPublishFragment {
	private static final int maxProgress = 100;
	/**
	 * Count of true entries in checked; updateButtons recomputes it, while selectAll, cancelAll
	 * and removeImported set it directly.
	 */
	int checkedCount = 0;
	private TextView titleBar;
	protected Contact[] contacts;
	Contact[] recommendContacts;
	/**
	 * checked[i] holds the state of contacts[i]; both arrays are replaced together at the same
	 * length.
	 */
	protected boolean[] checked;
	/**
	 * Picks which title-bar button createLeftView builds; it is set to false only when the
	 * recommend array is empty.
	 */
	private boolean hasRecommend = true;
	boolean useHQPhoto = false;
	ListView listView;
	Button selectAllButton;
	Button importButton;
	TextView title;
	RelativeLayout rootView;
	ProgressBar progressBar;
	TextView progressText;
	ContactImportContentFragment$SyncInfoImportAdapter importAdapter = null;
	Activity activity;
	Resources resources;
	/**
	 * A no-argument Handler is bound to the looper of the thread that creates the fragment; the
	 * import thread posts every view change through it.
	 */
	protected Handler handler = new Handler();
	/**
	 * The import thread writes this and the click handlers read it.
	 */
	boolean importing = false;

	@Override
	protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getHostActivity();
		resources = getResources();
		// Without arguments contacts stays null, so the empty state is shown and hasRecommend
		// stays true.
		if (this.arguments != null) {
			// A missing key gives true here, although the field starts as false.
			useHQPhoto = this.arguments.getBoolean("useHQPhoto", true);
			contacts = Contact.fromParcelables(this.arguments.getParcelableArray("import"));
			recommendContacts = Contact.fromParcelables(this.arguments.getParcelableArray("recommend"));
			if (recommendContacts.length == 0) {
				hasRecommend = false;
			}
		}
		rootView = (RelativeLayout) inflater.inflate(R.layout.contact_sync_import_info_layout, null);
		title = (TextView) rootView.findViewById(R.id.contacts_title);
		listView = (ListView) rootView.findViewById(R.id.contacts_list);
		// A non-empty array gets an all-false checked array of the same length plus the adapter;
		// otherwise the empty-state stub is inflated and no adapter exists.
		if (contacts != null && contacts.length > 0) {
			String subTitle = resources.getString(R.string.sync_contacts_wait);
			title.setText(subTitle);
			checked = new boolean[contacts.length];
			Arrays.fill(checked, false);
			importAdapter = new ContactImportContentFragment$SyncInfoImportAdapter(this, activity.getApplicationContext(), listView);
			listView.setAdapter(importAdapter);
		} else {
			title.setText(resources.getString(R.string.sync_contacts_empty_tips));
			listView.setAdapter(null);
			ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.setting_list_empty_container);
			viewStub.inflate();
			listView.setEmptyView(viewStub);
		}

		selectAllButton = (Button) rootView.findViewById(R.id.contacts_select_all);
		importButton = (Button) rootView.findViewById(R.id.contacts_import);
		progressText = (TextView) rootView.findViewById(R.id.progress_text);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);

		selectAllButton.setOnClickListener(new ContactImportContentFragment$1(this));
		importButton.setOnClickListener(new ContactImportContentFragment$2(this));
		// The root view takes focus so its key listener receives the back key.
		rootView.setFocusable(true);
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		rootView.setOnKeyListener(new ContactImportContentFragment$3(this));
		return rootView;
	}

	@Override
	public final String getTitleText() {
		return getHostActivity().getString(R.string.sync_contacts_tab_title);
	}

	@Override
	public final View createLeftView(Context context, ViewGroup viewGroup) {
		// Built once and cached, so hasRecommend is read only on the first call.
		if (titleBar == null) {
			titleBar = TitleBarUtils.createSelectorTitleText(context, "");
			if (hasRecommend) {
				titleBar.setText(R.string.sync_contacts_add_more);
				titleBar.setOnClickListener(new ContactImportContentFragment$4(this));
			} else {
				titleBar.setText(R.string.common_cancel);
				titleBar.setOnClickListener(new ContactImportContentFragment$5(this));
			}
		}
		return titleBar;
	}

	/**
	 * Opens the recommendation screen with the recommend array unless an import is running.
	 */
	private void startRecommend() {
		if (!importing) {
			ContactRecommendFragment.show((BaseActivity) activity, recommendContacts);
		}
	}

	private void importSelected() {
		// With no checks or no network it returns without any message.
		if (checkedCount == 0 || !Methods.isNetworkAvailable()) {
			return;
		}

		// Records the checked count through Methods.addActionLogCount before the selection is
		// collected.
		Methods.addActionLogCount("610", checkedCount);
		ArrayList<Contact> checkedContacts = new ArrayList<Contact>();
		for (int i = 0; i < contacts.length; i++) {
			if (checked[i]) {
				checkedContacts.add(contacts[i]);
			}
		}
		Contact[] importContacts = new Contact[checkedContacts.size()];
		checkedContacts.toArray(importContacts);
		ContactManager manager = ContactManager.getInstance(activity);
		// A thread starts only when the checked array itself yields at least one contact.
		if (importContacts.length > 0) {
			ContactImportContentFragment$ImportContactsThread thread = new ContactImportContentFragment$ImportContactsThread(this, importContacts, manager);
			thread.start();
		}
	}

	/**
	 * Rebuilds contacts without the imported entries, matching them with Contact.equals and
	 * keeping the order. Every check is reset because positions shift: 5 contacts with 2 imported
	 * leave 3 rows, all unchecked.
	 */
	private void removeImported(ArrayList<Contact> importedContacts) {
		ArrayList<Contact> temp = new ArrayList<Contact>();
		for (Contact c : contacts) {
			temp.add(c);
		}
		temp.removeAll(importedContacts);
		int length = temp.size();
		contacts = new Contact[length];
		temp.toArray(contacts);
		checked = new boolean[length];
		Arrays.fill(checked, false);

		checkedCount = 0;
		importAdapter.notifyDataSetChanged();
		// Once every contact has been imported, the list switches to the same empty state as
		// createContentView.
		if (contacts.length == 0) {
			title.setText(resources.getString(R.string.sync_contacts_empty_tips));
			listView.setAdapter(null);
			ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.setting_list_empty_container);
			viewStub.inflate();
			listView.setEmptyView(viewStub);
		}
		// All checks are now false, so the labels return to select-all and plain import.
		updateButtons();
	}

	// Entry points for the listener and thread classes, which cannot reach the private members.
	static void removeImportedContacts(ContactImportContentFragment fragment, ArrayList<Contact> importedContacts) {
		fragment.removeImported(importedContacts);
	}

	static void checkAll(ContactImportContentFragment fragment) {
		fragment.selectAll();
	}

	static void uncheckAll(ContactImportContentFragment fragment) {
		fragment.cancelAll();
	}

	static void startImport(ContactImportContentFragment fragment) {
		fragment.importSelected();
	}

	static void openRecommend(ContactImportContentFragment fragment) {
		fragment.startRecommend();
	}

	/**
	 * Enables or greys out the list, each attached row's checkbox and texts, and the select-all
	 * button. Only rows currently attached as children of the list are restyled.
	 */
	protected final void setListEnabled(boolean enable) {
		listView.setEnabled(enable);
		listView.setFocusable(enable);
		int itemCount = listView.getChildCount();
		for (int i = 0; i < itemCount; i++) {
			listView.getChildAt(i).findViewById(R.id.new_contact_selectit_cb).setEnabled(enable);
			if (enable) {
				((TextView) listView.getChildAt(i).findViewById(R.id.sync_recommend_title)).setTextColor(resources.getColor(R.color.black));
				((TextView) listView.getChildAt(i).findViewById(R.id.sync_contact_name)).setTextColor(resources.getColor(R.color.toplayout_gray_text));
				selectAllButton.setTextColor(resources.getColor(R.color.common_new_dialog_edit_color));
			} else {
				((TextView) listView.getChildAt(i).findViewById(R.id.sync_recommend_title)).setTextColor(resources.getColor(R.color.text_white));
				((TextView) listView.getChildAt(i).findViewById(R.id.sync_contact_name)).setTextColor(resources.getColor(R.color.text_white));
				selectAllButton.setTextColor(resources.getColor(R.color.text_white));
			}
		}

		// With no attached rows, both buttons are disabled and greyed whatever enable says.
		if (itemCount == 0) {
			importButton.setTextColor(resources.getColor(R.color.text_white));
			importButton.setEnabled(false);
			selectAllButton.setTextColor(resources.getColor(R.color.text_white));
			selectAllButton.setEnabled(false);
		} else {
			selectAllButton.setEnabled(enable);
		}
	}

	protected final void updateButtons() {
		checkedCount = 0;
		for (boolean f : checked) {
			if (f) {
				checkedCount++;
			}
		}
		// No checks gives select-all and plain import; all checked gives cancel-all and import(n);
		// some checked gives select-all and import(n). For example, 2 of 5 checked shows
		// select-all and import(2).
		if (checkedCount == 0) {
			selectAllButton.setText(resources.getText(R.string.sync_contacts_select_all));
			importButton.setText(resources.getText(R.string.sync_contacts_import_text));
		} else if (checkedCount == checked.length) {
			selectAllButton.setText(resources.getText(R.string.sync_contacts_cancel_all));
			importButton.setText(resources.getText(R.string.sync_contacts_import_text) + "(" + checkedCount + ")");
		} else {
			selectAllButton.setText(resources.getText(R.string.sync_contacts_select_all));
			importButton.setText(resources.getText(R.string.sync_contacts_import_text) + "(" + checkedCount + ")");

		}
	}

	/**
	 * Returns the checked contacts in list order as a new array, which is empty when nothing is
	 * checked.
	 */
	private Contact[] getSelectedContacts() {
		ArrayList<Contact> checkedContacts = new ArrayList<Contact>();
		for (int i = 0; i < contacts.length; i++) {
			if (checked[i]) {
				checkedContacts.add(contacts[i]);
			}
		}
		Contact[] importContacts = new Contact[checkedContacts.size()];
		checkedContacts.toArray(importContacts);
		return importContacts;
	}

	/**
	 * Packs the three keys that createContentView reads and opens this fragment in the given
	 * activity.
	 */
	public static void launch(BaseActivity activity, boolean useHQPhoto, Contact[] importContacts, Contact[] recommendContacts) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("useHQPhoto", useHQPhoto);
		bundle.putParcelableArray("import", importContacts);
		bundle.putParcelableArray("recommend", recommendContacts);
		activity.startFragmentWithParams(ContactImportContentFragment.class, bundle, null);
	}

	/**
	 * 全选
	 */
	private void selectAll() {
		// Does nothing before contacts exist or when the list is empty.
		if (checked == null || checked.length == 0) {
			return;
		}
		// notifyDataSetChanged makes the visible rows re-read their checkbox state from this
		// array.
		Arrays.fill(checked, true);
		if (importAdapter != null) {
			importAdapter.notifyDataSetChanged();
		}
		selectAllButton.setText(resources.getText(R.string.sync_contacts_cancel_all));
		// The count and labels are set directly here instead of through updateButtons.
		checkedCount = checked.length;
		importButton.setText(resources.getString(R.string.sync_contacts_import_text) + "(" + checkedCount + ")");
	}

	/**
	 * 全不选
	 */
	private void cancelAll() {
		// Same guard as selectAll.
		if (checked == null || checked.length == 0) {
			return;
		}
		Arrays.fill(checked, false);
		if (importAdapter != null) {
			importAdapter.notifyDataSetChanged();
		}
		selectAllButton.setText(resources.getText(R.string.sync_contacts_select_all));
		checkedCount = 0;
		importButton.setText(resources.getText(R.string.sync_contacts_import_text));
	}

	@Override
	public final void clear() {
		if (contacts != null) {
			contacts = null;
			if (importAdapter != null) {
				importAdapter.notifyDataSetChanged();
			}
		}
		if (importAdapter != null) {
			importAdapter.clear();
		}
		if (checked != null) {
			checked = null;
		}
		if (recommendContacts != null) {
			recommendContacts = null;
		}
		if (listView != null) {
			listView.setAdapter(null);
			// Drops the Holder tags from the rows still attached to the list.
			for (int i = 0; i < listView.getChildCount(); i++) {
				listView.getChildAt(i).setTag(null);
			}
			listView = null;
		}
	}

	@Override
	public final void onDestroy() {
		// clear runs before super.onDestroy, so the completion runnable of an import still running
		// finds contacts null and returns.
		clear();
		super.onDestroy();
	}

	@ProguardKeep
	public void returnTop() {
		if (listView != null) {
			listView.setSelection(0);
		}
	}
}
