/*
 * Shows a public account's name, avatar and barcode, and lets the user save the rendered card to
 * the device's camera folder. onCreate builds accountItem from the arguments, and onAnimationStart
 * binds the name and avatar and starts a background thread that requests the account data. The
 * reply handler reads the barcode URL and calls loadBarCode, which takes the bitmap from the image
 * loader's memory cache or downloads it; both paths end on the UI thread by hiding the overlay and
 * setting myBarCode and barcodeImage. The title-bar button calls saveToLocal, which does nothing
 * until myBarCode is set.
 */
package com.meltavex.camera.android.friends.publicaccount;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.img.ImageLoader;
import com.meltavex.camera.android.img.ImageLoaderManager;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.log.RenrenLog;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;

import java.io.File;
import java.io.FileOutputStream;

public class PublicAccountBarcodeFragment extends MiniPublishFragment {
    private static int defaultMode = 1;
    ImageView   barcodeImage;
    /**
     * Snapshot of cardLayout's drawing cache taken at save time, so the saved image includes the
     * name and avatar as well as the barcode.
     */
    Bitmap      cardBitmap;
    LinearLayout cardLayout;
    ImageLoader imageLoader;
    /**
     * Null until a barcode bitmap has been delivered; saveToLocal checks it first and writes
     * nothing while it is null.
     */
    Bitmap      myBarCode;
    private TextView nameText;
    private AutoAttachRecyclingImageView headImage;
    
