package com.meltavex.camera.android.video;

/**
 * 视频上传监听器
 */
public interface FileUploader$UploadListener {
    /**
     * 上传成功回调
     * @param s 上传成功返回的信息
     */
    public void onSuccess(String s);
    
    
    /**
     *上传失败回调
     * @param statusCode  失败状态码
     * @param message  失败信息
     */
    public void onFailed(int statusCode,String message);
    
    /**
     * 上传进度更新
     * @param percent
     */
    public void onProgress(int percent);
        
}
