/*
 * Uploads recorded voice clips to a remote API as signed multipart form posts, either alone or
 * with a photo: photo-plus-voice posts, voice status posts, voice replies to photos, shares and
 * statuses, and voice signatures. Each request arrives as an intent, and its action selects a
 * builder in onStartCommand. Every builder lays out parallel key and value arrays, signs all
 * entries but the trailing "sig" with ServiceProvider.signParams, and wraps the form in an
 * Http_RequestData whose Message.what tells onResponse which kind of upload finished. Photo and
 * status uploads are handed to QueueManager, while replies and signatures go straight to a lazily
 * obtained Net_TaskManager. Results come back through onResponse, which removes the local files
 * and parses the possibly gzipped JSON. It then reports through a single notification with id 100,
 * or, for signatures, through the ACTION_SEND_RESULT broadcast.
 */
package com.meltavex.camera.android.soundUGCPublisher;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.gallery.MultiImageManager;
import com.meltavex.camera.android.publisher.photo.stamp.RandomStampUtil;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.queue.GroupRequestModel;
import com.meltavex.camera.android.queue.QueueManager;
import com.meltavex.camera.android.service.GetVoiceIdReceiver;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.Md5;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;
import com.meltavex.camera.utils.json.JsonValue;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements NetMessageUpdata so that every task created with this service as listener reports
 * back through onResponse, with the Message built at request time passed back as arg.
 */
@SuppressWarnings("unused")
public class SoundBindService extends Service implements NetMessageUpdata {

	/**
	 * Created lazily on the first photo upload in buildUploadRequest, just before the image is
	 * compressed.
	 */
	private MultiImageManager imageManager;

	/**
	 * 是否是开发版本.
	 */
	private boolean isDebug;

	/**
	 * log LABEL.
	 */
	private static final String TAG = "BindServiceLog";


	// 语音数据
	private static final String SOUND_DATA_KEY = "soundbindsrvicedata";
	private static final String REQUEST_ID_KEY = "requestId";
	private static final String SEND_STATUS_KEY = "sendStatus";

	// 地址数据 place
	private static String PLACE_DATA;
	// 隐私数据 privacy
	private static String PRIVACY_DATA_KEY;
	// tag 数据
	private static String TAG_DATA_KEY;
	// 拍拍动作 数据
	private static String STAMP_DATA_KEY;
	// 相机的滤镜
	private static String CAMERA_FILTER_DATA_KEY;
	// 跑偏动作 列表
	private static String STAMP_LIST_KEY;

	/**
	 * Intent extra read by the cancel action. When it is absent or 0, notification 100 is
	 * cancelled. scheduleCancelAlarm never sets it, so its alarm always clears 100.
	 */
	private static String NOTIFICATION_ID_KEY;

	/**
	 * The result broadcast for signature uploads (what 30). It carries
	 * "sound_bind_service_send_result" and, on success, the response text and the sent data.
	 */
	public static String ACTION_SEND_RESULT;
	// action 基础的头 com.soundbindservice.action
	private static String ACTION_BASE;
	/**
	 * 上传语音的action.
	 */
	private static String ACTION_UPLOAD_SOUND;
	// action actionupload_pic_sound
	private static String ACTION_UPLOAD_PIC_SOUND;
	// action 取消提示的Notification
	private static String ACTION_CANCEL_NOTIFY;
	private static boolean sNotifyEnabled;
	// 照片回复的 message what
	private int WHAT_SOUND_UPLOAD = 60;
	// 分享回复的 message what
	private int WHAT_PIC_SOUND_UPLOAD = 50;

	/**
	 * Message what for status voice replies built by buildVoiceCommentRequest. onResponse treats
	 * it like the other replies: a failure notification on error, and no success notification.
	 */
	private int WHAT_VOICE_COMMENT = 40;

	/**
	 * Differs from the what used by sendSignatureTask, so onResponse handles a status comment
	 * reply like the other replies, with a notification instead of the broadcast.
	 */
	private int WHAT_STATUS_COMMENT = 70;

	static {
		PLACE_DATA = "place_data";

		PRIVACY_DATA_KEY = "privacy_data";

		TAG_DATA_KEY = "tag_data";

		STAMP_DATA_KEY = "stamp_data";

		CAMERA_FILTER_DATA_KEY = "camera_filter_data";

		STAMP_LIST_KEY = "stamp_list";

		NOTIFICATION_ID_KEY = "notification_id";

		ACTION_SEND_RESULT = "com.soundbindservice.sound_servie_send_result";

		// Prefix shared by every action this service handles, including the cancel action.
		// onStartCommand ignores any action without it, so a new action must start with this
		// string to be handled.
		ACTION_BASE = "com.soundbindservice.action";

		ACTION_UPLOAD_SOUND = "com.soundbindservice.action.actionupload_sound";

		// onStartCommand never compares against this action by name. It reaches the final branch,
		// which treats any other prefixed action as a photo-plus-voice upload.
		ACTION_UPLOAD_PIC_SOUND = "com.soundbindservice.action.actionuplad_pic_sound";

		ACTION_UPLOAD_PHOTO_COMMENT = "com.soundbindservice.action.actionuplad_photos_addComment";

		ACTION_UPLOAD_SHARE_COMMENT = "com.soundbindservice.action.actionuplad_share_addComment";

		ACTION_UPLOAD_STATUS_VOICE_COMMENT = "com.soundbindservice.action.actionuplad_status_createVoiceComment";

		ACTION_UPLOAD_STATUS_COMMENT = "com.soundbindservice.action.actionuplad_status_addComment";

		ACTION_CANCEL_NOTIFY = "com.soundbindservice.action.cancelnotify";
	}

	private int pendingPrivacy;
	private String pendingStampData;
	private String pendingTagData;

	private int retryCountA;
	private int retryCountB;
	private int retryCountC;

	/**
	 * Handed to every client in onBind. It only holds a reference back to this service.
	 */
	private MyBinder binder = new MyBinder(this);
	/**
	 * Obtained on first use by sendSoundRequest or sendSignatureTask and shut down in onDestroy.
	 * It stays null if neither ran.
	 */
	private Net_TaskManager taskManager;

	// 分享回复的action
	private static String ACTION_UPLOAD_SHARE_COMMENT;
	// 照片回复的action
	private static String ACTION_UPLOAD_PHOTO_COMMENT;
	// 状态回复的action
	private static String ACTION_UPLOAD_STATUS_VOICE_COMMENT;
	// 状态回复的action
	private static String ACTION_UPLOAD_STATUS_COMMENT;

