/*
 * Holds the state of one sound-and-picture item and carries it between Android components as a
 * Parcelable. That state covers the recorded or chosen audio file, its display path, the image
 * path, text, upload state and chosen share targets. Audio is attached in one of two ways:
 * chooseSoundFile resolves a cached recording through SoundRecorder and clears userChosenFile,
 * while setSoundInfo sets userChosenFile. Share targets are kept three ways at once: the boolean
 * flags, shareTypeList and the comma-joined shareTypes string. deleteTempFiles reads
 * userChosenFile and keepFile to decide which files on disk it removes.
 */
package com.meltavex.camera.android.soundUGCPublisher;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meltavex.camera.android.music.ugc.audio.SoundRecorder;
import com.meltavex.camera.android.queue.GroupRequestModel.SHARE_TYPE;

import java.util.ArrayList;

public class Sound_Pic_Data implements Parcelable {

    private String      TAG;

    //此处为传递声音的地址，可能是缓存目录，也可能是本地选取的音频文件目录。
    String              soundFilePath;
    public String       soundPath;
    public String       photoId;
    public int          voiceRate;
    public int          soundTime;
    public int          recordStatus;
    public String       recordPath;
    public String       imagePath;
    public int          picType;
    public String       textContent;
    public int          uploadState;
    public boolean      recordSuccess;
    public boolean      cancelData;

    public String                      soundTag;
    public String                      imageUrl;
    public String                      soundUrl;
    public String                      soundDataMd5;
    public String                      h5Key;
    public String                      watermarkInfo;
    public int                         sourceType    = 1;
    public String                      albumId       = "";
    public boolean                     keepFile;
    /**
     * True after setSoundInfo; chooseSoundFile and reset set it false. While it is true,
     * deleteTempFiles and chooseSoundFile leave soundFilePath on disk.
     */
    public boolean                     userChosenFile      = false;
    /**
     * Path of the audio to play; setSoundFilePath, setSoundInfo and chooseSoundFile point it at
     * soundFilePath, while setDisplayPath and setAudioId can point it elsewhere.
     */
    public String                      soundDisplayPath;
    public boolean                     shareWx       = false;
    public boolean shareWb = false;
    public boolean shareQq = false;
    public long timestamp = -1;
    /**
     * Comma-joined share codes such as "WX,QQ,", appended to by buildShareString and parsed by
     * setShareTypes; every code is followed by a comma, so a trailing comma is normal.
     */
    public String shareTypes = "";
    /**
     * Share targets in the order they were added, without duplicates, because every add checks
     * contains first.
     */
    public ArrayList<SHARE_TYPE> shareTypeList = new ArrayList<SHARE_TYPE>();
    private Bitmap mThumbnail;

    public final int getVoiceRate() {
        return voiceRate;
    }

    /**
     * Looks only at shareTypeList; the boolean flags and the shareTypes string are not consulted.
     */
    public final boolean hasShareTypes() {
        if(shareTypeList != null && shareTypeList.size() > 0) {
            return true;
        }
        return false;
    }

    public final int getPicType() {
        return picType;
    }

    /**
     * Sets the flag, adds WX only if absent, then rebuilds shareTypes, so calling it twice leaves
     * one WX in both the list and the string; the QQ and WB variants below follow the same steps.
     */
    public final void addWxShare() {
        shareWx = true;
        if(!shareTypeList.contains(SHARE_TYPE.WX)) {
            shareTypeList.add(SHARE_TYPE.WX);
        }
        buildShareString();
    }

    public final void addQqShare() {
        shareQq = true;
        if(!shareTypeList.contains(SHARE_TYPE.QQ)) {
            shareTypeList.add(SHARE_TYPE.QQ);
        }
        buildShareString();
    }

    public final void addWbShare() {
        shareWb = true;
        if(!shareTypeList.contains(SHARE_TYPE.WB)) {
            shareTypeList.add(SHARE_TYPE.WB);
        }
        buildShareString();
    }

