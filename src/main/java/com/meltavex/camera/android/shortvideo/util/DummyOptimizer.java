/*
 * Reads entries from one file per sequence number instead of a single shared file: the path must
 * contain %d, which readEntry replaces with seq. isClosed always reports true, so readers can
 * start at once.
 */
package com.meltavex.camera.android.shortvideo.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class DummyOptimizer extends IOOptimizer
{
    private DummyOptimizer(String filePath) throws Exception
    {
        super(filePath);
        if(!filePath.contains("%d"))
        {
            throw new Exception("DummyOptimizer的路径需要包含%d表示数字位");
        }
    }
    
    @Override
    public final boolean isClosed()
    {
        return true;
    }
    
    @Override
    public final byte[] readEntry(int seq) throws Exception
    {
        // A missing file throws. Otherwise the whole file is read in 10240-byte pieces, and the
        // stream is closed even if a read fails.
        File file = new File(filePath.replace("%d", seq + ""));
        if(!file.exists())
        {
            throw new Exception("文件 " + file.getName() + " 不存在");
        }
        FileInputStream fis = new FileInputStream(file);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int read = 0;
        byte[] buf = new byte[10240];
        try
        {
            while((read = fis.read(buf, 0, buf.length)) > 0)
            {
                baos.write(buf, 0, read);
            }
        }
        finally
        {
            fis.close();
        }
        
        return baos.toByteArray();
    }
}