	// 构造上传照片 加声音（添加评论）
	private void buildPhotoCommentRequest(Intent intent) {
		// All request details come from intent extras. Missing longs default to -1 and missing
		// booleans to false, so callers must supply every extra the server expects.
		Sound_Pic_Data soundData = intent
				.getParcelableExtra("Sound_Pic_Data");
		String url = intent.getStringExtra("url");
		String api_key = intent.getStringExtra("api_key");
		String session_secrct_key = intent.getStringExtra("session_secrct_key");
		String sessionKey = intent.getStringExtra("sessionkey");
		String client_info = intent.getStringExtra("clientinfo");
		long uid = intent.getLongExtra("uid", -1);
		long aid = intent.getLongExtra("aid", -1);
		long pid = intent.getLongExtra("pid", -1);
		String content = intent.getStringExtra("content");
		long voice_id = intent.getLongExtra("rid", -1);
		boolean whisper = intent.getBooleanExtra("whisper", false);
		boolean isSourceSound = intent.getBooleanExtra("isSourceSound", false);
		long voiceSize = -1;
		// voice_size is the byte length of the recording, or -1 when Sound_Pic_Data has no path.
		String filePath = soundData.getSoundFilePath();
		if (filePath != null) {
			voiceSize = (new File(filePath)).length();
		}
		String[] keys = null;

		String[] values = null;
		// The "rid" field is sent only when the reply targets a positive id. Keys and values must
		// stay the same length and index-aligned, because sendSoundRequest pairs them by position.
		if (voice_id > 0) {
			keys = new String[] { "api_key", "call_id", "v", "session_key",
					"uid", "aid", "pid", "content", "format", "client_info",
					"misc", "rid", "whisper", "voice_length", "voice_size",
					"voice_rate", "htf", "sig" };

			// 18 slots to match the 18 keys. Index 17 is the "sig" placeholder.
			values = new String[18];
			values[0] = api_key;
			values[1] = String.valueOf(System.currentTimeMillis());
			values[2] = "1.0";
			values[3] = sessionKey;
			values[4] = uid + "";
			values[5] = aid + "";
			values[6] = pid + "";
			values[7] = content;
			values[8] = "JSON";
			values[9] = client_info;
			// The "misc" value, e.g. "3,0,1,0:12" for picType 3, a live network, wifi, no source
			// sound and 12 seconds; see buildClientInfo.
			values[10] = buildClientInfo(soundData.picType, soundData.soundTime,
					isSourceSound);
			values[11] = (voice_id == 0 ? "" : voice_id + "");
			values[12] = (whisper ? 1 : 0) + "";
			values[13] = soundData.soundTime + "";
			values[14] = voiceSize + "";
			values[15] = soundData.voiceRate + "";
			values[16] = soundData.picType + "";
			// Left empty so that sendSoundRequest can overwrite the last slot with the computed
			// signature.
			values[17] = "";
		} else {
			keys = new String[] { "api_key", "call_id", "v", "session_key",
					"uid", "aid", "pid", "content", "format", "client_info",
					"misc", "whisper", "voice_length", "voice_size",
					"voice_rate", "htf", "sig" };

			// Without "rid" there are 17 entries. From "whisper" onward every index shifts down by
			// one compared with the branch above.
			values = new String[17];
			values[0] = api_key;
			values[1] = String.valueOf(System.currentTimeMillis());
			values[2] = "1.0";
			values[3] = sessionKey;
			values[4] = uid + "";
			values[5] = aid + "";
			values[6] = pid + "";
			values[7] = content;
			values[8] = "JSON";
			values[9] = client_info;
			values[10] = buildClientInfo(soundData.picType, soundData.soundTime,
					isSourceSound);
			values[11] = (whisper ? 1 : 0) + "";
			values[12] = soundData.soundTime + "";
			values[13] = voiceSize + "";
			values[14] = soundData.voiceRate + "";
			values[15] = soundData.picType + "";
			values[16] = "";
		}

		// /构造 httpdata

		sendSoundRequest(url, soundData, keys, values, session_secrct_key,
				WHAT_SOUND_UPLOAD);
	}

	// 构造分享添加评论上传语音
	private void buildShareCommentRequest(Intent intent) {
		Sound_Pic_Data soundData = intent
				.getParcelableExtra("Sound_Pic_Data");
		String url = intent.getStringExtra("url");
		String api_key = intent.getStringExtra("api_key");
		String session_secrct_key = intent.getStringExtra("session_secrct_key");
		String sessionKey = intent.getStringExtra("sessionkey");
		String client_info = intent.getStringExtra("clientinfo");
		// Share replies name the target by "id" and "user_id" rather than album and photo ids, and
		// carry no whisper flag.
		long id = intent.getLongExtra("id", -1);
		long user_id = intent.getLongExtra("user_id", -1);
		String content = intent.getStringExtra("content");
		// Here the optional reply target is read from the "rid" extra into voice_id. It is sent as
		// "rid" only when it is positive.
		long voice_id = intent.getLongExtra("rid", -1);
		boolean isSourceSound = intent.getBooleanExtra("isSourceSound", false);
		long voiceSize = -1;
		String filePath = soundData.getSoundFilePath();
		if (filePath != null) {
			voiceSize = (new File(filePath)).length();
		}
		String[] keys = null;
		String[] values = null;
		if (voice_id > 0) {
			keys = new String[] { "api_key", "call_id", "v", "session_key",
					"id", "user_id", "content", "format", "client_info",
					"misc", "rid", "voice_length", "voice_size", "voice_rate",
					"htf", "sig" };
			// 16 values in the same order as the 16 keys above, ending with the empty "sig" slot.
			values = new String[] {
					api_key,
					String.valueOf(System.currentTimeMillis()),
					"1.0",
					sessionKey,
					id + "",
					user_id + "",
					content,
					"JSON",
					client_info,
					buildClientInfo(soundData.picType, soundData.soundTime,
							isSourceSound), voice_id + "",

					soundData.soundTime + "", voiceSize + "",
					soundData.voiceRate + "", soundData.picType + "", "" };
		} else {
			keys = new String[] { "api_key", "call_id", "v", "session_key",
					"id", "user_id", "content", "format", "client_info",
					"misc", "voice_length", "voice_size", "voice_rate", "htf",
					"sig" };
			values = new String[] {
					api_key,
					String.valueOf(System.currentTimeMillis()),
					"1.0",
					sessionKey,
					id + "",
					user_id + "",
					content,
					"JSON",
					client_info,
					buildClientInfo(soundData.picType, soundData.soundTime,
							isSourceSound), soundData.soundTime + "",
					voiceSize + "", soundData.voiceRate + "",
					soundData.picType + "", "" };
		}

		// Message what 50 marks the share reply in onResponse.
		sendSoundRequest(url, soundData, keys, values, session_secrct_key,
				WHAT_PIC_SOUND_UPLOAD);
	}

