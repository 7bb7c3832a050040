/*
 * Builds the action menu for a profile page and runs the network request behind each entry.
 * refreshMenu derives the entry labels from the profile model, the fragment's relation status and
 * the profile type. showMenuDialog displays those labels, and onItemClick dispatches on the tapped
 * label's text. Actions go through ServiceProvider or RelationUtils. Their response callbacks
 * either post numbered messages to mHandler, which toggles the progress dialog, updates model
 * flags and rebuilds the menu, or write straight into the fragment's relation and model fields.
 * The fragment passed in must already hold a profile model, because the constructor's first
 * refreshMenu reads it.
 */
package com.meltavex.camera.android.profile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.RecentSessionContentFragment;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.FriendsDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.inform.InformFragment;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.AppInfo;
import com.meltavex.camera.android.network.talk.xmpp.node.AppMsg;
import com.meltavex.camera.android.profile.info.ProfileInfoFragment;
import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationUtils;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared state is the menuItems list, the current profileModel and the profileType cached from it,
 * plus fields of the owning ProfileFragment that the callbacks read and write.
 */
public class Profile2015MenuHelper implements AdapterView.OnItemClickListener {
    private static String lastQueryText;
    ArrayAdapter<String> menuAdapter;
    private ListView listView;
    private int menuItemHeight;
    private int friendCount;
    private int scrollPosition;
    private int itemSpacing;
    private int minItemCount;
    private int maxItemCount;
    BaseActivity activity;
    private boolean isOwnProfile;
    ProfileFragment fragment;
    private int profileType;
    ProfileModel profileModel;
    private int pendingAction;
    private int dialogResult;
    private int lastClickPosition;
    private int requestCode;
    private int visitorCount;
    /**
     * Backing list of the adapter and the source of showMenuDialog's items. It is cleared and
     * refilled in place, so the adapter and any index into it stay tied to this one instance.
     */
    private List<String> menuItems = new ArrayList<String>();
    // Message codes: 24 shows the progress dialog, 9 hides it, the others update the model and rebuild the menu
    Handler mHandler = new Handler() {
        // Created with the no-argument Handler constructor, so messages run on the looper of the
        // thread that built this helper. Network callbacks send codes here instead of touching the
        // UI themselves.
        public void handleMessage(Message msg) {
            // Once the fragment or model is gone, every code is dropped, including 9 and 24, so
            // the progress dialog is left as it is.
            if (fragment == null || profileModel == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    Methods.showToast("添加特别关注成功", false);
                    profileModel.isFocusFriend = true;
                    refreshMenu(profileModel);
                    menuAdapter.notifyDataSetChanged();
                    fragment.dismissProgress();
                    break;
                case 2:
                    Methods.showToast(getString(2131428748), false);
                    profileModel.isFocusFriend = false;
                    String.valueOf(profileModel.isFocusFriend);
                    refreshMenu(profileModel);
                    menuAdapter.notifyDataSetChanged();
                    fragment.dismissProgress();
                    break;
                case 3:
                    fragment.dismissProgress();
                    profileModel.isFocusFriend = false;
                    profileModel.isFriend = false;
                    // A removed friend falls back to profile type 3, which refreshMenu handles in
                    // its default branch: watch plus report.
                    profileModel.profileType = 3;
                    refreshMenu(profileModel);
                    menuAdapter.notifyDataSetChanged();
                    break;
                case 7:
                    fragment.dismissProgress();
                    profileModel.isFocusFriend = false;
                    profileModel.isFriend = false;
                    // Code 7 marks the user as blocked as well as unfriended. Because inBlockList
                    // is now 1, the rebuilt menu shows the remove-from-blacklist label.
                    profileModel.inBlockList = 1;
                    profileModel.profileType = 3;
                    refreshMenu(profileModel);
                    menuAdapter.notifyDataSetChanged();
                    break;
                case 9:
                    fragment.dismissProgress();
                    break;
                case 18:
                    fragment.dismissProgress();
                    profileModel.hasAuthority = false;
                    refreshMenu(profileModel);
                    menuAdapter.notifyDataSetChanged();
                    break;
                case 19:
                    fragment.dismissProgress();
                    profileModel.hasAuthority = true;
                    refreshMenu(profileModel);
                    menuAdapter.notifyDataSetChanged();
                    break;
                case 20:
                    fragment.dismissProgress();
                    Methods.showToast("已屏蔽" + profileModel.user_name + "的新鲜事", false);
                    profileModel.feedShieldStatus = 1;
                    refreshMenu(profileModel);
                    menuAdapter.notifyDataSetChanged();
                    break;
                case 24:
                    // Code 24 is sent before deleteFriend, shieldFeed and cancelShield start their
                    // requests. A later 9, or a result code that calls dismissProgress, closes the
                    // dialog again.
                    fragment.showProgress("请求中");
                    break;
                default:
                    break;
            }
        }
    };
    private static final String CANCEL = "取消";

