/*
 * Report screen: it lists reasons as expandable groups, each with a remark editor, and sends the
 * chosen reason and remark to the report service. selectedGroup, remarks and reportResult are
 * shared with the inner listener and adapter classes. The flow is a group click setting the
 * selection, a submit that validates and calls submitReport, and a response that parseResult
 * stores before showResultToast displays it on the UI thread.
 */
package com.meltavex.camera.android.inform;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.HashMap;
import java.util.Map;

public class InformFragment extends BaseFragment {
	/**
	 * Maps a report type to its resource array of server reason codes; any type outside 1 to 12
	 * returns null.
	 */
	private int[] getReasonArray(int reportType) {
		int[] reasons = null;
		switch (reportType) {
		case 1:
			reasons = getResources().getIntArray(R.array.dsc_album_inform);
			break;
		case 2:
			reasons = getResources().getIntArray(R.array.dsc_photo_inform);
			break;
		case 3:
			reasons = getResources().getIntArray(R.array.dsc_home_inform);
			break;
		case 4:
			reasons = getResources().getIntArray(R.array.dsc_share_inform);
			break;
		case 5:
			reasons = getResources().getIntArray(R.array.dsc_msg_inform);
			break;
		case 6:
			reasons = getResources().getIntArray(R.array.dsc_blog_inform);
			break;
		case 7:
			reasons = getResources().getIntArray(R.array.dsc_talk_inform);
			break;
		case 8:
			reasons = getResources().getIntArray(R.array.dsc_account_inform);
			break;
		case 9:
			reasons = getResources().getIntArray(R.array.dsc_business_inform);
			break;
		case 10:
			reasons = getResources().getIntArray(R.array.dsc_interest_inform);
			break;
		case 11:
			reasons = getResources().getIntArray(R.array.dsc_bro_share_inform);
			break;
		case 12:
			reasons = getResources().getIntArray(R.array.dsc_users_later_inform);
			break;
		default:
			break;
		}
		return reasons;
	}

	/**
	 * reasonID is a group index. For type 2 and group 1 the result is dsc_photo_inform[1]; missing
	 * arguments, an unknown type or an index past the array's end all give 0.
	 */
	private int getReasonCode(int reasonID) {
		int[] reasonArray = null;
		int reason = 0;
		if (arguments != null) {
			int type = arguments.getInt(reportTypeParam);
			reasonArray = getReasonArray(type);
			if (reasonArray != null && reasonID < reasonArray.length) {
				reason = reasonArray[reasonID];
			}
		}
		return reason;
	}

	/**
	 * 构造举报页面的参数
	 *
	 * @param reportType 举报类型
	 * @param contentId 被举报的内容ID
	 * @param content 被举报的内容
	 * @param url 内容的相关链接
	 * @param name 被举报内容的名称
	 * @param ownerId 所有者ID
	 * @param reportedUserId 被举报的用户ID
	 * @param reportedUserName 被举报的用户昵称
	 * @param remark 备注
	 */
	public static Bundle buildReportArgs(int reportType, Long contentId, String content, String url, String name, Long ownerId,
			Long reportedUserId, String reportedUserName, String remark) {
		// The reporter's id and name come from the global Variables of the signed-in user, not
		// from the parameters.
		Long reportCutorId = Variables.user_id;
		String reportCutorName = Variables.user_name;
		Bundle bundle = new Bundle();
		String versionValue = "1.0";
		if (versionValue != null) {
			bundle.putString(versionParam, versionValue);
		}
		// Null values are skipped, so their keys are absent from the bundle rather than stored as
		// null.
		if (remark != null) {
			bundle.putString(remarkParam, remark);
		}
		if (reportCutorId != null) {
			bundle.putLong(reporterIdParam, reportCutorId);
		}
		if (reportCutorName != null) {
			bundle.putString(reporterNameParam, reportCutorName);
		}
		if (reportedUserId != null) {
			bundle.putLong(reportedUserIdParam, reportedUserId);
		}
		if (reportedUserName != null) {
			bundle.putString(reportedUserNameParam, reportedUserName);
		}
		if (contentId != null) {
			bundle.putLong(contentIdParam, contentId);
		}
		if (content != null) {
			bundle.putString(contentParam, content);
		}
		if (url != null) {
			bundle.putString(urlParam, url);
		}
		if (name != null) {
			bundle.putString(nameParam, name);
		}
		if (ownerId != null) {
			bundle.putLong(ownerIdParam, ownerId);
		}
		// isCampus is always false and report_type is always present; getReasonCode reads the type
		// back from this key.
		bundle.putBoolean(isCampusParam, false);
		bundle.putInt(reportTypeParam, reportType);

		return bundle;
	}
	
