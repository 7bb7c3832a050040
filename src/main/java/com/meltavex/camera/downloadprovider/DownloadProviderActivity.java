/*
 * Lets the user type a URL and queue it with the system DownloadManager into the public Downloads
 * directory, or open the system download list. The manager, views and a broadcast receiver are set
 * up in onCreate. While the activity exists, the receiver opens the download list whenever a
 * download-notification click broadcast arrives, and onDestroy unregisters it.
 */
package com.meltavex.camera.downloadprovider;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;


public class DownloadProviderActivity extends Activity implements View.OnClickListener {
    /**
     * Fetched in onCreate; startDownload needs it set before any click.
     */
    private DownloadManager downloadManager;
    
    private static final String TAG = DownloadProviderActivity.class.getName(); 

    private EditText urlInput;
    private Button startButton;
    private Button showListButton;
    /**
     * Registered in onCreate and unregistered in onDestroy, so its lifetime matches the
     * activity's.
     */
    private BroadcastReceiver downloadReceiver;
    
    /**
     * Binds the URL field and both buttons, sets this activity as their click listener, and fills
     * in a default URL.
     */
    private void initViews() {
        urlInput = (EditText)findViewById(R.id.url_input_edittext);
        startButton = (Button)findViewById(R.id.start_download_button);
        showListButton = (Button)findViewById(R.id.show_download_list_button);
        startButton.setOnClickListener(this);
        showListButton.setOnClickListener(this);
        urlInput.setText("http://down.mumayi.com/41052/mbaidu");
    }
    

    
    /**
     * ACTION_VIEW_DOWNLOADS opens the system's list of downloads.
     */
    final void showDownloadList() {
        startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
    }
    
    private void startDownload() {

        // The text is parsed as it stands; a URL that the request does not accept is ignored.
        Uri srcUri = Uri.parse(urlInput.getText().toString());
        DownloadManager.Request request;
        try {
            request = new DownloadManager.Request(srcUri);
        } catch (IllegalArgumentException e) {
            return;
        }
        // The file is placed under the public Downloads directory, with "/" passed as the subpath.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/");
        request.setDescription("Just for test");
        // enqueue returns at once; the id it returns is not kept, so this activity cannot track
        // the download afterwards.
        downloadManager.enqueue(request);
    }

    @Override
    public void onClick(View v) {
        // Clicks from views other than the two buttons are ignored.
        final int id = v.getId();
        if (id == R.id.start_download_button) {
            startDownload();
        } else if (id == R.id.show_download_list_button) {
            showDownloadList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main);
        
        // The system's download provider keeps the requests; its own service runs them.
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        
        urlInput = (EditText)findViewById(R.id.url_input_edittext);
        startButton = (Button)findViewById(R.id.start_download_button);
        showListButton = (Button)findViewById(R.id.show_download_list_button);
        startButton.setOnClickListener(this);
        showListButton.setOnClickListener(this);
        urlInput.setText("http://down.mumayi.com/41052/mbaidu");
        
        // Opens the download list when a download notification is clicked
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showDownloadList();
            }
        };
        
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED");
        // RECEIVER_EXPORTED lets broadcasts sent from outside this app, such as the system
        // download provider's, reach the receiver.
        registerReceiver(downloadReceiver, filter, Context.RECEIVER_EXPORTED);
    }
    
    @Override
    protected void onDestroy() {
        // Unregistering here balances the registration in onCreate; without it the receiver would
        // outlive the activity.
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }
}
