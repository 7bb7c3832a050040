/*
 * Mutable, chainable set of options for one image load: placeholder and failure resources, a
 * target size key, crop, caching and download flags, and whether async results fade in. The copy
 * constructor duplicates another instance's settings before changes are made. setSize and
 * highQuality rewrite the size key, and parameterKeyString folds size, crop and two flags into one
 * string. requestWebp is private, so it changes only through setRequestWebp, which applies a
 * network check, or through the copy constructor.
 */
package com.meltavex.camera.android.img.recycling;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.meltavex.camera.android.img.ImageLoaderUtils;
import com.meltavex.camera.android.utils.NetworkType;

public  class LoadOptions {
            public int stubImage = 0;    // bitmap未加载出来，替代显示的图片
            public int imageOnFail = 0;  //　加载失败时，替代显示的图片
            public Bitmap defaultBitmap;  // 临时显示的Bitmap对象
            /**
             * Each new instance starts with the screen-size key.
             */
            public String sizeString = ImageLoaderUtils.getScreenSizeKey();
            public ImageLoaderUtils.CropType cropType = ImageLoaderUtils.CropType.CROP_NOTHING;
            public boolean syncFlag = false;
            public boolean allowDownload = true;
            public boolean createMemory = true;
            private boolean requestWebp = false; // WEBP格式支持
            public boolean isProcessTransfer = false;
            public boolean animationForAsync = false;  // set to true if need change bitmap for asyncTask,
            public Context resContext; // for res bitmap
            public boolean noCache = false;
    		public boolean isGif = false; // 是否是gif图
    		public LoadOptions() {
    			  
    		  }
            /**
             * Copies the fields one by one; defaultBitmap is shared by reference, not duplicated.
             */
            public LoadOptions(LoadOptions options) {
                this.stubImage = options.stubImage;
                this.imageOnFail = options.imageOnFail;
                this.sizeString = options.sizeString;
                this.cropType = options.cropType;
                this.syncFlag = options.syncFlag;
                this.allowDownload = options.allowDownload;
                this.createMemory = options.createMemory;
                this.requestWebp = options.requestWebp;
                this.isProcessTransfer = options.isProcessTransfer;
                this.animationForAsync = options.animationForAsync;
                this.isGif = options.isGif;
                this.defaultBitmap = options.defaultBitmap;
                this.noCache = options.noCache;
            }
            
            public LoadOptions setSize(int width , int height) {
                this.sizeString = ImageLoaderUtils.formatSizeKey(width, height);
                return this;       
            }
            
            /**
             * A size key built from 0 by 0 marks full quality, and isHighQuality tests for exactly
             * that key.
             */
            public LoadOptions highQuality() {
                this.sizeString = ImageLoaderUtils.formatSizeKey(0 , 0);
                return this;
            }
            
            public boolean isHighQuality() {
                return !TextUtils.isEmpty(this.sizeString)&& this.sizeString.equals(ImageLoaderUtils.formatSizeKey(0, 0));
            }

            /**
             * Only size, crop type, allowDownload and createMemory enter the key, joined with "*",
             * so options that differ only in other flags produce the same string.
             */
            public String parameterKeyString() {
                StringBuilder sb = new StringBuilder(sizeString);
                sb.append("*").append(this.cropType)
                                .append("*").append(this.allowDownload)
                                .append("*").append(this.createMemory);
                return sb.toString();
            }
            
            public static LoadOptions defaultOption() {
                return new LoadOptions();
            }
            
            public LoadOptions setRequestWebp(boolean webp) {
                // WebP is requested only when asked for and the current network is not wifi. For
                // example, setRequestWebp(true) on wifi leaves getRequestWebp() false, and passing
                // false always clears it.
                if (webp && NetworkType.getCurrentType() != NetworkType.wifi) {
                    this.requestWebp = true;
                } else {
         this.requestWebp = false;
                }
                return this;
            }
            
            public boolean getRequestWebp() {
                return requestWebp;
            }
}