	/**
	 * isCampus 参数未被使用，始终写入 false
	 */
	private static Bundle buildCampusReportArgs(boolean isCampus, int reportType, String versionValue, String remark,
			Long reportCutorId, String reportCutorName, Long reportChoiceId,
			Integer report_reason, String reportChoiceName, Long contentId,
			Long userKind, String content, String url, String name,
			Long ownerId, Long replayId, Integer replayKind) {
		// Fills the same keys as buildReportArgs, but takes the version and reporter from its
		// parameters and maps reportChoiceId and reportChoiceName onto the reported-user keys.
		Bundle bundle = new Bundle();
		if (versionValue != null) {
			bundle.putString(versionParam, versionValue);
		}
		if (remark != null) {
			bundle.putString(remarkParam, remark);
		}
		if (reportCutorId != null) {
			bundle.putLong(reporterIdParam, reportCutorId);
		}
		if (reportCutorName != null) {
			bundle.putString(reporterNameParam, reportCutorName);
		}
		if (reportChoiceId != null) {
			bundle.putLong(reportedUserIdParam, reportChoiceId);
		}
		if (reportChoiceName != null) {
			bundle.putString(reportedUserNameParam, reportChoiceName);
		}
		if (contentId != null) {
			bundle.putLong(contentIdParam, contentId);
		}
		if (content != null) {
			bundle.putString(contentParam, content);
		}
		if (url != null) {
			bundle.putString(urlParam, url);
		}
		if (name != null) {
			bundle.putString(nameParam, name);
		}
		if (ownerId != null) {
			bundle.putLong(ownerIdParam, ownerId);
		}
		bundle.putBoolean(isCampusParam, false);
		bundle.putInt(reportTypeParam, reportType);

		return bundle;
	}

	/**
	 * 显示举报结果
	 */
	static void showResultToast(Context context, InformFragment$InformResult actual) {
		// A custom-view toast, centered on screen, built from toast_layout.
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.toast_layout, null);

