/*
 * Persists long values in four fixed slots of one file, in the directory given by
 * FileUtils2.getDirectory, through a lazily created shared instance. Each slot holds a 16-byte
 * record (4-byte marker, 8-byte value, 4-byte marker) written and read with RandomAccessFile. A
 * read returns -1 when the directory is null, the file is short or unreadable, or the markers do
 * not match. Write errors are swallowed, so callers get no signal that a value was not stored.
 */
package com.baidu.location.base;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class LocationFileCache {
    private String fileName = "firll.dat";
    private int magic = 3164;
    private static LocationFileCache instance;

    /**
     * Slot offsets are 0, 20, 40 and 60. A record ends 16 bytes after its offset, so the slot at
     * 20 covers bytes 20 to 35 and no two slots overlap.
     */
    private int zeroValue = 0;
    private int firstOffset = 20;
    private int secondOffset = 40;
    private int thirdOffset = 60;


    private void writeFirstSlot(long time) {
        writeRecord(firstOffset, time);
    }

    private void writeSecondSlot(long time) {
        writeRecord(secondOffset, time);
    }

    private long readFirstSlot() {
        return readRecord(firstOffset);
    }

    // Each record is the magic int, the value and the magic int again.
    private void writeRecord(int offset, long data) {
        String temp = FileUtils2.getDirectory();
        if (temp != null) {
            String path = temp + File.separator + fileName;
            RandomAccessFile file = null;
            try {
                file = new RandomAccessFile(path, "rw");
                // Seeking past the end is allowed and the write extends the file, so writing slot
                // 60 to a new file makes it 76 bytes long.
                file.seek(offset);
                file.writeInt(magic);
                file.writeLong(data);
                file.writeInt(magic);
                file.close();
            } catch (Exception e) {
                if (file != null) {
                    try {
                        file.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

    }

    // Returns -1 when the record is missing or its two markers differ.
    private long readRecord(int offset) {
        long record = -1;
        String temp = FileUtils2.getDirectory();
        if (temp != null) {
            String path = temp + File.separator + fileName;
            RandomAccessFile file = null;
            try {
                // Mode rw creates the file when it is absent, so reading a fresh file fails at
                // readInt with an end-of-file error and yields -1.
                file = new RandomAccessFile(path, "rw");
                file.seek(offset);
                int startFlag = file.readInt();
                record = file.readLong();
                int endFlag = file.readInt();
                if (startFlag != endFlag) {
                    record = -1L;
                }
                try {
                    file.close();
                } catch (IOException ignored) {
                }
            } catch (Exception e) {
                record = -1L;
                if (file != null) {
                    try {
                        file.close();
                    } catch (IOException ignored) {
                    }
                }
            } finally {
                if (file != null) {
                    try {
                        file.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return record;
    }

    public static LocationFileCache getInstance() {
        if (instance == null) {
            instance = new LocationFileCache();
        }
        return instance;
    }

    public final long readZeroSlot() {
        return readRecord(zeroValue);
    }

    private long readSecondSlot() {
        return readRecord(secondOffset);
    }

    public final void writeZeroSlot(long time) {
        writeRecord(zeroValue, time);
    }

    public final void writeThirdSlot(long time) {
        writeRecord(thirdOffset, time);
    }

    public final long readThirdSlot() {
        return readRecord(thirdOffset);
    }
}