    /**
     * Appends to the current shareTypes instead of rebuilding it from empty, skipping any code the
     * string already contains, and a skipped code also skips its comma. Example: with shareTypes
     * "" and list [WX] the result is "WX,"; after QQ is added the list is [WX, QQ], WX is skipped
     * and the result is "WX,QQ,". A null list resets the string to "".
     */
    public final void buildShareString() {
        if (shareTypeList == null) {
            shareTypes = "";
        } else {
            for (int i = 0; i < shareTypeList.size(); i++) {
                switch(shareTypeList.get(i)) {
                case WX:
                    // 已包含的类型跳过，不重复追加
                    if(!TextUtils.isEmpty(shareTypes) && shareTypes.contains("WX")) {
                        continue;
                    }
                    shareTypes += "WX";
                    break;
                case WB:
                    if(!TextUtils.isEmpty(shareTypes) && shareTypes.contains("WB")) {
                        continue;
                    }
                    shareTypes += "WB";
                    break;
                case QQ:
                    if(!TextUtils.isEmpty(shareTypes) && shareTypes.contains("QQ")) {
                        continue;
                    }
                    shareTypes += "QQ";
                    break;
                // Any other SHARE_TYPE value adds no code, but control still reaches the comma
                // append below.
                default:
                    break;
                
                }
                shareTypes += ",";
            }
        }
    }


    public final String getImagePath() {
        return imagePath;
    }

    /**
     * The sound file is removed only when it is neither user-chosen nor kept; the image is removed
     * whenever keepFile is false, whatever userChosenFile says.
     */
    public final void deleteTempFiles() {
        if (!userChosenFile && !keepFile) {
            FileTools.deletePath(soundFilePath);
        }
        deleteImage(!keepFile);
    }

    /**
     * Clears only the recording fields; soundFilePath and soundDisplayPath keep pointing at the
     * last audio.
     */
    public final void clearRecordState() {
        recordSuccess = false;
        recordStatus = 0;
        recordPath = null;
    }

    /**
     * True only when recordPath is non-empty and the cached file SoundRecorder maps it to passes
     * FileTools.hasContent.
     */
    public final boolean hasValidRecordFile() {
        return !TextUtils.isEmpty(this.recordPath)
                && FileTools.hasContent(SoundRecorder.getInstance().getCachedPath(this.recordPath));
    }

    public Sound_Pic_Data() {
        super();
    }

    public final String getSoundPath() {
        return this.soundPath;
    }

    public final String getSoundFilePath() {
        return this.soundFilePath;
    }

    public final int getSoundTime() {
        return this.soundTime;
    }

    public final int getRecordStatus() {
        return this.recordStatus;
    }

    public final String getRecordPath() {
        return this.recordPath;
    }

    
    public final String getPhotoId() {
        return this.photoId;
    }

    public final int getUploadState() {
        return this.uploadState;
    }

    public final boolean getRecordSuccess() {
        return this.recordSuccess;
    }

    public final boolean getCancelData() {
        return this.cancelData;
    }

