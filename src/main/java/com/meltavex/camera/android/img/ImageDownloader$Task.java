/*
 * Downloads one URL into memory and reports the outcome through the subclass callbacks. Nothing in
 * the download phase throws out of run, so every task reaches postPool and ends in exactly one of
 * onSuccess or fail.
 */
package com.meltavex.camera.android.img;

import android.util.Log;

import java.io.ByteArrayOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Runs twice. On downloadPool it fetches the bytes, sets finished and queues itself on postPool.
 * On postPool, run sees finished and reports the result through onSuccess or fail.
 */
public abstract class ImageDownloader$Task implements Runnable
{

    /**
     * False during the download pass and true during the report pass; set only after the download
     * attempt is over.
     */
    private boolean  finished;
    /**
     * Non-null only after a 200 response with a body has been read; it stays null with no network,
     * on other statuses or on an exception, and run then calls fail.
     */
    private byte[]   data;
    private String   url;
    private ImageDownloader downloader;

    private ImageDownloader$Task(ImageDownloader downloader1, String url1)
    {
        this.downloader = downloader1;
        finished = false;
        data = null;
        this.url = url1;
    }

    /**
     * Queues the first pass on downloadPool.
     */
    private void download()
    {
        downloader.downloadPool.execute(this);
    }

    public abstract void onSuccess();

    public abstract void fail();

    @Override
    public void run()
    {
        if(!finished)
        {
            // Flag maintained by ImageDownloader$1; when it is false no request is made and the
            // task goes straight to reporting failure.
            if(!ImageDownloader.networkAvailable)
            {
                (new StringBuilder("cancel download(no network) ")).append(url);
                data = null;
            } else
            {
                StringBuilder stringbuilder = (new StringBuilder("start download ")).append(url);
                HttpClient defaulthttpclient = new DefaultHttpClient();
                try
                {
                    // Read once into a local, because the receiver can replace the volatile field
                    // at any time.
                    HttpHost httphost = ImageDownloader.proxyHost;
                    if(httphost != null)
                    {
                        defaulthttpclient.getParams().setParameter("http.route.default-proxy", httphost);
                        (new StringBuilder("use proxy ")).append(httphost);
                    }
                    // Values in milliseconds: 30 s to connect and 300 s between reads.
                    defaulthttpclient.getParams().setIntParameter("http.connection.timeout", 30000);
                    defaulthttpclient.getParams().setIntParameter("http.socket.timeout", 300000);
                    long l1 = System.currentTimeMillis();
                    HttpGet httpget = new HttpGet(url);
                    StringBuilder stringbuilder1 = (new StringBuilder("open url ")).append(url);
                    HttpResponse httpresponse = defaulthttpclient.execute(httpget);
                    long l2 = System.currentTimeMillis();
                    HttpEntity httpentity = httpresponse.getEntity();
                    // Only status 200 with an entity stores bytes; any other status leaves data
                    // null.
                    if(httpentity != null && httpresponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
                    {
                        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                        httpentity.writeTo(bytearrayoutputstream);
                        data = bytearrayoutputstream.toByteArray();
                    }
                    long l3 = System.currentTimeMillis();
                    StringBuilder stringbuilder2 = (new StringBuilder("GET ")).append(data.length).append(" bytes consuming ").append(l3 - l1).append("ms,").append(l2 - l1).append(",").append(l3 - l2).append(",").append(url);
                    StringBuilder stringbuilder3 = (new StringBuilder("finish url ")).append(url);
                }
                catch(Exception exception)
                {
                    // Errors are logged and swallowed, so the task still moves on to the report
                    // pass.
                    Log.d("IMAGE_DOWNLOADER", (new StringBuilder("download url ")).append(url).toString(), exception);
                }
                finally
                {
                    // Runs on every path, including failures, and releases the client's
                    // connections.
                    defaulthttpclient.getConnectionManager().shutdown();
                }
            }
            // Must be set before the task is queued on postPool, or the second run would download
            // again instead of reporting.
            finished = true;
            downloader.postPool.execute(this);
        } else if(data != null)
        {
            onSuccess();
        } else
        {
            fail();
        }
    }
}
