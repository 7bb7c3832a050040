/*
 * Shows the recommended contacts passed in through show, as a list fed by ContactRecommendAdapter
 * or, when there are none, as an empty-state view with a "none" title. show stores the array in
 * the fragment arguments, and createContentView reads it back and builds the view and adapter.
 * clear, called from onDestroy, tears these down. The back key on the content view is swallowed,
 * which leaves the title bar's back control, the one that finishes the host activity, as the way
 * out.
 */
package com.meltavex.camera.android.contact;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;

/**
 * BackTop refers to returnTop by its name as a string, so renaming that method means updating this
 * annotation as well.
 */
@BackTop(methodName = "returnTop")
public class ContactRecommendFragment extends MiniPublishFragment {
    Activity activity;
    private ListView listView;
    private ContactRecommendAdapter adapter;
    private Contact[] contacts;
    private TextView title;
    private View titleBarView;
    private Button button;
    private Resources resources;

    private void finishActivity() {
        this.activity.finish();
    }

    /**
     * Packs the contacts under the "recommend" key, which createContentView reads back, and asks
     * the host activity to start this fragment with them.
     */
    public static void show(final BaseActivity activity, Contact[] contacts) {
        Bundle args = new Bundle();
        args.putParcelableArray("recommend", contacts);
        activity.startFragmentWithParams(ContactRecommendFragment.class, args,
                null);
    }

    @Override
    public final String getTitleText() {
        return this.getHostActivity().getString(R.string.contact_friend_recommend);
    }

    @Override
    public final View createLeftView(final Context context, ViewGroup viewGroup) {
        // The title view is built once and cached, so repeated calls return the same view with its
        // click listener already attached.
        if (this.titleBarView == null) {
            this.titleBarView = TitleBarUtils
                    .createSelectorTitleText(context, this.getHostActivity()
                            .getString(R.string.contact_title_bar_back));
            this.titleBarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishActivity();
                }
            });
        }
        return this.titleBarView;
    }

    @Override
    protected final View createContentView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        this.activity = this.getHostActivity();
        this.resources = this.activity.getResources();
        // Missing arguments or a null conversion leave contacts null, which sends the view into
        // the empty-state branch below.
        if (getArguments() != null) {
            Contact[] recommended = Contact.fromParcelables(getArguments().getParcelableArray(
                    "recommend"));
            if (recommended != null) {
                this.contacts = recommended;
            }
        }
        View view = inflater.inflate(R.layout.contact_recmmond_list_view,
                container, false);
        this.title = (TextView) view
                .findViewById(R.id.contact_recommond_title_bar);
        this.listView = (ListView) view
                .findViewById(R.id.contact_recommond_list_view);
        // With no contacts no adapter is created and the inflated stub becomes the list's empty
        // view. The button check guards a field that may be unset.
        if (this.contacts == null || this.contacts.length <= 0) {
            this.title.setText(resources.getText(R.string.contact_recommend_none));
            if (this.button != null) {
                this.button.setEnabled(false);
            }
            ViewStub stub = (ViewStub) view.findViewById(R.id.contact_recommond_imit_view);
            stub.inflate();
            this.listView.setAdapter(null);
            this.listView.setEmptyView(stub);
        } else {
            String _title = this.resources.getString(R.string.contact_recommend_sum);
            this.title.setText(_title);
            // Passing the fragment and the list view lets the adapter install its own scroll
            // listener and post UI updates through this fragment.
            this.adapter = new ContactRecommendAdapter(this.activity, this,
                    this.listView, this.contacts);
            this.listView.setAdapter(this.adapter);
        }

        // The content view takes focus so it receives key events. The listener then returns true
        // for back, marking it handled, while every other key falls through.
        view.setFocusableInTouchMode(true);
        view.setFocusable(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    return true;
                }
                return false;
            }
        });

        return view;
    }

    @Override
    public final void clear() {
        // The adapter is cleared first, while it is still attached, so its notify leaves the list
        // showing no rows before the adapter is detached below.
        if (this.adapter != null) {
            this.adapter.clear();
        }
        if (this.contacts != null) {
            this.contacts = null;
        }
        if (this.listView != null) {
            this.listView.setAdapter(null);
            // Each visible child's Holder tag is dropped after the adapter is detached, so rows no
            // longer point at Holders tied to the adapter.
            for (int i = 0; i < this.listView.getChildCount(); i++) {
                View childView = this.listView.getChildAt(i);
                childView.setTag(null);
            }
            this.listView = null;
        }
    }

    @Override
    public final void onDestroy() {
        // Clears before the superclass teardown so list and adapter references are released while
        // the view hierarchy still exists.
        clear();
        super.onDestroy();
    }

    @ProguardKeep
    public void returnTop() {
        // Does nothing once clear has nulled the list view; otherwise it scrolls back to the first
        // row.
        if (listView != null) {
            listView.setSelection(0);
        }
    }
}