    public final String getSoundTag() {
        return this.soundTag;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final int getSourceType() {
        return sourceType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final void setVoiceRate(int voiceRate) {
        this.voiceRate = voiceRate;
    }

    public final void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public final String getAlbumId() {
        return albumId;
    }

    public final String getTextContent() {
        return textContent;
    }

    /**
     * Deletes the file only when the flag is true; imagePath itself is left unchanged either way.
     */
    public final void deleteImage(boolean b) {
        if (b) {
            FileTools.deletePath(imagePath);
        }
    }

    public final void setRecordSuccess(boolean recordSuccess) {
        this.recordSuccess = recordSuccess;
    }

    public final void setCancelData(boolean cancelData) {
        this.cancelData = cancelData;
    }

    public final void setAudioId(String audioId) {
        soundDisplayPath = audioId;
    }

    /**
     * Marks the audio as user-chosen, so deleteTempFiles and chooseSoundFile will not delete
     * soundFilePath. It sets voiceRate to 16000 whatever it held before, marks the record
     * successful and not cancelled, and points the display path at the new file.
     */
    public final void setSoundInfo(String soundPath, String soundFilePath, int soundTime) {
        userChosenFile = true;
        this.soundPath = soundPath;
        this.soundFilePath = soundFilePath;

        this.voiceRate = 16000;
        this.soundTime = soundTime;
        this.recordSuccess = true;
        this.cancelData = false;
        soundDisplayPath = this.soundFilePath;
    }

    // 解析以逗号分隔的分享类型，并同步分享列表和标志
    public final void setShareTypes(String shareTypes) {
        // The raw string is stored first, so shareTypes keeps exactly what was passed, including
        // codes it does not recognise.
        this.shareTypes = shareTypes;
        if (!TextUtils.isEmpty(this.shareTypes)) {
            // split drops the trailing empty token, so "WX,QQ," yields WX and QQ, which are added
            // to the list with shareWx and shareQq set; other tokens are ignored, and entries set
            // earlier are never cleared.
            String[] types = this.shareTypes.split(",");
            if (types != null && types.length > 0) {
                for (int i = 0; i < types.length; i++) {
                    if ("WX".equals(types[i])) {
                        if(!shareTypeList.contains(SHARE_TYPE.WX)) {
                            shareTypeList.add(SHARE_TYPE.WX);
                        }
                        shareWx = true;
                    } else if ("WB".equals(types[i])) {
                        if(!shareTypeList.contains(SHARE_TYPE.WB)) {
                            shareTypeList.add(SHARE_TYPE.WB);
                        }
                        shareWb = true;
                    } else if ("QQ".equals(types[i])) {
                        if(!shareTypeList.contains(SHARE_TYPE.QQ)) {
                            shareTypeList.add(SHARE_TYPE.QQ);
                        }
                        shareQq = true;
                    }
                }
            }
        }
    }

    public final void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * 选取音频文件到本地。
     * @param soundPath
     * @return true 选择成功，false 选择失败。
     */
    public final boolean chooseSoundFile(String soundPath) {
        if (TextUtils.isEmpty(soundPath))
            return false;
        // SoundRecorder maps the given path to a cached file; an empty mapping or a file that
        // FileTools.hasContent rejects makes the call return false with no field changed.
        String cachePath = SoundRecorder.getInstance().getCachedPath(soundPath);
        if (TextUtils.isEmpty(cachePath))
            return false;
        if (!FileTools.hasContent(cachePath))
            return false;
        // The previous file is deleted only if it was not user-chosen, is set and differs from the
        // new cache path, so choosing the same recording again keeps it on disk.
        if (!userChosenFile && !TextUtils.isEmpty(soundFilePath) && !soundFilePath.equals(cachePath)) {
            FileTools.deletePath(soundFilePath);
            soundFilePath = null;
        }

        // Cleared here, so the newly chosen cached file counts as temporary and deleteTempFiles
        // deletes it unless keepFile is set.
        userChosenFile = false;

        this.soundPath = soundPath;
        soundFilePath = cachePath;

        // 默认正在播放的文件为录制的文件
        soundDisplayPath = soundFilePath;
        return true;
    }

    /**
     * A null or empty path falls back to soundFilePath.
     */
    public final void setDisplayPath(String path) {
        if (TextUtils.isEmpty(path))
            soundDisplayPath = soundFilePath;
        else
            soundDisplayPath = path;
    }

    /**
     * Also points the display path at the new file, replacing any path set by setDisplayPath or
     * setAudioId.
     */
    public final void setSoundFilePath(String soundFilePath) {
        this.soundFilePath = soundFilePath;
        soundDisplayPath = this.soundFilePath;
    }

    public final void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public final void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public final void setSoundTag(String soundTag) {
        this.soundTag = soundTag;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setH5Key(String key) {
        h5Key = key;
    }

    public final void setPicType(int picType) {
        this.picType = picType;
    }

    /**
     * Leaves photoId, imageUrl, soundUrl, h5Key, albumId, sourceType, shareTypes and shareTypeList
     * as they were, so hasShareTypes can still return true after reset while all three flags are
     * false. soundDisplayPath becomes an empty string, not null.
     */
    public final void reset() {
        this.soundPath = null;
        this.recordPath = null;
        this.soundFilePath = null;
        this.soundTime = 0;
        this.recordStatus = 0;
        this.voiceRate = 0;
        this.imagePath = null;
        this.recordSuccess = false;
        this.keepFile = false;
        this.picType = 0;
        this.textContent = null;
        uploadState = 0;
        cancelData = false;
        soundTag = null;
        soundDataMd5 = null;
        userChosenFile = false;
        soundDisplayPath = "";
        shareWx = false;
        shareWb = false;
        shareQq = false;
    }

    public final void setSoundTime(int time) {
        this.soundTime = time;
    }

    public final void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public final void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public final void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
    
    public final void setTextContent(String content) {
        this.textContent = content;
    }

    
    
    @Override
    public String toString() {
        return "soundPath is " + soundPath + ", soundFilePath is " + soundFilePath + ", voice_rate is " + voiceRate
                + ", soundTime is " + soundTime + ", isSucessRecord is " + recordSuccess + ", cancelData is "
                + cancelData + ", imageUrl is " + imageUrl + ", soundUrl is " + soundUrl + ", mSoundDataMd5 is "
                + soundDataMd5 + ", isUserChoosenFile is " + userChosenFile + ", h5Key is " + h5Key;
    }

    @Override
    public void writeToParcel(Parcel parcel, int this_parcelable_flags) {
        parcel.writeString(soundFilePath);
        parcel.writeString(soundPath);
        parcel.writeString(photoId);
        parcel.writeInt(voiceRate);
        parcel.writeInt(soundTime);
        parcel.writeString(imagePath);
        parcel.writeInt(picType);
        parcel.writeString(textContent);
        parcel.writeInt(uploadState);
        parcel.writeString(soundTag);
        parcel.writeInt(sourceType);
        parcel.writeString(albumId);
        
        parcel.writeString(soundDataMd5);
        // Booleans travel as ints, 1 for true and 0 for false, and are read back by comparing with
        // 1.
        parcel.writeInt(userChosenFile ? 1 : 0);
        parcel.writeString(h5Key);
        parcel.writeString(soundDisplayPath);
        parcel.writeInt(shareWx ? 1 : 0);
        parcel.writeInt(shareQq ? 1 : 0);
        parcel.writeInt(shareWb ? 1 : 0);
        
        new StringBuilder().append("Sound_Pic_Data:201-->").append(sourceType).append("--------------");
        
    }

    public static final Parcelable.Creator<Sound_Pic_Data> CREATOR = new Creator<Sound_Pic_Data>() {

        @Override
        public Sound_Pic_Data createFromParcel(Parcel parcel) {
            Sound_Pic_Data sound_pic_data = new Sound_Pic_Data();
            sound_pic_data.soundFilePath = parcel.readString();
            sound_pic_data.soundPath = parcel.readString();
            sound_pic_data.photoId = parcel.readString();
            sound_pic_data.voiceRate = parcel.readInt();
            sound_pic_data.soundTime = parcel.readInt();
            sound_pic_data.imagePath = parcel.readString();
            sound_pic_data.picType = parcel.readInt();
            sound_pic_data.textContent = parcel.readString();
            sound_pic_data.uploadState = parcel.readInt();
            // recordSuccess is not in the parcel, so every restored object reports a successful
            // record whatever the sender held.
            sound_pic_data.recordSuccess = true;
            sound_pic_data.soundTag = parcel.readString();
            sound_pic_data.sourceType = parcel.readInt();
            sound_pic_data.albumId = parcel.readString();
            sound_pic_data.soundDataMd5 = parcel.readString();
            sound_pic_data.userChosenFile = parcel.readInt() == 1;
            sound_pic_data.h5Key = parcel.readString();
            sound_pic_data.soundDisplayPath = parcel.readString();
            // The flags are restored, but shareTypeList and shareTypes keep their defaults, so
            // hasShareTypes returns false on a restored object even when a flag is true.
            sound_pic_data.shareWx = parcel.readInt() == 1;
            sound_pic_data.shareQq = parcel.readInt() == 1;
            sound_pic_data.shareWb = parcel.readInt() == 1;
            new StringBuilder().append("Sound_Pic_Data:242-->").append(sound_pic_data.sourceType).append(
                    "--------------");
            return sound_pic_data;
        }

        @Override
        public Sound_Pic_Data[] newArray(int size) {
            return new Sound_Pic_Data[size];
        }

    };

}
