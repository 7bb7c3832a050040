package com.meltavex.camera.android.video;

import android.content.Context;

/**
 * 视频上传接口，负责视频的上传
 */
public interface IVideoUploader {

    /**
     * 上传文件核心函数,子类实现对应的业务逻辑
     * @param ctx
     * @param remotePath
     * @param localPath
     * @param overWrite
     * @param listener
     * 
     */
    public void upload(Context ctx,String uploadTokenPath,String bucketname,String remotePath,
            String localPath,
            String accessKey,String secretkey,boolean overWrite,
            FileUploader$UploadListener listener);
    
    
    /**
     * 上传
     */
    public void upload(Context ctx,String uploadTokenPath,String bucketname,String remotePath,
            String localPath,
            String accessKey,String secretkey,FileUploader$UploadListener listener,int type);
        
    
    /**
     * 关闭上传
     * @param context
     * @param timestamp
     */
    public void close(Context context ,String timestamp);

 
}
