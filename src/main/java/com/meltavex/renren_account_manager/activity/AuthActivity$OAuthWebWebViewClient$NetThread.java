/*
 * Background thread that reads a URL line by line and sets the owning client's timedOut flag when
 * a line contains "error", stopping at that line. A malformed URL posts the error dialog to the UI
 * thread. Other I/O failures add one to both failure counters on the activity. The client starts
 * it and waits at most five seconds for it.
 */
package com.meltavex.renren_account_manager.activity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

class AuthActivity$OAuthWebWebViewClient$NetThread extends Thread {
    final AuthActivity$OAuthWebWebViewClient client;
    private String checkUrl;

    public AuthActivity$OAuthWebWebViewClient$NetThread(AuthActivity$OAuthWebWebViewClient oAuthWebWebViewClient, String checkurl) {
        super();
        this.client = oAuthWebWebViewClient;
        checkUrl = checkurl;
    }

    @Override
    public void run() {
        StringBuilder addSb = new StringBuilder();
        try {
            URL url = new URL(checkUrl);
            BufferedReader read = new BufferedReader(new InputStreamReader(url.openStream()));
            try {
                String line = null;
                while ((line = read.readLine()) != null) {
                    addSb.append(line + "\n");
                    // This is a plain substring test, so "error" anywhere in any line of the page
                    // counts as a failure.
                    if(line.contains("error"))
                    {
                        client.timedOut = true;
                        break;
                    }

                }
            } finally {
                read.close();
            }
        } catch (MalformedURLException mue) {
            // The dialog must be shown on the UI thread, so it is posted from this worker thread.
            client.authActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    client.authActivity.showErrorDialog();
                }
            });
        } catch (IOException ioe) {
            // Counts the failure on the activity but leaves timedOut unset, so checkUrlError
            // returns false for an I/O failure.
            client.authActivity.failureCount++;
            client.authActivity.totalFailureCount++;
        }
    }
}
