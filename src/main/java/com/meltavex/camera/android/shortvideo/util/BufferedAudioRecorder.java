/*
 * Captures audio from the camcorder source and streams it as PCM into a WAV file through
 * FFMpegManager. init probes channel layouts and sample rates until an AudioRecord can be built,
 * and stores the winning indices in static fields so later instances try that pair first.
 * startRecording opens the WAV file and starts a worker thread that reads buffers of the probed
 * size and forwards them. stopRecording clears the shared recording flag, which ends the worker's
 * loop, then releases the recorder and closes the file. Calls must go init, startRecording,
 * stopRecording, and a new session needs init again.
 */
package com.meltavex.camera.android.shortvideo.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;

import com.meltavex.camera.android.shortvideo.utils.FFMpegManager;

public class BufferedAudioRecorder
{
    protected static final String TAG = BufferedAudioRecorder.class.getSimpleName();
    /**
     * configuration
     */
    private static int sampleRateIndex = -1;
    /**
     * Tried in this order, so 44100 Hz wins whenever the device accepts it; the position in this
     * array is what sampleRateIndex remembers, with -1 meaning nothing remembered.
     */
    private static int[] sampleRates = new int[]{44100, 8000, 11025, 16000, 22050};
    private static int channelConfigIndex = -1;
    /**
     * Outer loop of the probe: every sample rate is tried with stereo, then mono, then the default
     * layout. This array and both remembered indices are shared by all instances.
     */
    private static int[] channelConfigs = new int[]{AudioFormat.CHANNEL_IN_STEREO, AudioFormat.CHANNEL_IN_MONO, AudioFormat.CHANNEL_CONFIGURATION_DEFAULT};
    
    
    /**
     * Null until init succeeds, and null again after stopRecording or after the worker fails to
     * start it; startRecording does nothing while it is null.
     */
    AudioRecord audioRecord;
    private String filePath;
    private int sampleRate = -1;
    /**
     * Minimum buffer size reported for the chosen configuration; it sizes the AudioRecord and
     * every read in the worker thread.
     */
    int bufferSize = 0;
    private int channelConfig = -1;
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    
    /**
     * Volatile because the worker thread polls it without the lock, while startRecording and
     * stopRecording set it inside synchronized blocks.
     */
    volatile boolean recording = false;
    long totalBytesRead = 0;

    public BufferedAudioRecorder(String filePath)
    {
        this.filePath = filePath;
    }
    