		// On success the inflated layout is shown unchanged; a failure replaces its icon and
		// texts.
		if (!actual.succeeded) {
			ImageView imageView = (ImageView) view.findViewById(R.id.top_image);
			TextView textView = (TextView) view.findViewById(R.id.top_text);
			TextView info = (TextView) view.findViewById(R.id.content_info);
			imageView.setImageResource(R.drawable.common_icon_fail);
			textView.setText(R.string.report_fail);
			info.setText(R.string.report_fail_info);

			// The literal matches InformResult's repeatReportMessage. A repeat report gets its own
			// icon and text, and the extra info line is hidden.
			if ("repeat report".equals(actual.message)) {
				imageView.setImageResource(R.drawable.common_icon_repeat_report);
				textView.setText(R.string.report_repeat);
				info.setVisibility(View.GONE);
			}
		}
		toast.setView(view);
		toast.show();
	}

	/**
	 * Wires the same views, footer button, adapter and group listener as onCreateView.
	 */
	private void initViews(View view) {
		setTitleRes(getHostActivity(), R.string.inform_title);
		expandableList = (ExpandableListView) view.findViewById(R.id.common_expandablelist);
		View footerView = View.inflate(activity, R.layout.inform_footer, null);
		submitButton = (Button) footerView.findViewById(R.id.common_button);
		submitButton.setOnClickListener(clickListener);
		expandableList.addFooterView(footerView);
		adapter = new InformFragment$InformAdapter(this);
		expandableList.setAdapter(adapter);
		expandableList.setOnGroupClickListener(new InformFragment$1(this));
	}

	/**
	 * Field initializers run at construction, so both listeners exist before onCreateView attaches
	 * them.
	 */
	INetResponse responseListener = new InformFragment$3(this);

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getHostActivity();
		activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The number of groups is fixed by this string array; every index gets an empty remark so
		// the adapter and validation never see null.
		groupTitles = activity.getResources().getStringArray(R.array.inform_title_item);
		for (int i = 0; i < groupTitles.length; i++) {
			remarks.put(i, "");
		}
	}

	@Override
	protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_expandablelist, null);
		setTitleRes(getHostActivity(), R.string.inform_title);
		expandableList = (ExpandableListView) view.findViewById(R.id.common_expandablelist);
		View footerView = View.inflate(activity, R.layout.inform_footer, null);
		submitButton = (Button) footerView.findViewById(R.id.common_button);
		submitButton.setOnClickListener(clickListener);
		expandableList.addFooterView(footerView);
		adapter = new InformFragment$InformAdapter(this);
		expandableList.setAdapter(adapter);
		expandableList.setOnGroupClickListener(new InformFragment$1(this));
		return view;
	}

	private View.OnClickListener clickListener = new InformFragment$2(this);

	/**
	 * Created lazily by parseResult and reused for later replies.
	 */
	InformFragment$InformResult reportResult;

	private boolean resultPending;

	void parseResult(JsonValue item) {
		if (item != null) {
			{
				// If the reply is not a JsonObject, the result keeps its earlier or default
				// values, which show as a failure.
				if (reportResult == null) {
					reportResult = new InformFragment$InformResult(this);
				}
				if (item instanceof JsonObject) {
					final JsonObject object = (JsonObject) item;
					reportResult.message = object.getString("message");
					reportResult.succeeded = object.getBool("result");
				}
			}
		}
	}

	void submitReport(int id) {
		// Copying arguments leaves the fragment's own bundle untouched while version, reason and
		// remark are added or overwritten.
		Bundle params = new Bundle(arguments);
		params.putString(versionParam, "1.0");
		// id is the selected group index, which getReasonCode turns into the server's reason code
		// for the current report type.
		params.putInt(reasonParam, getReasonCode(id));
		String content = remarks.get(id);
		params.putString(remarkParam, content);
		if (params != null) {
			if (reportParams == null) {
				reportParams = new InformFragment$InformParams(this);
			}
			reportParams.applyArgs(params);
		}
		ServiceProvider.reportUser(reportParams, responseListener, false);
	}

	/**
	 * Fills reportParams from a bundle, creating the holder on first use as submitReport does.
	 */
	private void applyReportArgs(Bundle args) {
		if (args != null) {
			if (reportParams == null) {
				reportParams = new InformFragment$InformParams(this);
			}
			reportParams.applyArgs(args);
		}
	}

	private final static String TAG = "InformFragment";

	BaseActivity activity;

	String[] groupTitles;;

	private InputMethodManager inputManager;

	private static int modeFirst = 1;
	private static int modeThird = 3;
	private static int modeSecond = 2;

	private LinearLayout containerLayout;

	private Button submitButton;

	ExpandableListView expandableList;

	InformFragment$InformParams reportParams;

	/**
	 * Remark text keyed by group index, seeded in onCreate and updated on every keystroke by the
	 * adapter's watcher.
	 */
	Map<Integer, String> remarks = new HashMap<Integer, String>();

	/**
	 * -1 means no group has been chosen; the group click listener sets it and submit refuses to
	 * send while it is -1.
	 */
	int selectedGroup = -1;
	
	InformFragment$InformAdapter adapter;
	
	/**
	 * Bundle keys shared by the argument builders, submitReport and getReasonCode; changing one
	 * breaks reads of bundles built elsewhere with the old key.
	 */
	private static final String versionParam     = "v";
	private static final String remarkParam 	 = "remark";
	private static final String reporterIdParam  = "prose_cutor";
	private static final String reporterNameParam= "prose_name";
	private static final String reportedUserIdParam      = "report_user_id";
	private static final String countParam 		 = "count";
	private static final String reportedUserNameParam = "reportUserName";
	private static final String contentIdParam   = "content_id";
	private static final String userIdParam      = "user_id";
	private static final String reportTypeParam  = "report_type";	
	private static final String contentParam     = "content";
	private static final String urlParam 		 = "url";
	private static final String nameParam        = "name";
	private static final String ownerIdParam     = "owner_id";
	private static final String reasonParam      = "reason";
	private static final String replyIdParam      = "repley_id";
	private static final String isCampusParam     = "isCampus";
	private static final int maxRemarkLength = 50;
	
	/**
	 * Report type values matching the cases of getReasonArray.
	 */
	private static int reportTypeCode1 = 1;
	private static int reportTypeCode2 = 2;
	private static int reportTypeCode3 = 3;
	private static int reportTypeCode4 = 4;
	private static int reportTypeCode5 = 5;
	private static int reportTypeCode6 = 6;
	private static int reportTypeCode7 = 7;
	private static int reportTypeCode8 = 8;
	private static int reportTypeCode9 = 9;
	private static int reportTypeCode10 = 10;
	private static int reportTypeCode11 = 11;
	private static int reportTypeCode12 = 12;

}
