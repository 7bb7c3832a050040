/*
 * Builds QR code bitmaps by loading an implementation of QrCodeInterface from the barcode add-on
 * at run time. The add-on's class loader is cached in DexLoadActivity's shared map, so once the
 * plugin apk loads, later calls reuse that loader. Each public call appends a fixed query suffix
 * to the url and returns null when no implementation can be created.
 */
package com.meltavex.camera.android.qrCode;

import android.graphics.Bitmap;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.addon.base.AddonLoader;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.ui.base.DexLoadActivity;
import com.meltavex.camera.android.utils.DisplayUtil;

public class QrCodeUtil {

	private static final int BLACK = 0xff000000;
	
	/*
	 * 加载二维码插件的Dex(plugin_barcode.apk)
	 */
	private static QrCodeInterface loadBarcodeImpl() {
        // The cache is keyed by the Barcode constants class name, and a hit skips reading the
        // plugin apk again.
        ClassLoader classLoader = DexLoadActivity.loadedClassLoaders.get(AddonConstants.Barcode.class.getName());
        if (classLoader == null) {
            AddonLoader addonLoader = new AddonLoader(RenrenApplication.getContext());
            try {
            	new AddonConstants.Barcode();
                classLoader = addonLoader.loadAddon("plugin_barcode.apk",  RenrenApplication.getContext().getClassLoader());
                // Only a non-null loader is cached, so a null result is retried on the next call.
                if (classLoader != null) {
                	DexLoadActivity.loadedClassLoaders.put(AddonConstants.Barcode.class.getName(), classLoader);
                }
            } catch (Exception e) {
                // No plugin apk: its classes are built into the app, so the host's class loader serves.
                classLoader = RenrenApplication.getContext().getClassLoader();
            }
        }
        if (classLoader != null) {
            try {
                // Any failure to load or instantiate the class is logged and falls through to
                // return null. The class needs a public no-argument constructor.
                Class<?> load = classLoader.loadClass(AddonConstants.Barcode.BarcodeFragments.QrCodeImplements.fragmentClassName);
                if (load != null) {
                    return (QrCodeInterface)load.newInstance();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        return null;
	}
	
	private static Bitmap encodeWithSuffix(String url, int size){
		String imgUrl = url + "&to=qrcode";
		QrCodeInterface qrCodeImpl = loadBarcodeImpl();
		if (qrCodeImpl != null){
			return qrCodeImpl.encodeQrCode(imgUrl, size);
		}
		
		return null;
	}

	/**
	 * Creates a 120dp QR code bitmap.
	 * @param url : url for translation to qr code.
	 */
	public static Bitmap createQrCode(String url){
	    Bitmap result = null;
	    // 120dp is converted to pixels for the current screen density.
	    int size = DisplayUtil.dipToPx(120.0F);
	    String imgUrl = url + "&to=qrcode";

	    QrCodeInterface qrCodeImpl = loadBarcodeImpl();
	    if (qrCodeImpl != null){
	        result = qrCodeImpl.encodeQrCode(imgUrl, size);
	    }
	    
	    return result;
	}
}
