/*
 * Feeds the fragment's displayedMembers list to the list view, reading the fragment's fields
 * directly instead of keeping its own copy. The sign of each row's id selects one of three row
 * kinds: zero for a section header, positive for a real member and negative for a tip, each with
 * its own view holder. Member rows may show a manage button, depending on the fragment's
 * manageable flag, the viewer's userRole and the row's identity. Tapping the button loads the
 * fragment's shared dialog builder with an option list and a matching listener, chosen by the same
 * rules.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import com.meltavex.camera.android.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.lbsgroup.model.FreshmanMembersData;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.ViewMapUtil;

class LbsGroupMembersFragment$MembersListAdapter extends BaseAdapter {
    LbsGroupMembersFragment fragment;

    public LbsGroupMembersFragment$MembersListAdapter(LbsGroupMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    // 0: section header, 1: member, 2: tip
    @Override
    public int getItemViewType(int position) {
        // Example: a header placeholder built with id 0 gives type 0, a member with id 12345 gives
        // 1, and a tip built with id -1 gives 2. Types must stay within 0..2 to agree with
        // getViewTypeCount.
        long userId = fragment.displayedMembers.get(position).id;
        return userId == 0 ? 0 : (userId > 0 ? 1 : 2);
    }

    @Override
    public int getCount() {
        return fragment.displayedMembers.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.displayedMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return fragment.displayedMembers.get(position).id;
    }

    @Override
    public View getView(final int index, final View convertView, ViewGroup viewGroup) {
        FreshmanMembersData member = fragment.displayedMembers.get(index);
        View convert = convertView;
        // A recycled view is reused as it is. The list view hands back only a view of the same
        // type, which keeps the holder cast below valid.
        if (convert == null) {
            if (getItemViewType(index) == 0) {
                convert = (View) ViewMapUtil.bindOrInflate(
                        fragment.getHostActivity(), LbsGroupMembersFragment$FreshmanOwnerItemHolder.class, null).second;
            } else if (getItemViewType(index) == 1) {
                convert = (View) ViewMapUtil.bindOrInflate(
                        fragment.getHostActivity(), LbsGroupMembersFragment$FreshmanMembersItemHolder.class, null).second;
            } else {
                convert = (View) ViewMapUtil.bindOrInflate(
                        fragment.getHostActivity(), LbsGroupMembersFragment$FreshmanTipItemHolder.class, null).second;
            }
        }

        // Binding runs for both new and recycled views, using the holder read from the view's tag.
        if (getItemViewType(index) == 0) {
            bindOwnerItem((LbsGroupMembersFragment$FreshmanOwnerItemHolder) convert.getTag(), member);
        } else if (getItemViewType(index) == 1) {
            bindMemberItem((LbsGroupMembersFragment$FreshmanMembersItemHolder) convert.getTag(), member, index);
        } else {
            bindTipItem((LbsGroupMembersFragment$FreshmanTipItemHolder) convert.getTag(), member);
        }
        return convert;
    }

    private static void setGenderIcon(ImageView genderImage, int gender) {
        genderImage.setImageResource(gender == 1 ? R.drawable.person_poi_male : R.drawable.person_poi_female);
    }

    private void bindMemberItem(LbsGroupMembersFragment$FreshmanMembersItemHolder holder, final FreshmanMembersData member, final int index) {
        // The default head image is shown both while the photo loads and when loading fails.
        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.common_flower_head_default;
        options.imageOnFail = R.drawable.common_flower_head_default;
        holder.headImage.setCornerRadius(Methods.densityToPx(35));
        holder.headImage.loadImage(member.headUrl, options, null);
        holder.name.setText(member.name);
        // Gender 1 picks the male icon; every other value picks the female icon.
        holder.gender.setImageResource(member.gender == 1 ? R.drawable.person_poi_male : R.drawable.person_poi_female);
        // A null school or department appears as the text "null", because Java string
        // concatenation renders null that way.
        holder.school.setText(member.school + " " + member.department);

        // The manage button is configured only on the manageable screen.
        if (fragment.manageable) {
            // Identity 1 is the row that buildGroupedList places under the owner header, and it
            // never gets a manage button.
            if (member.identity == 1) {
                holder.manage.setVisibility(View.GONE);

            } else if (member.identity == 2) {
                // Identity 2 rows sit under the admin header. They get the button only when
                // userRole is 1, the role buildGroupedList gives a viewer who is the identity-1
                // row.
                if(fragment.userRole == 1) {
                    holder.manage.setVisibility(View.VISIBLE);
                    holder.manage.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // The listener captures the row position, so a tap acts on whatever
                            // member is at that position in displayedMembers at tap time.
                            showMemberActions(index);
                        }
                    });
                } else {
                    holder.manage.setVisibility(View.GONE);
                }
            } else {
                // Any other identity gets the button whatever the userRole. showMemberActions then
                // decides whether there is an option list, and shows a failure toast if there is
                // none.
                holder.manage.setVisibility(View.VISIBLE);
                holder.manage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        showMemberActions(index);
                    }
                });
            }
        }
    }

    private static void bindOwnerItem(LbsGroupMembersFragment$FreshmanOwnerItemHolder holder, FreshmanMembersData member) {
        // Each missing piece is printed to standard output instead of throwing, so a bad header
        // row renders blank rather than crashing.
        if (holder != null) {
            if (member != null) {
                if (holder.name != null) {
                    holder.name.setText(member.name);
                } else {
                    System.out.println("dev:holder.name is null");
                }
            } else {
                System.out.println("dev:data is null");
            }
        } else {
            System.out.println("dev:holder is null");
        }
    }

    private static void bindTipItem(LbsGroupMembersFragment$FreshmanTipItemHolder holder, FreshmanMembersData member) {
        // Tip rows carry their text in the name field, set by createPlaceholderData.
        holder.name.setText(member.name);
    }

    /**
     * Picks the options the viewer may apply to a member and shows them in the fragment's shared
     * dialog.
     */
    private void showMemberActions(int index) {
        FreshmanMembersData member = fragment.displayedMembers.get(index);
        if (member != null) {
            boolean valid = false;
            // These two fields must be set before any dialog shows. The listeners carry only the
            // index, while setAdmin, cancelAdmin, removeMember and showTransferDialog read
            // selectedUserId and selectedUserName.
            fragment.selectedUserId = member.id;
            fragment.selectedUserName = member.name;
            // Owner viewer (userRole 1): admin rows get the admin option list. Any other row whose
            // identity is not 1 gets the normal list while manageCount is below 4, and the
            // remove-and-transfer list once it reaches 4.
            if (fragment.userRole == 1) {
                if (member.identity == 2) {
                    fragment.actionDialogBuilder.setItems(fragment.getResources().getStringArray(R.array.lbs_group_members_source_admin),
                            new LbsGroupMembersFragment$DismissAdminListener(fragment, index));
                    valid = true;

                } else if (member.identity != 1) {
                    // Example: with 3 admins counted, 3 < 4 offers the list handled by SetManager,
                    // whose position 0 sets admin. With 4 counted, TransferAndDeleteListener takes
                    // over, and it has no set-admin action.
                    if (fragment.manageCount < 4) {
                        fragment.actionDialogBuilder.setItems(fragment.getResources().getStringArray(R.array.lbs_group_members_source_normal),
                                new LbsGroupMembersFragment$SetManager(fragment, index));
                        valid = true;
                    } else {
                        fragment.actionDialogBuilder.setItems(fragment.getResources().getStringArray(R.array.lbs_group_members_source_normal_remove_and_transfer),
                                new LbsGroupMembersFragment$TransferAndDeleteListener(fragment, index));
                        valid = true;
                    }
                }
            } else if (fragment.userRole == 2) {
                // Admin viewer (userRole 2): only rows whose identity is neither 1 nor 2 can be
                // removed.
                if (member.identity != 1
                        && member.identity != 2) {
                    fragment.actionDialogBuilder.setItems(fragment.getResources().getStringArray(R.array.lbs_group_members_source_normal_remove),
                            new LbsGroupMembersFragment$DeleteMemberListener(fragment, index));
                    valid = true;
                }
            }

            // valid stays false for combinations not matched above, for example a role 3 viewer
            // tapping a member row; that case gets a toast instead of a dialog. Because the
            // builder is shared, setItems must run before create to replace the previous list.
            if (valid) {
                fragment.actionDialogBuilder.create(R.style.Theme_Dialog_Translucent).show();
            } else {
                Methods.showToast(fragment.activity, R.string.lbs_group_members_delete_member_fail, false);
            }
        }
    }
}