	// 构造个人状态的语音回复
	private void buildVoiceCommentRequest(Intent intent) {
		Sound_Pic_Data soundData = intent
				.getParcelableExtra("Sound_Pic_Data");
		String url = intent.getStringExtra("url");
		String api_key = intent.getStringExtra("api_key");
		String session_secrct_key = intent.getStringExtra("session_secrct_key");
		String sessionKey = intent.getStringExtra("sessionkey");
		String client_info = intent.getStringExtra("clientinfo");
		long owner_id = intent.getLongExtra("owner_id", -1);
		String content = intent.getStringExtra("content");
		// Two different ids: "voice_id" is always sent, even when it is -1, while "rid" is added
		// only when it is positive.
		long voice_id = intent.getLongExtra("voice_id", -1);
		long rid = intent.getLongExtra("rid", -1);
		boolean isSourceSound = intent.getBooleanExtra("isSourceSound", false);
		long voiceSize = -1;
		String filePath = soundData.getSoundFilePath();
		if (filePath != null) {
			voiceSize = (new File(filePath)).length();
		}
		String[] keys = null;
		String[] values = null;
		// With rid present there are 16 keys. Without it there are 15, and the last five values
		// move up by one.
		if (rid > 0) {
			keys = new String[] { "api_key", "call_id", "v", "session_key",
					"owner_id", "content", "voice_id", "format", "client_info",
					"misc", "rid", "voice_length", "voice_size", "voice_rate",
					"htf", "sig" };
			values = new String[16];
			values[0] = api_key;
			values[1] = String.valueOf(System.currentTimeMillis());
			values[2] = "1.0";
			values[3] = sessionKey;
			values[4] = owner_id + "";
			values[5] = content;
			values[6] = voice_id + "";
			values[7] = "JSON";
			values[8] = client_info;
			values[9] = buildClientInfo(soundData.picType, soundData.soundTime,
					isSourceSound);
			values[10] = (rid == 0 ? "" : rid + "");
			values[11] = soundData.soundTime + "";
			values[12] = voiceSize + "";
			values[13] = soundData.voiceRate + "";
			values[14] = soundData.picType + "";
			values[15] = "";
		} else {
			keys = new String[] { "api_key", "call_id", "v", "session_key",
					"owner_id", "content", "voice_id", "format", "client_info",
					"misc", "voice_length", "voice_size", "voice_rate", "htf",
					"sig" };
			values = new String[] {
					api_key,
					String.valueOf(System.currentTimeMillis()),
					"1.0",
					sessionKey,
					owner_id + "",
					content,
					voice_id + "",
					"JSON",
					client_info,
					buildClientInfo(soundData.picType, soundData.soundTime,
							isSourceSound), soundData.soundTime + "",
					voiceSize + "", soundData.voiceRate + "",
					soundData.picType + "", "" };
		}

		sendSoundRequest(url, soundData, keys, values, session_secrct_key,
				WHAT_VOICE_COMMENT);
	}

	/**
	 * Builds a signed status reply with an attached voice clip, addressed by owner_id and
	 * status_id. "rid" is included only when positive, and the request goes out through
	 * sendSoundRequest with what 70.
	 */
	private void buildStatusCommentRequest(Intent intent) {
		Sound_Pic_Data soundData = intent
				.getParcelableExtra("Sound_Pic_Data");
		String url = intent.getStringExtra("url");
		String api_key = intent.getStringExtra("api_key");
		String session_secrct_key = intent.getStringExtra("session_secrct_key");
		String sessionKey = intent.getStringExtra("sessionkey");
		String client_info = intent.getStringExtra("clientinfo");
		long owner_id = intent.getLongExtra("owner_id", -1);
		long status_id = intent.getLongExtra("status_id", -1);
		long rid = intent.getLongExtra("rid", -1);
		String content = intent.getStringExtra("content");
		boolean isSourceSound = intent.getBooleanExtra("isSourceSound", false);
		long voiceSize = -1;
		String filePath = soundData.getSoundFilePath();
		if (filePath != null) {
			voiceSize = (new File(filePath)).length();
		}
		String[] keys = null;
		String[] values = null;
		// Same layout rule as the other replies: "rid" sits between "misc" and "voice_length" only
		// when positive, and "sig" is always last.
		if (rid > 0) {
			keys = new String[] { "api_key", "call_id", "v", "session_key",
					"owner_id", "status_id", "content", "format",
					"client_info", "misc", "rid", "voice_length", "voice_size",
					"voice_rate", "htf", "sig" };
			values = new String[16];
			values[0] = api_key;
			values[1] = String.valueOf(System.currentTimeMillis());
			values[2] = "1.0";
			values[3] = sessionKey;
			values[4] = owner_id + "";
			values[5] = status_id + "";
			values[6] = content;
			values[7] = "JSON";
			values[8] = client_info;
			values[9] = buildClientInfo(soundData.picType, soundData.soundTime,
					isSourceSound);
			values[10] = (rid == 0 ? "" : rid + "");
			values[11] = soundData.soundTime + "";
			values[12] = voiceSize + "";
			values[13] = soundData.voiceRate + "";
			values[14] = soundData.picType + "";
			values[15] = "";
		} else {
			keys = new String[] { "api_key", "call_id", "v", "session_key",
					"owner_id", "status_id", "content", "format",
					"client_info", "misc", "voice_length", "voice_size",
					"voice_rate", "htf", "sig" };
			values = new String[] {
					api_key,
					String.valueOf(System.currentTimeMillis()),
					"1.0",
					sessionKey,
					owner_id + "",
					status_id + "",
					content,
					"JSON",
					client_info,
					buildClientInfo(soundData.picType, soundData.soundTime,
							isSourceSound), soundData.soundTime + "",
					voiceSize + "", soundData.voiceRate + "",
					soundData.picType + "", "" };
		}

		// Message what 70 routes the reply through the common reply handling in onResponse.
		sendSoundRequest(url, soundData, keys, values, session_secrct_key,
				WHAT_STATUS_COMMENT);
	}

	// 上传语音签名
	private void uploadSoundSignature(Intent intent) {
		// Unlike the replies, a signature upload takes its credentials from ServiceProvider's
		// static state instead of intent extras. Only the content and the recording come from the
		// intent.
		Sound_Pic_Data soundData = intent
				.getParcelableExtra(SOUND_DATA_KEY);
		String content = intent.getStringExtra("content");

		int voiceLength = soundData.soundTime;
		int voiceRate = soundData.voiceRate;
		// 1. 获取 voice_size
		long voice_size = -1;
		String filePath = soundData.getSoundFilePath();
		// An empty path counts as missing here too, so voiceSize stays -1 and no File is built
		// from "".
		if (!TextUtils.isEmpty(filePath)) {
			voice_size = (new File(filePath)).length();
		}

		// The extra signature pair supplies a key name (first) and its value (second). Both are
		// slotted in just before "sig" and included in the signature.
		Pair<String, String> pair = ServiceProvider.getExtraSignParam();
		String callId_or_ts = pair.first;
		String apiKey_or_appKey = pair.second;
		String[] keys = new String[] { "api_key", "call_id", "v",
				"session_key", "content", "voiceLength", "voiceSize",
				"voiceRate", callId_or_ts, "sig" };

		// Ten values in key order. The final "" is the slot sendSignatureTask fills with the
		// signature.
		String[] values = new String[] { ServiceProvider.apiKey,
				String.valueOf(System.currentTimeMillis()), "1.0",
				ServiceProvider.sessionKey, content,
				String.valueOf(voiceLength), String.valueOf(voice_size),
				String.valueOf(voiceRate), apiKey_or_appKey, "" };

		// Signed with the global ServiceProvider.signSecret. The reply builders instead use the
		// per-intent session secret.
		sendSignatureTask(soundData, keys, values, ServiceProvider.signSecret);
	}

	/**
	 * Starts this service with ACTION_UPLOAD_SOUND. onStartCommand routes that action to
	 * uploadSoundSignature, which reads "content" and the parcel stored under SOUND_DATA_KEY.
	 */
	public static void startUploadSound(Context context,
			Sound_Pic_Data soundData, String content) {
		Intent start = new Intent(context, SoundBindService.class);
		start.setAction(ACTION_UPLOAD_SOUND);
		start.putExtra("content", content);
		start.putExtra(SOUND_DATA_KEY, soundData);
		context.startService(start);
	}

