/*
 * Appends a batch of buffered lines to the owner's log file on the executor thread, opening the
 * file in append mode on each run; each line already ends in a newline.
 */
package com.meltavex.camera.android.live.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

class LogHelper$1 implements Runnable
{
    private LogHelper owner;
    private ArrayList lines;
    
    LogHelper$1(final LogHelper owner, final ArrayList lines) {
        this.owner = owner;
        this.lines = lines;
    }
    
    @Override
    public void run() {
        BufferedWriter bufferedWriter = null;
        try {
            bufferedWriter = new BufferedWriter(new FileWriter(new File(this.owner.logFilePath), true));
            final ArrayList lines = this.lines;
            for (int i = 0; i < lines.size(); ++i) {
                bufferedWriter.write((String) lines.get(i));
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        finally {
            // Clearing in finally empties the batch even when the write failed, so lines from a
            // failed run are lost rather than kept for another attempt.
            this.lines.clear();
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                }
                catch (IOException ex2) {
                    ex2.printStackTrace();
                }
            }
        }
    }
}
