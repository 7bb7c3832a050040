/*
 * Stores sequence-numbered data blocks back to back in one file and reads them back by sequence
 * number. writeChunk appends under a lock and records each block's seq and length in write order.
 * readEntry closes writing if needed, then scans the file forward with a reusable buffer, matching
 * bytes to blocks through that list. Every block passed during the scan has its offset and length
 * cached, so a later request for it seeks straight there. Once closed, further writes are ignored.
 */
package com.meltavex.camera.android.shortvideo.util;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public class IOOptimizer
{
    private static String TAG = IOOptimizer.class.getSimpleName();
    /**
     * Size of the scan buffer and of the temporary buffer used for cached lookups.
     */
    private static int BUFFER_SIZE = 10 * 1024;
    private FileOutputStream fileOutput = null;
    private BufferedOutputStream bufferedOutput = null;
    private boolean useBuffering = true;
    private boolean closed = false;
    
    /**
     * Each entry is {seq, length} in write order; a block's offset is the sum of the lengths
     * before it.
     */
    private LinkedList<int[]> chunks = null;
    
    String filePath;
    
    public IOOptimizer(String filePath) throws FileNotFoundException
    {
        this.filePath = filePath;
        // The file is scheduled for deletion when the JVM exits, then opened truncated.
        new File(filePath).deleteOnExit();
        fileOutput = new FileOutputStream(filePath, false);
        if(useBuffering)
        {
            bufferedOutput = new BufferedOutputStream(fileOutput);
        }
        
        chunks = new LinkedList<int[]>();
        chunkLocations = new HashMap<Integer, int[]>();
    }
    
    private void writeChunk(int seq, byte[] data) throws IOException
    {
        synchronized(this)
        {
            // Writes after close are dropped without an error.
            if(closed)
                return;
            
            if(bufferedOutput != null)
            {
                bufferedOutput.write(data, 0, data.length);
            }
            else
            {
                fileOutput.write(data, 0, data.length);
            }
            
            chunks.add(new int[]{seq, data.length});
            totalWritten += data.length;
        }
    }
    
    /**
     * 返回当前IO是否已经完成写入操作，如果返回true则可以开始读取
     */
    public boolean isClosed()
    {
        return closed;
    }
    
    /**
     * Only the flag change is locked, so a second caller returns at once while the first flushes
     * and closes the streams.
     */
    public final void close()
    {
        synchronized(this)
        {
            if(closed)
                return;
            closed = true;
        }
        
        try
        {
            if(bufferedOutput != null)
            {
                bufferedOutput.flush();
                bufferedOutput.close();
            }
            
            if(fileOutput != null)
            {
                fileOutput.close();
                fileOutput = null;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Drops the read state. The next readEntry reopens the file and rescans from the start, while
     * chunkLocations still lets earlier blocks be reached by seek.
     */
    public final void releaseReader()
    {
        if(inputStream != null)
        {
            try
            {
                inputStream.close();
                inputStream = null;
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        buffer = null;
        chunkIterator = null;
    }
    
    @Override
    protected void finalize() throws Throwable
    {
        try
        {
            releaseReader();
            close();
            new File(filePath).deleteOnExit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        super.finalize();
    }
    
    private long totalWritten = 0;
    
    /**
     * 这几个变量用来pipeline读取数据
     */
    private FileInputStream inputStream;
    private Iterator<int[]> chunkIterator;
    private byte[] buffer;
    private int carryLength = 0;// 上一次读取数据中剩余多少
    private int bufferOffset = 0;// 上一次读取buffer的偏移量
    private int pos = 0;// 当前读取指针的绝对位置，用于计算与数据分块相交的情况
    /**
     * Copy of the block being scanned; its length counts down as its bytes are consumed across
     * buffer loads.
     */
    private int[] currentChunk = null;
    private HashMap<Integer, int[]> chunkLocations;// 读取过的数据块的位置，用于重用reader的情况
    
    /**
     * 读取指定seq对应的数据区块并返回
     */
    public byte[] readEntry(int seq) throws Exception
    {
        if(!closed)
        {
            close();
        }
        
        // Sets up the scan on the first read, or after releaseReader.
        if(inputStream == null)
        {
            inputStream = new FileInputStream(filePath);
            pos = 0;
            bufferOffset = 0;
            carryLength = 0;
            currentChunk = null;
            chunkIterator = chunks.iterator();
            buffer = new byte[IOOptimizer.BUFFER_SIZE];
        }
        
        if(chunkLocations.containsKey(seq))
        {
            try
            {
                // 回到文件开头，再跳到该数据块的位置
                inputStream.getChannel().position(0);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            // loc is {file offset, length}.
            int[] loc = chunkLocations.get(seq);
            inputStream.skip(loc[0]);
            
            int read = 0;
            byte[] tmpBuf = new byte[BUFFER_SIZE];
            ByteArrayOutputStream tmpBaos = new ByteArrayOutputStream();
            int lgt = loc[1];
            // Copies exactly loc[1] bytes, possibly over several reads; reaching end of file first
            // leaves read negative and throws.
            while((read = inputStream.read(tmpBuf, 0, BUFFER_SIZE)) >= 0)
            {
                if(read >= lgt)
                {
                    tmpBaos.write(tmpBuf, 0, lgt);
                    break;
                }
                else
                {
                    tmpBaos.write(tmpBuf, 0, read);
                }
                lgt -= read;
            }
            
            if(read < 0)
                throw new Exception("查询数据不完整");
            
            // Returns the stream to pos, so the forward scan continues where its buffer state
            // expects.
            inputStream.getChannel().position(0);
            inputStream.skip(pos);
            
            return tmpBaos.toByteArray();
        }
        
        /**
         * 从当前读取指针开始估算未读取的数据长度
         */
        
        ByteArrayOutputStream baos = null;
        byte[] bytes = null;
        int lastLength = 0;
        
        while(true)
        {
            if(currentChunk == null)
            {
                if(chunkIterator.hasNext())
                {
                    // Cloned so counting down currentChunk[1] leaves the list intact; lastLength
                    // keeps the full length for the cache entry.
                    currentChunk = chunkIterator.next().clone();
                    lastLength = currentChunk[1];
                    if(currentChunk[0] == seq)
                    {
                        baos = new ByteArrayOutputStream();
                    }
                    else
                    {
                        baos = null;
                    }
                }
                else
                {
                    currentChunk = null;
                    break;
                }
            }
            
            // Fills the space after the carryLength unconsumed bytes. When the buffer is full to
            // its end, this asks for 0 bytes: the block is then finished from carried bytes if
            // enough remain, or else goes down the spanning branch, which resets the offset to 0.
            int read = inputStream.read(buffer, bufferOffset + carryLength, buffer.length - carryLength - bufferOffset);
            
            /**
             * 读到文件末尾时，若缓存中还有剩余数据则继续处理，否则数据不完整
             */
            if(read >= 0)
            {
                ;
            }
            else if(carryLength > 0)
            {
                // At end of file, bytes still in the buffer are processed with read set to 0; if
                // none are left, the block is incomplete.
                read = 0;
            }
            else
            {
                throw new Exception("解压缩数据不完整 read " + currentChunk[0] + "(" + carryLength + "/" + currentChunk[1] + ") pos=" + pos + "/" + totalWritten);
            }
            
            pos += read;
            // Example with blocks {1, 4000} and {2, 8000} in a 12000-byte file, calling
            // readEntry(2). The first load reads 10240; block 1 takes 4000, leaving carry 6240 at
            // offset 4000, and is cached as {0, 4000}. Block 2 gets a 0-byte read, copies the 6240
            // carried bytes and counts down to 1760. The next load reads 1760 and finishes it at
            // pos 12000, cached as {12000-0-8000=4000, 8000}.
            if(carryLength + read < currentChunk[1])
            {// 读取进度落后于数据块位置，该块需要跨越读取单元寄存
                if(baos != null)
                {
                    baos.write(buffer, bufferOffset, carryLength + read);
                }
                // The remaining length is stored in a copy of the chunk entry. lastLength
                // keeps the original size, which is safe because a chunk never spans two calls.
                currentChunk[1] = currentChunk[1] - carryLength - read;
                carryLength = 0;
                bufferOffset = 0;
            }
            else
            {
                if(baos != null)
                {
                    baos.write(buffer, bufferOffset, currentChunk[1]);
                }
                
                // Bytes after this block stay in the buffer as carry for the next block; the start
                // offset is pos minus that carry minus the full length.
                bufferOffset += currentChunk[1];
                carryLength += read - currentChunk[1];
                
                //写入区块信息缓存（起始位置和长度）
                chunkLocations.put(currentChunk[0], new int[]{pos - carryLength - lastLength, lastLength});
                
                currentChunk = null;
                
                //读到了目标数据块，返回
                if(baos != null)
                {
                    bytes = baos.toByteArray();
                    break;
                }
            }
        }
        
        // Null when the list runs out without reaching seq.
        return bytes;
    }
    
}