	/**
	 * 构造数据包
	 * 
	 * @param soundData
	 * @param placeData
	 * @param privacyData
	 * @param tagData
	 * @param stampData
	 * @param cameraFilterData
	 * @param bindId
	 * @param requestId
	 * @param dataHolder
	 * @return 请求数据，语音文件被改动时为null
	 */
	private Http_RequestData buildUploadRequest(Sound_Pic_Data soundData,
			String placeData, int privacyData, String tagData,
			String stampData, String cameraFilterData, long bindId,
			int requestId, List<Stamp>... dataHolder) {
		Http_RequestData requestData = new Http_RequestData();
		// 1. TAG字段
		requestData.setRequestKey(tagData);
		// 2.
		// 在组建UploadImage之前，先验证语音文件的MD5是否有变动
		if (!soundData.userChosenFile) {
			// The fingerprint check runs only for recordings the app produced, not for files the
			// user picked. A file that no longer exists leaves the digest as "", which fails
			// against any recorded digest and cancels the send.
			String soundDataMd5 = "";
			if (!TextUtils.isEmpty(soundData.getSoundFilePath())) {
				File md5SoundData = new File(soundData.getSoundFilePath());
				if (md5SoundData.exists()) {
					try {
						soundDataMd5 = Md5
								.getFileMD5String(md5SoundData);
						new StringBuilder("soundDataMd5 is ").append(
								soundDataMd5);
					} catch (IOException e) {
						// A read failure also leaves the digest empty, so the comparison below
						// rejects the upload whenever a digest was recorded.
						e.printStackTrace();
					}
				}
				// 记录的md5和进行发送的文件的md5必须是一致的
				if (!TextUtils.isEmpty(soundData.soundDataMd5)
						&& !soundData.soundDataMd5.equals(soundDataMd5)) {
					// Returning null tells every caller to skip queueing; each caller checks for
					// null before addSoundRequest.
					Methods.showToast("语音文件已经被篡改，发送取消", true);
					return null;
				}
			}
		}
		// 已经验证过md5了，可以赋null
		soundData.soundDataMd5 = null;

		// 3. 添加照片跑偏信息
		if (!TextUtils.isEmpty(soundData.imagePath)) {
			// The checked digest is cleared just above, so it is not carried further with the
			// data. Only a photo path selects the photo-plus-voice branch; otherwise this becomes
			// a voice status post.
			String imagePath = soundData.imagePath;
			List<Stamp> mData = null;
			// The stamp list arrives as varargs. Callers that pass none give an empty array, and
			// the image is rendered with stamps only when the first list has a random stamp.
			if (dataHolder.length > 0) {
				mData = dataHolder[0];
				if (RandomStampUtil.hasRandomStamp(mData)) {
					// 3.1 开始跑偏处理
					imagePath = RandomStampUtil.renderStamps(imagePath,
							mData);
				}
			}

			// Photo-plus-voice uploads post to the uploadbin endpoint of the configured API base
			// url.
			String url = ServiceProvider.apiUrl + "/photos/uploadbin";

			long voiceSize = -1;
			String soundPath = soundData.getSoundFilePath();
			if (soundPath != null) {
				voiceSize = (new File(soundPath)).length();
			}

			// "2" when no album is chosen and "-1" when albumId is set, e.g. an albumId of "77"
			// sends "-1" alongside aid "77".
			String defaultAlbumSwitch = "2";
			if (!TextUtils.isEmpty(soundData.albumId)) {
				defaultAlbumSwitch = "-1";
			}

			Pair<String, String> pair = ServiceProvider.getExtraSignParam();
			String callId_or_ts = pair.first;
			String apiKey_or_appKey = pair.second;

			// 24 keys; the callId_or_ts entry is a key name decided at run time by
			// ServiceProvider.getExtraSignParam.
			String[] keys = new String[] { "api_key", "call_id", "session_key",
					"format", "aid", "caption", "upload_type", "v",
					callId_or_ts, "misc", PLACE_DATA, "default_album_switch",
					"voice_length", "voice_size", "voice_rate", "htf",
					"watermarkinfo", "has_tag", "tag_list", "sourceControl",
					"privacy_flag", "chart_list", "filter_list", "sig" };

			// Values follow the keys one for one. "has_tag" is "1" only when tagData is non-empty,
			// "sourceControl" is fixed at "1", and nulls in caption, place, watermark, stamps and
			// filter become "".
			String[] values = new String[] {
					ServiceProvider.apiKey,
					String.valueOf(System.currentTimeMillis()),
					ServiceProvider.sessionKey,
					"JSON",
					soundData.albumId,
					(soundData.textContent == null ? "" : soundData.textContent),
					"1",
					"1.0",
					apiKey_or_appKey,
					buildClientInfo(soundData.picType, soundData.soundTime,
							true),
					(placeData == null ? "" : placeData),
					defaultAlbumSwitch,
					soundData.soundTime + "",
					voiceSize + "",
					soundData.voiceRate + "",
					soundData.picType + "",
					(soundData.watermarkInfo == null ? ""
							: soundData.watermarkInfo),
					TextUtils.isEmpty(tagData) ? "0" : "1",
					TextUtils.isEmpty(tagData) ? "" : tagData,
					String.valueOf(privacyData), "1",
					TextUtils.isEmpty(stampData) ? "" : stampData,
					TextUtils.isEmpty(cameraFilterData) ? ""
							: cameraFilterData, "" };

			// 签名，sig 本身不参与
			String[] parameters = new String[keys.length - 1];
			// Every value except the last is signed as "key=value", with values cut to their first
			// 50 characters. A 60-character caption is signed on 50 characters but sent whole, and
			// a null value is signed as "key=null" by string concatenation.
			for (int i = 0; i < parameters.length; i++) {
				String paramValue = values[i];

				if (paramValue != null && paramValue.length() > 50) {
					paramValue = values[i].substring(0, 50);
				}

				parameters[i] = keys[i] + "=" + paramValue;
				// The session key is left out of the log; every other signed pair is logged.
				if (!"session_key".equals(keys[i])) {
					Methods.log(parameters[i]);
				}
			}

			String signature = ServiceProvider.signParams(parameters,
					ServiceProvider.signSecret);

			// The signature goes into the last slot, which must be "sig", before the fields are
			// written to the form.
			values[values.length - 1] = signature;

			Multipart_Form form = Multipart_Form.newInstance("UTF-8", this);

			for (int i = 0; i < keys.length; i++) {
				form.addField(keys[i], values[i]);
			}

			// Counts as slow only when none of wifi, 3G or 4G is active. Then the user's quality
			// option picks level 1 or 2; on any fast network the level is always 1.
			boolean notOnFastNetwork = !Methods
					.isWifiActive(RenrenApplication.getContext())
					&& !Methods.is3GConnected(RenrenApplication.getContext())
					&& !Methods.is4GConnected(RenrenApplication.getContext());
			// 2131623957: 非wifi下的标准画质选项
			int uploadPicQualityLevel = notOnFastNetwork ? (SettingManager
					.getInstance().getUploadQualityOptionId() == 2131623957 ? 1
					: 2) : 1;

			if (imageManager == null) {
				imageManager = new MultiImageManager();
			}
			// The image is compressed with high quality only when the level is 1. A non-empty
			// result replaces imagePath, so the compressed copy is what the form attaches.
			String compressedPath = MultiImageManager.compressAndSaveImage(
					System.currentTimeMillis(), imagePath,
					uploadPicQualityLevel == 1, true, false);
			if (!TextUtils.isEmpty(compressedPath)) {
				soundData.imagePath = compressedPath;
			}
			form.addFile("data", soundData.imagePath, "image/jpg",
					null);

			String imagePathCopy = soundData.imagePath;
			if (soundData.getSoundFilePath() != null) {
				// The recording is attached as "voicedata" only when a path exists, so a photo can
				// go out without a voice part.
				form.addFile("voicedata", soundData.getSoundFilePath(),
						"audio/mpeg", ".mp3");
			}
			// The form must be finished before it is handed to configure; no fields or files are
			// added after this.
			form.finish();

			long startTime = 0;
			if (startTime != 0) {
				requestData.startTime = startTime;
				requestData.setSendStatus(0);
			}

			// what 10 marks a photo-plus-voice upload. onResponse shows the success notification
			// and reads voice_id from the nested "voice" object.
			Message msg = Message.obtain();
			msg.what = 10;
			msg.obj = soundData;
			requestData.configure(url, form, 1, msg, soundData);
		} else {
			// 纯语音上传，更新状态

			String url = ServiceProvider.apiUrl + "/status/createVoice";

			// Voice status post: same signing scheme with 14 keys, posted to the createVoice
			// endpoint.
			long voiceLength = soundData.soundTime;
			int voiceRate = soundData.voiceRate;
			// 1. 获取 voice_size
			long voice_size = 0;
			String filePath = soundData.getSoundFilePath();
			voice_size = new File(filePath).length();

			Pair<String, String> pair = ServiceProvider.getExtraSignParam();
			String callId_or_ts = pair.first;
			String apiKey_or_appKey = pair.second;

			String[] keys = new String[] { "api_key", "call_id", "session_key",
					"format", "v", callId_or_ts, "misc", PLACE_DATA,
					"voice_length", "voice_size", "voice_rate", "content",
					"htf", "sig" };

			// The place value is always "" on this path, "content" carries the text or "", and
			// "htf" carries picType.
			String[] values = new String[] {
					ServiceProvider.apiKey,
					String.valueOf(System.currentTimeMillis()),
					ServiceProvider.sessionKey,
					"JSON",
					"1.0",
					apiKey_or_appKey,
					buildClientInfo(soundData.picType, soundData.soundTime,
							true),

					"", voiceLength + "", voice_size + "", voiceRate + "",
					(soundData.textContent == null ? ""
							: soundData.textContent), soundData.picType + "",
					"" };

			// 签名
			String[] parameters = new String[keys.length - 1];
			// Same 50-character truncation rule as above, but nothing is logged here.
			for (int i = 0; i < parameters.length; i++) {
				String paramValue = values[i];

				if (paramValue != null && paramValue.length() > 50) {
					paramValue = values[i].substring(0, 50);
				}

				parameters[i] = keys[i] + "=" + paramValue;
			}

			String signature = ServiceProvider.signParams(parameters,
					ServiceProvider.signSecret);

			values[values.length - 1] = signature;

			Multipart_Form form = Multipart_Form.newInstance("UTF-8", this);

			for (int i = 0; i < keys.length; i++) {
				form.addField(keys[i], values[i]);
			}

			// On this path the recording is always attached, so a voice status needs a valid sound
			// path.
			form.addFile("voicedata", soundData.getSoundFilePath(),
					"audio/mpeg", ".mp3");
			form.finish();

			long startTime = 0;
			if (startTime != 0) {
				requestData.startTime = startTime;
				requestData.setSendStatus(0);
			}

			Message msg = Message.obtain();
			// what 20 marks a voice status. onResponse reads voice_id from the top level of the
			// reply.
			msg.what = 20;
			msg.obj = soundData;

			requestData.configure(url, form, 1, msg, soundData);
		}

		return requestData;
	}