    /**
     * Built in onCreate from the arguments; its userId is sent with the request and used in the
     * saved file name.
     */
    FriendItem         accountItem;
    private ViewGroup  mRootView;
    /**
     * Assigned on the background request thread and read on the UI thread, where it is cancelled
     * before a new request starts and in clear().
     */
    com.meltavex.camera.android.service.CommunicationProgress requestProgress;
    
    
    static final String TAG = "alex.lin:" + PublicAccountBarcodeFragment.class.getSimpleName();
    
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getResources().getString(2131230736);
        getResources().getString(2131230747);
        // downloadBarCode uses this loader for both the memory-cache lookup and the download.
        imageLoader = ImageLoaderManager.get(2, getHostActivity());
        accountItem = new FriendItem();
        // These four keys must match the ones launch writes into its Bundle.
        accountItem.userId = arguments.getLong("accountId");
        accountItem.name = arguments.getString("username");
        accountItem.desc = arguments.getString("desc");
        accountItem.headUrl = arguments.getString("headUrl");
    }
    
    /**
     * Packs the item's id, name, description and avatar URL into a Bundle and opens this fragment
     * through TerminalIAcitvity; a null activity does nothing.
     */
    private static void launch(Activity activity, FriendItem item){
        if (activity != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("accountId", item.userId);
            bundle.putString("username", item.name);
            bundle.putString("desc", item.desc);
            bundle.putString("headUrl", item.headUrl);
            TerminalIAcitvity.launchWithMap(activity, PublicAccountBarcodeFragment.class, bundle,
                    null);
        }
    }

    /**
     * Title-bar left button; its listener routes clicks through saveBarCode to saveToLocal.
     */
    public final View createLeftView(Context context, ViewGroup container) {
        ImageView imageView = TitleBarUtils.createDrawableImageView(context, 2130837527);
        imageView.setOnClickListener(new PublicAccountBarcodeFragment$1(this));

        return imageView;
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = (ViewGroup) inflater.inflate(2130903043, container, false);
        cardLayout = (LinearLayout) mRootView.findViewById(2131165267);
        barcodeImage = (ImageView) mRootView.findViewById(2131165271);
        headImage = (AutoAttachRecyclingImageView)mRootView.findViewById(2131165268);
        nameText = (TextView)mRootView.findViewById(2131165269);
        // Lets saveToLocal read the whole card as one bitmap through getDrawingCache().
        cardLayout.setDrawingCacheEnabled(true);
        
        // Adds the loading overlay that onAnimationStart shows and the result tasks later hide.
        addDefaultOverlay(mRootView);
        return mRootView;
    }

    /**
     * Each time the entry animation starts, it shows the overlay, binds the name and avatar, and
     * starts a fresh barcode request.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        
        if(hasOverlay()){
                showOverlay();
        }
        if(!TextUtils.isEmpty(accountItem.name)){
            nameText.setText(accountItem.name);
        }
        LoadOptions options = new LoadOptions();
        options.stubImage = 2130837518;
        options.imageOnFail = 2130837518;
        if(!TextUtils.isEmpty(accountItem.headUrl)){
            headImage.loadImage(accountItem.headUrl,options,null);
        }else{
            // An empty URL is still passed to loadImage with the same options, whose stub and
            // failure drawables are set above.
            headImage.loadImage("",options,null);
        }
        // A request still running from an earlier start is cancelled before the new thread
        // replaces requestProgress.
        if(requestProgress != null && requestProgress.isRunning()){
            requestProgress.cancel();
        }
        // The request is started from a new thread, so this method returns at once and the reply
        // arrives through the handler chain.
        new PublicAccountBarcodeFragment$2(this).start();
    }
    
    /**
     * Cancels the last request whether or not it is still running; before any request has started,
     * requestProgress is null and nothing happens.
     */
    @Override
    public final void clear() {
        if(requestProgress != null ){
           requestProgress.cancel();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    // Called by the title bar button listener.
    static void saveBarCode(PublicAccountBarcodeFragment fragment) {
        fragment.saveToLocal();
    }

    // Called by the network handler once the barcode URL is known.
    static void loadBarCode(PublicAccountBarcodeFragment fragment, String url) {
        fragment.downloadBarCode(url);
    }
    
    /**
     * Saves the card as a JPEG in DCIM/Camera on external storage and registers it with the media
     * store. The drawing cache of cardLayout is preferred, and myBarCode is used only when that
     * cache is null.
     */
    private void saveToLocal() {
        
        if (myBarCode != null) {
            cardBitmap  = cardLayout.getDrawingCache();
            
            Bitmap bmp = null;
            if (cardBitmap != null) {
                RenrenLog.d(TAG, "saveToLocal mCardBitmap != null");
                    bmp = cardBitmap;
            }
            else if (myBarCode != null) {
                RenrenLog.d(TAG, "saveToLocal mMyBarCode != null");
                bmp = myBarCode;
            }
            else {
                RenrenLog.d(TAG, "saveToLocal all is null");
                return ;
            }
            
            // Without mounted external storage, nothing is written and a toast built from a string
            // resource is shown instead.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                try {
                    
                    String sdFilePath = Environment.getExternalStorageDirectory().getPath()+ "/DCIM/Camera/";
                    RenrenLog.d(TAG, "sdFilePath = "+sdFilePath);
                    
                    File filePath = new File(sdFilePath);
                    if (!filePath.exists()) {
                        RenrenLog.d(TAG, "!filePath.exists ");
                        filePath.mkdirs();
                    }
                    FileOutputStream out = null;
                    // One file per account: for userId 42 the name is sampleapp_QrImage_42.jpg,
                    // and each later save overwrites that file.
                    File soucesFile = new File(filePath, "sampleapp_QrImage_"+accountItem.userId+".jpg");
                    try {
                        out = new FileOutputStream(soucesFile);
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        Methods.showToast(RenrenApplication.getContext().getResources().getString(2131230720)+sdFilePath,true);
                    } catch (Exception ex) {
                        // A failed open or write shows the failure toast and returns before the
                        // media store is touched; the finally block still runs.
                        Methods.showToast(RenrenApplication.getContext().getResources().getString(2131230721), false);
                        ex.printStackTrace();
                        return;
                    }
                    finally {
                        // out stays null when the stream could not be opened; an exception from
                        // close() lands in the outer catch and is only logged.
                        if (out != null) {
                            out.close();
                        }
                    }
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, soucesFile.getPath());
                    values.put(MediaStore.Images.Media.DESCRIPTION, "Image from sampleapp_android");
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
                    values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis());
                    this.getHostActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    // Also asks the media scanner to scan the saved file so gallery apps can list
                    // it.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(soucesFile.toString())));
                    getHostActivity().sendBroadcast(intent);
                } catch (Exception e) {
                    // Any failure here, including a failed close or media-store insert, is only
                    // logged as a warning, with no toast.
                    RenrenLog.w(TAG, e.getMessage());
                }
            }else{
            	Methods.showToastWithResStr(getHostActivity(), 2131230730);
            }
        }
    }

    /**
     * Does the same binding and request start as onAnimationStart, without showing the overlay.
     */
    private void loadAccountAndBarCode() {
        if (!TextUtils.isEmpty(accountItem.name)) {
            nameText.setText(accountItem.name);
        }
        LoadOptions options = new LoadOptions();
        options.stubImage = 2130837518;
        options.imageOnFail = 2130837518;
        if(!TextUtils.isEmpty(accountItem.headUrl)){
            headImage.loadImage(accountItem.headUrl,options,null);
        }else{
            headImage.loadImage("",options,null);
        }
        if(requestProgress != null && requestProgress.isRunning()){
            requestProgress.cancel();
        }
        new PublicAccountBarcodeFragment$2(this).start();
    }
    
    /**
     * Binds only the name and avatar and starts no request.
     */
    private void bindFriendInfo() {
        if (!TextUtils.isEmpty(accountItem.name)) {
            nameText.setText(accountItem.name);
        }
        LoadOptions options = new LoadOptions();
        options.stubImage = 2130837518;
        options.imageOnFail = 2130837518;
        if(!TextUtils.isEmpty(accountItem.headUrl)){
            headImage.loadImage(accountItem.headUrl,options,null);
        }else{
            headImage.loadImage("",options,null);
        }
    }

    /**
     * Looks the barcode up in the image loader's memory cache first; a hit is shown through a
     * UI-thread task, and a miss starts a download whose callback posts its own UI-thread task.
     */
    private void downloadBarCode(String url) {
        RenrenLog.d(TAG, "MyBarCodeFragment.downLoadBarCode");
        // The same request object serves as the cache key and as the download request.
        PublicAccountBarcodeFragment$3 request = new PublicAccountBarcodeFragment$3(this, url);
        Bitmap bitmap = imageLoader.getMemoryCache(request);
        if (bitmap != null) {
            RenrenLog.d(TAG, "MyBarCodeFragment.downLoadBarCode bitmap != null");
            getHostActivity().runOnUiThread(new PublicAccountBarcodeFragment$4(this, bitmap));
        } else {
            RenrenLog.d(TAG, "MyBarCodeFragment.downLoadBarCode bitmap == null");
            // This handler drops its result if the fragment has lost its host activity by the time
            // the download ends.
            PublicAccountBarcodeFragment$5 responseHandler = new PublicAccountBarcodeFragment$5(this);
            imageLoader.get(request, responseHandler);
        }
    }
}