    /**
     * Cleanup if the object is collected while it still holds a recorder; errors from stop or
     * release are printed and ignored.
     */
    @Override
    protected void finalize() throws Throwable
    {
        if(audioRecord != null)
        {
            try
            {
                audioRecord.stop();
                audioRecord.release();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            audioRecord = null;
        }
        super.finalize();
    }

    public final void init()
    {
        if(audioRecord != null)
        {
            LogUtils.d(TAG, "second time init(), skip");
            return;
        }
    
        try
        {// 该代码为配置重用代码
            // Reuse path: when an earlier init stored both indices, that pair is tried directly;
            // if construction throws, the catch logs it and the probe below runs instead.
            if(channelConfigIndex != -1 && sampleRateIndex != -1){
                channelConfig = channelConfigs[channelConfigIndex];
                sampleRate = sampleRates[sampleRateIndex];
                bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
                audioRecord = new AudioRecord(AudioSource.CAMCORDER, sampleRate, channelConfig, audioFormat, bufferSize);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            LogUtils.e(TAG, "使用预设配置" + channelConfigIndex + "," + sampleRateIndex + "实例化audio recorder失败，重新测试配置。", e);
        }
        
        if(audioRecord == null)
        {// 该循环为配置按序遍历代码
        	// Reset so the pre-increment inside the loop leaves the index equal to the layout
        	// being tried, 0 for stereo.
        	channelConfigIndex = -1;
            for(int channelConfig : channelConfigs)
            {
            	this.channelConfig = channelConfig;
            	channelConfigIndex++;
            	// Restarted for each layout; after a success both indices point at the working
            	// pair for the next init.
            	sampleRateIndex = -1;
                boolean hz_find_success = false;
                for(int sampleRate : sampleRates)
                {// test sample rates
                	sampleRateIndex++;
                    try
                    {
                        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
                        LogUtils.d(TAG, "试用hz " + sampleRate + " " + channelConfig + " " + audioFormat);
                        // getMinBufferSize returns a negative error code for combinations the
                        // device rejects, so those rates are skipped without building a recorder.
                        if(bufferSize <= 0)
                        {
                            continue;// sample rate not supported
                        }
                        
                        this.sampleRate = sampleRate;
                        audioRecord = new AudioRecord(AudioSource.CAMCORDER, this.sampleRate, channelConfig, audioFormat, bufferSize);
                        hz_find_success = true;
                        break;
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                        
                        // Clearing these keeps the final check from reporting a configuration
                        // whose recorder threw during construction.
                        this.sampleRate = 0;
                        audioRecord = null;
                        LogUtils.e(TAG, "apply audio record sample rate " + sampleRate + " failed: " + e.getMessage());// sample rate not supported
                    }
                }
                
                if(hz_find_success)
                {// channel config found
                	break;
                }
            }
        }
        
        // sampleRate is still -1 when every getMinBufferSize call failed, or 0 when the last
        // attempt threw. The success log includes getState, so a recorder that was built but not
        // initialized shows up.
        if(sampleRate <= 0)
        {
            LogUtils.e(TAG, "初始化录制失败, hz " + sampleRate);
        }
        else
        {
            LogUtils.d(TAG, "apply audio record sample rate " + sampleRate + " buffer " + bufferSize + " state " + audioRecord.getState());
        }
    }

    /**
     * Returns false and only releases any recorder when no session is running. Otherwise it clears
     * the flag under the lock so the worker leaves its loop, stops and releases the recorder, and
     * passes abandon to FFMpegManager.closeWavFile.
     */
    public final boolean stopRecording(boolean abandon)
    {
        LogUtils.d(TAG, "stopRecording 0");
        synchronized(this)
        {
            if(!recording || audioRecord == null)
            {
                LogUtils.d(TAG, "未启动音频模块但调用stopRecording");
                if(audioRecord != null){
                	audioRecord.release();
                	audioRecord = null;
                }
                return false;
            }
            
            recording = false;
        }
        
        LogUtils.d(TAG, "stopRecording 1");
        audioRecord.stop();
        audioRecord.release();
        audioRecord = null;
        LogUtils.d(TAG, "stopRecording 2");
        LogUtils.d(TAG, "closeWavFile before");
        FFMpegManager.getInstance().closeWavFile(abandon);
        LogUtils.d(TAG, "closeWavFile after");
        return true;
    }

    /**
     * Needs a successful init, and returns at once if already recording. The flag is set under the
     * lock before the file is opened, and reset if filePath is null or initWavFile returns
     * non-zero.
     */
    public final void startRecording()
    {
        LogUtils.d(TAG, "startRecording 0");
        synchronized(this)
        {
            if(recording || audioRecord == null)
                return;
            
            recording = true;
        }
        
        if(filePath == null){
        	recording = false;
        	return;
        }
        
        if(FFMpegManager.getInstance().initWavFile(filePath, sampleRate, 2) != 0)
        {
            recording = false;
            return;
        }
        
        // Kept locally because stopRecording nulls the field while the thread may still be
        // reading.
        final AudioRecord recorder = audioRecord;
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                byte[] buffer = new byte[bufferSize];
                try
                {
                    // If the recorder cannot start, it is released, the field is cleared and the
                    // thread ends without writing any audio.
                    recorder.startRecording();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    
                    try
                    {
                        if(recorder != null)
                            recorder.release();
                    }
                    catch(Exception e0)
                    {
                        e0.printStackTrace();
                    }
                    audioRecord = null;
                    
                    LogUtils.e(TAG, "audio recording failed!", e);
                    return;
                }
                
                while(recording)
                {
                    int bytesRead = recorder.read(buffer, 0, bufferSize);
                    totalBytesRead += bytesRead;
                    // 返回-3（ERROR_INVALID_OPERATION）时只记录日志，继续录制
                    if (AudioRecord.ERROR_INVALID_OPERATION == bytesRead){
                    	LogUtils.e(TAG, "bad audio buffer len " + bytesRead);
                    }
                    else if (bytesRead > 0){
                    	try
                    	{
                    		// Checked again so a buffer read after stopRecording cleared the flag
                    		// is dropped rather than added.
                    		if(recording)
                    		{
                    			FFMpegManager.getInstance().addPCMData(buffer, bytesRead);
                    		}
                    	}
                    	catch(Exception e)
						{
	                        e.printStackTrace();
    	                }
                    }
                    else
                    {
                        // Zero or any other negative result waits 50 ms before the next read.
                        try
                        {
                            Thread.sleep(50);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
            
        }).start();
    }

}