    /**
     * profileModel is not assigned here; refreshMenu stores it. The activity must be set first,
     * because getString and the ListView both use it.
     */
    public Profile2015MenuHelper(BaseActivity activity, ProfileModel profileModel, boolean isOwnProfile, ProfileFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        this.isOwnProfile = isOwnProfile;


        // The adapter must exist before refreshMenu runs, because refreshMenu ends with
        // menuAdapter.notifyDataSetChanged().
        listView = new ListView(activity);
        menuAdapter = new ArrayAdapter<String>(activity, R.layout.profile_menu_item, menuItems);
        listView.setAdapter(menuAdapter);

        listView.setOnItemClickListener(this);
        // On this first call, refreshMenu reads fragment.profileModel and fragment.relationStatus,
        // not only the argument.
        this.refreshMenu(profileModel);
    }

    /**
     * Only the positive button leads to a request. The negative listener is empty.
     */
    private void showBlacklistConfirm() {
        new RenrenConceptDialog.Builder(activity)
                .setMessage("确定要加入黑名单吗？")
                .setPositiveButton("是", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addToBlacklist();
                    }
                })
                .setNegativeButton("否", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).create().show();
    }

    /**
     * Sends a blocklist request for profileModel.uid. Only a response with result 1 changes state.
     */
    private void addToBlacklist() {
        INetResponse RenrenPhotoResponse = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue) {
                // A null or non-object response is ignored silently, with no toast and no state
                // change.
                if (jsonValue == null || !(jsonValue instanceof JsonObject)) {
                    return;
                }
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (!ServiceProvider.isValidResponse(jsonObject)) {
                    activity.showRequestError(jsonObject);
                    return;
                }
                // 若存在错误
                if (!Methods.noError(request, jsonObject)) {
                    return;
                } else {
                    // 无错,返回successful
                    long successful = jsonObject.getNum("result");
                    // On success, the fragment's own profileModel gets inBlockList 1. This
                    // helper's menu list is not rebuilt here, so the labels change only on the
                    // next refreshMenu.
                    if (successful == 1) {
                        if (fragment.profileModel != null) {
                            fragment.profileModel.inBlockList = 1;
                            fragment.isApplyingWatch = true;
                        }
                        // Blocking a mutual watcher also downgrades the relation to NO_WATCH,
                        // reloads watch status and deletes the local friend row for this uid.
                        if (fragment.relationStatus == RelationStatus.DOUBLE_WATCH) {
                            fragment.relationStatus = RelationStatus.NO_WATCH;
                            fragment.refreshWatchState();
                            fragment.watchHelper.loadWatchStatus();
                            deleteCurrentFriendRecord();
                        }
                        Methods.showToast(getString(R.string.profile_add_blacklist_success), false);
                    } else {
                        Methods.showToast(getString(R.string.profile_add_blacklist_fail), false);
                    }
                }
            }
        };
        // The trailing false is passed through to ServiceProvider unchanged, as in every request
        // in this class.
        ServiceProvider.addToBlocklist(RenrenPhotoResponse, String.valueOf(profileModel.uid), false);
    }

    /**
     * Reverses addToBlacklist. The response handling is posted to the application handler, so the
     * model and toast updates run on that handler's thread.
     */
    private void removeFromBlacklist
            () {
        INetResponse RenrenPhotoResponse = new INetResponse() {
            @Override
            public void response(final INetRequest request, final JsonValue jsonValue) {
                RenrenApplication.getApplicationHandler().post(
                        new Runnable() {
                            @Override
                            public void run() {
                                // A null fragment is checked here because the post can run after
                                // the fragment has been torn down.
                                if (fragment == null || jsonValue == null || !(jsonValue instanceof JsonObject)) {
                                    return;
                                }
                                JsonObject jsonObject = (JsonObject) jsonValue;

                                // 若无错误
                                if (Methods.noError(request, jsonObject)) {
                                    // 无错,返回Successful
                                    int successful = (int) jsonObject.getNum("result");

                                    // Success clears inBlockList and isApplyingWatch on the
                                    // fragment's model. The menu list is not rebuilt in this
                                    // method.
                                    if (successful == 1) {
                                        if (fragment.profileModel != null) {
                                            fragment.profileModel.inBlockList = 0;
                                            fragment.isApplyingWatch = false;
                                        }
                                        Methods.showToast("黑名单移出成功", true);
                                        return;
                                    } else {
                                        Methods.showToast(getString(R.string.profile_remove_blacklist_fail), true);
                                        return;
                                    }
                                } else {
                                    // When Methods.noError reports an error, the server's
                                    // error_msg text is shown as is.
                                    Methods.showToast(jsonObject.getString("error_msg"), true);
                                    return;
                                }
                            }
                        });
            }
        };
        ServiceProvider.removeFromBlocklist(RenrenPhotoResponse, String.valueOf(profileModel.uid), false);
    }

    /**
     * Reports its outcome only through mHandler. Code 1 sets isFocusFriend to true and rebuilds
     * the menu. Every failure path sends 9 to close any progress dialog.
     */
    private void addSpecialFollow() {
        INetResponse addSpecialFollowResponse = new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue jsonValue) {
                if (jsonValue == null || !(jsonValue instanceof JsonObject)) {
                    return;
                }
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (!ServiceProvider.isValidResponse(jsonObject)) {
                    activity.showRequestError(jsonObject);
                    // When the response fails ServiceProvider.isValidResponse, the activity shows
                    // the request error and the progress dialog is closed.
                    mHandler.sendEmptyMessage(9);
                    return;
                }
                // 若存在错误
                if (!Methods.noError(request, jsonObject)) {
                    mHandler.sendEmptyMessage(9);
                    showErrorToast(jsonObject, "添加特别关注失败");
                    return;
                } else {
                    // 无错,返回successful
                    long successful = jsonObject.getNum("result");
                    // Only a numeric result of exactly 1 counts as success. For example, a result
                    // of 0 with no error falls to the else branch and shows the fixed failure
                    // toast.
                    if (successful == 1) {
                        mHandler.sendEmptyMessage(1);
                    } else {
                        mHandler.sendEmptyMessage(9);
                        Methods.showToast("添加特别关注失败", false);
                    }
                }
            }

        };
        ServiceProvider.addSpecialFollow(profileModel.uid, addSpecialFollowResponse, false);
    }

    /**
     * Mirrors addSpecialFollow. Success sends code 2, which clears isFocusFriend and rebuilds the
     * menu.
     */
    private void removeSpecialFollow() {
        INetResponse removeSpecialFollowResponse = new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue jsonValue) {
                if (jsonValue == null || !(jsonValue instanceof JsonObject)) {
                    return;
                }
                JsonObject jsonObject = (JsonObject) jsonValue;

                if (!ServiceProvider.isValidResponse(jsonObject)) {
                    activity.showRequestError(jsonObject);
                    mHandler.sendEmptyMessage(9);
                    return;
                }
                // 若存在错误
                if (!Methods.noError(request, jsonObject)) {
                    mHandler.sendEmptyMessage(9);
                    showErrorToast(jsonObject, "删除特别关注失败");
                    return;
                } else {
                    // 无错,返回successful
                    long successful = jsonObject.getNum("result");
                    if (successful == 1) {
                        mHandler.sendEmptyMessage(2);
                    } else {
                        mHandler.sendEmptyMessage(9);
                        Methods.showToast("删除特别关注失败", false);
                    }
                }
            }

        };
        ServiceProvider.deleteSpecialFollow(profileModel.uid, removeSpecialFollowResponse, false);
    }

    /**
     * Shows progress before the request. A result of 1 toasts, sends code 3 and removes the local
     * friend row for profileModel.uid.
     */
    private void deleteFriend() {
        mHandler.sendEmptyMessage(24);
        INetResponse removeFriendResponse = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue) {

                if (jsonValue == null || !(jsonValue instanceof JsonObject)) {
                    return;
                }
                JsonObject jsonObject = (JsonObject) jsonValue;

                if (!ServiceProvider.isValidResponse(jsonObject)) {
                    activity.showRequestError(jsonObject);
                    mHandler.sendEmptyMessage(9);
                    return;
                }
                // 若不存在错误
                if (Methods.noError(request, jsonObject)) {
                    // 无错,返回successful
                    long successful = jsonObject.getNum("result");
                    // Only a result of 1 sends a message. A result other than 1 without an error
                    // sends neither 3 nor 9.
                    if (successful == 1) {
                        Methods.showToast(getString(R.string.profile_friend_delete_success), false);
                        mHandler.sendEmptyMessage(3);
                        deleteFriendRecord(profileModel.uid);
                    }
                }
                // 若存在错误
                else {
                    mHandler.sendEmptyMessage(9);
                    showErrorToast(jsonObject, "删除好友失败");
                    return;
                }
            }

        };
        ServiceProvider.deleteFriend(profileModel.uid, removeFriendResponse, false, new int[0]);
    }

    /**
     * Removes the local friend row for the current profile's uid. A missing friends DAO is only
     * logged.
     */
    private void deleteCurrentFriendRecord() {
        FriendsDAO mFriendsDao;
        try {
            mFriendsDao = (FriendsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FRIENDS);
            mFriendsDao.deleteByUid(activity, profileModel.uid);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The positive button, labelled with the tid_dialog_cancel string, calls shieldFeed. The
     * negative button, labelled with the tid_dialog_ok string, has an empty listener.
     */
    private void showShieldDialog() {
        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(activity);
        builder.setPositiveBinderButton(activity.getApplicationContext().getString(R.string.lbs_people_tid_dialog_cancel),
                new RenrenConceptDialog.BinderOnClickListener() {
                    @Override
                    public final void onClick(RenrenConceptDialog.Binder binder) {
                        shieldFeed(profileModel.uid);
                    }
                });
        builder.setNegativeButton(activity.getApplicationContext().getString(R.string.lbs_people_tid_dialog_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The tip template is filled by String.format with the profile's user name as its
        // argument.
        StringBuilder content = new StringBuilder(String.format(activity.getApplicationContext().getResources().getString(R.string.profile_new_content_shield_tip_content),
                profileModel.user_name));
        builder.setMessage(content.toString());
        builder.create().show();
    }

    /**
     * Shields the feed of the given uid, not necessarily profileModel.uid. Result 1 sends code 20,
     * which sets feedShieldStatus to 1 and rebuilds the menu.
     */
    protected final void shieldFeed(long uid) {
        mHandler.sendEmptyMessage(24);
        INetResponse responses = new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue jsonValue) {
                // The instanceof check also rejects null, so this single test covers an empty
                // response, a wrong type and a reported error. All of these send 9.
                if (jsonValue instanceof JsonObject && Methods.noError(request, (JsonObject) jsonValue)) {
                    JsonObject value = (JsonObject) jsonValue;
                    if (value.getNum("result") == 1) {
                        mHandler.sendEmptyMessage(20);
                    } else {
                        mHandler.sendEmptyMessage(9);
                        Methods.showToast("屏蔽失败", false);
                    }
                } else {
                    mHandler.sendEmptyMessage(9);
                }
            }
        };
        ServiceProvider.shieldFeed(String.valueOf(uid), responses, false);
    }

    /**
     * Undoes shieldFeed for profileModel.uid. Unlike shieldFeed, it updates the model and the menu
     * inside the posted runnable rather than through an mHandler code.
     */
    private void cancelShield() {
        mHandler.sendEmptyMessage(24);
        INetResponse rImpRespone = new INetResponse() {
            @Override
            public void response(final INetRequest request, final JsonValue jsonValue) {
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (jsonValue != null && jsonValue instanceof JsonObject) {
                            JsonObject value = (JsonObject) jsonValue;
                            if (Methods.noError(request, value)) {
                                // On success, 9 closes the progress dialog. Then feedShieldStatus
                                // 0 makes refreshMenu switch the label back to the shield option.
                                if ((int) value.getNum("result") == 1) {
                                    mHandler.sendEmptyMessage(9);
                                    Methods.showToast("已取消屏蔽", true);
                                    profileModel.feedShieldStatus = 0;
                                    refreshMenu(profileModel);
                                    menuAdapter.notifyDataSetChanged();
                                } else {
                                    mHandler.sendEmptyMessage(9);
                                    Methods.showToast("取消屏蔽失败", true);
                                }
                            } else {
                                mHandler.sendEmptyMessage(9);
                                Methods.showToast(value.getString("error_msg"), true);
                            }
                        } else {
                            mHandler.sendEmptyMessage(9);
                        }
                    }
                });
            }
        };
        ServiceProvider.cancelShieldFeed(String.valueOf(profileModel.uid), false, rImpRespone);
    }

    /**
     * Accepts the other user's request. On success the fragment is set to DOUBLE_WATCH and its
     * watch UI is refreshed. The returned status argument is not used.
     */
    private void addDoubleWatch() {
        RelationUtils.acceptFriendRequest(profileModel.uid, new IRelationCallback() {
            @Override
            public final void onRelationResult(boolean success, RelationStatus relationStatus, JsonObject jsonobject) {
                if (success) {
                    fragment.relationStatus = RelationStatus.DOUBLE_WATCH;
                    fragment.refreshWatchState();
                }
            }
        }, true);
    }

    /**
     * On success, the fragment adopts whatever status RelationUtils returns, which may or may not
     * be SINGLE_WATCH.
     */
    private void addSingleWatch() {
        RelationUtils.requestWatch(activity, profileModel.uid, true, new IRelationCallback() {
            @Override
            public final void onRelationResult(boolean success, final RelationStatus relationStatus, JsonObject jsonobject) {
                if (success) {
                    fragment.relationStatus = relationStatus;
                    fragment.refreshWatchState();
                    // The fan count is bumped locally only when the new status is SINGLE_WATCH, so
                    // the displayed count changes without a reload.
                    if (fragment.relationStatus == RelationStatus.SINGLE_WATCH) {
                        fragment.profileModel.fansCount++;
                    }
                }
            }
        }, "3G_ANDROID_PROFILEACTION");
    }

    /**
     * Passes the fragment's current relation status to RelationUtils. On success it adopts the
     * returned status and reloads watch status.
     */
    private void cancelWatch() {
        RelationUtils.cancelWatch(profileModel.uid, fragment.relationStatus, new IRelationCallback() {
            @Override
            public final void onRelationResult(boolean success, final RelationStatus relationStatus, JsonObject jsonobject) {
                if (success) {
                    fragment.relationStatus = relationStatus;
                    fragment.refreshWatchState();
                    fragment.watchHelper.loadWatchStatus();
                }
            }
        });
    }

    /**
     * Always passes SINGLE_WATCH as the current status. On success the local fan count is
     * decremented by one, the mirror of addSingleWatch.
     */
    private void removeSingleWatch() {
        RelationUtils.cancelWatch(profileModel.uid, RelationStatus.SINGLE_WATCH, new IRelationCallback() {
            @Override
            public final void onRelationResult(boolean success, final RelationStatus relationStatus, JsonObject jsonobject) {
                if (success) {
                    fragment.relationStatus = relationStatus;
                    fragment.refreshWatchState();
                    fragment.profileModel.fansCount--;
                }
            }
        });
    }

    /**
     * Same deletion as deleteCurrentFriendRecord, but for an explicit uid. A missing DAO is
     * ignored without logging.
     */
    private void deleteFriendRecord(long uid) {
        FriendsDAO friendsDAO;
        try {
            friendsDAO = (FriendsDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.FRIENDS);
            friendsDAO.deleteByUid(activity, uid);
        } catch (NotFoundDAOException e) {
        }
    }

    /**
     * 根据JSON对象显示错误信息
     */
    private static void showErrorToast(JsonObject object, String msg) {
        // The server's error_msg takes priority over the fallback text. A null object shows
        // nothing, and an empty fallback shows nothing when error_msg is also absent.
        if (object != null) {
            String errorMsg = object.getString("error_msg");
            if (errorMsg != null) {
                Methods.showToast(errorMsg, false);
            } else {
                if (TextUtils.isEmpty(msg)) {
                    return;
                } else {
                    Methods.showToast(msg, false);
                }
            }
        }
    }

    /**
     * Resolves through the activity's resources, so it needs a non-null activity. It is used for
     * every label that refreshMenu writes and onItemClick compares.
     */
    final String getString(int stringId) {
        return (String) activity.getResources().getString(stringId);
    }


    /**
     * Builds an app-message chat entry with the user's name, the fragment's page URL and the given
     * head image URL. It then opens the recent-session screen on the top activity so the user can
     * pick a chat.
     */
    private void shareSocialHome(String headUrl) {
        MessageHistory messageHistory = new MessageHistory();
        messageHistory.type = MessageType.APPMSG;
        messageHistory.appMsg = new AppMsg();
        messageHistory.appMsg.sdkVer = "1.0";
        messageHistory.appMsg.title = new XMPPNode("title");
        messageHistory.appMsg.title
                .setValue(profileModel.user_name
                        + "分享的社团主页");
        messageHistory.appMsg.description = new XMPPNode("des");
        messageHistory.appMsg.description.setValue(profileModel.user_name);
        messageHistory.appMsg.type = new XMPPNode("type");
        messageHistory.appMsg.type.setValue("3");
        messageHistory.appMsg.url = new XMPPNode("url");
        messageHistory.appMsg.url.setValue(fragment.pageUrl);
        messageHistory.appMsg.resLowUrl = new XMPPNode("reslowurl");
        messageHistory.appMsg.resLowUrl.setValue(headUrl);
        AppInfo appinfo = new AppInfo();
        appinfo.appName = new XMPPNode("appname");
        appinfo.appName.setValue(RenrenApplication.getContext().getString(
                R.string.profile_my_share_text));
        messageHistory.appMsg.appInfo = appinfo;
        Bundle bundle = new Bundle();
        bundle.putInt("action_type", 5);
        bundle.putInt("type", 7);
        bundle.putString("source_filter", "com.meltavex.camera.android.INNERWEB_SHARE_TO_TALK_ACTION");
        // fragment.pageUrl must be non-null here, because both the url node and this hashCode call
        // read it.
        bundle.putInt("hash_code", fragment.pageUrl.hashCode());
        bundle.putSerializable("feed_message", messageHistory);
        TerminalIAcitvity.launchWithMap(VarComponent.getTopActivity(), RecentSessionContentFragment.class, bundle, null);
    }

    /**
     * Opens ProfileSubFragment with the whole model and the given sub-page type. The uid is
     * written under both the "uid" and "userId" keys.
     */
    private void openProfileSubPage(String content) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", profileModel);
        bundle.putString("type", content);
        bundle.putString("name", profileModel.user_name);
        bundle.putLong("uid", profileModel.uid);
        bundle.putLong("userId", profileModel.uid);
        TerminalIAcitvity.launchWithMap(activity, ProfileSubFragment.class, bundle, null);
    }

    /**
     * The dialog receives a copy of menuItems as an array, but clicks come back to onItemClick,
     * which indexes the live list. The list must therefore not be rebuilt while the dialog is
     * open.
     */
    public final void showMenuDialog() {
        new RenrenConceptDialog.Builder(activity)
                .setItems(menuItems
                        .toArray(new String[0]), this).create().show();
    }

    /**
     * Rebuilds the labels in a fixed order: an optional visitor/info pair, then the blacklist
     * toggle, then entries chosen by profile type. For example, type 9 on a non-public profile
     * that is not DOUBLE_WATCH, not blocked, with feedShieldStatus 0 and watchSwitch true yields
     * add-to-blacklist, cancel-watch, the tid_dialog_ok shield label, and report.
     */
    protected final void refreshMenu(ProfileModel profileModel) {
        this.profileModel = profileModel;
        profileType = this.profileModel.profileType;
        menuItems.clear();
        // The visitor and info entries depend on the fragment's model and relation status, not on
        // the argument. They appear for public profiles, or for private ones only under
        // DOUBLE_WATCH.
        if (fragment.profileModel.isPublicProfile) {
            menuItems.add("最近来访");
            menuItems.add("个人资料");
        } else {
            if (!fragment.profileModel.isPublicProfile && fragment.relationStatus == RelationStatus.DOUBLE_WATCH) {
                menuItems.add("最近来访");
                menuItems.add("个人资料");
            }
        }

        // Exactly one blacklist label is always present. It toggles on inBlockList 1, and any
        // other value yields the add label.
        if (profileModel.inBlockList == 1) {
            menuItems.add(getString(R.string.profile_cancel_blacklist));
        } else {
            menuItems.add(getString(R.string.profile_add_to_blacklist));
        }

        // Type 1 adds nothing after the blacklist entry. Types 7 and 11 share their entries. Any
        // type not listed, such as the 3 set by handler codes 3 and 7, takes the default branch.
        switch (profileType) {
            case 1:
                break;
            case 2: {
                String blocker;
                if (profileModel.feedShieldStatus == 1) {
                    blocker = getString(
                            R.string.profile_lbs_people_tid_dialog_cancel
                    );
                } else {
                    blocker = getString(
                            R.string.profile_lbs_people_tid_dialog_ok
                    );
                }
                menuItems.add(blocker);
                menuItems.add(getString(2131428787));
                menuItems.add(getString(2131428765));
                break;
            }
            case 7:
            case 11:
                menuItems.add(getString(R.string.profile_watch));
                menuItems.add(getString(
                        R.string.profile_report));
                break;
            case 8: {
                menuItems.add(getString(R.string.profile_report));
                break;
            }
            case 9: {
                String watchLabel;
                String shieldLabel;
                // fragment.watchSwitch chooses between the single and the double cancel-watch
                // label. onItemClick accepts the double label as cancelWatch only while
                // profileType is 9.
                if (fragment.watchSwitch) {
                    watchLabel = getString(
                            R.string.profile_cancel_watch);
                } else {
                    watchLabel = getString(
                            R.string.profile_cancel_watch_double);
                }
                if (profileModel.feedShieldStatus == 1) {
                    shieldLabel = getString(
                            R.string.profile_lbs_people_tid_dialog_cancel);
                } else {
                    shieldLabel = getString(
                            R.string.profile_lbs_people_tid_dialog_ok);
                }
                menuItems.add(watchLabel);
                menuItems.add(shieldLabel);
                menuItems.add(getString(R.string.profile_report));
                break;
            }
            case 10: {
                String temp = getString(R.string.profile_report);
                menuItems.add(temp);
                break;
            }
            case 12: {
                String temp = getString(R.string.profile_watch_double);
                menuItems.add(temp);
                temp = getString(R.string.profile_report);
                menuItems.add(temp);
                break;
            }
            default: {
                String temp = getString(R.string.profile_watch);
                menuItems.add(temp);
                temp = getString(R.string.profile_report);
                menuItems.add(temp);
                break;
            }
        }
        // Also called by the handler after refreshMenu. Either call refreshes the ListView
        // adapter, while showMenuDialog always reads the list fresh.
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Dispatch compares the label text with resource strings, not positions. If two resources
        // resolve to the same text, the first matching branch wins.
        String content = menuItems.get(position);
        // On the user's own profile, only the collection, user-info and cancel labels are handled.
        // Any other label does nothing.
        if (isOwnProfile) {
            if (content.equals(getString(
                    R.string.profile_collection))) {
                if (profileModel != null && profileModel.uid != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("model", profileModel);
                    bundle.putString("type", "profile_collection");
                    bundle.putString("name", profileModel.user_name);
                    bundle.putLong("uid", profileModel.uid);
                    bundle.putLong("userId", profileModel.uid);
                    TerminalIAcitvity.launchWithMap(activity, ProfileSubFragment.class, bundle, null);
                }
            } else if (content.equals(getString(R.string.profile_userInfo))) {
                if (profileModel != null && profileModel.uid != 0 && fragment.emotionModel != null) {
                    ProfileInfoFragment.start(activity, profileModel.uid, profileModel.specificId, profileModel.user_name, fragment.emotionModel);
                }
            } else if (content.equals(CANCEL)) {
                return;
            }
        } else {
            // Each branch below compares against the current resource text, so the labels added in
            // refreshMenu must come from the same string resources for a tap to match.
            if (content.equals(getString(
                    R.string.profile_add_specialfollow))) {
                addSpecialFollow();
            } else if (content.equals(getString(
                    R.string.profile_remove_specialfollow))) {
                removeSpecialFollow();
            } else if (content.equals(getString(
                    R.string.profile_add_to_blacklist))) {
                showBlacklistConfirm();
            } else if (content.equals(getString(
                    R.string.profile_watch))) {
                addSingleWatch();
            } else if (content.equals(getString(
                    R.string.profile_cancel_watch)) || (content.equals(getString(
                    R.string.profile_cancel_watch_double)) && profileType == 9)) {
                // Any plain cancel-watch label is caught here whatever the profile type. The
                // double label is caught only with profileType 9.
                cancelWatch();
            } else if (content.equals(getString(
                    R.string.profile_lbs_people_tid_dialog_cancel))) {
                cancelShield();
            } else if (content.equals(getString(
                    R.string.profile_lbs_people_tid_dialog_ok))) {
                showShieldDialog();
            } else if (content.equals(getString(
                    R.string.profile_report))) {
                // The report screen gets the profile uid and name twice, along with the head URL.
                // It is launched on the top activity rather than on this helper's activity.
                Bundle bundle = InformFragment.buildReportArgs(1, profileModel.uid, "",
                        profileModel.headUrl, profileModel.user_name, null,
                        profileModel.uid, profileModel.user_name, null);
                TerminalIAcitvity.launch(VarComponent.getTopActivity(), InformFragment.class, bundle);
            } else if (content.equals(getString(
                    R.string.profile_cancel_blacklist))) {
                removeFromBlacklist();
            } else if (content.equals(CANCEL)) {
                return;
            } else if (content.equals(getString(
                    R.string.profile_recent_feed_share))) {
                String headUrl = profileModel.headUrl;
                shareSocialHome(headUrl);
            } else if (content.equals(getString(
                    R.string.profile_watch_double))) {
                addDoubleWatch();
            } else if (content.equals(getString(
                    R.string.profile_cancel_watch))
                    && profileType == 8) {
                removeSingleWatch();
            } else if (content.equals(getString(R.string.profile_remove_doublewatch))) {
                // this item has no action
            } else if (content.equals("最近来访")) {
                long lastTime = System.currentTimeMillis();
                // Both literal-label branches pass the source tag "prof". The info branch passes a
                // null emotion model, unlike the own-profile path, which requires one.
                ProfileVisitorFragment.launch(activity, profileModel, "prof");
            } else if (content.equals("个人资料")) {
                ProfileInfoFragment.startWithSource(activity, profileModel.uid, profileModel.specificId, profileModel.user_name, null, "prof");
            }
        }
    }
}