	/**
	 * Signs, builds and submits a signature upload with what 30, and returns the created task. The
	 * result is reported by broadcast rather than notification, and no queued notification is
	 * shown.
	 */
	private NetTask sendSignatureTask(Sound_Pic_Data soundData, String[] keys,
			String[] values, String signSecret) {
		String[] parameters = new String[keys.length - 1];
		for (int i = 0; i < parameters.length; i++) {
			String paramValue = values[i];

			if (paramValue != null && paramValue.length() > 50) {
				paramValue = values[i].substring(0, 50);
			}

			parameters[i] = keys[i] + "=" + paramValue;
		}

		String signature = ServiceProvider.signParams(parameters, signSecret);

		values[values.length - 1] = signature;

		Multipart_Form form = Multipart_Form.newInstance("UTF-8", this);

		for (int i = 0; i < keys.length; i++) {
			form.addField(keys[i], values[i]);
		}

		// The recording goes in as "voicedata" with an .mp3 suffix, after all text fields.
		form.addFile("voicedata", soundData.getSoundFilePath(), "audio/mpeg",
				".mp3");
		form.finish();

		Http_RequestData requestData = new Http_RequestData();
		Message msg = Message.obtain();
		msg.what = 30;
		msg.obj = soundData;

		requestData.configure(ServiceProvider.apiUrl + "/user/addSignature",
				form, 1, msg, soundData);
		// Net_TaskManager is used directly here, bypassing QueueManager, so signature uploads do
		// not wait in the photo upload queue.
		if (taskManager == null) {
			taskManager = Net_TaskManager.getInstance(this);
		}
		// 使用Net_TaskManager，不使用QueueManager
		return taskManager.createTask(this, requestData);
	}

	/**
	 * Builds a voice-only or photo request with no place, tags, stamps or filter and no stamp
	 * list, then queues it if the fingerprint check passed.
	 */
	private void enqueueUpload(Sound_Pic_Data soundData, int privacyData) {
		Http_RequestData requestData = buildUploadRequest(soundData, null,
				privacyData, null, null, null, 0, 0);
		if (requestData != null) {
			QueueManager.getInstance()
					.addSoundRequest(requestData, false);
		}
	}

	/**
	 * Packs every photo upload option into the intent under the keys that onStartCommand's
	 * fallback branch reads back. The stamp list travels as a parcelable list.
	 */
	public static void startPicSoundUpload(Context context,
			Sound_Pic_Data soundData, String placeData, int privacyData,
			String tagData, String stampData, String cameraFilterData,
			ArrayList<Stamp> dataHolder) {
		Intent start = new Intent(context, SoundBindService.class);
		start.setAction(ACTION_UPLOAD_PIC_SOUND);
		start.putExtra(SOUND_DATA_KEY, soundData);
		start.putExtra(PLACE_DATA, placeData);
		start.putExtra(PRIVACY_DATA_KEY, privacyData);
		start.putExtra(TAG_DATA_KEY, tagData);
		start.putExtra(STAMP_DATA_KEY, stampData);
		start.putExtra(CAMERA_FILTER_DATA_KEY, cameraFilterData);
		start.putParcelableArrayListExtra(STAMP_LIST_KEY, dataHolder);
		context.startService(start);
	}

