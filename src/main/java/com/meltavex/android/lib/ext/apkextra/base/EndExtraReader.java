/*
 * Reads an extra block stored at the tail of a file. Read backwards from the end, the tail is a
 * four-byte magic, then a two-byte unsigned big-endian length, then that many bytes of block. Once
 * the magic matches, the hex CRC of the APK certificate is set as salt before extra.load gets the
 * block. Null arguments, a missing file or a wrong magic return without touching extra.
 */
package com.meltavex.android.lib.ext.apkextra.base;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

import org.json.JSONException;

public class EndExtraReader implements IExtraReader {

    protected long findMagicOffset(RandomAccessFile raf, int magic) throws
            IOException {

        // A file shorter than four bytes has no room for the magic and yields -1.
        long offset = raf.length() - 4;
        if (offset < 0) {
            return -1;
        }

        raf.seek(offset);

        if (magic == raf.readInt()) {
            return offset;
        }

        return -1;
    }

    @Override
    public final void readExtra(File srcFile, IExtraData extra) throws
            IOException, InvalidKeyException, NoSuchAlgorithmException,
            SignatureException, JSONException {

        if (srcFile == null || extra == null) {
            return;
        }

        if (!srcFile.exists()) {
            return;
        }

        RandomAccessFile raf = new RandomAccessFile(srcFile, "r");

        try {
            // 文件末尾4字节的魔数
            long magicPos = findMagicOffset(raf, 0xE874AD50);
            if (magicPos < 0) {
                return;
            }
            
            long crc = ApkExtraUtils.getCertCrc(srcFile.getAbsolutePath());
            // Lower-case hex without leading zeros. Its default-charset bytes become the salt, and
            // a missing certificate throws here before any block bytes are read.
            String strCrc = Long.toHexString(crc);

            extra.setSalt(strCrc.getBytes());
            
            long extraSizeOffset = magicPos - IExtraData.SHORT_SIZE;
            if (extraSizeOffset < 0) {
                throw new FormatErrorException("Extra size offset < 0");
            }

            raf.seek(extraSizeOffset);
            final int extraSize = raf.readUnsignedShort();

            // For example, in a 1000-byte file the magic is at 996 and the size at 994, so a size
            // of 100 puts the block at 894 to 993.
            long extraOffset = extraSizeOffset - extraSize;
            if (extraOffset < 0) {
                throw new FormatErrorException("Extra data offset < 0");
            }

            raf.seek(extraOffset);
            byte[] readBytes = new byte[extraSize];
            raf.read(readBytes, 0, extraSize);

            extra.load(readBytes);
        } finally {
            raf.close();
        }
    }
}
