/*
 * Queues one upload request per image path for a group album, and every request reports to a
 * single LbsGroupAlbumUploadResponse. That response posts the album once every request has
 * answered. Each request has its own listener, which marks the stamps and filters named in the
 * request as used and then forwards the reply. Also builds a comma-terminated string from photo
 * models whose crop mode matches the starlight filter.
 */
package com.meltavex.camera.android.lbsgroup.album;

import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.publisher.photo.UploadImageUtil;
import com.meltavex.camera.android.queue.GroupSinglePhotoRequestModel;
import com.meltavex.camera.android.queue.QueueManager;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.filter.gpuimage.FilterType;

import java.util.ArrayList;

public class LbsGroupAlbumUtil {

	public static void uploadPhotos(Room room, String aid, String albumTitle, ArrayList<String> allImagePathList, int height, String content,
			String sourceTag, String sourceName) {

		// The response counts callbacks against the list size given here, so each image path
		// stands for one expected reply.
		LbsGroupAlbumUploadResponse response = new LbsGroupAlbumUploadResponse(room,
				allImagePathList.size(), aid, albumTitle, content);
		for (int i = 0; i < allImagePathList.size(); i++) {
			String image = allImagePathList.get(i);
			/*
			 * 创建一个数据回调机制，上传图片完成以后返回的数据会被这个类处理
			 */
			LbsGroupAlbumUtil$1 qrl = new LbsGroupAlbumUtil$1(response);
			// room.groupId is parsed as a long, so a non-numeric id throws NumberFormatException
			// before anything is queued. Every request carries the same album id, title and text;
			// only the image path differs.
			GroupSinglePhotoRequestModel requestModel = new GroupSinglePhotoRequestModel(
					System.currentTimeMillis(), Long.parseLong(room.groupId),
					aid, albumTitle, image, content, 0,
					false, sourceTag, sourceName);
			requestModel.addRequest();
			requestModel.setCreateTime(System.currentTimeMillis());
			requestModel.setRequestType(31);
			// The listener is attached before the model is handed to the queue.
			requestModel.setResponseListener(qrl);
			QueueManager.getInstance().addModel(requestModel, false);
		}
	}

	/**
	 * 将请求中用到的贴纸和滤镜标记为已使用
	 */
	static void releaseCachedPhotos(GroupSinglePhotoRequestModel requestModel) {
		// Nothing is marked as used for a VIP user.
		if (!Variables.isVip) {
			// sourceTag and sourceName are comma-separated lists; a null or empty list is skipped.
			if (requestModel.sourceTag != null
					&& requestModel.sourceTag.length() > 0) {
				String[] stampStrArr = requestModel.sourceTag.split(",");
				if (stampStrArr != null && stampStrArr.length > 0) {
					for (String stampStr : stampStrArr) {
						UploadImageUtil.setStampUsed(stampStr, true);
					}
				}
			}

			if (requestModel.sourceName != null
					&& requestModel.sourceName.length() > 0) {
				String[] filterTypeStrArr = requestModel.sourceName.split(",");
				if (filterTypeStrArr != null && filterTypeStrArr.length > 0) {
					for (String filterTypeStr : filterTypeStrArr) {
						// Each piece must be a plain integer. For sourceName "3,7", filters 3 and
						// 7 are marked, while a piece such as " 7" throws NumberFormatException.
						UploadImageUtil.setFilterUsed(Integer
								.valueOf(filterTypeStr), true);
					}
				}
			}
		}
	}

	/**
	 * 拼装 星光照的id并且带有逗号
	 */
	public static String joinStarlightIds(ArrayList<PhotoInfoModel> photoInfoModels) {
		String starlightIds = "";
		if (photoInfoModels != null && photoInfoModels.size() > 0) {
			for (PhotoInfoModel model : photoInfoModels) {
				// Example: if two of three models have cropMode equal to the STARLIGHT ordinal,
				// that value is appended twice, each time followed by a comma. A null or empty
				// list returns an empty string.
				if (model.cropMode == FilterType.STARLIGHT.ordinal()) {
					starlightIds = starlightIds + model.cropMode + ",";
				}
			}
		}
		return starlightIds;
	}

}