	/**
	 * Same logic as the fallback branch of onStartCommand: a photo path leads to the full request
	 * plus share setup, and no photo leads to a plain voice status request.
	 */
	private void enqueueWithStamps(Sound_Pic_Data soundData, String placeData,
			int privacyData, String tagData, String stampData,
			String cameraFilterData, List<Stamp> dataHolder) {
		if (soundData.imagePath != null) {
			Http_RequestData requestData = buildUploadRequest(soundData,
					placeData, privacyData, tagData, stampData,
					cameraFilterData, 0, 0, dataHolder);
			if (requestData != null) {
				// For each share flag that is set, its type is added to shareTypeList at most once
				// and the share string is rebuilt. With WX and QQ set, the list ends as [WX, QQ]
				// even if called twice.
				if (soundData.shareWx) {
					soundData.shareWx = true;
					if (!soundData.shareTypeList
							.contains(GroupRequestModel.SHARE_TYPE.WX)) {
						soundData.shareTypeList
								.add(GroupRequestModel.SHARE_TYPE.WX);
					}
					soundData.buildShareString();
				}
				if (soundData.shareWb) {
					soundData.shareWb = true;
					if (!soundData.shareTypeList
							.contains(GroupRequestModel.SHARE_TYPE.WB)) {
						soundData.shareTypeList
								.add(GroupRequestModel.SHARE_TYPE.WB);
					}
					soundData.buildShareString();
				}
				if (soundData.shareQq) {
					soundData.shareQq = true;
					if (!soundData.shareTypeList
							.contains(GroupRequestModel.SHARE_TYPE.QQ)) {
						soundData.shareTypeList
								.add(GroupRequestModel.SHARE_TYPE.QQ);
					}
					soundData.buildShareString();
				}
				QueueManager.getInstance()
						.addSoundRequest(requestData, false);
			}
		} else {
			// Without a photo, the place, tag, stamp and filter arguments are dropped and only
			// privacy is kept.
			Http_RequestData requestData = buildUploadRequest(soundData, null,
					privacyData, null, null, null, 0, 0);
			if (requestData != null) {
				QueueManager.getInstance()
						.addSoundRequest(requestData, false);
			}
		}
	}

	/**
	 * Assumes a photo is present and always builds the full request with the stamp list before
	 * applying the share flags.
	 */
	private void enqueuePicSoundUpload(Sound_Pic_Data soundData,
			String placeData, int privacyData, String tagData,
			String stampData, String cameraFilterData, List<Stamp> dataHolder) {
		Http_RequestData requestData = buildUploadRequest(soundData,
				placeData, privacyData, tagData, stampData,
				cameraFilterData, 0, 0, dataHolder);
		if (requestData != null) {
			if (soundData.shareWx) {
				soundData.shareWx = true;
				if (!soundData.shareTypeList
						.contains(GroupRequestModel.SHARE_TYPE.WX)) {
					soundData.shareTypeList
							.add(GroupRequestModel.SHARE_TYPE.WX);
				}
				soundData.buildShareString();
			}
			if (soundData.shareWb) {
				soundData.shareWb = true;
				if (!soundData.shareTypeList
						.contains(GroupRequestModel.SHARE_TYPE.WB)) {
					soundData.shareTypeList
							.add(GroupRequestModel.SHARE_TYPE.WB);
				}
				soundData.buildShareString();
			}
			if (soundData.shareQq) {
				soundData.shareQq = true;
				if (!soundData.shareTypeList
						.contains(GroupRequestModel.SHARE_TYPE.QQ)) {
					soundData.shareTypeList
							.add(GroupRequestModel.SHARE_TYPE.QQ);
				}
				soundData.buildShareString();
			}
			QueueManager.getInstance()
					.addSoundRequest(requestData, false);
		}
	}

	/**
	 * Shared tail of the four reply builders: signs with the caller's session secret, attaches the
	 * recording, tags the request with the given what, submits it and shows the queued
	 * notification.
	 */
	private void sendSoundRequest(String url, Sound_Pic_Data soundData,
			String[] keys, String[] values, String sessionSecrctKey, int what) {
		String[] parameters = new String[keys.length - 1];
		for (int i = 0; i < parameters.length; i++) {
			String paramValue = values[i];

			if (paramValue != null && paramValue.length() > 50) {
				paramValue = values[i].substring(0, 50);
			}

			parameters[i] = keys[i] + "=" + paramValue;
		}

		// The signature uses sessionSecrctKey from the intent, not ServiceProvider.signSecret.
		String signature = ServiceProvider.signParams(parameters,
				sessionSecrctKey);

		values[values.length - 1] = signature;

		Multipart_Form form = Multipart_Form.newInstance("UTF-8", this);

		for (int i = 0; i < keys.length; i++) {
			form.addField(keys[i], values[i]);
		}

		form.addFile("voicedata", soundData.getSoundFilePath(), "audio/mpeg",
				".mp3");
		form.finish();

		Http_RequestData requestData = new Http_RequestData();
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = soundData;

		requestData.configure(url, form, 1, msg, soundData);
		if (taskManager == null) {
			taskManager = Net_TaskManager.getInstance(this);
		}
		// Submitted straight to Net_TaskManager with this service as listener, so onResponse
		// receives the Message built above.
		taskManager.createTask(this, requestData);

		// 提示已经添加进上传队列
		showNotification(2);
	}

	/**
	 * Returning true asks the framework to call onRebind, rather than onBind, when clients bind
	 * again.
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		Methods.logInfo(TAG, "start onUnbind~~~");
		return true;
	}

	@Override
	public IBinder onBind(Intent intent) {
		Methods.logInfo(TAG, "start onBind~~~");
		return binder;
	}

	@Override
	public void onRebind(Intent intent) {
		Methods.logInfo(TAG, "start onRebind~~~");
		super.onRebind(intent);
	}

	@Override
	public void onCreate() {
		Methods.logInfo(TAG, "start onCreate~~~");
		super.onCreate();
	}

	/**
	 * Stops the task manager only if an upload created it. Tasks still running are left to its
	 * shutdown behaviour.
	 */
	@Override
	public void onDestroy() {
		Methods.logInfo(TAG, "start onDestroy~~~");
		if (taskManager != null) {
			taskManager.shutdown();
		}
		super.onDestroy();
	}

	/**
	 * Only logs. The start work is done in onStartCommand.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		Methods.logInfo(TAG, "start onStart~~~");
		super.onStart(intent, startId);
	}

	/**
	 * 请求结束的回调。msg.what: 10 照片加语音上传, 20 纯语音状态, 30 语音签名,
	 * 其余为各类语音回复。
	 */
	@Override
	public final void onResponse(Http_ResponseData responseData, NetTask task,
			Object arg) {

		// arg is always the Message set in configure, so msg.what identifies the upload kind and
		// msg.obj holds its Sound_Pic_Data.
		Message msg = (Message) arg;
		final Sound_Pic_Data soundData = (Sound_Pic_Data) msg.obj;
		if (soundData != null) {
			// Non-signature uploads delete the image and drop keepFile whatever the outcome.
			// Signature uploads clean up only when responseCode is 3.
			if (msg.what != 30
					|| (msg.what == 30 && responseData.responseCode == 3)) {
				soundData.keepFile = false;
				soundData.deleteImage(true);
			}

		}

		String errorMessage = null;

		// Codes 1 to 5 pass through, 6 is recorded as cancelled, and any other code is rewritten
		// to 5, so it lands in the failure branch below.
		switch (responseData.responseCode) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			break;
		case 6:
			errorMessage = "已经cancel";
			break;
		default:
			responseData.responseCode = 5;
		}
		Methods.log(errorMessage);
		Intent broadcastIntent = new Intent(ACTION_SEND_RESULT);
		// 发送成功
		if (errorMessage == null && responseData.responseCode == 3) {
			// Success path: the payload is raw bytes, decompressed when possible. If GZIP fails,
			// the original bytes are kept and parsed as they are.
			byte[] zipData = (byte[]) responseData.payload;
			try {
				zipData = GZIP.decompress(zipData);
			} catch (Exception e) {
			}
			String soundDataJsonString;
			try {
				// Decoding may run out of memory on a large reply. In that case the files are
				// deleted and the upload is reported as failed, by notification or by the false
				// broadcast for signatures.
				soundDataJsonString = new String(zipData, "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				soundDataJsonString = new String(zipData);
			} catch (OutOfMemoryError e) {
				soundData.deleteTempFiles();
				if (msg.what != 30) {
					showNotification(4);
					return;
				}
				broadcastIntent.putExtra("sound_bind_service_send_result",
						false);
				sendBroadcast(broadcastIntent);
				return;
			}

			Methods.log(soundDataJsonString);

			JsonValue jsonValue = JsonParser.parse(soundDataJsonString);
			// isStatusVoice is true only for what 20, and the success notification is shown only
			// for what 10 and 20. Reply kinds report success silently.
			handleUploadResult(msg.what == 20, (JsonObject) jsonValue,
					soundData, msg.what == 20 || msg.what == 10);
			// 如果是新添加的签名
			if (msg.what == 30) {
				// Signature success broadcasts the raw JSON text and the uploaded Sound_Pic_Data
				// alongside the true result.
				broadcastIntent.putExtra("sound_bind_service_send_result", true);
				broadcastIntent.putExtra(
						"sound_bind_service_response_data", soundDataJsonString);
				broadcastIntent.putExtra("sound_bind_service_sent_sound_data",
						soundData);
				sendBroadcast(broadcastIntent);
			}
		} else {

			// 常规失败处理
			if (msg.what != 30
					|| (msg.what == 30 && responseData.responseCode == 3)) {
				// Failure cleanup follows the same rule as above: always for uploads, and for
				// signatures only when the code was 3.
				soundData.deleteTempFiles();
			}
			// Every failure other than a signature shows notification type 4; a signature failure
			// sends the false broadcast.
			if (msg.what != 30) {
				showNotification(4);
			} else {
				broadcastIntent.putExtra("sound_bind_service_send_result",
						false);
				sendBroadcast(broadcastIntent);
			}
		}
	}

	/**
	 * 处理服务器返回的结果
	 * 
	 * @param isStatusVoice
	 *            voice_id 是否在返回结果的顶层
	 * @param notifyResult
	 *            成功时是否提示并通知 voice_id
	 */
	private void handleUploadResult(boolean isStatusVoice,
			JsonObject jsonObject, Sound_Pic_Data soundData,
			boolean notifyResult) {
		// An error shows the whole JSON reply as a long toast. The toast is posted to the main
		// looper so it is built on the main thread whatever thread delivered the response.
		boolean errorOccurred = checkResponseError(jsonObject);
		if (errorOccurred) {
			final String jsonValueInString = String.valueOf(jsonObject);

			System.out.println("上传错误了===" + jsonValueInString);
			new Handler(Looper.getMainLooper()).post(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(SoundBindService.this, jsonValueInString,
							Toast.LENGTH_LONG).show();

				}
			});
		}
		if (errorOccurred) {
			showNotification(4);
		} else {
			soundData.deleteTempFiles();
			if (notifyResult) {
				showNotification(3);
				// For a status voice the voice_id sits at the top level; for a photo upload it is
				// inside "voice". Only positive ids are forwarded to GetVoiceIdReceiver.
				long voiceId = (isStatusVoice ? jsonObject : jsonObject
						.getJsonObject("voice")).getNum("voice_id");
				if (voiceId > 0) {
					GetVoiceIdReceiver.sendVoiceId(this, voiceId);
				}
			}
		}
	}

	/**
	 * 检查服务器是否返回错误信息
	 * 
	 * @param jsonObject
	 * @return 没有结果或有错误时为true
	 */
	private boolean checkResponseError(JsonObject jsonObject) {
		// Starts as an error, so a null object, such as a reply that did not parse to an object,
		// counts as a failure.
		boolean errorOccurred = true;

		if (jsonObject != null) {
			int errorCode = (int) jsonObject.getNum("error_code");
			String errMsg = jsonObject.getString("error_msg");
			if (errorCode == 0 && errMsg == null) {
				errorOccurred = false;
			} else if (errorCode == 102) {
				// session key 失效，回到首页
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// Error code 102 sends the user back to the desktop screen with the
						// session failure flag. NEW_TASK is needed because the activity is started
						// from a service context.
						Intent intent = new Intent(SoundBindService.this,
								NewDesktopActivity.class);
						intent.putExtra("is_session_key_failure", true);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						SoundBindService.this.startActivity(intent);
					}
				});
			} else {
				// Any other non-zero code, or an error_msg with code 0, goes to Methods.noError,
				// and the method still returns true.
				Methods.noError(jsonObject);
			}
		}

		return errorOccurred;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The check treats null intents, null actions, and actions that neither start with
		// ACTION_BASE nor equal ACTION_CANCEL_NOTIFY as nothing to do, so such starts only fall
		// through to the default return.
		Methods.logInfo(TAG, "start onStartCommand~~~");

		// intent 过滤
		// Action 分类

		if (intent == null || intent.getAction() == null
				|| (!intent.getAction().startsWith(ACTION_BASE))
				&& !ACTION_CANCEL_NOTIFY.equals(intent.getAction())) {
			// 不是需要处理的intent.酌情返回。

		} else {
			// 收到取消通知
			if (ACTION_CANCEL_NOTIFY.equals(intent.getAction())) {
				// Sent by the alarm from scheduleCancelAlarm. Without an id extra this clears
				// notification 100, the only id showNotification uses.
				int notificationId = intent.getIntExtra(NOTIFICATION_ID_KEY,
						0);
				NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				if (notificationId == 0) {
					notificationManager.cancel(100);
				} else {
					notificationManager.cancel(notificationId);
				}
			}
			// 上传照片添加语音
			else if (ACTION_UPLOAD_PHOTO_COMMENT.equals(intent.getAction())) {
				buildPhotoCommentRequest(intent);
			}
			// 上传分享添加语音
			else if (ACTION_UPLOAD_SHARE_COMMENT.equals(intent.getAction())) {
				buildShareCommentRequest(intent);
			}
			// 上传个人状态语音回复
			else if (ACTION_UPLOAD_STATUS_VOICE_COMMENT.equals(intent
					.getAction())) {
				buildVoiceCommentRequest(intent);
			}
			// 上传个人状态评论
			else if (ACTION_UPLOAD_STATUS_COMMENT.equals(intent.getAction())) {
				buildStatusCommentRequest(intent);
			}
			// 上传语音签名
			else if (ACTION_UPLOAD_SOUND.equals(intent.getAction())) {
				uploadSoundSignature(intent);
			}
			// 上传图片+语音
			else {

				// Fallback for every other prefixed action. It runs only when the parcel is
				// present and the recording succeeded; otherwise the start does nothing.
				Sound_Pic_Data soundData = intent
						.getParcelableExtra(SOUND_DATA_KEY);
				if (soundData != null) {
					if (soundData.recordSuccess) {

						String placeData = intent.getStringExtra(PLACE_DATA);
						// Privacy defaults to 99 when the caller did not send one.
						int privacyData = intent.getIntExtra(PRIVACY_DATA_KEY,
								99);
						String tagData = intent.getStringExtra(TAG_DATA_KEY);
						String stampData = intent.getStringExtra(STAMP_DATA_KEY);
						String cameraFilterData = intent
								.getStringExtra(CAMERA_FILTER_DATA_KEY);
						ArrayList<Stamp> stampList = intent
								.getParcelableArrayListExtra(STAMP_LIST_KEY);
						// A photo path chooses the full photo-plus-voice request with stamps and
						// share types. Without one, a voice status request is built.
						if (soundData.imagePath != null) {
							Http_RequestData requestData = buildUploadRequest(
									soundData, placeData, privacyData, tagData,
									stampData, cameraFilterData, 0, 0,
									stampList);
							if (requestData != null) {
								// Share flags are applied only after the request is built, so a
								// request rejected by the fingerprint check leaves shareTypeList
								// unchanged.
								if (soundData.shareWx) {
									soundData.shareWx = true;
									if (!soundData.shareTypeList
											.contains(GroupRequestModel.SHARE_TYPE.WX)) {
										soundData.shareTypeList
												.add(GroupRequestModel.SHARE_TYPE.WX);
									}
									soundData.buildShareString();
								}
								if (soundData.shareWb) {
									soundData.shareWb = true;
									if (!soundData.shareTypeList
											.contains(GroupRequestModel.SHARE_TYPE.WB)) {
										soundData.shareTypeList
												.add(GroupRequestModel.SHARE_TYPE.WB);
									}
									soundData.buildShareString();
								}
								if (soundData.shareQq) {
									soundData.shareQq = true;
									if (!soundData.shareTypeList
											.contains(GroupRequestModel.SHARE_TYPE.QQ)) {
										soundData.shareTypeList
												.add(GroupRequestModel.SHARE_TYPE.QQ);
									}
									soundData.buildShareString();
								}
								QueueManager.getInstance()
										.addSoundRequest(requestData, false);
							}
						} else {
							Http_RequestData requestData = buildUploadRequest(
									soundData, null,
									privacyData, null, null,
									null, 0, 0);
							if (requestData != null) {
								QueueManager.getInstance()
										.addSoundRequest(
												requestData, false);
							}
						}
					}
				}
			}

		}
		// Returns the framework's default start mode for every intent, handled or ignored.
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 是否有可用的网络连接
	 * 
	 * @return 是否有可用的网络连接
	 * 
	 */
	private boolean isNetworkAvailable() {
		// Any exception from the connectivity lookup is swallowed and read as no network.
		boolean netAvailable = false;
		try {
			// 网络情况判断
			ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectMgr != null && connectMgr.getActiveNetworkInfo() != null
					&& connectMgr.getActiveNetworkInfo().isAvailable()) {
				netAvailable = true;
			}
		} catch (Exception e) {
		}
		return netAvailable;
	}

	/**
	 * 是否在wifi连接状态（没有网络时也返回true）
	 * 
	 * @return 是否在wifi连接状态
	 */
	private boolean isOnWifi() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network is reported as wifi, so buildClientInfo writes "1" for wifi both on
		// wifi and when offline.
		if (info == null || info.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		}
		return false;
	}

	/**
	 * Builds the "misc" value: the first argument, a no-network flag (1 offline, 0 online), a wifi
	 * flag (1 wifi or offline, 2 otherwise), then a source sound flag and the record time after a
	 * colon. For example, (5, 30, false) on mobile data gives "5,0,2,0:30".
	 */
	private String buildClientInfo(int skinResId, int recordTime,
			boolean isSourceSound) {
		StringBuilder clientInfo = new StringBuilder();
		clientInfo.append(skinResId).append(",");
		if (isNetworkAvailable() == false) { // 没有网络连接
			clientInfo.append("1,");
		} else {
			clientInfo.append("0,");
		}
		if (isOnWifi() == true) { // 如果已经连接上wifi
			clientInfo.append("1,");
		} else {
			clientInfo.append("2,");
		}
		// The colon, not a comma, separates the source sound flag from the record time.
		clientInfo.append(isSourceSound ? "1:" : "0:").append(recordTime);
		return clientInfo.toString();
	}

	/**
	 * Any pending cancel alarm is removed first, so each new notification restarts the 5-second
	 * countdown. When resetAlarm is true, as for the queued notice, no new alarm is set and the
	 * notice stays until replaced.
	 */
	private void scheduleCancelAlarm(boolean resetAlarm) {
		Intent intent = new Intent(ACTION_CANCEL_NOTIFY);
		intent.setClass(this, SoundBindService.class);
		// Request code 0 with the same action and class gives the same PendingIntent each time,
		// which is what lets cancel find the earlier alarm.
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent,
				0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
		if (resetAlarm == false) {
			// 5秒后取消notification
			alarmManager.set(AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis() + 5000L, pendingIntent);
		}
	}

	/**
	 * Same rule as the cancel action: an id of 0 means notification 100.
	 */
	private void cancelNotification(int notificationId) {
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (notificationId == 0) {
			notificationManager.cancel(100);
		} else {
			notificationManager.cancel(notificationId);
		}
	}

	/**
	 * 显示上传状态的notification（id 100）。
	 * 
	 * @param type
	 *            2 已添加进上传队列, 3 发送成功, 4 发送失败, 6 重新上传失败, 7 重新上传成功
	 */
	private void showNotification(int type) {
		new StringBuilder("useNotificationManager :: ").append(type);
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationManager.cancel(100);
		// 上传中的提示不定时取消
		scheduleCancelAlarm(type == 2);
		// The previous notice is removed just above, and only type 2 skips the auto-cancel alarm.
		// Types 3, 4, 6 and 7 disappear about 5 seconds later.
		Bitmap largeIcon = null;
		String text;
		int smallIcon;
		switch (type) {
		case 2:
			text = getResources().getString(2131429190);
			smallIcon = 2130840263;
			largeIcon = BitmapFactory.decodeResource(getResources(), 2130840262);
			break;
		case 3:
			text = getResources().getString(2131429193);
			smallIcon = 2130840265;
			largeIcon = BitmapFactory.decodeResource(getResources(), 2130840264);
			break;
		case 4:
			text = getResources().getString(2131429189);
			largeIcon = BitmapFactory.decodeResource(getResources(), 2130840260);
			smallIcon = 2130840261;
			break;
		case 6:
			text = getResources().getString(2131429191);
			largeIcon = BitmapFactory.decodeResource(getResources(), 2130840260);
			smallIcon = 2130840261;
			break;
		case 7:
			text = getResources().getString(2131429192);
			smallIcon = 2130840265;
			largeIcon = BitmapFactory.decodeResource(getResources(), 2130840264);
			break;
		// An unknown type leaves the text null and the small icon 0.
		default:
			text = null;
			smallIcon = 0;
			break;
		}
		long when = System.currentTimeMillis();
		// Tapping the notice starts this service with no action, which onStartCommand ignores.
		PendingIntent contentIntent = PendingIntent.getService(this, 0,
				new Intent(this, SoundBindService.class), 0);
		Notification notification = new NotificationCompat.Builder(this)
				.setSmallIcon(smallIcon).setLargeIcon(largeIcon)
				.setTicker(text)
				.setContentTitle(getResources().getString(2131429495))
				.setContentText(text).setContentIntent(contentIntent)
				.setWhen(when).getNotification();
		// FLAG_AUTO_CANCEL removes the notice when it is tapped. Posting under id 100 replaces any
		// notice already shown.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(100, notification);
	}

	/**
	 * Binder returned from onBind. It stores the service instance passed at construction and
	 * returns it from getService, which is private and so reachable only within SoundBindService.
	 */
	public static class MyBinder extends Binder {
		private SoundBindService service;

		public MyBinder(SoundBindService service) {
			this.service = service;
		}

		private SoundBindService getService() {
			return service;
		}
	}

}
